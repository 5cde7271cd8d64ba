/*
 * Drives the job form's Modify editors, each a modal dialog opened from a form button, and checks
 * what each one writes into the job array on OK. Every editor watcher is registered before its
 * button is clicked, and the whole sequence runs on the event thread while the test thread waits
 * in openJobArray.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.whenShowing;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The small editors the job form opens from its Modify... buttons: command, environment
 * variables, project and array index.
 */
public class JobEditorDialogsTest {

    /**
     * The OK label comes from the resource bundle, so clicks find the button by its localized
     * text.
     */
    private static String ok() {
        return JFResourceBundle.getString("OK");
    }

    @Test
    public void editorsFillTheJobForm() throws Exception {
        final JFJobDefinitionDialog dlg = new JFJobDefinitionDialog(null, true);
        final JFJobDefinitionBean bean = dlg.m_bean;
        JFJob job = new JFJob("A1");
        job.setAttribute("UserName", "alice");
        job.setAttribute("JobCmdLine", "sleep 10");
        job.setAttribute("JobEnvVars", "A=1;B=2");
        JFJobArray array = new JFJobArray("A1", job, "[1-10]");
        final boolean[] projectShown = new boolean[1];
        whenShowing(dlg, () -> {
            // The button click blocks until the editor closes, so the watcher must already be
            // waiting; it stops after its first match.
            whenShown(w -> w instanceof JFCommandModifyDialog, w -> {
                ((JFCommandModifyDialog) w).m_cmdArea.setText("sleep 1\nsleep 2");
                click((JFCommandModifyDialog) w, ok());
            });
            ((JButton) field(bean, "cmdModifyButton")).doClick();

            whenShown(w -> w instanceof JFJobEnvVarsDialog, w -> {
                JFJobEnvVarsDialog env = (JFJobEnvVarsDialog) w;
                // Row 0 is A=1 from "A=1;B=2", so removing it leaves "B=2".
                env.m_table.setRowSelectionInterval(0, 0);
                env.m_removeButton.doClick();
                click(env, ok());
            });
            ((JButton) field(bean, "m_envVarsModifyButton")).doClick();

            whenShown(w -> w instanceof JFProjectDialog, w -> {
                JTextField project = ((JFProjectDialog) w).m_projectFLD;
                // the field fits in the size the form gives the dialog
                projectShown[0] = project.getY() + project.getHeight() <= project.getParent().getHeight();
                project.setText("proj7");
                click((JFProjectDialog) w, ok());
            });
            ((JButton) field(bean, "projectButton")).doClick();

            whenShown(w -> w instanceof JFArrayIndexDialog, w -> {
                ((JFArrayIndexDialog) w).m_indexFLD.setText("1-5,7");
                click((JFArrayIndexDialog) w, ok());
            });
            ((JButton) field(bean, "editArrayIndexButton")).doClick();
            click(dlg, ok());
        });
        // The array was built around job, so its attributes are read from job afterwards.
        assertTrue(dlg.openJobArray(array, true));
        assertEquals("sleep 1 sleep 2", job.getAttribute("JobCmdLine"));
        assertEquals("B=2", job.getAttribute("JobEnvVars"));
        assertEquals("proj7", job.getAttribute("ProjectName"));
        assertTrue(projectShown[0]);
        assertEquals("[1-5,7]", array.getArrayIndex());
    }
}
