package com.platform.LSFJobFlow.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * The frame shared by the modal editors of one kind of job: the kind's form in the centre, OK and
 * Cancel below. OK on an editable form writes the form into the job (applyForm); an exception
 * keeps the dialog open with the error shown. A read-only view has no Cancel, and its OK only
 * closes it.
 */
abstract class JFJobKindDialog extends JDialog {

    /**
     * Editable until prepare sets the mode of an opening.
     */
    boolean m_editable = true;
    /** Set by applyForm when it changed the job; the open methods return it. */
    boolean m_modified = false;

    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    JFJobKindDialog(JFrame parent, boolean modal, String titleKey) {
        super(parent, modal);
        setTitle(JFResourceBundle.getString(titleKey));
        // Cancel must work even while a field holds input its verifier refuses.
        m_cancelButton.setVerifyInputWhenFocusTarget(false);
        getContentPane().add(new JFOkCancelPanel(this, m_okButton, m_cancelButton, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed();
            }
        }), BorderLayout.SOUTH);
    }

    /**
     * Starts an opening in the given mode, with the job not changed yet.
     */
    void prepare(boolean editable) {
        m_editable = editable;
        // Cleared on every opening so that an OK from an earlier opening never reaches this
        // result.
        m_modified = false;
        // Hidden, not disabled, so a read-only view shows only OK.
        m_cancelButton.setVisible(editable);
    }

    /**
     * Shows the dialog until it closes; true when OK changed the job.
     */
    boolean showDialog() {
        // For a modal dialog this blocks until it hides, so m_modified then holds the outcome; a
        // non-modal one returns at once with false.
        setVisible(true);
        return m_modified;
    }

    /**
     * Writes the form into the job and sets m_modified when it did; false keeps the dialog open.
     */
    abstract boolean applyForm() throws Exception;

    private void okButtonActionPerformed() {
        if (m_editable) {
            try {
                // False keeps the dialog open without showing a message; applyForm is responsible
                // for informing the user.
                if (!applyForm()) {
                    return;
                }
            } catch (Exception e) {
                JFUtility.showAppException(this, e);
                return;
            }
        }
        setVisible(false);
    }
}
