/*
 * Runs end-to-end scenarios through JFMainFrame. Before each test the test server is reloaded, a
 * user logs in through the command-line login module with stdin replaced, and the frame is built
 * on the event thread. Tests act through menu items, synthetic mouse events on the diagram pane
 * and timed answers to modal dialogs. The answer for a dialog is always registered before the menu
 * click that opens it. Results are read back from the bean's flow definition, its shapes and its
 * print output.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.all;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.onEdt;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.reloadServer;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.shape;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFileEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.platform.LSFJobFlow.api.JFLinkEvent;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.SASLogin.UsernamePasswordCLILogin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.login.Configuration;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The diagram jobs run from the main window's menus, as a user logged in as alice does.
 */
public class MainFrameDiagramTest {

    private JFMainFrame m_frame;
    /**
     * The frame's diagram bean, kept so tests can read its definition and call its methods
     * directly.
     */
    private JFFlowDiagramBean m_bean;

    /** Logs in with the command-line module, as the start does with that configuration. */
    static void login(String user, String password) throws Exception {
        // stdin is saved so it can be restored after the login reads the user and password lines
        // from it.
        InputStream in = System.in;
        System.setProperty("java.security.auth.login.config", "src/main/resources/jflogin-cli.config");
        // Dropping the cached JAAS configuration makes it read the property just set; the assert
        // checks that the first module is the command-line login.
        Configuration.setConfiguration(null);
        assertEquals(UsernamePasswordCLILogin.class.getName(), Configuration.getConfiguration()
            .getAppConfigurationEntry(JFLoginManager.LOGIN_ENTRY)[0].getLoginModuleName());
        try {
            System.setIn(new ByteArrayInputStream((user + "\n" + password + "\n").getBytes("UTF-8")));
            JFLoginManager.login(false);
        } finally {
            System.setIn(in);
            System.clearProperty("java.security.auth.login.config");
            // The property and cached configuration are reset again so that later code does not
            // see this configuration.
            Configuration.setConfiguration(null);
        }
    }

    @BeforeClass
    public static void readPluginConfig() {
        JFPluginEventManager.m_instance = null; // read again with the start's configuration
    }

    @AfterClass
    public static void dropPluginConfig() {
        // Both the property and the singleton are cleared, so later test classes read the plugin
        // configuration afresh.
        System.clearProperty("JS_PLUGINCFG");
        JFPluginEventManager.m_instance = null;
    }

    @Before
    public void showFrame() throws Throwable {
        // The server is reloaded before and after each test, so every test starts from the same
        // stored definitions and instances.
        reloadServer();
        login("alice", "alice123");
        onEdt(() -> {
            m_frame = new JFMainFrame();
            m_bean = m_frame.m_bean;
            m_frame.setVisible(true);
        });
    }

    @After
    public void closeFrame() throws Exception {
        m_frame.dispose();
        reloadServer();
    }

    private JMenuItem menuItem(String key) {
        // Searches the direct components of each top-level menu for an item whose text equals the
        // localized string for key; items inside submenus are not reached.
        for (int i = 0; i < m_frame.getJMenuBar().getMenuCount(); i++)
            for (Component c : m_frame.getJMenuBar().getMenu(i).getMenuComponents())
                if (c instanceof JMenuItem && JFResourceBundle.getString(key).equals(((JMenuItem) c).getText()))
                    return (JMenuItem) c;
        throw new AssertionError("no menu item " + key);
    }

    /** Clicks the menu item; modal dialogs it opens are driven by timers set before. */
    private void menu(String key) throws Throwable {
        onEdt(menuItem(key)::doClick);
    }

    /** Answers the next input dialog: types the text, or picks the item starting with it. */
    private static void answer(final String text) {
        // Matches the first dialog that contains a JOptionPane. In a combo box every item starting
        // with text is selected in turn, so the last match wins; a prefix such as "102 " with its
        // trailing space cannot match an item starting "1020".
        whenShown(w -> w instanceof JDialog && all(w).stream().anyMatch(c -> c instanceof JOptionPane), w -> {
            for (Component c : all(w)) {
                if (c instanceof JComboBox) {
                    JComboBox box = (JComboBox) c;
                    for (int i = 0; i < box.getItemCount(); i++)
                        if (box.getItemAt(i).toString().startsWith(text)) box.setSelectedIndex(i);
                } else if (c instanceof JTextField) {
                    ((JTextField) c).setText(text);
                }
            }
            // The button is found by the literal label OK, not through the resource bundle.
            click(w, "OK");
        });
    }

