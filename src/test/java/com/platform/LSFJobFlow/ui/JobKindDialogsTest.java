/*
 * Drives each job dialog through its real OK and Cancel buttons and checks what openJob returns
 * and which attributes it writes to the JFJob. The edit is registered with whenShowing before
 * openJob is called, because openJob shows the dialog and returns only after it closes. Accepted
 * edits make openJob return true and copy field values into attributes. Refused edits leave the
 * dialog open, so okThenCancel cancels it; openJob then returns false and the job keeps its
 * values. An ErrorCatcher is created before each test and stopped after it, and each test checks
 * how many error messages were shown.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.text;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.whenShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFJob;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The dialogs of the other job kinds, each with the bean it hosts: script, local, other batch,
 * manual, alarm and variable evaluator.
 */
public class JobKindDialogsTest {

    /**
     * Created fresh for every test, so each error count starts at zero.
     */
    private JobDialogTestSupport.ErrorCatcher errors;

    @Before
    public void catchErrors() {
        errors = new JobDialogTestSupport.ErrorCatcher();
    }

    @After
    public void stopCatching() {
        errors.stop();
    }

    /**
     * Prefills the user and command line, so the script, local and other-batch dialogs start from
     * a filled job; the manual, alarm and variable tests build bare jobs instead.
     */
    private static JFJob job(String name, String type) {
        JFJob job = new JFJob(name, type);
        job.setAttribute("UserName", "alice");
        job.setAttribute("JobCmdLine", "run.sh");
        return job;
    }

    /** Runs the edit, presses OK and, if the dialog is still open (refused), Cancel. */
    private static void okThenCancel(final JDialog dlg, final Runnable edit) {
        // Cancel is pressed only when OK left the dialog open, so the dialog is closed either way
        // and openJob can return.
        whenShowing(dlg, () -> {
            edit.run();
            click(dlg, JFResourceBundle.getString("OK"));
            if (dlg.isShowing()) {
                click(dlg, JFResourceBundle.getString("Cancel"));
            }
        });
    }

    @Test
    public void scriptJob() {
        // The same dialog instance is opened twice.
        JFJobScriptDefinitionDialog dlg = new JFJobScriptDefinitionDialog(null, true);
        JFJob job = job("S1", "script");
        okThenCancel(dlg, () -> {
            // text and field reach the bean's private components by field name.
            text(dlg.m_bean, "cmdLineFLD").setText("other.sh");
            text(dlg.m_bean, "workingDirFLD").setText("/tmp");
        });
        assertTrue(dlg.openJob(job, true));
        assertEquals("other.sh", job.getAttribute("JobCmdLine"));
        assertEquals("/tmp", job.getAttribute("WorkingDirectory"));

        // A blank command is refused: openJob returns false, JobCmdLine keeps the value saved by
        // the first OK, and one error is counted.
        okThenCancel(dlg, () -> text(dlg.m_bean, "cmdLineFLD").setText(" "));
        assertFalse(dlg.openJob(job, true));
        assertEquals("other.sh", job.getAttribute("JobCmdLine"));
        assertEquals(1, errors.messages.size());
    }

    @Test
    public void localJob() {
        JFLocalJobDefinitionDialog dlg = new JFLocalJobDefinitionDialog(null);
        JFJob job = job("L1", "local");
        // The array carries the verifier's answer out of the lambda; it starts as true, so false
        // proves the verifier ran and rejected the value.
        final boolean[] verified = new boolean[] {true};
        okThenCancel(dlg, () -> {
            text(dlg.m_bean, "cmdLineFLD").setText("ls -l");
            ((JCheckBox) field(dlg.m_bean, "disableSuspendCheckBox")).setSelected(true);
            JFStandardOutputBean out = field(dlg.m_bean, "jFStandardOutputBean");
            out.stderrCreateCB.setSelected(true);
            JTextComponent codes = text(dlg.m_bean, "nonZeroCodesFLD");
            // 300 is expected to fail the input verifier; 3 is then entered and is the value saved
            // on OK.
            codes.setText("300");
            verified[0] = codes.getInputVerifier().verify(codes);
            codes.setText("3");
        });
        assertTrue(dlg.openJob(job, true));
        assertFalse(verified[0]);
        assertEquals("ls -l", job.getAttribute("JobCmdLine"));
        assertEquals("Yes", job.getAttribute("DisableSuspend"));
        assertEquals("Yes", job.getAttribute("CreateStderr"));
        // With stderr creation checked and no file entered, the job's Stderr is expected to be
        // error.%J.
        assertEquals("error.%J", job.getAttribute("Stderr"));
        assertEquals("3", job.getAttribute("NonZeroSuccessExitCodes"));
        assertEquals(1, errors.messages.size());

        // opened again and left as it is, the job is not changed, also when saved without the flag
        job.removeAttribute("DisableSuspend");
        JFLocalJobDefinitionDialog again = new JFLocalJobDefinitionDialog(null);
        okThenCancel(again, () -> { });
        // Here false comes from an OK with nothing changed, not from a refusal, and the error
        // count below stays at one.
        assertFalse(again.openJob(job, true));
        assertEquals(1, errors.messages.size());
    }

