package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFCommon;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that edits the index expression of a job array, e.g. "[1-10,20]" or
 * "[1-100:5,#{LAST}]". It also holds the validator that every array definition runs before it
 * changes anything.
 */
public class JFArrayIndexDialog extends JDialog {

    /**
     * This flag is reset on every show(). Only OK sets it, and only after the index passes
     * checkArrayIndex.
     */
    private boolean m_okPressed = false;
    /**
     * When false, OK just closes the dialog and leaves isOkPressed() false.
     */
    private boolean m_editable = true;

    JTextField m_indexFLD = new JTextField(30);
    JButton m_okButton = new JButton(JFResourceBundle.getString("OK"));
    JButton m_cancelButton = new JButton(JFResourceBundle.getString("Cancel"));

    public JFArrayIndexDialog(JFrame owner) {
        super(owner, true);
        setTitle(JFResourceBundle.getString("ArrayIndexDialog$TITLE"));

        JPanel indexPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        indexPanel.setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("Index")));
        JLabel label = new JLabel(JFResourceBundle.getString("Index_expression_"));
        label.setLabelFor(m_indexFLD);
        m_indexFLD.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_arrayIndexFLD"));
        indexPanel.add(label);
        indexPanel.add(m_indexFLD);

        JPanel buttonPanel = new JFOkCancelPanel(this, m_okButton, m_cancelButton, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        getRootPane().setDefaultButton(m_okButton);

        getContentPane().add(indexPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    public void setIndex(String index) {
        m_indexFLD.setText(index);
    }

    /**
     * The index as accepted by OK; bare text is wrapped in brackets, as the job forms do.
     */
    public String getIndex() {
        String index = m_indexFLD.getText().trim();
        // Bare text is wrapped: "1-10,20" becomes "[1-10,20]". Text with any '[' stays as typed,
        // so "1-5]" fails the check. An empty field stays empty, which the check refuses.
        if (index.length() > 0 && index.indexOf('[') == -1) {
            index = "[" + index + "]";
        }
        return index;
    }

    public void setEditable(boolean editable) {
        m_editable = editable;
        m_indexFLD.setEditable(editable);
        // A read-only dialog shows only OK, which then just closes it.
        m_cancelButton.setVisible(editable);
    }

    /**
     * True only when the last show() ended with OK on an editable, valid index.
     */
    public boolean isOkPressed() {
        return m_okPressed;
    }

    /**
     * Callers open the dialog with show(); setVisible(true) comes through here too. Every opening
     * starts as cancelled, so closing the window counts as Cancel.
     */
    public void show() {
        m_okPressed = false;
        super.show();
    }

    private void okButtonActionPerformed() {
        if (m_editable) {
            try {
                // The wrapped text is checked, so the accepted index is exactly what getIndex()
                // returns.
                checkArrayIndex(getIndex());
            } catch (Exception e) {
                JFUtility.showAppErrorMsg(this, e.getMessage());
                return;
            }
            m_okPressed = true;
        }
        setVisible(false);
    }

    /**
     * Throws with a message naming the index unless it is a bracketed, comma-separated list of
     * segments "n", "start-end" or "start-end:step" (1 &lt;= start &lt;= end, step &gt;= 1), where a
     * segment may instead hold a valid "#{var}" reference.
     */
    public static void checkArrayIndex(String index) throws Exception {
        // The message is built before anything else, so every failure names the whole index as
        // passed. A null index shows as "null".
        String msg = new MessageFormat(JFResourceBundle.getString("ArrayIndexDialog$ERR_invalidIndex"))
                .format(new Object[] {index});
        if (index == null) {
            throw new Exception(msg);
        }
        String text = index.trim();
        // "[5]" is the shortest possible form; "[]" and an unbracketed "5" fail here.
        if (text.length() < 3 || text.charAt(0) != '[' || text.charAt(text.length() - 1) != ']') {
            throw new Exception(msg);
        }
        String body = text.substring(1, text.length() - 1);
        // A leading, trailing or doubled comma leaves an empty segment.
        if (body.startsWith(",") || body.endsWith(",") || body.indexOf(",,") >= 0) {
            throw new Exception(msg);
        }
        // StringTokenizer skips empty tokens, which is why the comma check above is needed. A
        // blank segment such as the one in "[ ,1]" trims to "" and fails the pattern below.
        StringTokenizer segments = new StringTokenizer(body, ",");
        while (segments.hasMoreTokens()) {
            String seg = segments.nextToken().trim();
            // A segment holding a variable reference only has its references checked. It gets no
            // range check.
            if (seg.indexOf("#{") >= 0) {
                if (JFCommon.containsInvalidVarRef(seg) || !JFCommon.containsValidVarRef(seg)) {
                    throw new Exception(msg);
                }
                continue;
            }
            // The pattern accepts "7", "1-10" and "1 - 100 : 5", with spaces allowed around '-'
            // and ':'. Signs, letters and "1:5" fail.
            if (!seg.matches("\\d+(\\s*-\\s*\\d+(\\s*:\\s*\\d+)?)?")) {
                throw new Exception(msg);
            }
            // The parts keep their spaces, hence the trims: "1 - 100 : 5" gives "1 ", " 100 ", "
            // 5".
            String[] nums = seg.split("[-:]");
            try {
                // A start above the end is refused, e.g. "10-1". "3-3" is allowed.
                if (nums.length > 1 && Integer.parseInt(nums[0].trim()) > Integer.parseInt(nums[1].trim())) {
                    throw new Exception(msg);
                }
                if (nums.length > 2 && Integer.parseInt(nums[2].trim()) < 1) {
                    throw new Exception(msg);
                }
                // Start 0 is refused. Since start <= end, the end is then at least 1 too.
                if (Integer.parseInt(nums[0].trim()) < 1) {
                    throw new Exception(msg);
                }
            } catch (NumberFormatException e) {
                throw new Exception(msg);
            }
        }
    }
}
