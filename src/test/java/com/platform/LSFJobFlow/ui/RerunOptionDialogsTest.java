package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

public class RerunOptionDialogsTest {

    /** The first component of the type (and, for a button, with the text) under c. */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)
                && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void userVariablesDialogCollectsNamesAndValues() {
        JFUserVariablesDialog dialog = new JFUserVariablesDialog(new JFrame(), true);
        find(dialog.getContentPane(), JTextField.class, null).setText(" A = 1;B;=x; C=2 ");
        find(dialog.getContentPane(), AbstractButton.class, JFResourceBundle.getString("OK")).doClick();
        assertEquals("A= 1;C=2 ", dialog.getUserVarList());
        assertEquals(" A = 1;B;=x; C=2 ", dialog.getTextUserVar());

        dialog = new JFUserVariablesDialog(new JFrame(), true);
        find(dialog.getContentPane(), JTextField.class, null).setText("A=1");
        find(dialog.getContentPane(), AbstractButton.class, JFResourceBundle.getString("Cancel")).doClick();
        assertNull(dialog.getUserVarList());
    }

    @Test
    public void rerunJobArrayDialogGivesTheChoice() {
        JFRerunJobArrayOptionDialog dialog = new JFRerunJobArrayOptionDialog(new JFrame(), true);
        find(dialog.getContentPane(), AbstractButton.class,
             JFResourceBundle.getString("Only_failed_jobs_in_the_array")).doClick();
        find(dialog.getContentPane(), AbstractButton.class, JFResourceBundle.getString("OK")).doClick();
        assertTrue(dialog.isOkPressed());
        assertTrue(dialog.isExitedElementsSelected());

        dialog = new JFRerunJobArrayOptionDialog(new JFrame(), true);
        find(dialog.getContentPane(), AbstractButton.class, JFResourceBundle.getString("OK")).doClick();
        assertTrue(dialog.isOkPressed());
        assertFalse(dialog.isExitedElementsSelected());
    }
}
