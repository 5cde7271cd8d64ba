/*
 * Edits a flow-array trigger condition in a Swing panel. setEvent clears the panel and accepts
 * only the four flow-array event classes. It then copies the event's source name, numeric type
 * code, operator, comparison value or minutes into the fields. getEvent reverses that mapping and
 * builds a new event on the same flow array, picking the dynamic or static class from the source
 * object's class. Both methods share one table between combo-box indices and type codes, and each
 * operator combo is paired by index with a model of symbols. resetComparisonField shows only the
 * inputs the selected entry uses, after each load and each selection change.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFDynamicFlowArrayEvent;
import com.platform.LSFJobFlow.api.JFDynamicFlowArrayExceptionEvent;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowArrayEvent;
import com.platform.LSFJobFlow.api.JFFlowArrayExceptionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

/**
 * Provides user interface that lets users specify array-event-based flow starting condition.
 *
 * A <i>JFFlowArrayEvent</i> allows flow execution to be triggered by the event of
 * a complete flow array.
 *
 * A <i>JFFlowArrayExceptionEvent </i>is fired as soon as a flow array finishes or
 * pends for a certain number of minutes.
 */
public class JFFlowArrayEventBean extends JPanel implements JFEventBeanINF {
    /*
     * The event currently shown on the panel; its flow array is the
     * source of the event built by getEvent().
     */
    JFEvent m_event = null;

    /*
     * Whether the fields of the bean can be edited.
     */
    boolean m_editable = true;

    /*
     * Models for 2 combo boxes (as we need to view them separately).
     */
    DefaultComboBoxModel operatorsTranslate = new DefaultComboBoxModel(new String [] {">", ">=", "==", "<", "<=", "!="});
    /**
     * Symbols parallel to opFLD's six labels and op2FLD's three: the shared index turns a chosen
     * label into the symbol stored on the event and back, so the order in both models must match
     * the label lists built in initComponents. The shorter list serves the count-based entries 4
     * to 7 and offers only the first three symbols.
     */
    DefaultComboBoxModel operators2Translate = new DefaultComboBoxModel(new String [] {">", ">=", "=="});

    // ui
    private javax.swing.JComboBox arrayEventTypeFLD;
    /**
     * Read-only display of the source flow array's name; setEvent fills it, but getEvent never
     * reads it back because the source object is taken from m_event.
     */
    private javax.swing.JTextField eventSourceFLD;
    private javax.swing.JTextField expFLD;
    private com.platform.LSFJobFlow.ui.JFDescriptionPane jFDescriptionPane1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Minutes input for the two run-time exception entries; it sits in the same grid cell as both
     * operator combo boxes, so resetComparisonField shows at most one of them.
     */
    private javax.swing.JTextField m_minutesFLD;
    private javax.swing.JLabel m_minutesLabel;
    private javax.swing.JComboBox op2FLD;
    private javax.swing.JComboBox opFLD;

    /**
     * Creates new event bean.
     *
     * Ensures that the event source field is not editable and non-focusable.
     */
    public JFFlowArrayEventBean() {
        // Builds the components first; setInputAccessibleInfo reads their label and tooltip texts,
        // so it must follow.
        initComponents();
        setInputAccessibleInfo();

        m_event = null;
        m_editable = true;

        // m_event field is non-editable
        eventSourceFLD.setEnabled(false);
        // Disabled as well as non-editable, so the name can be neither changed nor focused;
        // setEditable leaves this field untouched, so it stays disabled in either state.
        eventSourceFLD.setOpaque(false);

        // combo boxes only allow choosing from their lists
        arrayEventTypeFLD.setEditable(false);
        opFLD.setEditable(false);
        op2FLD.setEditable(false);
    }