    @Test
    public void otherBatchJob() {
        JFJob job = job("OB1", "otherbatch");
        // This dialog takes the job when it is built, not only in openJob.
        JFOtherBatchJobDefinitionDialog dlg = new JFOtherBatchJobDefinitionDialog(null, true, job);
        okThenCancel(dlg, () -> {
            JTextField[] options = field(dlg.m_bean, "subOptFldArray");
            // The first option row is the queue; leaving it empty is refused with an error that
            // names Queue.
            options[0].setText("");
            options[1].setText("acct9");
        });
        assertFalse(dlg.openJob(job, true));
        assertTrue(errors.messages.get(0).contains("Queue"));

        okThenCancel(dlg, () -> {
            JTextField[] options = field(dlg.m_bean, "subOptFldArray");
            options[0].setText("batchq");
            options[1].setText("acct9");
            text(dlg.m_bean, "m_cmdTextFld").setText("qrun x");
        });
        assertTrue(dlg.openJob(job, true));
        // The option rows are saved as attributes prefixed with the batch name: BATCHX_QUEUE and
        // BATCHX_ACCOUNT.
        assertEquals("BATCHX", job.getAttribute("BatchName"));
        assertEquals("qrun x", job.getAttribute("JobCmdLine"));
        assertEquals("batchq", job.getAttribute("BATCHX_QUEUE"));
        assertEquals("acct9", job.getAttribute("BATCHX_ACCOUNT"));

        // The values are captured while the dialog shows and checked after it closes; shown[2]
        // stores the enabled flag as text.
        final String[] shown = new String[3];
        // With RunOnOtherBatchAs set, the user field is expected to be enabled.
        job.setAttribute("RunOnOtherBatchAs", "bob");
        JFOtherBatchJobDefinitionDialog again = new JFOtherBatchJobDefinitionDialog(null, true, job);
        whenShowing(again, () -> {
            JTextField[] options = field(again.m_bean, "subOptFldArray");
            shown[0] = options[0].getText();
            shown[1] = options[1].getText();
            shown[2] = String.valueOf(text(again.m_bean, "userNameFLD").isEnabled());
            click(again, JFResourceBundle.getString("Cancel"));
        });
        assertFalse(again.openJob(job, true));
        assertEquals("batchq", shown[0]);
        assertEquals("acct9", shown[1]);
        assertEquals("true", shown[2]);

        // the options the job was saved with (the queue optional) stay, also after a refused OK
        String saved = "\"Queue\" BATCHX_QUEUE 0";
        job.setAttribute("SubmitOptions", saved);
        JFOtherBatchJobDefinitionDialog third = new JFOtherBatchJobDefinitionDialog(null, true, job);
        // The inner OK with an empty command is refused and leaves the dialog open; the command is
        // then filled, the queue emptied, and the outer OK accepts it.
        okThenCancel(third, () -> {
            text(third.m_bean, "m_cmdTextFld").setText("");
            click(third, JFResourceBundle.getString("OK"));
            text(third.m_bean, "m_cmdTextFld").setText("qrun y");
            ((JTextField[]) field(third.m_bean, "subOptFldArray"))[0].setText("");
        });
        assertTrue(third.openJob(job, true));
        assertEquals(saved, job.getAttribute("SubmitOptions"));
        // The empty queue is saved as an empty string, while SubmitOptions keeps the saved text
        // unchanged.
        assertEquals("", job.getAttribute("BATCHX_QUEUE"));
    }

