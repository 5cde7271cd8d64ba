/*
 * Builds a modal error dialog with an icon, a read-only wrapped message and an OK button, plus a
 * collapsible details area. Both constructors first call initComponents to create and lay out
 * every widget, then set fonts and title, fill the brief text, decide whether the "Show Details"
 * toggle appears, hide the details pane and pack. The string constructor never offers details. The
 * exception constructor offers them only for a JFException, whose toString fills the detail area.
 * OK and the window's close box both hide and dispose the dialog, and the toggle flips the pane
 * and repacks.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A dialog to show the error stored in an exception.
 */

public class JFErrorMsgDialog extends JDialog {

    /**
     * Creates new form ErrorMsgDialog
     *
     * @param parent --
     * parent of the dialog
     * @param errMsg --
     * error message to be displayed
     */
    public JFErrorMsgDialog(Frame parent, String errMsg) {

        // Being modal, a later setVisible(true) blocks the caller until OK or the close box
        // disposes the dialog.
        super(parent /* the parent of this dialog */, true /* modal */);

        initComponents();

        // This must run after initComponents, because m_briefTA is still null before it; the
        // option-pane font makes the message look like a standard message box.
        Font font = UIManager.getFont("OptionPane.font");
        m_briefTA.setFont(font);

        // Pressing Enter activates OK.
        getRootPane().setDefaultButton(m_okButton);

        // The "app.name" system property, when set, replaces the localized "Error" title.
        String name = System.getProperty("app.name", JFResourceBundle.getString("Error"));
        setTitle(name);

        m_briefTA.setText(errMsg);
        // A plain string has no detail text, so both the toggle and the pane stay hidden.
        m_detailButton.setVisible(false);
        m_detailPane.setVisible(false);

        // Packing after the visibility changes sizes the dialog to the visible components only.
        pack();

    }

    public JFErrorMsgDialog(Frame parent, Exception e) {

        super(parent /* the parent of this dialog */, true /* modal */);

        initComponents();

        Font font = UIManager.getFont("OptionPane.font");
        m_briefTA.setFont(font);
        m_detailTA.setFont(font);

        String name = System.getProperty("app.name", JFResourceBundle.getString("Error"));
        setTitle(name);

        m_briefTA.setText(e.getMessage());

        // Only a JFException gets the toggle; for any other exception the detail area is left
        // empty and unreachable.
        if (e instanceof JFException) {
            m_detailButton.setVisible(true);
            m_detailTA.setText(e.toString());
        } else {
            m_detailButton.setVisible(false);
        }

        // Details always start collapsed, whichever branch ran.
        m_detailPane.setVisible(false);

        pack();

    }

    private void initComponents() {

        m_briefPanel = new JPanel();
        m_iconLabel = new JLabel();
        m_briefTA = new JTextArea();
        m_cmdPanel = new JPanel();
        m_okButton = new JButton();
        m_detailButton = new JButton();
        m_detailPane = new JScrollPane();
        m_detailTA = new JTextArea();
        GridBagConstraints gridBagConstraints;

        getContentPane().setLayout(new GridBagLayout());

        setResizable(false);
        // Routing the close box to closeDialog makes it behave exactly like OK.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        m_briefPanel.setLayout(new GridBagLayout());

        m_iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/platform/LSFJobFlow/ui/resources/errorIcon.gif")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        m_briefPanel.add(m_iconLabel, gridBagConstraints);

        // The grey background, matching selection and disabled colours, no border and non-opaque
        // painting make the text area look like a plain label.
        m_briefTA.setBackground(new Color(204, 204, 204));
        // Fifty columns fixes the preferred width; longer messages wrap at word boundaries and
        // grow the area downward.
        m_briefTA.setColumns(50);
        m_briefTA.setEditable(false);
        m_briefTA.setLineWrap(true);
        m_briefTA.setWrapStyleWord(true);
        m_briefTA.setBorder(null);
        m_briefTA.setDisabledTextColor(new Color(204, 204, 204));
        m_briefTA.setSelectionColor(new Color(204, 204, 204));
        m_briefTA.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        m_briefPanel.add(m_briefTA, gridBagConstraints);

        // Default gridx/gridy place the brief panel at cell (0,0), so the content pane is one
        // column: message row 0, buttons row 1, details row 2.
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(m_briefPanel, gridBagConstraints1);

        m_okButton.setText(JFResourceBundle.getString("OK"));
        m_okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_okButtonActionPerformed(evt);
            }
        });

        m_cmdPanel.add(m_okButton);

        m_detailButton.setText(JFResourceBundle.getString("Show_Details"));
        m_detailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_detailButtonActionPerformed(evt);
            }
        });

        m_cmdPanel.add(m_detailButton);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        getContentPane().add(m_cmdPanel, gridBagConstraints1);

        m_detailTA.setBackground(new Color(204, 204, 204));
        // Thirty columns by five rows sets the viewport's preferred size; wrapping means only a
        // vertical scroll bar is ever needed.
        m_detailTA.setColumns(30);
        m_detailTA.setRows(5);
        m_detailTA.setEditable(false);
        m_detailTA.setLineWrap(true);
        m_detailTA.setWrapStyleWord(true);
        m_detailTA.setDisabledTextColor(new Color(204, 204, 204));
        m_detailTA.setSelectionColor(new Color(204, 204, 204));
        m_detailTA.setOpaque(false);
        m_detailPane.setViewportView(m_detailTA);
        m_detailPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        m_detailPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 1;
        getContentPane().add(m_detailPane, gridBagConstraints1);

        // This first pack sizes the empty layout; the constructors pack again once text is set.
        pack();

    }

    private void m_okButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    private void m_detailButtonActionPerformed(ActionEvent evt) {
        // Since the dialog is not resizable, this repack is what grows or shrinks it when the
        // details appear or vanish.
        m_detailPane.setVisible(!m_detailPane.isVisible());
        pack();
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * All of these are created in initComponents, and the constructors rely on them being non-null
     * after that call.
     */
    private javax.swing.JPanel m_briefPanel;
    private javax.swing.JLabel m_iconLabel;
    private javax.swing.JTextArea m_briefTA;
    private javax.swing.JPanel m_cmdPanel;
    private javax.swing.JButton m_okButton;
    private javax.swing.JButton m_detailButton;
    private javax.swing.JScrollPane m_detailPane;
    private javax.swing.JTextArea m_detailTA;

}
