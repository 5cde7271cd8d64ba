package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFTimeEvent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The plug-in event bean of time events: the event occurs at the months, dates, hours and minutes
 * given by scheduling expressions ("*", numbers, ranges "a-b" and lists "a,b"), in the time zone
 * chosen in a JFTimeZoneSelectionBean, at most the given number of times (blank for no limit).
 */
public class JFTimeEventBean extends JPanel implements JFEventBeanINF {

    // Labels and legal ranges of the month, date, hour and minute expressions, in field order.
    private static final String[] EXPR_LABELS = {"Month_", "Date_", "Hour_", "Minute_"};
    /**
     * Index i checks exprFLDs[i]. The order month, date, hour, minute is also the JFTimeEvent
     * constructor's.
     */
    private static final int[][] EXPR_RANGES = {{1, 12}, {1, 31}, {0, 23}, {0, 59}};

    private boolean m_editable = true;
    /**
     * When off, the occurrence field is disabled and getEvent ignores it.
     */
    private boolean m_occurrenceEnabled = true;

    /**
     * The field initializers at the end of the class run before this body, so the components
     * exist. exprFLDs gets its fields only in initComponents, which must come before reset.
     */
    public JFTimeEventBean() {
        initComponents();
        reset();
    }

    /**
     * The diagram turns the occurrence off: an activity runs at most once in a flow run. A time
     * event made while it is off has no occurrence limit.
     */
    public void setEnableOccurrence(boolean enable) {
        m_occurrenceEnabled = enable;
        // Enabled only when the bean is editable and the occurrence is on. The label follows the
        // occurrence alone.
        occurrenceFLD.setEnabled(m_editable && enable);
        occurrenceLBL.setEnabled(enable);
    }

    public String getSupportedEventTypeName() {
        return JFResourceBundle.getString("Time_Event");
    }

    /**
     * Each expression must be valid for its range (JFUtility.isValidExpression), and an occurrence,
     * when given, a positive number.
     */
    public JFEvent getEvent() throws Exception {
        String[] exprs = new String[exprFLDs.length];
        for (int i = 0; i < exprs.length; i++) {
            exprs[i] = exprFLDs[i].getText().trim();
            if (!JFUtility.isValidExpression(exprs[i], EXPR_RANGES[i][0], EXPR_RANGES[i][1])) {
                throw new Exception(MessageFormat.format(
                    JFResourceBundle.getString("TimeEventBean$ERR_invalidExpr"),
                    new Object[] {JFResourceBundle.getString(EXPR_LABELS[i]), exprs[i]}));
            }
        }
        // -1 stands for no limit.
        int occurrence = -1;
        String occurrenceTxt = occurrenceFLD.getText().trim();
        // Text left in a disabled occurrence field is ignored, giving -1.
        if (m_occurrenceEnabled && occurrenceTxt.length() > 0) {
            try {
                occurrence = Integer.parseInt(occurrenceTxt);
            } catch (NumberFormatException e) {
                // Setting 0 makes non-numbers, and numbers too big for an int, fail the check
                // below with the same message. "abc", "0" and "-2" fail; "3" passes.
                occurrence = 0;
            }
            if (occurrence < 1) {
                throw new Exception(JFResourceBundle.getString("TimeEventBean$ERR_invalidOccurrence"));
            }
        }
        JFTimeEvent event = new JFTimeEvent(exprs[0], exprs[1], exprs[2], exprs[3], occurrence,
            String.valueOf(timeZoneBean.getTimeZoneType()), timeZoneBean.getTimeZoneID());
        event.setAttribute("Description", descriptionPane.getText());
        return event;
    }

    public JPanel getBeanPanel() {
        return this;
    }

