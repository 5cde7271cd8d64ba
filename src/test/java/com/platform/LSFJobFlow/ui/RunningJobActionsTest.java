package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.RunningFlowDialogsTest.beanOn;
import static com.platform.LSFJobFlow.ui.RunningFlowDialogsTest.job;
import static com.platform.LSFJobFlow.ui.RunningFlowDialogsTest.onEdt;
import static com.platform.LSFJobFlow.ui.RunningFlowDialogsTest.waitFor;
import static com.platform.LSFJobFlow.ui.RunningFlowDialogsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFJobManager;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Run, kill, history, run-time variables and the rerun from exits and starting points, through the
 * diagram bean. The stand-in server is reloaded from its files before and after each test.
 */
public class RunningJobActionsTest {

    @Before
    @After
    public void reloadServer() throws Exception {
        Field server = Class.forName("com.platform.LSFJobFlow.api.JFServer").getDeclaredField("s_server");
        server.setAccessible(true);
        server.set(null, null);
    }

    @Test(timeout = 30000)
    public void jobIsRunAndKilledAndItsHistoryAndVariablesAreShown() throws Throwable {
        JFFlowDiagramBean bean = beanOn(101, "load");
        onEdt(bean::runJob);
        assertEquals(5, job(bean).getState());
        String vars = bean.getJobVarsInfoStr(job(bean).getName());
        assertTrue(vars, vars.contains("JobID ") && vars.contains("RUN_DATE"));
        onEdt(bean::killJob);
        assertEquals(8, job(bean).getState());

        SwingUtilities.invokeLater(bean::viewHistoryOnSelection);
        TextAreaDialog dlg = waitFor(TextAreaDialog.class);
        String text = ((JTextArea) field(dlg, "m_textArea")).getText();
        onEdt(dlg::dispose);
        assertTrue(text, text.contains("JOBNAME=101:alice:nightly:load") && text.contains("Event=job running")
                   && text.contains("Event=job killed") && text.contains("JobId="));

        // a finished job is not killed again: the error is shown
        SwingUtilities.invokeLater(bean::killJob);
        onEdt(waitFor(JFErrorMsgDialog.class)::dispose);
        assertEquals(8, job(bean).getState());
    }

    @Test(timeout = 30000)
    public void rerunFromExitAndStartAlsoRerunsADoneStartingPoint() throws Throwable {
        JFJobManager jm = new JFJobManager();
        jm.setJobComplete("101:alice:nightly:transform");
        jm.completeManualJob("101:alice:nightly:approve", "rejected", 2);
        jm.setJobComplete("101:alice:nightly:load");
        JFFlowInstance fi = new JFFlowManager().getInstance(101);
        assertEquals(3, fi.getState()); // ended with an exit

        JFFlowDiagramBean bean = beanOn(101, "extract");
        SwingUtilities.invokeLater(((AbstractButton) field(bean, "rerunFlow"))::doClick);
        JFRerunFlowDialog dlg = waitFor(JFRerunFlowDialog.class);
        onEdt(() -> click(dlg, JFResourceBundle.getString("BUTTON_OK"))); // "From Exit And Start"
        waitUntil(() -> job(bean).getState() == 5); // the done job made starting point runs again
        assertEquals(1, fi.getState());
    }

    @Test(timeout = 30000)
    public void runningFlowIsKilledAndRerunFromTheStartingPoint() throws Throwable {
        JFFlowDiagramBean bean = beanOn(101, "extract");
        JFFlowInstance fi = new JFFlowManager().getInstance(101);
        SwingUtilities.invokeLater(((AbstractButton) field(bean, "rerunFlow"))::doClick);
        JFRerunFlowDialog dlg = waitFor(JFRerunFlowDialog.class);
        onEdt(() -> {
            ((AbstractButton) field(dlg, "jRadioButton2")).doClick(); // "From Start Only"
            click(dlg, JFResourceBundle.getString("BUTTON_OK"));
        });
        waitUntil(() -> job(bean).getState() == 5);
        // the running transform was killed and waits for extract again, and so does the job of
        // the sub-flow whose proxy event waits for extract; that sub-flow runs again
        assertEquals(3, fi.getJobInstances()[1].getState());
        JFFlowInstance archive = fi.getSubFlowInstances()[0];
        assertEquals(1, archive.getState());
        assertEquals(3, archive.getJobInstances()[0].getState());
    }
}
