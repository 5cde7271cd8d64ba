package com.platform.LSFJobFlow.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The OK and Cancel row at the bottom of a modal dialog: OK runs the dialog's action, Cancel
 * hides the dialog.
 */
class JFOkCancelPanel extends JPanel {

    JFOkCancelPanel(final Window dialog, JButton ok, JButton cancel, ActionListener okAction) {
        add(ok);
        add(cancel);
        ok.addActionListener(okAction);
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dialog.setVisible(false);
            }
        });
    }
}
