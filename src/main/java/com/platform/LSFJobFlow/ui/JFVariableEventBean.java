package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFVariableEvent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The event bean of variable events: the activity runs when its variable evaluator job has
 * evaluated its variables. The evaluator job comes from the event and is only shown; the
 * description is what can be edited.
 */
public class JFVariableEventBean extends JPanel implements JFEventBeanINF {

    /**
     * The last event set. getEvent takes the evaluator job from it, so after a reset alone no
     * event can be made.
     */
    JFVariableEvent m_event = null;

    public JFVariableEventBean() {
        initComponents();
    }

    public String getSupportedEventTypeName() {
        return JFResourceBundle.getString("Variable_Event");
    }

    /**
     * Needs a variable event set through setEvent, which gives the evaluator job.
     */
    public JFEvent getEvent() throws Exception {
        if (m_event == null) {
            throw new Exception(JFResourceBundle.getString("VariableEventBean$ERR_noEvaluatorJob"));
        }
        // 0 is the only variable event type the diagram makes.
        JFVariableEvent event = new JFVariableEvent(m_event.getEventJob(), 0);
        event.setAttribute("Description", descriptionPane.getText());
        return event;
    }

    public JPanel getBeanPanel() {
        return this;
    }

    /**
     * A null event only clears the bean; any other kind than a variable event is refused.
     */
    public void setEvent(JFEvent event) throws Exception {
        // Clears m_event first, so a refused event leaves the bean empty and getEvent failing.
        reset();
        if (event == null) {
            return;
        }
        if (!(event instanceof JFVariableEvent)) {
            throw new Exception(JFResourceBundle.getString("VariableEventBean$ERR_notVariableEvent"));
        }
        m_event = (JFVariableEvent) event;
        evaluatorFLD.setText(m_event.getJobName());
        descriptionPane.setText(m_event.getAttribute("Description"));
    }

    /**
     * Only the description follows editable. The evaluator field stays read-only.
     */
    public void setEditable(boolean editable) {
        descriptionPane.setEditable(editable);
        descriptionPane.setOpaque(editable);
    }

    public void reset() {
        m_event = null;
        evaluatorFLD.setText("");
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
        JLabel evaluatorLBL = new JLabel(JFResourceBundle.getString("Variable_evaluator_"));
        add(evaluatorLBL, c);

        // The evaluator job comes from the event and is never edited here.
        evaluatorFLD.setColumns(20);
        evaluatorFLD.setEditable(false);
        evaluatorFLD.setOpaque(false);
        evaluatorLBL.setLabelFor(evaluatorFLD);
        c.gridx = 1;
        add(evaluatorFLD, c);

        JLabel descriptionLBL = new JLabel(JFResourceBundle.getString("Description_"));
        c.gridx = 0;
        c.gridy = 1;
        // The north anchor keeps the label at the top of the taller pane, and it stays set for the
        // pane itself.
        c.anchor = GridBagConstraints.NORTH;
        add(descriptionLBL, c);

        JScrollPane scrollPane = new JScrollPane(descriptionPane);
        scrollPane.setPreferredSize(new Dimension(300, 100));
        descriptionLBL.setLabelFor(scrollPane);
        c.gridx = 1;
        c.fill = GridBagConstraints.BOTH;
        add(scrollPane, c);
    }

    private JTextField evaluatorFLD = new JTextField();
    private JFDescriptionPane descriptionPane = new JFDescriptionPane();
}
