/*
 * Drives two rerun option dialogs on the Swing thread through the click, text and onEdt helpers.
 * The user variables dialog must keep only name=value entries that have a name, and must give no
 * list after Cancel. The job array dialog must report after OK whether only the failed elements
 * were chosen.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.onEdt;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;

import org.junit.Test;

public class RerunOptionDialogsTest {

    @Test
    public void userVariablesDialogCollectsNamesAndValues() throws Throwable {
        onEdt(() -> {
            JFUserVariablesDialog dialog = new JFUserVariablesDialog(new JFrame(), true);
            // Of the four entries, B has no equals sign and =x has no name, so only A and C
            // survive. The expected "A= 1" shows the name trimmed while the value keeps its
            // leading space, and C keeps its trailing one.
            text(dialog, "m_varList").setText(" A = 1;B;=x; C=2 ");
            click(dialog, JFResourceBundle.getString("OK"));
            assertEquals("A= 1;C=2 ", dialog.getUserVarList());
            // The typed text is kept exactly as entered, apart from the filtered list.
            assertEquals(" A = 1;B;=x; C=2 ", dialog.getTextUserVar());

            dialog = new JFUserVariablesDialog(new JFrame(), true);
            text(dialog, "m_varList").setText("A=1");
            click(dialog, JFResourceBundle.getString("Cancel"));
            // After Cancel the list is null, not the typed A=1.
            assertNull(dialog.getUserVarList());
        });
    }

    @Test
    public void rerunJobArrayDialogGivesTheChoice() throws Throwable {
        onEdt(() -> {
            JFRerunJobArrayOptionDialog dialog = new JFRerunJobArrayOptionDialog(new JFrame(), true);
            click(dialog, JFResourceBundle.getString("Only_failed_jobs_in_the_array"));
            click(dialog, JFResourceBundle.getString("OK"));
            assertTrue(dialog.isOkPressed());
            assertTrue(dialog.isExitedElementsSelected());

            dialog = new JFRerunJobArrayOptionDialog(new JFrame(), true);
            // With no option clicked, OK still counts as pressed and the failed-elements option is
            // off, so all elements are chosen by default.
            click(dialog, JFResourceBundle.getString("OK"));
            assertTrue(dialog.isOkPressed());
            assertFalse(dialog.isExitedElementsSelected());
        });
    }
}
