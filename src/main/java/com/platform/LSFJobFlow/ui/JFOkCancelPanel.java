package com.platform.LSFJobFlow.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The OK and Cancel row at the bottom of a modal dialog: OK (or the dialog's own action button)
 * runs the dialog's action, Cancel closes the dialog as its window's close box does: it hides the
 * dialog, and disposes of it too when the dialog is disposed on close.
 */
class JFOkCancelPanel extends JPanel {

    JFOkCancelPanel(final JDialog dialog, JButton ok, JButton cancel, ActionListener okAction) {
        add(ok);
        add(cancel);
        // okAction alone decides whether the dialog closes; this panel only wires it to the OK
        // button.
        ok.addActionListener(okAction);
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dialog.setVisible(false);
                // Only a dialog set to dispose on close is disposed. Any other dialog is just
                // hidden and can be shown again, as with the close box.
                if (dialog.getDefaultCloseOperation() == WindowConstants.DISPOSE_ON_CLOSE) {
                    dialog.dispose();
                }
            }
        });
    }
}
