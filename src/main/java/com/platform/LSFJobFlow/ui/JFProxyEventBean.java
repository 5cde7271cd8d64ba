package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlowEvent;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobEvent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The plug-in event bean of proxy events: an event on a job outside the flow, known here only by
 * its proxy name (e.g. "~proxy_event"), that occurs when that job completes successfully, fails
 * or ends. A proxy event is a job event with the attribute IsProxy = "Yes", which makes the
 * diagram show it as a "Proxy" event source. Proxy flow events of the global view are shown too.
 */
public class JFProxyEventBean extends JPanel implements JFEventBeanINF {

    // Event type codes for the condition choices, in combo order: completes successfully, fails,
    // ends with any exit code.
    private static final int[] JOB_TYPES = {0, 5, 1};
    /**
     * Flow event codes for the same three choices. Only setEvent uses them, to read proxy flow
     * events; getEvent always makes a job event.
     */
    private static final int[] FLOW_TYPES = {0, 3, 1};

    public JFProxyEventBean() {
        initComponents();
    }

    /**
     * In submission mode, the default, the event triggers the submission of a flow; otherwise it
     * triggers activities inside a flow. Only the title the user sees differs.
     */
    public void setSubmission(boolean submission) {
        ((TitledBorder) getBorder()).setTitle(JFResourceBundle.getString(
            submission ? "Submit_flow_when_" : "Trigger_event_when_"));
        // Changing a border's title does not repaint the panel by itself.
        repaint();
    }

    public String getSupportedEventTypeName() {
        return JFResourceBundle.getString("Proxy_Event");
    }

    /**
     * The proxy name must be valid (JFUtility.isValidProxyEventName).
     */
    public JFEvent getEvent() throws Exception {
        // Trimmed before the check, so the stored proxy name has no surrounding spaces.
        String name = nameFLD.getText().trim();
        if (!JFUtility.isValidProxyEventName(name)) {
            // The rejected name is appended to the message so the user sees what failed.
            throw new Exception(JFResourceBundle.getString("ProxyEventBean$ERR_invalidName") + name);
        }
        // The combo index picks the code: index 1 ("Fails") gives job event type 5.
        JFEvent event = new JFJobEvent(new JFJob(name), JOB_TYPES[conditionFLD.getSelectedIndex()]);
        event.setAttribute("IsProxy", "Yes");
        // The description is stored as typed, untrimmed, unlike the name.
        event.setAttribute("Description", descriptionPane.getText());
        return event;
    }

    public JPanel getBeanPanel() {
        return this;
    }

    /**
     * Takes a proxy job or flow event whose type is one of the condition choices; a null event
     * only clears the bean.
     */
    public void setEvent(JFEvent event) throws Exception {
        // Cleared first, so a null or rejected event leaves empty fields instead of the previous
        // event's values.
        reset();
        if (event == null) {
            return;
        }
        String name = null;
        int index = -1;
        if (event.isProxy() && event instanceof JFJobEvent) {
            name = ((JFJobEvent) event).getJobName();
            index = indexOf(JOB_TYPES, ((JFJobEvent) event).getEventType());
        } else if (event.isProxy() && event instanceof JFFlowEvent) {
            name = ((JFFlowEvent) event).getEventFlow().getName();
            index = indexOf(FLOW_TYPES, ((JFFlowEvent) event).getEventType());
        }
        // Reached for a non-proxy event, for an event of any other class, or for a type that is
        // none of the three choices. The fields then stay cleared.
        if (index < 0) {
            throw new Exception(JFResourceBundle.getString("ProxyEventBean$ERR_notProxyEvent"));
        }
        nameFLD.setText(name);
        // The index fits the combo because both type arrays list the choices in combo order.
        conditionFLD.setSelectedIndex(index);
        descriptionPane.setText(event.getAttribute("Description"));
    }

    private static int indexOf(int[] types, int type) {
        for (int i = 0; i < types.length; i++) {
            if (types[i] == type) {
                return i;
            }
        }
        // -1 means the type matches none of the choices.
        return -1;
    }

    public void setEditable(boolean editable) {
        nameFLD.setEditable(editable);
        // A read-only field is drawn non-opaque, so it takes the panel's background and looks
        // unlike an editable one.
        nameFLD.setOpaque(editable);
        // setEditable on a combo box governs typing into it, not choosing, so the combo box is
        // disabled instead.
        conditionFLD.setEnabled(editable);
        descriptionPane.setEditable(editable);
        descriptionPane.setOpaque(editable);
    }

    public void reset() {
        nameFLD.setText("");
        // Index 0, "completes successfully", is the default condition.
        conditionFLD.setSelectedIndex(0);
        descriptionPane.setText("");
    }

    /**
     * Nothing in this bean is ever hidden.
     */
    public void showAllComponents() {
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        // Starts with the submission title; setSubmission swaps it.
        setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("Submit_flow_when_")));

        GridBagConstraints c = new GridBagConstraints();
        // One constraints object is reused for every cell, so fill, anchor and gridx carry over
        // unless set again.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 5, 5);
        JLabel nameLBL = new JLabel(JFResourceBundle.getString("Proxy_name_"));
        add(nameLBL, c);
        nameFLD.setColumns(20);
        nameFLD.setToolTipText(JFResourceBundle.getString("ProxyEventBean$TIP_nameFLD"));
        nameLBL.setLabelFor(nameFLD);
        c.gridx = 1;
        add(nameFLD, c);

        JLabel conditionLBL = new JLabel(JFResourceBundle.getString("Condition_"));
        c.gridx = 0;
        c.gridy = 1;
        add(conditionLBL, c);
        conditionFLD.addItem(JFResourceBundle.getString("Completes_successfully"));
        conditionFLD.addItem(JFResourceBundle.getString("Fails"));
        conditionFLD.addItem(JFResourceBundle.getString("Ends_with_any_exit_code"));
        conditionLBL.setLabelFor(conditionFLD);
        c.gridx = 1;
        add(conditionFLD, c);

        JLabel descriptionLBL = new JLabel(JFResourceBundle.getString("Description_"));
        c.gridx = 0;
        c.gridy = 2;
        // Keeps the label at the top of the tall description row.
        c.anchor = GridBagConstraints.NORTH;
        add(descriptionLBL, c);
        JScrollPane scrollPane = new JScrollPane(descriptionPane);
        scrollPane.setPreferredSize(new Dimension(300, 100));
        descriptionLBL.setLabelFor(scrollPane);
        c.gridx = 1;
        c.fill = GridBagConstraints.BOTH;
        add(scrollPane, c);
    }

    /**
     * Field initializers run before the constructor body, wherever they stand in the class, so
     * initComponents finds these set.
     */
    private JTextField nameFLD = new JTextField();
    private JComboBox conditionFLD = new JComboBox();
    private JFDescriptionPane descriptionPane = new JFDescriptionPane();
}
