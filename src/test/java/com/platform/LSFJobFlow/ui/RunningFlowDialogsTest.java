/*
 * Opens the run-time dialogs of the flow diagram bean on instances 101, 102 and 103 and checks
 * what each dialog changes on the server. The cases cover completing a manual job, marking and
 * unmarking a rerun starting point, rerunning with user variables or being refused by an older
 * server, and setting and removing flow, flow array and global variables. beanOn builds an
 * administrator's bean on an instance and selects a shape. Modal dialogs are opened with
 * invokeLater so the test thread is not held, found with waitFor, and operated inside onEdt. The
 * server is reloaded around each test because the tests change instance states.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.onEdt;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.shape;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.waitFor;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFJobManager;
import com.platform.LSFJobFlow.api.JFResource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The run-time dialogs driven as the diagram bean opens them, on the stand-in server's instances
 * 101 (alice:nightly), 102 (bob:reports) and 103 (alice:cleanup, ended with an exit).
 */
public class RunningFlowDialogsTest {

    /**
     * Both annotations on one method reload the server before and after every test, so each test
     * starts from the same instance states and leaves none of its changes behind.
     */
    @Before
    @After
    public void reloadServer() throws Exception {
        JobDialogTestSupport.reloadServer();
    }

    /** A bean showing the instance, with the named item selected (the flow itself for null). */
    private static JFFlowDiagramBean beanOn(long id, String item) throws Throwable {
        JFFlowDiagramBean bean = new JFFlowDiagramBean();
        bean.addActionListener(e -> { }); // as its host does, for an administrator
        bean.setJFAdmin(true);
        JFFlowInstance fi = new JFFlowManager().getInstance(id);
        onEdt(() -> {
            bean.viewFlowInstance(fi);
            // A null item selects the diagram of the flow itself, which the flow variables test
            // needs for the flow's own menu item.
            bean.selectShape(item == null ? bean.getCurrentFlowDiagram() : shape(bean, item));
        });
        return bean;
    }

    private static JFJobInstance job(JFFlowDiagramBean bean) {
        // curShape is the selected shape; the cast expects a job shape, so this helper is called
        // only after a job was selected.
        return ((AbstractJobShape) bean.curShape).getInstanceObj();
    }

    @Test
    public void manualJobIsCompletedWithItsExitCodeAndANonNumericCodeIsRefused() throws Throwable {
        new JFJobManager().setJobComplete("101:alice:nightly:transform"); // the manual job now waits
        JFFlowDiagramBean bean = beanOn(101, "approve");
        // Only after transform is marked complete does approve wait for manual completion.
        assertTrue(job(bean).isCompletionRequired());

        // invokeLater, not onEdt: the completion dialog is modal, and running the action
        // synchronously would block the test until the dialog closed.
        SwingUtilities.invokeLater(bean::completeManualJobOnSelection);
        JFCompleteManualJobDialog dlg = waitFor(JFCompleteManualJobDialog.class);
        onEdt(() -> {
            JFCompleteManualJobBean content = field(dlg, "completeManualJobBean");
            JTextField code = content.m_exitCodeFLD;
            code.setText("x1");
            // The field's input verifier rejects "x1" as not numeric; the valid code 3 is typed
            // afterwards.
            assertFalse(code.getInputVerifier().verify(code));
            code.setText("3");
            ((JTextComponent) field(content, "m_descriptionFLD")).setText("totals wrong");
            click(dlg, JFResourceBundle.getString("Complete_manual_job"));
        });
        // waitUntil polls because the completion reaches the job instance only after the click has
        // returned.
        waitUntil(() -> job(bean).getState() == 9); // a non-zero code ends the job with an exit
        assertFalse(job(bean).isCompletionRequired());
        // The description typed in the dialog ends up on the job instance.
        assertEquals("totals wrong", job(bean).getDescription());
    }

    @Test
    public void startingPointIsSetAndUnset() throws Throwable {
        JFFlowDiagramBean bean = beanOn(102, "prepare");
        // onEdt runs the action to its end on the Swing thread before the job's flag is read.
        onEdt(bean::setStartingPoint4Rerun);
        assertTrue(job(bean).isStartingPointToRerunFlow());
        onEdt(bean::unSetStartingPoint4Rerun);
        assertFalse(job(bean).isStartingPointToRerunFlow());
    }