    /**
     * A null event only resets the bean; any other kind than a time event is refused.
     */
    public void setEvent(JFEvent event) throws Exception {
        // Reset first, so nothing from an earlier event stays, even when this one is refused.
        reset();
        if (event == null) {
            return;
        }
        if (!(event instanceof JFTimeEvent)) {
            throw new Exception(JFResourceBundle.getString("TimeEventBean$ERR_notTimeEvent"));
        }
        JFTimeEvent ev = (JFTimeEvent) event;
        exprFLDs[0].setText(ev.getMonth());
        exprFLDs[1].setText(ev.getDate());
        exprFLDs[2].setText(ev.getHour());
        exprFLDs[3].setText(ev.getMinute());
        // No limit (-1, or any value below 1) shows as blank, which getEvent turns back into -1.
        occurrenceFLD.setText(ev.getOccurrence() < 1 ? "" : String.valueOf(ev.getOccurrence()));
        timeZoneBean.setTimeZone(ev.getTimeZoneType(), ev.getTimeZoneID());
        descriptionPane.setText(ev.getAttribute("Description"));
    }

    public void setEditable(boolean editable) {
        m_editable = editable;
        for (int i = 0; i < exprFLDs.length; i++) {
            exprFLDs[i].setEditable(editable);
            // Read-only fields are drawn without a background.
            exprFLDs[i].setOpaque(editable);
        }
        occurrenceFLD.setEnabled(editable && m_occurrenceEnabled);
        timeZoneBean.setEditable(editable);
        descriptionPane.setEditable(editable);
        descriptionPane.setOpaque(editable);
    }

    /**
     * Any month and date, no hour and minute yet, no occurrence limit, the configured time zone.
     */
    public void reset() {
        exprFLDs[0].setText("*");
        exprFLDs[1].setText("*");
        exprFLDs[2].setText("");
        exprFLDs[3].setText("");
        occurrenceFLD.setText("");
        timeZoneBean.reset();
        descriptionPane.setText("");
    }

    /**
     * Nothing in this bean is ever hidden.
     */
    public void showAllComponents() {
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("Trigger_event_when_")));

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 5, 5);
        for (int i = 0; i < exprFLDs.length; i++) {
            exprFLDs[i] = new JTextField(10);
            exprFLDs[i].setToolTipText(MessageFormat.format(
                JFResourceBundle.getString("TimeEventBean$TIP_exprFLD"),
                new Object[] {EXPR_RANGES[i][0], EXPR_RANGES[i][1]}));
            addRow(new JLabel(JFResourceBundle.getString(EXPR_LABELS[i])), exprFLDs[i], c);
        }
        occurrenceLBL.setText(JFResourceBundle.getString("Occurrence_"));
        occurrenceFLD.setToolTipText(JFResourceBundle.getString("TimeEventBean$TIP_occurrenceFLD"));
        addRow(occurrenceLBL, occurrenceFLD, c);

        timeZoneBean.setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("Time_zone")));
        c.gridx = 0;
        // The time zone panel spans both columns. Later rows go back to one column each.
        c.gridwidth = 2;
        add(timeZoneBean, c);
        c.gridwidth = 1;

        JScrollPane scrollPane = new JScrollPane(descriptionPane);
        scrollPane.setPreferredSize(new Dimension(300, 80));
        // Keeps the label at the top of the taller description pane.
        c.anchor = GridBagConstraints.NORTH;
        addRow(new JLabel(JFResourceBundle.getString("Description_")), scrollPane, c);
    }

    /** Adds a label and its field as the next row. */
    private void addRow(JLabel label, java.awt.Component field, GridBagConstraints c) {
        label.setLabelFor(field);
        c.gridx = 0;
        add(label, c);
        c.gridx = 1;
        add(field, c);
    }

    private JTextField[] exprFLDs = new JTextField[EXPR_LABELS.length];
    private JLabel occurrenceLBL = new JLabel();
    private JTextField occurrenceFLD = new JTextField(10);
    private JFTimeZoneSelectionBean timeZoneBean = new JFTimeZoneSelectionBean();
    private JFDescriptionPane descriptionPane = new JFDescriptionPane();
}
