/*
 * Drives the modal job definition dialog from Swing timers while the test thread blocks in openJob
 * or openJobArray, which return true on OK and false on Cancel. The first test edits widgets
 * through reflection, checks the attributes written back into the same job object, then reopens
 * the job to see the form reloaded from it. The second test uses an ErrorCatcher to close error
 * dialogs and record their text in order, and checks that refused input leaves the job or array
 * unchanged. The third test gives the dialog a flow, then checks that cancelling the pre-submit
 * warning leaves the dialog showing after OK.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.text;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.whenShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The batch system's job form as the diagram opens it: JFJobDefinitionDialog hosting JFJobDefinitionBean.
 */
public class JobDefinitionDialogTest {

    /**
     * Builds a job with only a user name and a command line, the baseline each test starts from.
     */
    private static JFJob job(String name) {
        JFJob job = new JFJob(name);
        job.setAttribute("UserName", "alice");
        job.setAttribute("JobCmdLine", "sleep 10");
        return job;
    }

    @Test
    public void editedJobIsWrittenBackAndShownAgain() throws Exception {
        final JFJobDefinitionDialog dlg = new JFJobDefinitionDialog(null, true);
        final JFJobDefinitionBean bean = dlg.m_bean;
        JFJob job = job("J1");
        job.setAttribute("FileTransfer", "in.dat > /tmp/in.dat");
        // The action has to be scheduled before openJob, because openJob blocks this thread until
        // the modal dialog closes; the timer checks every 100 ms and runs the edits on the event
        // thread once dlg is showing.
        whenShowing(dlg, () -> {
            text(bean, "jobNameFLD").setText("J2");
            text(bean, "cmdLineFLD").setText("sleep 20");
            ((JComboBox) field(bean, "queueBox")).setSelectedItem("night");
            text(bean, "memoryLimitFLD").setText("512");
            text(bean, "cpuHoursFLD").setText("1");
            text(bean, "cpuMinsFLD").setText("30");
            ((JCheckBox) field(bean, "m_onHoldCheckBox")).setSelected(true);
            JFStandardOutputBean out = field(bean, "jFStandardOutputBean");
            out.stdoutCreateCB.setSelected(true);
            out.stdoutFLD.setText("out.%J");
            JFJobDefinationAdvancedBean advanced = field(bean, "advancedPanel");
            advanced.otherOptionFLD.setText("-x");
            // the File Transfer entry is replaced with the tab's own fields
            bean.fileTransferList.setSelectedIndex(0);
            text(bean, "fileOnSubFLD").setText("in.dat");
            text(bean, "fileOnExecFLD").setText("/tmp/data.in");
            ((JButton) field(bean, "replaceButton")).doClick();
            click(dlg, JFResourceBundle.getString("OK"));
        });
        // OK was pressed, so openJob reports true and has written the form back into the job it
        // was given.
        assertTrue(dlg.openJob(job, true));
        assertEquals("J2", job.getName());
        assertEquals("sleep 20", job.getAttribute("JobCmdLine"));
        assertEquals("night", job.getAttribute("QueueSelect"));
        assertEquals("512", job.getAttribute("PeakMemLimit"));
        // The hours field (1) and minutes field (30) are joined with a colon into one limit,
        // "1:30".
        assertEquals("1:30", job.getAttribute("CPUTimeLimit"));
        // Checked boxes are stored as the string "Yes".
        assertEquals("Yes", job.getAttribute("OnHold"));
        assertEquals("Yes", job.getAttribute("CreateStdout"));
        assertEquals("out.%J", job.getAttribute("Stdout"));
        assertEquals("-x", job.getAttribute("OtherOption"));
        assertEquals("in.dat > /tmp/data.in", job.getAttribute("FileTransfer"));

        // The lambda can only write into an effectively final array, so the values are read on the
        // event thread and kept here until after the dialog closes.
        final Object[] shown = new Object[4];
        whenShowing(dlg, () -> {
            shown[0] = text(bean, "cmdLineFLD").getText();
            shown[1] = ((JComboBox) field(bean, "queueBox")).getSelectedItem();
            shown[2] = ((JFStandardOutputBean) field(bean, "jFStandardOutputBean")).stdoutFLD.getText();
            shown[3] = ((DefaultListModel) bean.fileTransferList.getModel()).get(0);
            click(dlg, JFResourceBundle.getString("Cancel"));
        });
        // Cancel makes openJob return false; the values shown come from the job as the first round
        // wrote it, which checks the load path.
        assertFalse(dlg.openJob(job, true));
        assertEquals("sleep 20", shown[0]);
        assertEquals("night", shown[1]);
        assertEquals("out.%J", shown[2]);
        assertEquals("in.dat > /tmp/data.in", shown[3]);
    }