    /**
     * Returns every field to its empty state and selects entry 0 in all three combo boxes;
     * setEvent calls it first so that values from a previously loaded event, such as minutes or a
     * comparison value, cannot carry over.
     */
    @Override
    public void reset() {
        // With no event held, getSupportedEventTypeName reports the static name.
        m_event = null;
        eventSourceFLD.setText("");
        arrayEventTypeFLD.setSelectedIndex(0);
        opFLD.setSelectedIndex(0);
        op2FLD.setSelectedIndex(0);
        expFLD.setText("");
        m_minutesFLD.setText("");
        jFDescriptionPane1.setText("");
    }

    /**
     * Loads an event into the fields. A null event leaves the panel reset, and any class other
     * than the four flow-array event kinds is rejected with a localized message after the reset,
     * so the panel is left empty.
     */
    @Override
    public void setEvent(JFEvent event) throws Exception {
        // ensure old state is cleared.
        reset();

        // allow null event
        if (event == null) {
            return;
        }

        // invalid input cannot be handled by bean
        if (!(event instanceof JFFlowArrayEvent) &&
            !(event instanceof JFFlowArrayExceptionEvent) &&
            !(event instanceof JFDynamicFlowArrayEvent) &&
            !(event instanceof JFDynamicFlowArrayExceptionEvent)) {
            // not an array event
            throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_parameterErr"));
        }

        // Stored before the type switch, so an unknown type code still leaves this event held,
        // with its source name shown, when the exception below is thrown.
        m_event = event;

        // set description if available
        String descr = m_event.getAttribute("Description");
        // Without the attribute the description pane keeps the empty text set by reset().
        if (descr != null) {
            jFDescriptionPane1.setText(descr);
        }

        // fill up the screen based on the event type
        if (event instanceof JFFlowArrayEvent) {
            // get source flow
            if (event instanceof JFDynamicFlowArrayEvent) {
                // The dynamic class is tested first so that its source name comes from its own
                // dynamic-array getter.
                eventSourceFLD.setText(((JFDynamicFlowArrayEvent) event).getEventDynamicFlowArray().getName());
            } else {
                eventSourceFLD.setText(((JFFlowArrayEvent) event).getEventFlowArray().getName());
            }

            // Static and dynamic array events are both read through the JFFlowArrayEvent type
            // here.
            JFFlowArrayEvent arrEvent = (JFFlowArrayEvent) m_event;
            // Type codes do not follow list order: code 1 maps to entry 2, code 3 to entry 1, and
            // codes 10, 11, 12, 13 to entries 4, 6, 5, 7. getEvent applies the inverse table, so
            // both switches must be changed together.
            switch (arrEvent.getEventType()) {
                case 0:
                    arrayEventTypeFLD.setSelectedIndex(0);
                    break;
                case 1:
                    arrayEventTypeFLD.setSelectedIndex(2);

                    break;
                case 2:
                    arrayEventTypeFLD.setSelectedIndex(3);
                    // Code 2 uses the six-symbol list; getIndexOf returns -1 for a symbol not in
                    // the model, which leaves opFLD with no selection. The value is shown in
                    // decimal, e.g. 7 becomes "7".
                    opFLD.setSelectedIndex(operatorsTranslate.getIndexOf(arrEvent.getComparisonOp()));
                    expFLD.setText(String.valueOf(arrEvent.getComparisonValue()));
                    break;
                case 3:
                    arrayEventTypeFLD.setSelectedIndex(1);
                    break;
                case 10:
                    arrayEventTypeFLD.setSelectedIndex(4);
                    // Count-based codes use the three-symbol list, so only >, >= or == can be
                    // shown for them.
                    op2FLD.setSelectedIndex(operators2Translate.getIndexOf(arrEvent.getComparisonOp()));
                    expFLD.setText(String.valueOf(arrEvent.getComparisonValue()));

                    break;
                case 11:
                    arrayEventTypeFLD.setSelectedIndex(6);
                    op2FLD.setSelectedIndex(operators2Translate.getIndexOf(arrEvent.getComparisonOp()));
                    expFLD.setText(String.valueOf(arrEvent.getComparisonValue()));

                    break;
                case 12:
                    arrayEventTypeFLD.setSelectedIndex(5);
                    op2FLD.setSelectedIndex(operators2Translate.getIndexOf(arrEvent.getComparisonOp()));
                    expFLD.setText(String.valueOf(arrEvent.getComparisonValue()));

                    break;
                case 13:
                    arrayEventTypeFLD.setSelectedIndex(7);
                    op2FLD.setSelectedIndex(operators2Translate.getIndexOf(arrEvent.getComparisonOp()));
                    expFLD.setText(String.valueOf(arrEvent.getComparisonValue()));

                    break;
                default:
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidEventType"));
            }
        } else {
            // JFFlowArrayExceptionEvent and JFDynamicFlowArrayExceptionEvent
            // get source flow
            if (event instanceof JFDynamicFlowArrayExceptionEvent) {
                eventSourceFLD.setText(((JFDynamicFlowArrayExceptionEvent) event).getEventDynamicFlowArray().getName());
            } else {
                eventSourceFLD.setText(((JFFlowArrayExceptionEvent) event).getEventFlowArray().getName());
            }

            // Exception events use entries 8 to 10: code 0 goes to entry 10, code 3 to entry 8 and
            // code 4 to entry 9, and only codes 3 and 4 carry a minutes value.
            JFFlowArrayExceptionEvent arrEvent = (JFFlowArrayExceptionEvent) m_event;
            switch (arrEvent.getEventType()) {
                case 0:
                    arrayEventTypeFLD.setSelectedIndex(10);
                    break;
                case 3:
                    arrayEventTypeFLD.setSelectedIndex(8);
                    m_minutesFLD.setText(String.valueOf(arrEvent.getValue()));
                    break;
                case 4:
                    arrayEventTypeFLD.setSelectedIndex(9);
                    m_minutesFLD.setText(String.valueOf(arrEvent.getValue()));
                    break;
                default:
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidEventType"));
            }
        }

        // Sets which operator, value and minutes inputs are visible for the entry just selected,
        // now that every field is filled.
        resetComparisonField();
    }