    /** A left click on the diagram at (x, y), as press, release and click. */
    private void clickAt(int x, int y) throws Throwable {
        final Component pane = field(m_bean, "diagramPane");
        onEdt(() -> {
            // Only the press carries BUTTON1_DOWN_MASK; all three events use click count 1 and are
            // not pop-up triggers.
            int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
            for (int id : ids)
                pane.dispatchEvent(new MouseEvent(pane, id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false,
                    MouseEvent.BUTTON1));
        });
    }

    /**
     * The menu item picks the tool, and the click on the diagram places the shape at x,y.
     */
    private void place(String key, int x, int y) throws Throwable {
        menu(key);
        clickAt(x, y);
    }

    @Test
    public void everyKindOfShapeIsInsertedAndLinked() throws Throwable {
        String[] jobs = {"Job", "Job_Script", "MainFrame$Local_Job", "Other_Batch_Job", "Manual_Job",
            "Variable_Evaluator", "Alarm", "MainFrame$Template_Job", "Job_Array", "MainFrame$Job_Array_Script",
            "MainFrame$Template_Job_Array"};
        // Shapes fill rows of six, 80 apart from x=20 and 100 apart from y=20; e.g. i=7 gives
        // (100,120), so J1 sits at 20,20 and S1 at 100,20.
        for (int i = 0; i < jobs.length; i++)
            place(jobs[i], 20 + 80 * (i % 6), 20 + 100 * (i / 6));
        String[] flows = {"Subflow", "Dynamic_Flow", "Flow_Array", "Dynamic_Flow_Array"};
        // The four flows go in a row at y=220, from x=20 to x=260; each chooser is answered with
        // alice:cleanup.
        for (int i = 0; i < flows.length; i++) {
            answer("alice:cleanup");
            menu(flows[i]);
            clickAt(20 + 80 * i, 220);
        }
        // The event dialog of the proxy event is answered before place opens it.
        whenShown(w -> w instanceof JFEventDialog, w -> {
            ((JTextField) field(((JFEventDialog) w).m_curEventBean, "nameFLD")).setText("~ready");
            click((Container) w, "OK");
        });
        place("Proxy Event", 420, 220);
        // J1 and the proxy event both trigger S1: the second link goes through an AND node
        place("MainFrame$Dependency", 25, 25);
        clickAt(105, 25);
        place("MainFrame$Dependency", 425, 225);
        clickAt(105, 25);

        JFFlow flow = m_bean.getFlowDefinition();
        List<String> found = new ArrayList<>();
        for (JFJob j : flow.getJobs()) found.add(j.getName() + " " + j.getExecutionType());
        // The template job is named J2 because it is the next plain job name after J1.
        assertEquals("[J1 lsf, S1 script, LJ1 local, OB1 otherbatch, M1 manual, VE1 variable, Alarm1 alarm, J2 template]",
            found.toString());
        // The three arrays come from Job_Array, Job_Array_Script and Template_Job_Array.
        assertEquals(3, flow.getJobArrays().length);
        assertEquals("cleanup", flow.getFlows()[0].getName());
        assertEquals("alice:cleanup", flow.getFlows()[0].getAttribute("TargetFlowDefName"));
        assertEquals(1, flow.getFlowArrays().length);
        assertEquals(1, flow.getDynamicFlows().length);
        assertEquals(1, flow.getDynamicFlowArrays().length);
        // the dynamic flow array is renamed in its dialog
        whenShown(JFSubflowChooser.class, c -> {
            c.m_nameFLD.setText("DA1");
            c.m_firstFLD.setText("1");
            c.m_lastFLD.setText("2");
            c.m_okButton.doClick();
        });
        for (Iterator it = m_bean.getCurrentFlowDiagram().getShapes(); it.hasNext();) {
            Object s = it.next();
            if (s instanceof DynamicFlowArrayShape) onEdt(() -> m_bean.openShapeDefinition((DynamicFlowArrayShape) s));
        }
        assertEquals("DA1", m_bean.getFlowDefinition().getDynamicFlowArrays()[0].getName());
        // S1's trigger is a link event: first the job event of J1, then the proxy event, which
        // carries only a job name.
        JFEvent[] events = ((JFLinkEvent) flow.getEvent("S1")).getEvents();
        assertEquals("J1", ((JFJobEvent) events[0]).getEventJob().getName());
        assertEquals("~ready", ((JFJobEvent) events[1]).getJobName());
    }

