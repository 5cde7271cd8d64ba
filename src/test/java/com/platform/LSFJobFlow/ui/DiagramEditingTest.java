package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.*;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.platform.LSFJobFlow.api.JFLinkEvent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class DiagramEditingTest {

    private JFrame m_frame;

    // the panel draws through getGraphics, so it must be on screen
    private JFDiagramPanel showPanel(FlowDiagram d) throws Exception {
        JFDiagramPanel panel = new JFDiagramPanel();
        panel.setFlowDiagram(d);
        m_frame = new JFrame();
        m_frame.getContentPane().add(panel);
        m_frame.setSize(500, 400);
        m_frame.setVisible(true);
        new Robot().waitForIdle();
        return panel;
    }

    @After
    public void closeFrame() {
        if (m_frame != null)
            m_frame.dispose();
    }

    static List shapes(FlowDiagram d) {
        List l = new ArrayList();
        for (Iterator it = d.getShapes(); it.hasNext();)
            l.add(it.next());
        return l;
    }

    // "name@x,y" of the image shapes, with the event shapes counted
    static String places(FlowDiagram d) {
        String text = "";
        int events = 0;
        for (Iterator it = d.getShapes(); it.hasNext();) {
            Object s = it.next();
            if (s instanceof AbstractImageShape) {
                AbstractImageShape a = (AbstractImageShape) s;
                text += a.getName() + "@" + a.getX() + "," + a.getY() + " ";
            } else
                events++;
        }
        return text + events;
    }

    // the diagram is changed on the event thread, where the panel paints it
    static void onEdt(Runnable body) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(body);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Test
    public void commandStackUndoesAndRedoesAnAddAMoveAndADelete() throws Throwable {
        FlowDiagram d = new FlowDiagram();
        JFDiagramPanel panel = showPanel(d);
        onEdt(() -> {
            JobShape j1 = new JobShape("J1", 20, 20, "lsf");
            JobShape j2 = new JobShape("J2", 120, 20, "lsf");
            d.addShape(j1);
            EventShape link = new EventShape(new JFJobEvent(j1.getDefObj(), 0), "jobEvent", j1, j2);
            JFCommandManager mgr = new JFCommandManager();

            mgr.execute(new JFAddFlowShapeCmd(null, panel, j2));
            mgr.execute(new JFAddFlowShapeCmd(null, panel, link));
            panel.moveAbstractImage(30, 40, j2); // the drag, recorded afterwards
            mgr.postExecute(new JFMoveFlowShapeCmd(panel, j2, 120, 20, 150, 60));
            mgr.execute(new JFDeleteFlowShapeCmd(null, panel, d, j2));
            assertEquals("J1@20,20 0", places(d));

            mgr.undo(); // the delete brings back the job and its event
            assertEquals("J1@20,20 J2@150,60 1", places(d));
            assertSame(link, d.getTriggerEventShape(j2));
            mgr.undo();
            assertEquals("J1@20,20 J2@120,20 1", places(d));
            mgr.undo();
            assertEquals("J1@20,20 J2@120,20 0", places(d));
            mgr.undo();
            assertEquals("J1@20,20 0", places(d));
            assertFalse(mgr.isUndoable());

            mgr.redo();
            mgr.redo();
            mgr.redo();
            assertEquals("J1@20,20 J2@150,60 1", places(d));
            mgr.redo();
            assertEquals("J1@20,20 0", places(d));
            assertFalse(mgr.isRedoable());

            // a new command drops what could be redone
            mgr.undo();
            mgr.execute(new JFAddFlowShapeCmd(null, panel, new LinkedEventShape(1, 60, 200)));
            assertFalse(mgr.isRedoable());
        });
    }

    @Test
    public void zoomedOutShapeLooksTheSameAtItsTopAndBottom() throws Throwable {
        FlowDiagram d = new FlowDiagram();
        d.addShape(new JobShape("J1", 100, 100, "lsf"));
        JFDiagramPanel panel = showPanel(d);
        onEdt(() -> {
            panel.setScale(0.7, 0.7);
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            panel.paint(img.getGraphics());
            // at 70% some image rows are skipped: an edge line one row thick would show at one end only
            List rows = new ArrayList(); // colours down a column through the image
            for (int y = 0; y < 200; y++)
                if (img.getRGB(86, y) != img.getRGB(0, 0) && img.getRGB(86, y) != Color.white.getRGB())
                    rows.add(img.getRGB(86, y));
            assertEquals(22, rows.size());
            assertEquals(rows.get(0), rows.get(rows.size() - 1));
        });
    }

    @Test
    public void autoLayoutPlacesShapesInRowsWithoutOverlap() throws Throwable {
        JFFlow flow = new JFFlow("alice:F");
        JFJob j1 = new JFJob("J1"), j2 = new JFJob("ScriptWithALongName", "script"), j3 = new JFJob("J3");
        JFJobEvent after1 = new JFJobEvent(j1, 0);
        flow.addJob(j1);
        flow.addJob(j2, after1);
        flow.addJob(j3, new JFLinkEvent(new JFEvent[] {after1, new JFJobEvent(j2, 0)}, 1));
        JFFlow sub = new JFFlow("SF");
        sub.addJob(new JFJob("inner"));
        flow.addFlow(sub, new JFJobEvent(j3, 0));
        FlowDiagram d = new FlowDiagram(flow);
        assertFalse(d.isLayouted());
        JFDiagramPanel panel = showPanel(d);
        onEdt(() -> {
            String before = places(d);
            JFCommandManager mgr = new JFCommandManager();
            mgr.execute(new JFSetLayoutCmd(new JFAutoLayoutManager(), d, panel));
            assertTrue(d.isLayouted()); // the sub-flow diagram too

            Graphics2D g2 = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB).createGraphics();
            d.drawDiagram(g2);
            List nodes = new ArrayList();
            for (Iterator it = shapes(d).iterator(); it.hasNext();) {
                Object s = it.next();
                if (s instanceof AbstractImageShape)
                    nodes.add(s);
                else {
                    EventShape e = (EventShape) s;
                    assertTrue(e.getDestShape().getY() > e.getSourceShape().getY());
                }
            }
            assertEquals(5, nodes.size());
            for (int i = 0; i < nodes.size(); i++)
                for (int k = i + 1; k < nodes.size(); k++)
                    assertFalse(((AbstractImageShape) nodes.get(i)).intersects((JobFlowShapeINF) nodes.get(k), g2));

            mgr.undo();
            assertEquals(before, places(d));
        });
    }
}
