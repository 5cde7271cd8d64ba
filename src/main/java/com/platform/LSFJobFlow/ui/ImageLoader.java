package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowArrayInstance;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFTemplateJob;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Supplies the shape images. Each image is read once and cached, so the same look always gives the
 * same Image object (shapes compare images with == to see whether they must be redrawn). An
 * activity that has exception handlers gets its image with a red corner mark.
 */
public class ImageLoader {

    static final String RESOURCE_DIR = "/com/platform/LSFJobFlow/ui/resources/";

    private static ImageLoader s_instance = null;

    // image name (plus "!" for the handler mark) -> Image
    private Map m_images = new HashMap();
    // plug-in event type -> image file given by its "<type>.shape" property
    private Map m_pluginShapes = new HashMap();

    private ImageLoader() { }

    /**
     * Lazily created singleton; synchronized so two threads cannot build two caches.
     */
    public static synchronized ImageLoader getInstance() {
        if (s_instance == null)
            s_instance = new ImageLoader();
        return s_instance;
    }

    /**
     * A null shape image, or one that cannot be read, leaves the type with the common plug-in
     * event image. The image is looked up as a file path first, then in the resource folder.
     */
    public void registerPluginEvent(String eventType, String shapeImage) {
        // Only the name is stored; the file is read on first use. A null name falls back to
        // pluginEvent.png.
        m_pluginShapes.put(eventType, shapeImage);
    }

    public Image getPluginEventImage(String eventType) {
        // "Proxy" always gets proxyEvent.png, whatever was registered for it.
        if ("Proxy".equals(eventType))
            return getImage("proxyEvent.png", false);
        String shape = (String) m_pluginShapes.get(eventType);
        return getImage(shape != null ? shape : "pluginEvent.png", false);
    }

    public Image getLinkedEventImage(int shapeType) {
        return getImage(shapeType == 0 ? "andNode.png" : "orNode.png", false);
    }

    /**
     * One image per execution type; template jobs and local jobs have their own.
     */
    public Image getJobDefImage(JFJob job) {
        String file = "job.png";
        if (job instanceof JFTemplateJob)
            file = "templateJob.png";
        else if (job != null) {
            String type = job.getExecutionType();
            if ("alarm".equals(type))
                file = "alarm.png";
            else if ("manual".equals(type))
                file = "manualJob.png";
            else if ("variable".equals(type))
                file = "variableEvaluator.png";
            else if ("script".equals(type))
                file = "jobScript.png";
            else if ("otherbatch".equals(type))
                file = "otherBatchJob.png";
            else if ("local".equals(type))
                file = "localJob.png";
        }
        // Handler arrays must not be null here, because their length is read.
        return getImage(file, job != null && job.getHandlers().length > 0);
    }

    public Image getJobInstanceImage(JFJobInstance inst) {
        return getJobDefImage(inst == null ? null : inst.getJobDefinition());
    }

    /**
     * Used for plain and script job arrays alike: the script kind is told by the execution type of
     * the array's job.
     */
    public Image getJobArrayScriptDefImage(JFJobArray jobArray) {
        // The array and its job must not be null, unlike the other getters here.
        JFJob job = jobArray.getJobDefinition();
        String file = "jobArray.png";
        if (job instanceof JFTemplateJob)
            file = "templateJobArray.png";
        else if ("script".equals(job.getExecutionType()))
            file = "jobArrayScript.png";
        return getImage(file, job.getHandlers().length > 0);
    }

    public Image getJobArrayScriptInstanceImage(JFJobArrayInstance inst) {
        return getJobArrayScriptDefImage(inst.getJobArrayDefinition());
    }

    public Image getSubflowDefImage(JFFlow flow) {
        return getImage("subflow.png", flow != null && flow.getHandlers().length > 0);
    }

    public Image getSubflowInstanceImage(JFFlowInstance inst) {
        return getSubflowDefImage(inst == null ? null : inst.getFlowDefinition());
    }

    public Image getFlowArrayImage(JFFlowArray flowArray) {
        JFFlow flow = flowArray == null ? null : flowArray.getFlowDefinition();
        return getImage("flowArray.png", flow != null && flow.getHandlers().length > 0);
    }

    public Image getFlowArrayInstanceImage(JFFlowArrayInstance inst) {
        JFFlow flow = inst == null ? null : inst.getFlowDefinition();
        return getImage("flowArray.png", flow != null && flow.getHandlers().length > 0);
    }

    public Image getDynamicFlowImage(JFDynamicFlow flow) {
        return getImage("dynamicFlow.png", false);
    }

    public Image getDynamicFlowArrayImage(JFDynamicFlowArray flowArray) {
        return getImage("dynamicFlowArray.png", false);
    }

    /**
     * Never returns null: an image that cannot be read is replaced by a blank square.
     */
    synchronized Image getImage(String file, boolean handlerMark) {
        // The marked version is cached under its own key, for example "job.png!", next to the
        // plain "job.png".
        String key = handlerMark ? file + "!" : file;
        Image img = (Image) m_images.get(key);
        if (img != null)
            return img;

        if (handlerMark) {
            // This reads and caches the plain image first. It is never null, and ImageIO and the
            // blank square both give BufferedImages, so the size is known.
            Image base = getImage(file, false);
            int w = base.getWidth(null), h = base.getHeight(null);
            BufferedImage marked = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = marked.createGraphics();
            g.drawImage(base, 0, 0, null);
            g.setColor(Color.red);
            // The mark is a red triangle in the top-right corner. For a 32 px wide image its
            // corners are (23,1), (31,1) and (31,9).
            g.fillPolygon(new int[] {w - 9, w - 1, w - 1}, new int[] {1, 1, 9}, 3);
            g.dispose();
            img = marked;
        } else {
            img = readImage(file);
        }
        // Blank replacements are cached too, so a file that fails is not tried again.
        m_images.put(key, img);
        return img;
    }

    private Image readImage(String file) {
        try {
            File f = new File(file);
            // A name that is an existing file on disk wins; any other name is looked up under
            // RESOURCE_DIR on the class path.
            URL url = f.isFile() ? f.toURI().toURL() : getClass().getResource(RESOURCE_DIR + file);
            if (url != null) {
                Image img = ImageIO.read(url);
                if (img != null)
                    return img;
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        // The fallback is a 32x32 white square with a grey border, so callers always get a
        // drawable image.
        BufferedImage blank = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = blank.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 32, 32);
        g.setColor(Color.gray);
        g.drawRect(0, 0, 31, 31);
        g.dispose();
        return blank;
    }
}
