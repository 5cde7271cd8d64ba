/*
 * Builds the main window around a JFFlowDiagramBean. The constructor points JS_PLUGINCFG at a
 * readable file, gives the bean the admin manager's cached data, then builds the menus and starts
 * an empty flow definition. Every menu item wraps a Command whose exceptions are shown in a
 * dialog. Items tied to an ActionState action are kept in m_actionItems and re-enabled each time
 * the bean fires ACTIONSTATE_REFRESHED. main connects and logs in before it constructs the frame,
 * whose constructor already calls the admin and login managers.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFCalendar;
import com.platform.LSFJobFlow.api.JFCancelLoginException;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowDefinitionManager;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFProxyLocation;
import com.platform.LSFJobFlow.api.JFPseudoFlowInstance;
import com.platform.LSFJobFlow.api.JFTemplateDef;
import com.platform.LSFJobFlow.api.JFTemplateParameterDef;
import com.platform.LSFJobFlow.api.JFTemplateParameterDefList;

import java.awt.Dimension;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The main window: one flow diagram bean, with a menu item for each operation the host calls.
 * The bean's own pop-up menus carry the rest. main() chooses the server and logs in first.
 */
public class JFMainFrame extends JFrame {

    /** What a menu item does; a failure is shown to the user. */
    interface Command {
        /**
         * Lets lambdas and method references that throw checked exceptions serve as menu actions;
         * item catches what they throw and shows it.
         */
        void run() throws Exception;
    }

    /** The template the template job and template job array items insert. */
    static final JFTemplateDef TEMPLATE = new JFTemplateDef(new JFTemplateParameterDefList(
        new JFTemplateParameterDef[] {
            new JFTemplateParameterDef("COMMAND", "Command", true, false, false, null, null),
            new JFTemplateParameterDef("INPUT_FILES", "Input_files", false, true, false, null, null)}));

    /**
     * Created only after JS_PLUGINCFG has been set.
     */
    final JFFlowDiagramBean m_bean;
    /** Menu items that follow an action of the bean's ActionState. */
    private final Map<JMenuItem, Integer> m_actionItems = new HashMap<JMenuItem, Integer>();
    /** The size of the bean's canvas at the start. */
    private final Dimension m_canvas;

