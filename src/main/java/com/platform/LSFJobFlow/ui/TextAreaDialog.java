/*
 * Shows a block of text in a modal or modeless dialog, in a scrollable monospaced area that is
 * read-only unless asked otherwise; setText replaces the text and returns to its start, and OK
 * closes the dialog.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a block of text (run-time attributes, history, host or queue details) in a scrollable
 * text area with a fixed-width font, so the aligned columns line up.
 */
public class TextAreaDialog extends JDialog {

    /**
     * 24 rows by 72 columns is the preferred size that pack uses.
     */
    private JTextArea m_textArea = new JTextArea(24, 72);

    public TextAreaDialog(JFrame parent, boolean modal) {
        this(parent, modal, false);
    }

    public TextAreaDialog(JFrame parent, boolean modal, boolean editable) {
        super(parent, modal);
        m_textArea.setEditable(editable);
        m_textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        getContentPane().add(new JScrollPane(m_textArea), BorderLayout.CENTER);

        JButton okButton = new JButton(JFResourceBundle.getString("BUTTON_OK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        // Runs after every component is added, so the size covers the text area and the button
        // row.
        pack();
    }

    public void setText(String text) {
        m_textArea.setText(text);
        // Otherwise the caret stays after the new text and the view shows its end.
        m_textArea.setCaretPosition(0);
    }
}
