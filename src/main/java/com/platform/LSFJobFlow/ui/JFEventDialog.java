package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;

import java.awt.Dimension;
import java.text.MessageFormat;

/**
 * JFEventDialog is a dialog to select and edit event definitions.
 * The dialog would create an GUI to edit an JFEvent. To do this, the
 * JFEventDialog use an external object which implements JFEventBeanINF.
 */
public class JFEventDialog extends javax.swing.JDialog {

    /**
     * curEventBean must not be null; a null bean throws NullPointerException before the dialog can
     * be shown.
     */
    public JFEventDialog(java.awt.Frame parent, boolean modal, JFEventBeanINF curEventBean) {

        super(parent, modal);
        initComponents();

        getRootPane().setDefaultButton(okButton);

        if (curEventBean == null)
            throw new NullPointerException(JFResourceBundle.getString("JFEventDialog$ERR_nullEventBean"));

        m_curEventBean = curEventBean;
        // Runs before the panel's preferred size is read, so every component counts toward the
        // dialog size.
        m_curEventBean.showAllComponents();

        // put the bean in
        getContentPane().add(m_curEventBean.getBeanPanel(), java.awt.BorderLayout.CENTER);

        // reset the size of the dialog
        Dimension contentDimension = m_curEventBean.getBeanPanel().getPreferredSize();
        // Width comes from the bean alone; height adds the 32-pixel command panel. For example, a
        // 400x300 bean gives a 400x332 dialog.
        Dimension cmdDimension = commandPanel.getPreferredSize();
        Dimension dialogSize = new Dimension( /* width */(int) contentDimension.getWidth(),
            /* height */(int) (contentDimension.getHeight() + cmdDimension.getHeight()));
        setPreferredSize(dialogSize);
        setMinimumSize(dialogSize);
        setSize(dialogSize);
        pack();

        // No result until OK is pressed in an editable dialog.
        m_newEvent = null;

    }

    /**
     * Shows the event passed in, editable if editable is true.
     * When dialog closed, return the new/modified event, or null if
     * nothing was edited or the event is unchanged.
     */
    public JFEvent openEvent(JFEvent event, boolean editable) {

        if (m_curEventBean == null)
            return null;

        // set the bean's editable flag
        m_curEventBean.setEditable(editable);
        // m_editable decides whether OK reads an event back from the bean. Cancel is hidden in
        // view-only mode, so OK just closes.
        m_editable = editable;
        cancelButton.setVisible(m_editable);

        try {
            // If the bean rejects the event, the error is shown and the dialog still opens with
            // whatever the bean displays.
            m_curEventBean.setEvent(event);
        } catch (Exception e) {
            JFUtility.showAppException(getParent(), e);
        }

        // set the title of the dialog
        String eventTypeName = m_curEventBean.getSupportedEventTypeName();
        if ((eventTypeName == null) || (eventTypeName.length() == 0))
            setTitle(JFResourceBundle.getString("Event_Definition"));
        else {
            Object[] aOInstance = new Object[1];
            // The trimmed type name fills {0} of the localized pattern. With a pattern "{0}
            // Definition", type "Job" gives "Job Definition".
            aOInstance[0] = eventTypeName.trim();
            String sPattern = JFResourceBundle.getString("A_Definition");
            MessageFormat mArguments = new MessageFormat(sPattern);
            setTitle(mArguments.format(aOInstance));
        }

        // show dialog
        setVisible(true);

        // An edit equal to the input, judged by JFEvent.equals, counts as no change.
        if ((m_newEvent != null) && m_newEvent.equals(event))
            // if the event is the same as the current event
            return null;
        else
            return m_newEvent;
    }

    /**
     * Lets the user define a new event, starting from a reset bean.
     * When dialog closed, return the new event.
     */
    public JFEvent newEvent() {

        if (m_curEventBean == null)
            return null;

        // create default new event
        m_curEventBean.setEditable(true);
        m_curEventBean.reset();

        m_editable = true;
        cancelButton.setVisible(m_editable);

        // show dialog
        setVisible(true);

        // Null if the dialog was cancelled or closed without OK.
        return m_newEvent;

    }

    private void initComponents() {

        commandPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setTitle(JFResourceBundle.getString("EventDialog$TITLE"));

        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(java.awt.event.WindowEvent evt) {

                closeDialog(evt);
            }
        });

        okButton.setText(JFResourceBundle.getString("OK"));

        commandPanel.setMinimumSize(new Dimension(129, 32));
        commandPanel.setPreferredSize(new Dimension(129, 32));
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                okButtonActionPerformed(evt);
            }
        });

        commandPanel.add(okButton);

        cancelButton.setText(JFResourceBundle.getString("Cancel"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                cancelButtonActionPerformed(evt);
            }
        });

        commandPanel.add(cancelButton);

        getContentPane().add(commandPanel, java.awt.BorderLayout.SOUTH);

        pack();

    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {

        setVisible(false);
        dispose();

    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // ask current event bean for the new event.
        if (m_editable) {
            try {
                // If the bean cannot build an event, the error is shown and the dialog stays open
                // for correction.
                m_newEvent = m_curEventBean.getEvent();
                setVisible(false);
                dispose();
            } catch (Exception e) {
                JFUtility.showAppException(getParent(), e);
            }
        } else {
            // View-only mode never returns an event.
            m_newEvent = null;
            setVisible(false);
            dispose();
        }

        getParent().repaint();

    }

    private void closeDialog(java.awt.event.WindowEvent evt) {

        setVisible(false);
        dispose();

    }

    public static void main(String args[]) {

        new JFEventDialog(new javax.swing.JFrame(), true, /* curEventBean = */new JFFileEventBean()).newEvent();

    }

    private javax.swing.JPanel commandPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;

    // Editing
    JFEventBeanINF m_curEventBean = null;
    JFEvent m_newEvent = null;
    boolean m_editable = false;

}