    public JFMainFrame() throws Exception {
        // the bean's plug-in event manager reads this file when the bean is made
        if (System.getProperty("JS_PLUGINCFG") == null) {
            // getResource gives a file: URL when the classes run from a directory, and another
            // protocol such as jar: when they are packaged; an entry inside an archive has no
            // File, so its bytes are copied to a temporary file that is deleted when the JVM
            // exits.
            URL res = JFMainFrame.class.getResource("/pluginEvents.properties");
            File cfg;
            if ("file".equals(res.getProtocol())) {
                cfg = new File(res.toURI());
            } else {
                cfg = File.createTempFile("pluginEvents", ".properties");
                cfg.deleteOnExit();
                try (InputStream in = res.openStream()) {
                    // REPLACE_EXISTING is needed because createTempFile has already created the
                    // empty file; without it Files.copy throws FileAlreadyExistsException.
                    Files.copy(in, cfg.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // Set only when absent, so a value given on the command line is kept.
            System.setProperty("JS_PLUGINCFG", cfg.getPath());
        }
        setTitle(JFResourceBundle.getString("MainFrame$TITLE"));
        m_bean = new JFFlowDiagramBean();
        // Read before any diagram is loaded, so wholeCanvas can later restore this starting size.
        m_canvas = ((JComponent) m_bean.getPrintable()).getPreferredSize();
        m_bean.addActionListener(e -> {
            if (JFFlowDiagramBean.ACTIONSTATE_REFRESHED.equals(e.getActionCommand())) {
                // Each remembered item is enabled from the bean's current ActionState, using the
                // action constant stored with it.
                for (Map.Entry<JMenuItem, Integer> item : m_actionItems.entrySet()) {
                    item.getKey().setEnabled(m_bean.getActionState().isEnabled(item.getValue()));
                }
            } else if (JFFlowDiagramBean.VIEW_PROXY.equals(e.getActionCommand())) {
                try {
                    // proxiesOfSelection reads the bean's current shape; a null result is passed
                    // on and the dialog reports that there are no proxies.
                    JFProxySummaryDialog proxies = new JFProxySummaryDialog(this, true, proxiesOfSelection());
                    proxies.setLocationRelativeTo(this);
                    proxies.setVisible(true);
                } catch (Exception ex) {
                    JFUtility.showAppException(this, ex);
                }
            }
        });
        JFAdminManager admin = new JFAdminManager();
        m_bean.setJFAdmin(admin.isRootAdminCached());
        m_bean.setLSFUserGroups(admin.getUserGroupsCached());
        m_bean.setOwner(JFLoginManager.getUserName());
        m_bean.setHostList(admin.getAgentHostsCached());
        m_bean.setQueueList(admin.getQueuesCached());
        getContentPane().add(m_bean);
        // The menus exist before the first diagram is created, so any action-state refresh the
        // bean fires then already reaches the registered items.
        setJMenuBar(createMenus());
        m_bean.createNewFlowDefinitionDiagram();
        setSize(1000, 750);
    }

    private JMenuBar createMenus() {
        JMenuBar bar = new JMenuBar();
        JMenu flow = menu(bar, "Flow");
        // wholeCanvas runs before the new diagram is made, so the diagram starts on the full
        // starting canvas.
        item(flow, "MainFrame$New_Flow", () -> {
            wholeCanvas();
            m_bean.createNewFlowDefinitionDiagram();
        });
        // A cancelled prompt returns before anything changes; a failed lookup throws, is shown by
        // item, and leaves the current diagram in place.
        item(flow, "MainFrame$Open_Flow_Definition", () -> {
            String name = askFlowName();
            if (name == null) return;
            JFFlow def = new JFFlowDefinitionManager().getFlow(name);
            wholeCanvas();
            m_bean.editFlowDefinition(def);
        });
        // No wholeCanvas here, because the bean fits a read-only instance view to its content.
        item(flow, "MainFrame$Open_Flow_Instance", this::openInstance);
        flow.addSeparator();
        item(flow, "MainFrame$Page_Setup", () -> JFPrintOptionsManager.getInstance().showPageSetupDialog());
        item(flow, "MainFrame$Print_Options", () -> JFPrintOptionsManager.getInstance().showPrintOptionsDialog(this));
        item(flow, "MainFrame$Print", () -> {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(m_bean.getPrintable(), JFPrintOptionsManager.getInstance().getPageFormat());
            // Printing starts only if the user confirms the print dialog, using the page format
            // kept by the print options manager.
            if (job.printDialog()) job.print();
        });
        flow.addSeparator();
        item(flow, "MainFrame$Recurrence_Calendar", this::openCalendar);
        flow.addSeparator();
        // Dispatching WINDOW_CLOSING takes the same path as closing the window, which main sets to
        // EXIT_ON_CLOSE.
        item(flow, "Exit", () -> dispatchEvent(new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING)));

        JMenu edit = menu(bar, "MainFrame$Edit");
        // Items given an action constant go through the four-argument item and follow the bean's
        // ActionState; the others are never disabled here.
        item(edit, "MainFrame$Select", m_bean::setSelectMode);
        item(edit, "MainFrame$Undo", m_bean::undo, JFFlowDiagramBean.ActionState.UNDO_ACTION);
        item(edit, "MainFrame$Redo", m_bean::redo, JFFlowDiagramBean.ActionState.REDO_ACTION);
        edit.addSeparator();
        item(edit, "Cut", m_bean::cutOnSelection, JFFlowDiagramBean.ActionState.CUT_ACTION);
        item(edit, "Copy", m_bean::copyOnSelection, JFFlowDiagramBean.ActionState.COPY_ACTION);
        item(edit, "Paste", m_bean::setPasteMode, JFFlowDiagramBean.ActionState.PASTE_ACTION);
        item(edit, "Delete", m_bean::deleteOnSelection, JFFlowDiagramBean.ActionState.DELETE_ACTION);
        edit.addSeparator();
        item(edit, "MainFrame$Auto_Layout", () -> m_bean.setLayout(new JFAutoLayoutManager()));

        JMenu insert = menu(bar, "MainFrame$Insert");
        item(insert, "Job", () -> m_bean.setInsertJobMode(false));
        item(insert, "Job_Script", () -> m_bean.setInsertJobScriptMode(false));
        item(insert, "MainFrame$Local_Job", () -> m_bean.setInsertLocalJobMode(false));
        item(insert, "Other_Batch_Job", () -> m_bean.setInsertOtherBatchJobMode(false));
        item(insert, "Manual_Job", () -> m_bean.setInsertManualJobMode(false));
        item(insert, "Variable_Evaluator", () -> m_bean.setInsertVEMode(false));
        item(insert, "Alarm", () -> m_bean.setInsertAlarmMode(false));
        // Both template items insert the same TEMPLATE: a required COMMAND parameter and an
        // INPUT_FILES parameter.
        item(insert, "MainFrame$Template_Job", () -> m_bean.setInsertTemplateJobMode(TEMPLATE, false));
        insert.addSeparator();
        item(insert, "Job_Array", () -> m_bean.setInsertJobArrayMode(false));
        item(insert, "MainFrame$Job_Array_Script", () -> m_bean.setInsertJobArrayScriptMode(false));
        item(insert, "MainFrame$Template_Job_Array", () -> m_bean.setInsertTemplateJobArrayMode(TEMPLATE, false));
        insert.addSeparator();
        // Each flow item first asks for a stored definition, and a cancelled prompt inserts
        // nothing.
        item(insert, "Subflow", () -> {
            JFFlow f = storedFlow();
            if (f != null) m_bean.setInsertSubflowMode(f, false);
        });
        item(insert, "Dynamic_Flow", () -> {
            JFFlow f = storedFlow();
            // The dynamic forms carry only the short name and the TargetFlowDefName attribute, not
            // the jobs of the stored definition.
            if (f != null) m_bean.setInsertDynamicSubflowMode(dynamicFlow(f), false);
        });
        item(insert, "Flow_Array", () -> {
            JFFlow f = storedFlow();
            // A flow array wraps the stored definition under its short flow name.
            if (f != null) m_bean.setInsertFlowArrayMode(new JFFlowArray(f.getName(), f), false);
        });
        item(insert, "Dynamic_Flow_Array", () -> {
            JFFlow f = storedFlow();
            if (f != null) m_bean.setInsertDynamicFlowArrayMode(new JFDynamicFlowArray(f.getName(), dynamicFlow(f)), false);
        });
        insert.addSeparator();
        item(insert, "MainFrame$Dependency", () -> m_bean.setInsertDependencyMode(false));
        item(insert, "AND", () -> m_bean.setInsertANDmode(false));
        item(insert, "OR", () -> m_bean.setInsertORmode(false));
        // A failure to read the plug-in event types is shown, and the View menu is still built.
        try {
            JFPluginEventManager plugins = JFPluginEventManager.getInstance();
            String[] types = plugins.getEventTypes();
            for (int i = 0; types != null && i < types.length; i++) {
                // A local copy is needed because the lambda cannot capture types[i] while i
                // changes; each item keeps its own type.
                final String type = types[i];
                item(insert, plugins.getEventName(type), () -> m_bean.setInsertPluginEventMode(type, false));
            }
        } catch (Exception e) {
            JFUtility.showAppException(this, e);
        }

        JMenu view = menu(bar, "MainFrame$View");
        item(view, "Zoom_In", m_bean::zoomIn, JFFlowDiagramBean.ActionState.ZOOM_IN_ACTION);
        item(view, "Zoom_Out", m_bean::zoomOut, JFFlowDiagramBean.ActionState.ZOOM_OUT_ACTION);
        // The check box starts from the bean's ruler setting, and each toggle is pushed back to
        // the bean.
        final JCheckBoxMenuItem rulers = new JCheckBoxMenuItem(JFResourceBundle.getString("MainFrame$Rulers"),
            m_bean.isRulerVisible());
        rulers.addActionListener(e -> m_bean.setShowRulerOption(rulers.isSelected()));
        view.add(rulers);
        item(view, "Show_Dependency_Conditions", m_bean::showDependency, JFFlowDiagramBean.ActionState.SHOW_DEPENDENCY_ACTION);
        item(view, "Hide_Dependency_Conditions", m_bean::hideDependency, JFFlowDiagramBean.ActionState.HIDE_DEPENDENCY_ACTION);
        return bar;
    }

    /**
     * The bean fits a read-only view (an instance) to its content and only ever grows an editable
     * one, so an editable diagram gets the canvas (the view of the bean's scroll pane) and the
     * rulers of the start again.
     */
    private void wholeCanvas() {
        JComponent canvas = (JComponent) m_bean.getPrintable();
        canvas.setPreferredSize(m_canvas);
        // The rulers get the canvas's width and height so they line up with it, and revalidate
        // makes the scroll pane lay them out again at the new sizes.
        m_bean.columnView.setPreferredWidth(m_canvas.width);
        m_bean.rowView.setPreferredHeight(m_canvas.height);
        canvas.revalidate();
        m_bean.columnView.revalidate();
        m_bean.rowView.revalidate();
    }

    private static JMenu menu(JMenuBar bar, String key) {
        // JMenuBar.add returns the menu it was given, so the caller gets the new menu back.
        return bar.add(new JMenu(JFResourceBundle.getString(key)));
    }

    private JMenuItem item(JMenu menu, String key, final Command command) {
        // JMenu.add(String) creates the item, appends it and returns it.
        JMenuItem item = menu.add(JFResourceBundle.getString(key));
        // A failing command is reported with this frame as the parent, and the exception does not
        // reach the event dispatch thread.
        item.addActionListener(e -> {
            try {
                command.run();
            } catch (Exception ex) {
                JFUtility.showAppException(this, ex);
            }
        });
        return item;
    }

    private void item(JMenu menu, String key, Command command, int action) {
        // The key is the new item and the value its ActionState constant; the constructor's
        // listener reads this map on each refresh.
        m_actionItems.put(item(menu, key, command), action);
    }

    /**
     * The proxies in the sub-flows of the shown flow that stand for the selected activity, or all
     * the proxies in the selected sub-flow, with their locations; null when there are none (the
     * summary dialog then says so).
     */
    private List proxiesOfSelection() throws Exception {
        JobFlowShapeINF shape = m_bean.curShape;
        boolean subflow = shape instanceof FlowDiagram;
        // The short instance name is matched against the keys of each flow's proxy map.
        String name = JFUtility.getShortInstanceName(((AbstractImageShape) shape).getName());
        List<JFProxyLocation> locations = new ArrayList<JFProxyLocation>();
        // A selected sub-flow searches only its own definition and takes every key; any other
        // selection searches every sub-flow of the shown flow for entries under its own name.
        for (JFFlow f : subflow ? new JFFlow[] {((FlowDiagram) shape).getFlowDefObj()}
                                : m_bean.getCurrentFlowDiagram().getFlowDefObj().getFlows()) {
            Map proxies = f.getProxyLocations();
            // A flow with no proxy locations adds nothing.
            for (Object key : proxies == null ? new ArrayList() : proxies.keySet()) {
                if (subflow || key.equals(name)) locations.addAll((List) proxies.get(key));
            }
        }
        return locations.isEmpty() ? null : locations;
    }

    /** Asks for a stored flow definition, "owner:flow"; null when cancelled. */
    private String askFlowName() {
        return JOptionPane.showInputDialog(this, JFResourceBundle.getString("SubflowChooser$Target_flow_"));
    }

    /**
     * The stored definition the user names, as a sub-flow: named by its flow name and knowing its
     * definition; null when cancelled.
     */
    private JFFlow storedFlow() throws Exception {
        String name = askFlowName();
        if (name == null) return null;
        JFFlow flow = new JFFlowDefinitionManager().getFlow(name);
        // For "owner:build" the flow is renamed "build" and TargetFlowDefName keeps "owner:build";
        // a name without ':' gives indexOf -1, so the whole name is kept.
        flow.setName(name.substring(name.indexOf(':') + 1));
        flow.setAttribute("TargetFlowDefName", name);
        return flow;
    }

    /** A dynamic sub-flow running the latest version of the stored definition. */
    private static JFDynamicFlow dynamicFlow(JFFlow stored) {
        // Only the name and the target attribute are copied from the stored flow.
        JFDynamicFlow flow = new JFDynamicFlow(stored.getName());
        flow.setAttribute("TargetFlowDefName", stored.getAttribute("TargetFlowDefName"));
        return flow;
    }

    private void openInstance() throws Exception {
        List instances = JFUtility.getPseudoFlowInstanceList(null, null, 0, false);
        String[] names = new String[instances.size()];
        for (int i = 0; i < names.length; i++) {
            JFPseudoFlowInstance fi = (JFPseudoFlowInstance) instances.get(i);
            // Each choice reads "<id> <flow name>", so the id can be read back as the text before
            // the first space.
            names[i] = fi.getInstanceId() + " " + fi.getFlowName();
        }
        Object choice = JOptionPane.showInputDialog(this, JFResourceBundle.getString("MainFrame$Flow_instance_"),
            getTitle(), JOptionPane.QUESTION_MESSAGE, null, names, null);
        if (choice != null) {
            // For example, "42 build" splits to "42", which is parsed as the id of the instance to
            // view.
            long id = Long.parseLong(choice.toString().split(" ")[0]);
            m_bean.viewFlowInstance(new JFFlowManager().getInstance(id));
        }
    }

    /** Edits a new calendar of the login user; OK shows its expression. */
    private void openCalendar() {
        String name = JOptionPane.showInputDialog(this, JFResourceBundle.getString("MainFrame$Calendar_name_"));
        if (name == null) return;
        JFRecurrenceCalendar screen = new JFRecurrenceCalendar(
            new JFCalendar(name, "", JFLoginManager.getUserName(), ""), new Vector(), true);
        if (JOptionPane.showConfirmDialog(this, screen, name, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            // Only the expression of the edited definition is shown; Cancel shows nothing.
            JFUtility.showAppInfoMsg(this, screen.getCalendarDef().getExpression());
        }
    }

    /**
     * Chooses the server, logs in (the login configuration names the module) and shows the
     * main window.
     */
    public static void main(String[] args) throws Exception {
        // The configured host and, when it is not empty, the configured port are the dialog's
        // choices.
        Vector hosts = new Vector();
        Vector ports = new Vector();
        hosts.add(JFConfigManager.getServerHost());
        if (JFConfigManager.getServerPort().length() > 0) ports.add(JFConfigManager.getServerPort());
        JFConnectServerDialog server = new JFConnectServerDialog(null, hosts, ports);
        server.setLocationRelativeTo(null);
        server.setVisible(true);
        // Cancelling the server dialog exits with status 0 before any login.
        if (!server.isOK()) System.exit(0);
        JFConfigManager.setServer(server.getHost(), server.getPort());
        try {
            JFUtility.login(null);
        } catch (Exception e) {
            // A cancelled login exits with status 1 and no message; any other failure is shown
            // first, then the program exits with status 1.
            if (!(e instanceof JFCancelLoginException)) JFUtility.showAppException(null, e);
            System.exit(1);
        }
        // The frame is built only after the login succeeds.
        JFMainFrame frame = new JFMainFrame();
        frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