    /**
     * Builds a new event from the fields rather than editing the held one, then stores it in
     * m_event so later calls start from it. The source flow array is taken from the held event, so
     * setEvent must have supplied a non-null event first.
     */
    @Override
    public JFEvent getEvent() throws Exception {
        // flow array the current event refers to
        Object eventSource = null;

        // Each dynamic class is tested before its static counterpart so it is read through its own
        // getter; the final branch treats anything else as a static exception event.
        if (m_event instanceof JFDynamicFlowArrayEvent) {
            eventSource = ((JFDynamicFlowArrayEvent) m_event).getEventDynamicFlowArray();
        } else if (m_event instanceof JFFlowArrayEvent) {
            eventSource = ((JFFlowArrayEvent) m_event).getEventFlowArray();
        } else if (m_event instanceof JFDynamicFlowArrayExceptionEvent) {
            eventSource = 
                ((JFDynamicFlowArrayExceptionEvent) m_event).getEventDynamicFlowArray();
        } else { // JFFLowArrayExceptionEvent
            eventSource = ((JFFlowArrayExceptionEvent) m_event).getEventFlowArray();
        }

        // Inverse of the table in setEvent, from entry index to type code. Entries 0 to 7 produce
        // array events and 8 to 10 exception events. Any other index, such as -1 when nothing is
        // selected, is rejected.
        switch (arrayEventTypeFLD.getSelectedIndex()) {
            case 0:
                m_event = makeEvent(eventSource, 0);
                break;
            case 2:
                m_event = makeEvent(eventSource, 1);
                break;
            case 3:
                int cVal;
                try {
                    // parseInt neither trims nor accepts decimals, so " 5", "5.0" or an empty
                    // field all raise the localized expression error. Negative sums are allowed
                    // here, unlike for entries 4 to 7.
                    cVal = Integer.parseInt(expFLD.getText());
                } catch (Exception e) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidExpr"));
                }
                // The selected label's index picks the matching symbol, e.g. index 1 gives ">=".
                m_event = makeEvent(eventSource, 2,(String) operatorsTranslate.getElementAt(opFLD.getSelectedIndex()), cVal);
                break;
            case 1:
                m_event = makeEvent(eventSource, 3);
                break;
            case 4:
                int cVal1;
                try {
                    cVal1 = Integer.parseInt(expFLD.getText());
                } catch (Exception e) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidCValue"));
                }
                // Counts below zero are rejected; zero passes, so "== 0" is a valid condition.
                if (cVal1 < 0) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_CValueLessThanZero"));
                }
                m_event = makeEvent(eventSource, 10,(String) operators2Translate.getElementAt(op2FLD.getSelectedIndex()), cVal1);
                break;
            case 6:
                int cVal3;
                try {
                    cVal3 = Integer.parseInt(expFLD.getText());
                } catch (Exception e) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidCValue"));
                }
                if (cVal3 < 0) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_CValueLessThanZero"));
                }
                m_event = makeEvent(eventSource, 11,(String) operators2Translate.getElementAt(op2FLD.getSelectedIndex()), cVal3);
                break;
            case 5:
                int cVal2;
                try {
                    cVal2 = Integer.parseInt(expFLD.getText());
                } catch (Exception e) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidCValue"));
                }
                if (cVal2 < 0) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_CValueLessThanZero"));
                }
                m_event = makeEvent(eventSource, 12,(String) operators2Translate.getElementAt(op2FLD.getSelectedIndex()), cVal2);
                break;
            case 7:
                int cVal4;
                try {
                    cVal4 = Integer.parseInt(expFLD.getText());
                } catch (Exception e) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidCValue"));
                }
                if (cVal4 < 0) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_CValueLessThanZero"));
                }
                m_event = makeEvent(eventSource,13,
                                    (String) operators2Translate.getElementAt(op2FLD.getSelectedIndex()),
                                    cVal4);
                break;
            // JFFlowExceptionEvents
            case 8:
                int minutes;
                try {
                    // Minutes must parse as an integer and be at least 1; "0" parses but fails the
                    // check below.
                    minutes = Integer.parseInt(m_minutesFLD.getText());
                } catch (Exception e) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidMinute"));
                }
                if (minutes < 1) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_MinuteLessThanOne"));
                }
                // Entry 8 becomes exception code 3 and entry 9 becomes code 4, each carrying the
                // minutes.
                m_event = makeExceptionEvent(eventSource, 3,minutes);
                break;
            case 9:
                int mkspan;
                try {
                    mkspan = Integer.parseInt(m_minutesFLD.getText());
                } catch (Exception e) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidMinute"));
                }
                if (mkspan < 1) {
                    throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_MinuteLessThanOne"));
                }
                m_event = makeExceptionEvent(eventSource,4,mkspan);
                break;
            case 10:
                // Entry 10 carries no value, so the two-argument factory is used.
                m_event = makeExceptionEvent(eventSource, 0);
                break;
            default:
                throw new Exception(JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidEventType"));
        }

        // The position attributes are set to "1" together with the description whenever the pane
        // returns non-null text.
        if (jFDescriptionPane1.getText() != null) {
            m_event.setAttribute("PositionX", "1");
            m_event.setAttribute("PositionY", "1");
            m_event.setAttribute("Description", jFDescriptionPane1.getText());
        }

        // The returned event is also the held one, so a second call rebuilds from it and keeps the
        // same source.
        return m_event;
    }

    // helpers to get the right kind of event, static or dynamic.

    private JFEvent makeEvent(Object eventSource, int eventType) {
        // The static or dynamic class is chosen from the source object, not from the selected
        // entry, so getEvent keeps the kind of event it was given.
        if (eventSource instanceof JFDynamicFlowArray) {
            return new JFDynamicFlowArrayEvent((JFDynamicFlowArray) eventSource,eventType);
        } else {
            return new JFFlowArrayEvent((JFFlowArray) eventSource, eventType);
        }
    }

    /**
     * Same choice for events that carry an operator symbol and a comparison value.
     */
    private JFEvent makeEvent(Object eventSource, int eventType, String comparisonOp, int comparisonValue) {
        if (eventSource instanceof JFDynamicFlowArray) {
            return new JFDynamicFlowArrayEvent((JFDynamicFlowArray) eventSource,eventType,comparisonOp,comparisonValue);
        } else {
            return new JFFlowArrayEvent((JFFlowArray) eventSource, eventType,comparisonOp, comparisonValue);
        }
    }

    /**
     * Exception event without a value, used for entry 10.
     */
    private JFEvent makeExceptionEvent(Object eventSource, int eventType) {
        if (eventSource instanceof JFDynamicFlowArray) {
            return new JFDynamicFlowArrayExceptionEvent((JFDynamicFlowArray) eventSource,eventType);
        } else {
            return new JFFlowArrayExceptionEvent((JFFlowArray) eventSource, eventType);
        }
    }

    /**
     * Exception event with a minutes value, used for entries 8 and 9.
     */
    private JFEvent makeExceptionEvent(Object eventSource, int eventType, int minutes) {
        if (eventSource instanceof JFDynamicFlowArray) {
            return new JFDynamicFlowArrayExceptionEvent((JFDynamicFlowArray) eventSource,eventType,minutes);
        } else {
            return new JFFlowArrayExceptionEvent((JFFlowArray) eventSource, eventType,minutes);
        }
    }

    /**
     * The bean is its own panel.
     */
    @Override
    public JPanel getBeanPanel() { return this; }

    /**
     * Toggles the inputs a user may change and makes them transparent when locked.
     */
    @Override
    public void setEditable(boolean editable) {
        m_editable = editable;

        // enable ?
        arrayEventTypeFLD.setEnabled(editable);
        arrayEventTypeFLD.setOpaque(editable);
        jFDescriptionPane1.setEditable(editable);
        jFDescriptionPane1.setOpaque(editable);
        opFLD.setEnabled(editable);
        opFLD.setOpaque(editable);
        op2FLD.setEnabled(editable);
        op2FLD.setOpaque(editable);
        expFLD.setEditable(editable);
        expFLD.setOpaque(editable);
        m_minutesFLD.setEditable(editable);
        m_minutesFLD.setOpaque(editable);
    }

    /**
     * The name follows the class of the held event; with no event held, as after reset, the static
     * name is returned.
     */
    @Override
    public String getSupportedEventTypeName() {
        // widget can support dynamic and static events.
        if ((m_event instanceof JFDynamicFlowArrayEvent)
            || (m_event instanceof JFDynamicFlowArrayExceptionEvent))
            return JFResourceBundle.getString("Flow_Array_Event_Dynamic");
        else
            return JFResourceBundle.getString("Flow_Array_Event");
    }

    // show all traditional components used by a flow array event bean
    @Override
    public void showAllComponents() {
        // Shows these inputs regardless of the selected entry; several of them share grid cells,
        // and resetComparisonField is what hides the unused ones again.
        opFLD.setVisible(true);
        op2FLD.setVisible(true);
        expFLD.setVisible(true);

        m_minutesFLD.setVisible(true);
        m_minutesLabel.setVisible(true);
    }

    /**
     * Visibility per list entry: entry 3 uses the six-symbol combo and the value field, and
     * entries 4 to 7 use the three-symbol combo and the value field. Entries 8 and 9 use the
     * minutes field and its label, and every other entry shows none. The operator combos and
     * minutes field share one cell, and the value field and minutes label another, so each cell
     * holds at most one visible input.
     */
    void resetComparisonField() {
        switch (arrayEventTypeFLD.getSelectedIndex()) {
            case 3:
                opFLD.setVisible(true);
                op2FLD.setVisible(false);
                expFLD.setVisible(true);
                m_minutesFLD.setVisible(false);
                m_minutesLabel.setVisible(false);
                break;
            case 5:
            case 4:
            case 6:
            case 7:
                opFLD.setVisible(false);
                op2FLD.setVisible(true);
                expFLD.setVisible(true);
                m_minutesFLD.setVisible(false);
                m_minutesLabel.setVisible(false);
                break;
            case 9:
            case 8:
                opFLD.setVisible(false);
                op2FLD.setVisible(false);
                expFLD.setVisible(false);
                m_minutesFLD.setVisible(true);
                m_minutesLabel.setVisible(true);
                break;
            default:
                opFLD.setVisible(false);
                op2FLD.setVisible(false);
                expFLD.setVisible(false);
                m_minutesFLD.setVisible(false);
                m_minutesLabel.setVisible(false);
                break;
        }
    }

    //
    // a11y, bind labels to display.
    //
    private void setInputAccessibleInfo() {
        //
        // event source field
        jLabel1.setLabelFor(eventSourceFLD);
        // The accessible name comes from the visible label and the description from the tooltip,
        // both set in initComponents.
        eventSourceFLD.getAccessibleContext().setAccessibleName(jLabel1.getText());
        eventSourceFLD.getAccessibleContext().setAccessibleDescription(
            eventSourceFLD.getToolTipText());

        // event types
        jLabel3.setLabelFor(arrayEventTypeFLD);
        arrayEventTypeFLD.getAccessibleContext().setAccessibleName(jLabel3.getText());
        arrayEventTypeFLD.getAccessibleContext().setAccessibleDescription(
            arrayEventTypeFLD.getToolTipText());

        // condition and condition expressions
        opFLD.getAccessibleContext().setAccessibleName(opFLD.getToolTipText());
        // These inputs have no label of their own, so their tooltips serve as accessible names;
        // op2FLD uses the same tooltip key as opFLD.
        expFLD.getAccessibleContext().setAccessibleName(expFLD.getToolTipText());
        op2FLD.getAccessibleContext().setAccessibleName(op2FLD.getToolTipText());

        // description
        jLabel2.setLabelFor(jScrollPane1);
        // The label is bound to the scroll pane that wraps the description pane rather than to the
        // pane itself.
        jScrollPane1.getAccessibleContext().setAccessibleName(jLabel2.getText());

        // minutes field
        m_minutesLabel.setLabelFor(m_minutesFLD);
        m_minutesFLD.getAccessibleContext().setAccessibleName(m_minutesLabel.getText());

    }

    /**
     * Lays the panel out on a grid: row 0 holds the source name, row 1 the entry list, row 2 the
     * shared cells for operator, value and minutes inputs, and row 3 the description. The entry
     * list order fixes the indices used by setEvent, getEvent and resetComparisonField, so an
     * entry cannot be moved or inserted without changing all three.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        eventSourceFLD = new javax.swing.JTextField();
        arrayEventTypeFLD = new javax.swing.JComboBox();
        opFLD = new javax.swing.JComboBox();
        expFLD = new javax.swing.JTextField();
        op2FLD = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jFDescriptionPane1 = new com.platform.LSFJobFlow.ui.JFDescriptionPane();
        m_minutesLabel = new javax.swing.JLabel();
        m_minutesFLD = new javax.swing.JTextField();

        setBorder(javax.swing.BorderFactory.createTitledBorder(com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Trigger_flow_when...")));
        setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Flow_Array_name_"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel1, gridBagConstraints1);

        jLabel3.setText(com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Event_type_"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel3, gridBagConstraints2);

        eventSourceFLD.setColumns(10);
        eventSourceFLD.setEditable(false);
        eventSourceFLD.setToolTipText(com.platform.LSFJobFlow.ui.JFResourceBundle.getString("JFFlowArrayEventBean$TIP_eventSourceFLD"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        add(eventSourceFLD, gridBagConstraints3);

        arrayEventTypeFLD.setModel(new javax.swing.DefaultComboBoxModel(new String [] {com.platform.LSFJobFlow.ui.JFResourceBundle.getString("All_flows_complete_successfully"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Any_flow_fails"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("All_flows_end_with_any_exit_code"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("The_sum_of_the_exit_codes_of_all_flows_is..."),
            JFResourceBundle.getString("Number_of_successful_flows_is..."), JFResourceBundle.getString("Number_of_flows_finished_with_any_exit_code_is..."), JFResourceBundle.getString("Number_of_unsuccessful_flows_is..."), JFResourceBundle.getString("Number_of_flows_started_is..."),
            JFResourceBundle.getString("Runs_more_than..."), JFResourceBundle.getString("Runs_less_than..."), JFResourceBundle.getString("Misses_scheduled_time")}));
        arrayEventTypeFLD.setToolTipText(com.platform.LSFJobFlow.ui.JFResourceBundle.getString("JFFlowArrayEventBean$TIP_arrayEventTypeFLD"));
        // Every selection change refreshes which inputs are visible.
        arrayEventTypeFLD.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                arrayEventTypeFLDActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        add(arrayEventTypeFLD, gridBagConstraints4);

        // Label order must match operatorsTranslate, since the selected index is used to look up
        // the symbol.
        opFLD.setModel(new javax.swing.DefaultComboBoxModel(new String [] {com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Greater_than"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Greater_than_or_equal_to"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Equal_to"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Less_than"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Less_than_or_equal_to"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Not_equal_to")}));
        opFLD.setToolTipText(com.platform.LSFJobFlow.ui.JFResourceBundle.getString("JFFlowArrayEventBean$TIP_opFLD"));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        add(opFLD, gridBagConstraints5);

        expFLD.setColumns(10);
        expFLD.setToolTipText(com.platform.LSFJobFlow.ui.JFResourceBundle.getString("JFFlowArrayEventBean$TIP_expFLD"));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        add(expFLD, gridBagConstraints6);

        // Label order must match operators2Translate, which holds the first three symbols of the
        // longer list.
        op2FLD.setModel(new javax.swing.DefaultComboBoxModel(new String [] {com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Greater_than"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Greater_than_or_equal_to"), com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Equal_to")}));
        op2FLD.setToolTipText(com.platform.LSFJobFlow.ui.JFResourceBundle.getString("JFFlowArrayEventBean$TIP_opFLD"));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        add(op2FLD, gridBagConstraints7);

        jLabel2.setText(com.platform.LSFJobFlow.ui.JFResourceBundle.getString("Description_"));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel2, gridBagConstraints9);

        jScrollPane1.setPreferredSize(new java.awt.Dimension(300, 100));
        jScrollPane1.setViewportView(jFDescriptionPane1);
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jScrollPane1, gridBagConstraints10);

        // This label takes the value field's cell, so it is shown only while expFLD is hidden.
        m_minutesLabel.setText("minutes");
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        add(m_minutesLabel, gridBagConstraints11);

        m_minutesFLD.setColumns(10);
        // Placeholder text, which reset and setEvent clear or replace.
        m_minutesFLD.setText("jTextField1");
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
        add(m_minutesFLD, gridBagConstraints8);

    }//GEN-END:initComponents

    /**
     * Runs for selection changes made by the user and for setSelectedIndex calls made in code.
     */
    private void arrayEventTypeFLDActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_arrayEventTypeFLDActionPerformed
        resetComparisonField();
    }//GEN-LAST:event_arrayEventTypeFLDActionPerformed

}