    @Test
    public void rerunTakesTheUserVariablesAndCancelRerunsNothing() throws Throwable {
        JFFlowDiagramBean bean = beanOn(103, "purge");
        JFFlowInstance fi = new JFFlowManager().getInstance(103);
        // field reaches the bean's rerun action by its field name, since the test clicks it
        // directly rather than through a menu.
        AbstractButton rerun = field(bean, "rerunFlow");

        SwingUtilities.invokeLater(rerun::doClick);
        JFRerunFlowDialog dlg = waitFor(JFRerunFlowDialog.class);
        onEdt(() -> click(dlg, JFResourceBundle.getString("BUTTON_CANCEL")));
        // An empty task on the Swing thread returns only after everything queued before it has
        // run, including what the bean does after Cancel.
        onEdt(() -> { });
        // State 3 is the same as before the dialog opened, so Cancel reran nothing.
        assertEquals(3, fi.getState());

        SwingUtilities.invokeLater(rerun::doClick);
        JFRerunFlowDialog dlg2 = waitFor(JFRerunFlowDialog.class);
        onEdt(() -> {
            ((AbstractButton) field(dlg2, "jCheckBox1")).doClick();
            ((JTextField) field(dlg2, "jTextField1")).setText(" RUN_DATE=2024-02-01;bad;MODE=full");
            ((AbstractButton) field(dlg2, "jRadioButton2")).doClick();
            // The checkbox enables user variables. Of the three entries, "bad" has no value and is
            // dropped, and RUN_DATE is read back without its leading space.
            click(dlg2, JFResourceBundle.getString("BUTTON_OK"));
        });
        // The test waits on purge running again, then checks the flow's state and the variables
        // the rerun stored.
        waitUntil(() -> job(bean).getState() == 5); // the starting point runs again
        assertEquals(1, fi.getState());
        assertEquals("2024-02-01", fi.getLocalVariables().getProperty("RUN_DATE"));
        assertEquals("full", fi.getLocalVariables().getProperty("MODE"));
        assertNull(fi.getLocalVariables().getProperty("bad"));
    }

    /** A rerun needs a 10.2 server: one at 8.3, older though its text sorts after "10.2", is refused. */
    @Test(timeout = 30000)
    public void rerunIsRefusedByAnOlderServer() throws Throwable {
        Path from = Paths.get("stubs/server");
        Path dir = Files.createTempDirectory("server");
        try (Stream<Path> files = Files.walk(from)) {
            // skip(1) drops the root, which walk yields first. Walk lists each folder before its
            // contents, so every folder exists before its files are copied into it.
            for (Path f : (Iterable<Path>) files.skip(1)::iterator)
                Files.copy(f, dir.resolve(from.relativize(f).toString()));
        }
        Path settings = dir.resolve("settings.properties");
        // Only the ServerVersion line changes, so everything else in the copy matches the shared
        // server files.
        Files.write(settings, new String(Files.readAllBytes(settings), "UTF-8")
            .replace("ServerVersion=10.2", "ServerVersion=8.3").getBytes("UTF-8"));
        // jf.server.dir points the code at the edited copy; the finally block clears it so later
        // tests read the usual server again.
        System.setProperty("jf.server.dir", dir.toString());
        try {
            JFFlowDiagramBean bean = beanOn(103, "purge");
            SwingUtilities.invokeLater(((AbstractButton) field(bean, "rerunFlow"))::doClick);
            JFErrorMsgDialog error = waitFor(JFErrorMsgDialog.class);
            onEdt(error::dispose);
            assertEquals(JFResource.getString("UNSUPPORTED_SERVER_NO_ARG"),
                ((JTextArea) field(error, "m_briefTA")).getText());
            assertEquals(3, new JFFlowManager().getInstance(103).getState()); // still ended with an exit
        } finally {
            System.clearProperty("jf.server.dir");
        }
    }

    /** Adds a variable through the update dialog the Add button opens. */
    private static void add(JFVariableDefinitionDialog dlg, String name, String value) throws Throwable {
        // Add opens a modal update dialog, so the click is queued rather than run while the test
        // waits on it.
        SwingUtilities.invokeLater(() -> click(dlg, JFResourceBundle.getString("BUTTON_ADD...")));
        JFVariableUpdateDialog upd = waitFor(JFVariableUpdateDialog.class);
        onEdt(() -> {
            ((JTextField) field(upd.m_editor, "envVarNameFLD")).setText(name);
            ((JTextField) field(upd.m_editor, "envVarValueFLD")).setText(value);
        });
        if (name.isEmpty()) { // refused: the error is shown and the editor stays open
            SwingUtilities.invokeLater(() -> upd.m_okButton.doClick());
            // Closing the error dialog lets the queued OK click return.
            onEdt(waitFor(JFErrorMsgDialog.class)::dispose);
            // The editor still showing proves the empty name did not close it.
            assertTrue(upd.isShowing());
            onEdt(() -> click(upd, JFResourceBundle.getString("Cancel")));
        } else {
            // A valid name is accepted, and the click completes on the Swing thread before add
            // returns.
            onEdt(upd.m_okButton::doClick);
        }
    }