    @Test
    public void badIndexLimitsAndNumbersAreRefused() throws Exception {
        final JFJobDefinitionDialog dlg = new JFJobDefinitionDialog(null, true);
        final JFJobDefinitionBean bean = dlg.m_bean;
        JobDialogTestSupport.ErrorCatcher errors = new JobDialogTestSupport.ErrorCatcher();
        try {
            // The array starts with index "[1-10]", which must survive the refused edit.
            JFJobArray array = new JFJobArray("A1", job("A1"), "[1-10]");
            whenShowing(dlg, () -> {
                // The missing closing bracket makes OK raise an error (message 0, which quotes the
                // input) and keeps the dialog open, so the Cancel that follows is what closes it.
                text(bean, "arrayIndexFLD").setText("[1-10,20");
                click(dlg, JFResourceBundle.getString("OK"));
                click(dlg, JFResourceBundle.getString("Cancel"));
            });
            assertFalse(dlg.openJobArray(array, true));
            // Nothing is written back on Cancel, so the index is still the original one.
            assertEquals("[1-10]", array.getArrayIndex());

            JFJob job = job("J1");
            final boolean[] verified = new boolean[1];
            whenShowing(dlg, () -> {
                // hours need minutes
                text(bean, "cpuHoursFLD").setText("2");
                // With hours set and minutes empty, OK raises message 1 and the dialog stays open.
                click(dlg, JFResourceBundle.getString("OK"));
                // a limit must be a number; the field's verifier refuses to let go of it
                JTextComponent memory = text(bean, "memoryLimitFLD");
                memory.setText("lots");
                // Calling the verifier directly returns false for "lots" and raises message 2.
                verified[0] = memory.getInputVerifier().verify(memory);
                click(dlg, JFResourceBundle.getString("Cancel"));
            });
            assertFalse(dlg.openJob(job, true));
            assertFalse(verified[0]);
            assertEquals("sleep 10", job.getAttribute("JobCmdLine"));
            // The job had no CPU limit and the cancelled dialog wrote none.
            assertNull(job.getAttribute("CPUTimeLimit"));
        } finally {
            errors.stop();
        }
        // Exactly three error dialogs appeared, in the order the steps raised them.
        assertEquals(3, errors.messages.size());
        assertTrue(errors.messages.get(0).contains("[1-10,20"));
        assertTrue(errors.messages.get(1).contains(JFResourceBundle.getString("JobDefinitionBean$ERR_minutesRequiredForHours")));
        assertTrue(errors.messages.get(2).contains(JFResourceBundle.getString("JobDefinitionBean$ERR_memLimitInvalid")));
    }

    /** When dlg shows: picks the job to submit first, presses OK, cancels the warning and notes if dlg is open. */
    private static boolean[] cancelWarningOnOk(JFJobDefinitionDialog dlg, JFJobDefinationAdvancedBean advanced,
                                               String presubmit) {
        // Written on the event thread inside the dialog and read by the caller after openJob
        // returns.
        final boolean[] stillOpen = new boolean[1];
        whenShowing(dlg, () -> {
            advanced.availableList.setSelectedValue(presubmit, false);
            advanced.addButton.doClick();
            // This watcher is registered before OK is pressed; it finds the window that holds a
            // JOptionPane and presses its Cancel_Definition button.
            JobDialogTestSupport.whenShown(w -> JobDialogTestSupport.all(w).stream().anyMatch(c -> c instanceof JOptionPane),
                    w -> click(w, JFResourceBundle.getString("Cancel_Definition")));
            click(dlg, JFResourceBundle.getString("OK"));
            // Read after the OK click returns, so true means that cancelling the warning left the
            // form up.
            stillOpen[0] = dlg.isShowing();
            // Closes the form so that the caller's openJob call returns.
            click(dlg, JFResourceBundle.getString("Cancel"));
        });
        return stillOpen;
    }

    @Test
    public void cancelledPreSubmitWarningKeepsTheDialogOpen() throws Exception {
        JFJob first = job("J1");
        JFJob second = job("J2");
        JFJob others = job("J3");
        others.setAttribute("UserName", "bob");
        JFFlow flow = new JFFlow("alice:F");
        flow.addJob(first);
        // J2 is added with an event on J1, which is the dependency the first warning is about.
        flow.addJob(second, new JFJobEvent(first, 0));
        flow.addJob(others);
        final JFJobDefinitionDialog dlg = new JFJobDefinitionDialog(null, true);
        dlg.setCurrentFlow(flow);
        dlg.setAvailableJobs("J1");
        final JFJobDefinationAdvancedBean advanced = field(dlg.m_bean, "advancedPanel");
        // J2 waits for J1, so it cannot be submitted before it
        boolean[] stillOpen = cancelWarningOnOk(dlg, advanced, "J2");
        assertTrue(dlg.openJob(first, true));
        assertTrue(stillOpen[0]);
        // The pre-submit choice was not stored on the job after the warning was cancelled.
        assertNull(first.getAttribute("PreSubmitJob"));

        // J3 belongs to another user: cancelling that warning keeps the dialog open too
        stillOpen = cancelWarningOnOk(dlg, advanced, "J3");
        // Only the dialog's state matters in this round, so the result of openJob is not checked.
        dlg.openJob(first, true);
        assertTrue(stillOpen[0]);
    }
}