    private String jobNames() throws Exception {
        List<String> l = new ArrayList<>();
        for (JFJob j : m_bean.getFlowDefinition().getJobs()) l.add(j.getName());
        return l.toString();
    }

    @Test
    public void undoRedoCutAndPaste() throws Throwable {
        // Undo starts disabled, because there is nothing to undo yet.
        assertFalse(menuItem("MainFrame$Undo").isEnabled());
        place("Job", 20, 20);
        place("Job", 120, 20);
        menu("MainFrame$Undo");
        assertEquals("[J1]", jobNames());
        assertTrue(menuItem("MainFrame$Redo").isEnabled());
        menu("MainFrame$Redo");
        assertEquals("[J1, J2]", jobNames());
        // After redoing the last step there is nothing left to redo.
        assertFalse(menuItem("MainFrame$Redo").isEnabled());

        clickAt(25, 25); // selects J1
        menu("Cut");
        assertEquals("[J2]", jobNames());
        place("Paste", 300, 200);
        // The pasted copy is named Copy1_J1 and placed where the paste click landed, at x=300.
        assertEquals("[J2, Copy1_J1]", jobNames());
        assertEquals(300, shape(m_bean, "Copy1_J1").getX());
        // Undo reverts only the paste; the cut J1 does not come back.
        menu("MainFrame$Undo");
        assertEquals("[J2]", jobNames());
    }

    @Test
    public void storedDefinitionOpensAndASubFlowExpands() throws Throwable {
        answer("alice:nightly");
        menu("MainFrame$Open_Flow_Definition");
        assertEquals("alice:nightly", m_bean.getFlowDefinition().getName());
        assertEquals("[extract, transform, approve, load]", jobNames());

        answer("alice:cleanup");
        menu("Subflow");
        clickAt(600, 40);
        onEdt(() -> assertTrue(m_bean.expandSubFlow("cleanup")));
        // The selection path joins the parent flow and the expanded sub-flow with "*".
        assertEquals("alice:nightly*cleanup", m_bean.getCurSelectionPath());
        assertTrue(m_bean.getCurrentFlowDiagram().isLayouted()); // the stored positions, not piled at 0,0
        shape(m_bean, "purge");
        shape(m_bean, "report");
        onEdt(m_bean::returnToParentFlow);
        assertEquals("alice:nightly", m_bean.getCurSelectionPath());

        // The catcher is created before the failing open so that its error is counted.
        JobDialogTestSupport.ErrorCatcher errors = new JobDialogTestSupport.ErrorCatcher();
        answer("alice:none");
        menu("MainFrame$Open_Flow_Definition");
        // Running an empty task on the event thread lets the queued error handling finish before
        // catching stops.
        onEdt(() -> { });
        errors.stop();
        assertEquals(1, errors.messages.size());
        // A failed open leaves the current definition in place.
        assertEquals("alice:nightly", m_bean.getFlowDefinition().getName());

        // a refresh reloads the stored trigger events and exit activities (none) too
        FlowDiagram d = m_bean.getCurrentFlowDiagram();
        // A trigger event and a termination condition are set locally, so the refresh must discard
        // them to match the stored definition, which has neither.
        d.setTriggerEvents(new JFEvent[] {new JFFileEvent("/data/in", "arrival", "", -1)}, 0);
        d.setTerminationCondition(0, new Object[] {shape(m_bean, "extract")});
        onEdt(d::refreshSubFlowDef);
        JFFlow reloaded = d.getFlowDefObj();
        assertNull(reloaded.getTriggerEvents());
        assertNull(reloaded.getExitActivities());
    }

    /** Selects the shape and clicks the item of its pop-up menu, as the owner bob does. */
    private void popup(AbstractImageShape shape, String item) throws Throwable {
        // The click lands 5 pixels inside the shape's top-left corner to select it; the pop-up
        // item is then clicked directly, without showing the menu.
        clickAt(shape.getX() + 5, shape.getY() + 5);
        assertEquals(shape, m_bean.curShape);
        onEdt(((AbstractButton) field(m_bean, item))::doClick);
    }