    private static void remove(JFVariableDefinitionDialog dlg, String entry) throws Throwable {
        onEdt(() -> {
            ((JList) field(dlg, "m_variableList")).setSelectedValue(entry, false);
            click(dlg, JFResourceBundle.getString("BUTTON_REMOVE"));
        });
    }

    /** The global variables as the bean reads them with a job's run-time details. */
    private static Properties globals() throws Exception {
        // The global variables are read through job 102's run-time details, taking the first value
        // of the returned map as their Properties.
        return (Properties) JFJobInstanceService.getJobVarsInfo("102:bob:reports:prepare").getGlobalVarsInfoMap()
            .values().iterator().next();
    }

    @Test(timeout = 60000)
    public void variablesAreSetAndRemovedForAFlowAndGloballyAndAnEmptyNameIsRefused() throws Throwable {
        JFFlowDiagramBean bean = beanOn(102, null);
        Properties flowVars = new JFFlowManager().getInstance(102).getLocalVariables();
        AbstractButton setVars = field(bean, "setFlowVarPopupItem");
        SwingUtilities.invokeLater(setVars::doClick);
        JFVariableDefinitionDialog dlg = waitFor(JFVariableDefinitionDialog.class);
        add(dlg, "LIMIT", "5");
        onEdt(() -> click(dlg, JFResourceBundle.getString("BUTTON_OK")));
        assertEquals("5", flowVars.getProperty("LIMIT"));

        SwingUtilities.invokeLater(setVars::doClick);
        JFVariableDefinitionDialog dlg2 = waitFor(JFVariableDefinitionDialog.class);
        // The list shows each variable as "name = value", hence "LIMIT = 5".
        remove(dlg2, "LIMIT = 5");
        onEdt(() -> click(dlg2, JFResourceBundle.getString("BUTTON_OK")));
        assertNull(flowVars.getProperty("LIMIT"));

        // the variables of a flow array of the instance
        JFFlowDiagramBean arrays = beanOn(102, "regions");
        SwingUtilities.invokeLater(((AbstractButton) field(arrays, "setFlowVarPopupItem"))::doClick);
        JFVariableDefinitionDialog dlg3 = waitFor(JFVariableDefinitionDialog.class);
        add(dlg3, "REGION_SET", "east");
        onEdt(() -> click(dlg3, JFResourceBundle.getString("BUTTON_OK")));
        // The element's variables are read from the first flow array instance of the flow.
        assertEquals("east", new JFFlowManager().getInstance(102).getFlowArrayInstances()[0]
            .getItemLocalVariables().getProperty("REGION_SET"));

        // global variables (flow id 0), as the dialog's main opens them
        Properties globals = new Properties();
        globals.setProperty("DATA_DIR", "/data/shared");
        // A dialog built from a Properties object without a flow edits the global variables,
        // starting from that object's contents.
        JFVariableDefinitionDialog global = new JFVariableDefinitionDialog(new JFrame(), globals);
        // setVisible is queued so the test thread is not held while the dialog is shown; waitFor
        // returns once it appears.
        SwingUtilities.invokeLater(() -> global.setVisible(true));
        waitFor(JFVariableDefinitionDialog.class);
        // An empty name must be refused, which add checks by the error dialog and the editor
        // staying open.
        add(global, "", "x");
        add(global, "TMP_DIR", "/tmp");
        remove(global, "DATA_DIR = /data/shared");
        // a variable applied and then removed is removed on the server too
        add(global, "SCRATCH", "/scratch");
        // Apply sends the variables to the server while the dialog stays open, so SCRATCH can be
        // read back before it is removed.
        onEdt(() -> click(global, JFResourceBundle.getString("BUTTON_APPLY")));
        assertEquals("/scratch", globals().getProperty("SCRATCH"));
        remove(global, "SCRATCH = /scratch");
        onEdt(() -> click(global, JFResourceBundle.getString("BUTTON_OK")));
        // After OK, the removal of a variable that was already applied reaches the server as well.
        assertNull(globals().getProperty("SCRATCH"));
        assertEquals("/tmp", globals().getProperty("TMP_DIR"));
        // DATA_DIR was only in the starting content, and removing it leaves it absent on the
        // server.
        assertNull(globals().getProperty("DATA_DIR"));
        // The refused empty name never reached the server.
        assertNull(globals().getProperty(""));
    }
}