    @Test
    public void otherBatchJobChangingTheBatchSystem() throws Exception {
        // A temporary config lists two batch systems, and only BATCHX has a queue row;
        // JS_OTHERBATCHCFG points the dialog at it and is cleared in finally.
        File cfg = File.createTempFile("batch", ".properties");
        cfg.deleteOnExit();
        Files.write(cfg.toPath(), Arrays.asList("BatchName[0]=BATCHX",
                "BATCHX.SubmitOptions=\"Queue\" BATCHX_QUEUE 1", "BatchName[1]=BATCHZ"));
        System.setProperty("JS_OTHERBATCHCFG", cfg.getPath());
        try {
            JFJob job = job("OB2", "otherbatch");
            JFOtherBatchJobDefinitionDialog dlg = new JFOtherBatchJobDefinitionDialog(null, true, job);
            final int[] descriptionWidth = new int[1];
            okThenCancel(dlg, () -> {
                text(dlg.m_bean, "m_cmdTextFld").setText("batchz_run x");
                // rebuilt without option rows, keeping the command entered
                ((JComboBox) field(dlg.m_bean, "m_selectComboBox")).setSelectedItem("BATCHZ");
                // validate lays out the rebuilt bean, so the width read next reflects the new
                // layout.
                dlg.validate();
                descriptionWidth[0] = ((JScrollPane) field(dlg.m_bean, "jScrollPane1")).getWidth();
            });
            assertTrue(dlg.openJob(job, true));
            assertEquals("BATCHZ", job.getAttribute("BatchName"));
            assertEquals("batchz_run x", job.getAttribute("JobCmdLine"));
            assertTrue(descriptionWidth[0] >= 600);
            // BATCHZ has no option rows and so no required queue, and the switch shows no error.
            assertEquals(0, errors.messages.size());
        } finally {
            System.clearProperty("JS_OTHERBATCHCFG");
        }
    }

    @Test
    public void manualJobAndAlarm() {
        JFManualJobDefinitionDialog manual = new JFManualJobDefinitionDialog(null, true);
        JFJob job = new JFJob("M1", "manual");
        okThenCancel(manual, () -> {
            manual.m_nameFLD.setText("Approve");
            manual.m_descriptionPane.setText("Wait for approval");
        });
        assertTrue(manual.openJob(job, true));
        assertEquals("Approve", job.getName());
        assertEquals("Wait for approval", job.getAttribute("Description"));

        // A name with a space is refused: openJob returns false and the name stays Approve.
        okThenCancel(manual, () -> manual.m_nameFLD.setText("two words"));
        assertFalse(manual.openJob(job, true));
        assertEquals("Approve", job.getName());
        assertEquals(1, errors.messages.size());

        JFAlarmDefinitionDialog alarm = new JFAlarmDefinitionDialog(null, true);
        JFJob alarmJob = new JFJob("Alarm1", "alarm");
        // The alarm dialog is driven only through its description.
        okThenCancel(alarm, () -> alarm.m_descriptionPane.setText("Page the operator"));
        assertTrue(alarm.openJob(alarmJob, true));
        assertEquals("Page the operator", alarmJob.getAttribute("Description"));
    }

    @Test
    public void variableEvaluator() {
        JFVariableEvaluatorDialog dlg = new JFVariableEvaluatorDialog(null, true);
        JFJob job = new JFJob("VE1", "variable");
        okThenCancel(dlg, () -> {
            text(dlg.m_bean, "nameFLD").setText("Check");
            ((JFDescriptionPane) field(dlg.m_bean, "jFDescriptionPane")).setText("Sets RESULT");
        });
        assertTrue(dlg.openJob(job, true));
        assertEquals("Check", job.getName());
        assertEquals("Sets RESULT", job.getAttribute("Description"));

        // A name with a comma is refused, with one error counted.
        okThenCancel(dlg, () -> text(dlg.m_bean, "nameFLD").setText("a,b"));
        assertFalse(dlg.openJob(job, true));
        assertEquals(1, errors.messages.size());
    }
}