    @Test
    public void instanceJobIsHeldReleasedRunKilledAndCompleted() throws Throwable {
        // bob logs in on top of the alice login from setup.
        login("bob", "bob123");
        // The instance chooser is answered before the menu opens it.
        answer("102 ");
        menu("MainFrame$Open_Flow_Instance");
        AbstractImageShape publish = shape(m_bean, "publish");
        assertEquals(AbstractImageShape.WAITING_STATE, publish.state);

        popup(publish, "holdJobPopupItem");
        assertTrue(publish.isOnHold());
        popup(publish, "releaseJobPopupItem");
        assertFalse(publish.isOnHold());
        popup(publish, "runJobPopupItem");
        assertEquals(AbstractImageShape.RUNNING_STATE, publish.state);
        popup(publish, "killJobPopupItem");
        assertEquals(AbstractImageShape.KILLED_STATE, publish.state);
        // the pop-up offers Complete in an exited flow only; this one still runs
        assertFalse(m_bean.getActionState().isEnabled(JFFlowDiagramBean.ActionState.COMPLETE_JOB_ACTION));
        // Calling completeJobOnSelection directly still completes the job, even though the action
        // is disabled.
        onEdt(m_bean::completeJobOnSelection);
        assertEquals(AbstractImageShape.DONE_STATE, publish.state);

        // the instance view fits its content; a new flow scrolls over the whole canvas again
        menu("MainFrame$New_Flow");
        // A new flow gives both the pane and the row view a preferred height of 8000.
        assertEquals(8000, ((Component) field(m_bean, "diagramPane")).getPreferredSize().height);
        assertEquals(8000, m_bean.rowView.getPreferredSize().height);
    }

    /** Whether the printed page shows something in the rows from y0 to y1. */
    private static boolean drawn(BufferedImage page, int y0, int y1) {
        // Scans the rows from y0 up to but not including y1 across the full width; any pixel that
        // is not white, ignoring alpha, counts.
        for (int y = y0; y < y1; y++)
            for (int x = 0; x < page.getWidth(); x++)
                if ((page.getRGB(x, y) & 0xffffff) != 0xffffff) return true;
        return false;
    }

    @Test
    public void diagramPrintsWithAndWithoutPageNumbers() throws Throwable {
        answer("alice:nightly");
        menu("MainFrame$Open_Flow_Definition");
        PageFormat pf = JFPrintOptionsManager.getInstance().getPageFormat();
        // bottom is the lower edge of the printable area in page coordinates.
        int bottom = (int) (pf.getImageableY() + pf.getImageableHeight());
        BufferedImage[] pages = new BufferedImage[2];
        for (int i = 0; i < 2; i++) {
            // On the second pass page numbers are switched off through the options dialog, and the
            // setting stays in the options manager singleton.
            if (i == 1) { // the options dialog turns page numbers off
                whenShown(w -> w instanceof JFPrintOptionsDialog, w -> {
                    ((AbstractButton) field(w, "m_printPageNumOpt")).setSelected(false);
                    click((Container) w, "OK");
                });
                menu("MainFrame$Print_Options");
            }
            // Each page is the size of the page format and filled white, so anything printed shows
            // up as non-white pixels.
            BufferedImage page = pages[i] = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(),
                BufferedImage.TYPE_INT_RGB);
            onEdt(() -> { // as the menu's print does, not while the event thread paints
                Graphics2D g = page.createGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, page.getWidth(), page.getHeight());
                g.setColor(Color.black);
                // The diagram fits on one page: index 0 exists and index 1 does not.
                assertEquals(Printable.PAGE_EXISTS, m_bean.getPrintable().print(g, pf, 0));
                assertEquals(Printable.NO_SUCH_PAGE, m_bean.getPrintable().print(g, pf, 1));
            });
        }
        // The body lies above the last 20 pixels, and the page number falls in the last 12, which
        // are blank once numbering is off.
        assertTrue(drawn(pages[0], (int) pf.getImageableY(), bottom - 20));
        assertTrue(drawn(pages[0], bottom - 12, bottom));
        assertFalse(drawn(pages[1], bottom - 12, bottom));
        assertFalse(JFPrintOptionsManager.getInstance().isPrintPageNumber());
    }
}
