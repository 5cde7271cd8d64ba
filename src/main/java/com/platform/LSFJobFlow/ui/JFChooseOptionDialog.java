/*
 * Builds a two-choice dialog whose title, label and option texts the caller sets through the
 * setters before showing it. Pressing OK sets the accepted flag, then hides and disposes the
 * dialog. Both choices share one button group, so the result is whichever radio button is selected
 * at that moment.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Modal dialog offering two choices, "false" (the default) and "true", under a label. Read
 * isOkPressed() before trusting getReturnValue().
 */
public class JFChooseOptionDialog extends JDialog {

    private JLabel m_label = new JLabel();
    private JRadioButton m_falseOpt = new JRadioButton();
    private JRadioButton m_trueOpt = new JRadioButton();
    private boolean m_isOkPressed = false;

    public JFChooseOptionDialog(Frame parent, boolean modal) {
        super(parent, modal);
        getContentPane().setLayout(new GridBagLayout());
        // The button group makes the two options exclusive, and preselecting the false option
        // means exactly one is always selected.
        ButtonGroup group = new ButtonGroup();
        group.add(m_falseOpt);
        group.add(m_trueOpt);
        m_falseOpt.setSelected(true);

        // One constraints object serves every row: gridx 0 with the default relative gridy places
        // each added component below the previous one, in a single column.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 20, 5, 20);
        getContentPane().add(m_label, c);
        getContentPane().add(m_falseOpt, c);
        getContentPane().add(m_trueOpt, c);

        JButton ok = new JButton(JFResourceBundle.getString("OK"));
        JButton cancel = new JButton(JFResourceBundle.getString("Cancel"));
        // The flag is set before hiding, so a caller blocked in a modal show already sees it true
        // when show returns.
        JPanel buttons = new JFOkCancelPanel(this, ok, cancel, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_isOkPressed = true;
                setVisible(false);
                dispose();
            }
        });
        getContentPane().add(buttons, c);
        getRootPane().setDefaultButton(ok);
        // closing the window leaves m_isOkPressed false: a cancel
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    public void setDlgTitle(String title) {
        setTitle(title);
    }

    public void setLabelText(String text) {
        m_label.setText(text);
    }

    public void setFalseRadioButtonText(String text) {
        m_falseOpt.setText(text);
    }

    public void setTrueRadioButtonText(String text) {
        m_trueOpt.setText(text);
    }

    /** True when the "true" choice is selected. */
    public boolean getReturnValue() {
        // This reflects the last selection even after a cancel or a closed window, so it may be
        // true then too.
        return m_trueOpt.isSelected();
    }

    public boolean isOkPressed() {
        return m_isOkPressed;
    }
}
