/*
 * A Swing form for viewing and editing one job-array dependency event: the source job array's
 * name, whether the next work item or the matching element of the next array is triggered, the
 * trigger condition, and an operator with a value or a number of minutes. setEvent turns the
 * numeric type code of a JFJobArrayEvent or JFJobArrayExceptionEvent into combo-box positions, and
 * getEvent reverses that mapping, checks the typed numbers and builds a new event on the same job
 * array. The two combo-box listeners call resetEventTypeField and resetComparisonField to swap the
 * condition list and show only the inputs the chosen condition needs. The m_event field links
 * them: getEvent reads the job array from it, so setEvent must first supply an event.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayEvent;
import com.platform.LSFJobFlow.api.JFJobArrayExceptionEvent;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class JFJobArrayEventBean extends JPanel implements JFEventBeanINF
{
    /**
     * The event last loaded by setEvent or built by getEvent; getEvent takes the job array from it
     * and then replaces it with the newly built event.
     */
    JFEvent m_event = null;
    boolean m_editable = true;
    /**
     * Comparison symbols in the same order as the localized labels in opFLD, so a selected index
     * maps straight to a symbol; for example, index 4 ("Less_than_or_equal_to") gives "<=" and
     * getIndexOf("<=") gives back 4.
     */
    DefaultComboBoxModel operatorsTranslate = new DefaultComboBoxModel(new String[] {">", ">=", "==", "<", "<=", "!="});
    /**
     * Matches op2FLD in the same way but holds only the first three symbols, since the count
     * conditions offer only greater-than, greater-or-equal and equal.
     */
    DefaultComboBoxModel operators2Translate = new DefaultComboBoxModel(new String[] {">", ">=", "=="});
    /**
     * Array-level conditions. Each position is the index that getEvent's first switch and
     * resetComparisonField test, so reordering entries changes which event type code a selection
     * produces.
     */
    private static String[] s_arrayTypes = {
        JFResourceBundle.getString("All_jobs_complete_successfully"),
        JFResourceBundle.getString("Any_job_fails"),
        JFResourceBundle.getString("All_jobs_end_with_any_exit_code"),
        JFResourceBundle.getString("The_sum_of_the_exit_codes_of_all_jobs_is..."),
        JFResourceBundle.getString("Number_of_successful_jobs_is..."),
        JFResourceBundle.getString("Number_of_jobs_finished_with_any_exit_code_is..."),
        JFResourceBundle.getString("Number_of_unsuccessful_jobs_is..."),
        JFResourceBundle.getString("Number_of_jobs_started_is..."),
        JFResourceBundle.getString("Job_array_submitted"),
        JFResourceBundle.getString("Runs_more_than..."),
        JFResourceBundle.getString("Runs_less_than..."),
        JFResourceBundle.getString("Misses_scheduled_time"),
        JFResourceBundle.getString("Fails_to_start"),
        JFResourceBundle.getString("Cannot_run")
    };
    /**
     * Element-level conditions shown after "Trigger_the_element_with_the_same_index..." is chosen;
     * indexes 0 to 3 become event types 20 to 23 in getEvent.
     */
    private static String[] s_array2Types = {
        JFResourceBundle.getString("An_element_completes_successfully"),
        JFResourceBundle.getString("An_element_exits_with_exit_code..."),
        JFResourceBundle.getString("An_element_ends_with_any_exit_code"),
        JFResourceBundle.getString("An_element_starts")
    };

    /** Creates new form JFJobArrayEventBean */
    public JFJobArrayEventBean()
    {
        // setInputAccessibleInfo reads tooltips and label texts, so it must run after
        // initComponents has created and filled the components.
        initComponents();
        setInputAccessibleInfo();
    
        m_event = null;
        m_editable = true;
        // The job array name is only ever filled in from the loaded event and is never typed, so
        // the field stays disabled whatever setEditable is given.
        eventSourceFLD.setEnabled(false);
        eventSourceFLD.setOpaque(false);
        // Non-editable combo boxes only allow picking from their lists, which keeps every selected
        // index inside the ranges that the switches in getEvent and setEvent handle.
        arrayEventType2FLD.setEditable(false);
        opFLD.setEditable(false);
        op2FLD.setEditable(false);
    }
    
    /**
     * The flag only sets the prompt colour, but getEvent treats a red prompt as a rule that bans
     * element-level dependencies, so passing false blocks types 20 to 23 from being built.
     */
    public JFJobArrayEventBean(boolean valid)
    {
        this();
        if (valid) {
            elementDependencyPromptLabel.setForeground(Color.black);
        } else {
            elementDependencyPromptLabel.setForeground(Color.red);
        }
    }

    /**
     * Clear the event attached to the bean.
     */
    public void reset()
    {
        m_event = null;
        eventSourceFLD.setText("");
        // Selecting index 0 here while index 1 was chosen fires the listener, which restores the
        // fourteen array-level conditions before arrayEventTypeFLD is set to its first entry.
        arrayEventType2FLD.setSelectedIndex(0);
        arrayEventTypeFLD.setSelectedIndex(0);
        opFLD.setSelectedIndex(0);
        op2FLD.setSelectedIndex(0);
        expFLD.setText("");
        m_minutesFLD.setText("");
        jFDescriptionPane1.setText("");
    }

  
    /**
     * Set the event of the bean.
     *
     * @param event
     *            the event to be set
     *
     * @throws Exception
     */
    public void setEvent(JFEvent event) throws Exception
    {
        // Clears every field first, so a null event leaves an empty form with m_event null, and
        // any event loads with no leftover values from the one before.
        reset();
        if (null == event)
            return;

        // Only the two job-array event classes are accepted; anything else throws before m_event
        // changes, though reset has already cleared the form.
        if (((event instanceof JFJobArrayEvent) == false)
         && ((event instanceof JFJobArrayExceptionEvent) == false))
        {
            throw new Exception(
                JFResourceBundle.getString("JobArrayEventBean$ERR_parameterErr"));
        }
        m_event = event;
        
        String descr = m_event.getAttribute("Description");
        if (null != descr)
            jFDescriptionPane1.setText(descr);

        // Both event classes use type codes starting at 0, so the same number means different
        // conditions in the two branches; for example, code 3 is "Job_array_submitted" (index 8)
        // here but "Runs_more_than..." (index 9) for an exception event.
        if (m_event instanceof JFJobArrayEvent) {
            JFJobArrayEvent jobArrayEvent = (JFJobArrayEvent)m_event;
            int eventType = jobArrayEvent.getEventType();
            eventSourceFLD.setText(jobArrayEvent.getEventJobArray().getName());
            
            switch (eventType) {
                case 0:
                        arrayEventTypeFLD.setSelectedIndex(0);
                break;
                case 1:
                        arrayEventTypeFLD.setSelectedIndex(2);
                break;
                case 2:
                        arrayEventTypeFLD.setSelectedIndex(3);
                        // getIndexOf returns -1 for a symbol missing from the list, and selecting
                        // -1 leaves the operator combo with nothing chosen.
                        opFLD.setSelectedIndex(operatorsTranslate.getIndexOf(jobArrayEvent.getComparisonOp()));
                        expFLD.setText(String.valueOf(jobArrayEvent.getComparisonValue()));
                break;
                case 3:
                        arrayEventTypeFLD.setSelectedIndex(8);
                break;
                case 4:
                        arrayEventTypeFLD.setSelectedIndex(1);
                break;
                // Count conditions 10 to 13 use the shorter op2FLD list. Note that codes 11 and 12
                // map to indexes 6 and 5, not in numeric order; getEvent keeps the same crossing.
                case 10:
                        arrayEventTypeFLD.setSelectedIndex(4);
                        op2FLD.setSelectedIndex(operators2Translate.getIndexOf(jobArrayEvent.getComparisonOp()));
                        expFLD.setText(String.valueOf(jobArrayEvent.getComparisonValue()));
                break;
                case 11:
                        arrayEventTypeFLD.setSelectedIndex(6);
                        op2FLD.setSelectedIndex(operators2Translate.getIndexOf(jobArrayEvent.getComparisonOp()));
                        expFLD.setText(String.valueOf(jobArrayEvent.getComparisonValue()));
                break;
                case 12:
                        arrayEventTypeFLD.setSelectedIndex(5);
                        op2FLD.setSelectedIndex(operators2Translate.getIndexOf(jobArrayEvent.getComparisonOp()));
                        expFLD.setText(String.valueOf(jobArrayEvent.getComparisonValue()));
                break;
                case 13:
                        arrayEventTypeFLD.setSelectedIndex(7);
                        op2FLD.setSelectedIndex(operators2Translate.getIndexOf(jobArrayEvent.getComparisonOp()));
                        expFLD.setText(String.valueOf(jobArrayEvent.getComparisonValue()));
                break;
                case 20:
                        // The element-level selection has to come first: its change fires
                        // resetEventTypeField, which installs the four-entry s_array2Types list
                        // that the following setSelectedIndex calls expect.
                        arrayEventType2FLD.setSelectedIndex(1);
                        arrayEventTypeFLD.setSelectedIndex(0);
                break;
                case 21:
                        arrayEventType2FLD.setSelectedIndex(1);
                        arrayEventTypeFLD.setSelectedIndex(1);
                        // Code 21 is the only element-level condition with a comparison, and it
                        // uses the full six-operator opFLD list.
                        opFLD.setSelectedIndex(operatorsTranslate.getIndexOf(jobArrayEvent.getComparisonOp()));
                        expFLD.setText(String.valueOf(jobArrayEvent.getComparisonValue()));
                break;
                case 22:
                        arrayEventType2FLD.setSelectedIndex(1);
                        arrayEventTypeFLD.setSelectedIndex(2);
                break;
                case 23:
                        arrayEventType2FLD.setSelectedIndex(1);
                        arrayEventTypeFLD.setSelectedIndex(3);
                break;
                default:
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_invalidEventType"));
            }
        } else {
            // The instanceof check above ensures that any event reaching this branch is a
            // JFJobArrayExceptionEvent, so the cast cannot fail.
            JFJobArrayExceptionEvent jobArrayEvent = (JFJobArrayExceptionEvent)m_event;
            int eventType = jobArrayEvent.getEventType();
            eventSourceFLD.setText(jobArrayEvent.getEventJobArray().getName());
            switch (eventType) {
                case 0:
                        arrayEventTypeFLD.setSelectedIndex(11);
                break;
                case 1:
                        arrayEventTypeFLD.setSelectedIndex(12);
                break;
                case 2:
                        arrayEventTypeFLD.setSelectedIndex(13);
                break;
                // Codes 3 and 4 carry a minute count from getValue, shown in m_minutesFLD; codes 0
                // to 2 carry no value.
                case 3:
                        arrayEventTypeFLD.setSelectedIndex(9);
                        m_minutesFLD.setText(String.valueOf(jobArrayEvent.getValue()));
                break;
                case 4:
                        arrayEventTypeFLD.setSelectedIndex(10);
                        m_minutesFLD.setText(String.valueOf(jobArrayEvent.getValue()));
                break;
                default:
                throw new Exception(
                    JFResourceBundle.getString("JobArrayEventBean$ERR_invalidEventType"));
            }
        }
        // Called again after all selections are set, so the visible operator, value and minute
        // fields fit the final condition even when listener events fired with an earlier
        // selection.
        resetComparisonField();
    }


    /**
     * Return the event attached to the bean.
     *
     * @return the event attached.
     *
     * @throws Exception
     */
    public JFEvent getEvent() throws Exception
    {
        // The job array is taken from the event already loaded, so the rebuilt event keeps its
        // source even if the user changes the condition to one built by the other event class.
        JFJobArray eventSource = null;
        int expValue;
        int value;

        JFEvent event = null;

        if (m_event instanceof JFJobArrayEvent) {
            eventSource = ((JFJobArrayEvent)m_event).getEventJobArray();
        } else {
            eventSource = ((JFJobArrayExceptionEvent)m_event).getEventJobArray();
        }
        
        // This index is read against whichever list resetEventTypeField last installed: fourteen
        // array-level entries or four element-level ones.
        int eventType = arrayEventTypeFLD.getSelectedIndex();
    
        // Index 0 of arrayEventType2FLD means the next work item is triggered, and only then are
        // the array-level and exception conditions on offer.
        if (0 == arrayEventType2FLD.getSelectedIndex()) {
            switch (eventType) {
            case 0:
                event = new JFJobArrayEvent(eventSource, 0);
            break;
            case 1:
                event = new JFJobArrayEvent(eventSource, 4);
            break;
            case 2:
                event = new JFJobArrayEvent(eventSource, 1);
            break;
            case 3:
                try {
                    // Integer.parseInt rejects empty text, spaces and values outside int range,
                    // and each of these turns into the localized invalid-expression error.
                    expValue = Integer.parseInt(expFLD.getText());
                } catch (Exception ue) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_invalidExpr"));
                }

                // Builds type 2 with the symbol at the same position as the localized operator
                // picked in opFLD, for example "!=" for "Not_equal_to" at index 5.
                event =
                    new JFJobArrayEvent(eventSource,
                        2,
                        (String)operatorsTranslate.getElementAt(
                                                opFLD.getSelectedIndex()),
                        expValue);
            break;
            // Indexes 4 to 7 share one pattern: parse the count, take the symbol from the
            // three-entry operators2Translate and build types 10, 12, 11 and 13 in that order, so
            // index 5 gives code 12 and index 6 gives code 11.
            case 4:
                try {
                    expValue = Integer.parseInt(expFLD.getText());
                } catch (Exception ue) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_invalidCValue"));
                }

                event =
                    new JFJobArrayEvent(eventSource,
                        10,
                        (String)operators2Translate.getElementAt(
                                                op2FLD.getSelectedIndex()),
                        expValue);
            break;
            case 5:
                try {
                    expValue = Integer.parseInt(expFLD.getText());
                } catch (Exception ue) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_invalidCValue"));
                }

                event =
                    new JFJobArrayEvent(eventSource,
                        12,
                        (String)operators2Translate.getElementAt(
                                                op2FLD.getSelectedIndex()),
                        expValue);
            break;
            case 6:
                try {
                    expValue = Integer.parseInt(expFLD.getText());
                } catch (Exception ue) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_invalidCValue"));
                }

                event =
                    new JFJobArrayEvent(eventSource,
                        11,
                        (String)operators2Translate.getElementAt(
                                                op2FLD.getSelectedIndex()),
                        expValue);
            break;
            case 7:
                try {
                    expValue = Integer.parseInt(expFLD.getText());
                } catch (Exception ue) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_invalidCValue"));
                }

                event =
                    new JFJobArrayEvent(eventSource,
                        13,
                        (String)operators2Translate.getElementAt(
                                                op2FLD.getSelectedIndex()),
                        expValue);
            break;
            // Index 8 ("Job_array_submitted") needs no value and becomes array event code 3.
            case 8:
                event = new JFJobArrayEvent(eventSource, 3);
            break;
            // Indexes 9 and 10 build exception events 3 and 4 from m_minutesFLD; "abc" gives the
            // invalid-minute error, while "0" parses and then fails the check below.
            case 9:
                try {
                    value = Integer.parseInt(m_minutesFLD.getText());
                } catch (Exception ue) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_invalidMinute"));
                }
                // A run-time limit must be at least one minute; negative and zero values are
                // refused rather than stored.
                if (value < 1) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_MinuteLessThanOne"));
                }
                event = new JFJobArrayExceptionEvent(eventSource, 3, value);
            break;
            case 10:
                try {
                    value = Integer.parseInt(m_minutesFLD.getText());
                } catch (Exception ue) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_invalidMinute"));
                }
                if (value < 1) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_MinuteLessThanOne"));
                }
                event = new JFJobArrayExceptionEvent(eventSource, 4, value);
            break;
            case 11:
                // Indexes 11 to 13 become exception codes 0 to 2 with no value, which is the
                // reverse of setEvent's mapping.
                event = new JFJobArrayExceptionEvent(eventSource, 0);
            break;
            case 12:
                event = new JFJobArrayExceptionEvent(eventSource, 1);
            break;
            case 13:
                event = new JFJobArrayExceptionEvent(eventSource, 2);
            break;
            default:
                throw new Exception(
                    JFResourceBundle.getString("JobArrayEventBean$ERR_invalidEventType"));
            }
        } else {
            // element-level dependencies are not allowed when the prompt is flagged red
            if (elementDependencyPromptLabel.getForeground() == Color.red) {
                throw new Exception(
                    JFResourceBundle.getString("JobArrayEventBean$ERR_invalidEventShape"));
            }
            // Element-level indexes 0 to 3 become codes 20 to 23, and only index 1 reads an
            // operator and a value.
            switch (eventType) {
            case 0:
                event = new JFJobArrayEvent(eventSource, 20);
            break;
            case 1:
                // The value comes from expFLD, the same field used by the array-level sum
                // condition, and a parse failure reports the invalid-expression message.
                try {
                    expValue = Integer.parseInt(expFLD.getText());
                } catch (Exception ue) {
                    throw new Exception(
                        JFResourceBundle.getString("JobArrayEventBean$ERR_invalidExpr"));
                }

                event =
                    new JFJobArrayEvent(eventSource,
                        21,
                        (String)operatorsTranslate.getElementAt(
                                                opFLD.getSelectedIndex()),
                        expValue);
            break;
            case 2:
                event = new JFJobArrayEvent(eventSource, 22);
            break;
            case 3:
                event = new JFJobArrayEvent(eventSource, 23);
            break;
            default:
                throw new Exception(
                    JFResourceBundle.getString("JobArrayEventBean$ERR_invalidEventType"));
            }
        }
        // The new event replaces the loaded one, so calling getEvent again builds on the same job
        // array taken from this new event.
        m_event = event;
        
        // When the description text is not null, the new event also gets fixed position attributes
        // of "1" along with the description text.
        if (null != jFDescriptionPane1.getText()) {
            m_event.setAttribute("PositionX", "1");
            m_event.setAttribute("PositionY", "1");
            m_event.setAttribute("Description", jFDescriptionPane1.getText());
        }
        return m_event;
    }


    /**
     * Return the panel attached to the bean.
     *
     * @return the panel attached to the bean.
     */
    public JPanel getBeanPanel()
    {
        // The bean is itself the panel, so callers place this same component in their own layouts.
        return this;
    }


    /**
     * Set the editable attribute of the bean.
     *
     * @param editable
     *            attribute to be set
     */
    public void setEditable(boolean editable)
    {
        // Sets enabled and opaque together on each input, so read-only fields look flat as well as
        // refusing input; eventSourceFLD is left out because it is always disabled.
        m_editable = editable;

        arrayEventType2FLD.setEnabled(editable);
        arrayEventType2FLD.setOpaque(editable);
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
     * Return the type of event supported.
     *
     * @return the type of event supported.
     */
    public String getSupportedEventTypeName()
    {
        // The localized name of the event kind this bean edits, resolved on every call through
        // JFResourceBundle.
        return JFResourceBundle.getString("Job_Array_Event");
    }


    /**
     * show all components of the bean
     */
    public void showAllComponents()
    {
        // Undoes the hiding done by resetComparisonField, which leaves the overlapping inputs in
        // row 4 visible together until the next reset.
        opFLD.setVisible(true);
        op2FLD.setVisible(true);
        expFLD.setVisible(true);
        m_minutesFLD.setVisible(true);
        m_minutesLabel.setVisible(true);
        elementDependencyPromptLabel.setVisible(true);
    }


    /*
     * Reset the comparison field in the event.
     */
    void resetComparisonField()
    {
        // opFLD, op2FLD and m_minutesFLD share one grid cell, as do expFLD and m_minutesLabel, so
        // each case below shows at most one control per cell.
        int eventType = arrayEventTypeFLD.getSelectedIndex();
        if (0 == arrayEventType2FLD.getSelectedIndex()) {
            switch (eventType) {
            // Only the sum of exit codes (index 3) uses the six-operator list, because the count
            // conditions at 4 to 7 allow only three operators.
            case 3:
                opFLD.setVisible(true);
                op2FLD.setVisible(false);
                expFLD.setVisible(true);
                m_minutesFLD.setVisible(false);
                m_minutesLabel.setVisible(false);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                opFLD.setVisible(false);
                op2FLD.setVisible(true);
                expFLD.setVisible(true);
                m_minutesFLD.setVisible(false);
                m_minutesLabel.setVisible(false);
                break;
            // The two run-time conditions show the minute field and its label and hide the
            // comparison inputs, matching what getEvent reads for indexes 9 and 10.
            case 9:
            case 10:
                opFLD.setVisible(false);
                op2FLD.setVisible(false);
                expFLD.setVisible(false);
                m_minutesFLD.setVisible(true);
                m_minutesLabel.setVisible(true);
                break;
            // Conditions without a value, such as index 0 or index 11, hide all five inputs so
            // that no stale value appears to matter.
            default:
                opFLD.setVisible(false);
                op2FLD.setVisible(false);
                expFLD.setVisible(false);
                m_minutesFLD.setVisible(false);
                m_minutesLabel.setVisible(false);
            }
        } else {
            // In element-level mode only index 1 ("An_element_exits_with_exit_code...") takes an
            // operator and a value.
            switch (eventType) {
            case 1:
                opFLD.setVisible(true);
                op2FLD.setVisible(false);
                expFLD.setVisible(true);
                m_minutesFLD.setVisible(false);
                m_minutesLabel.setVisible(false);
                break;
            default:
                opFLD.setVisible(false);
                op2FLD.setVisible(false);
                expFLD.setVisible(false);
                m_minutesFLD.setVisible(false);
                m_minutesLabel.setVisible(false);
            }
        }
    }
    
    /**
     * Runs when the user switches between triggering the next work item and triggering the
     * matching element, and replaces the list of conditions to fit that mode.
     */
    void resetEventTypeField() {
        switch (arrayEventType2FLD.getSelectedIndex()) {
        case 1:
                triggerConditionLabel.setText(JFResourceBundle.getString("Trigger_condition2"));
                // A new DefaultComboBoxModel built from a non-empty array selects its first item,
                // so changing mode always resets the condition to index 0 before
                // resetComparisonField runs.
                arrayEventTypeFLD.setModel(new javax.swing.DefaultComboBoxModel(s_array2Types));
                // The prompt appears only in element-level mode, and its colour, set by the
                // constructor, decides whether getEvent accepts the choice.
                elementDependencyPromptLabel.setVisible(true);
        break;
        default:
                triggerConditionLabel.setText(JFResourceBundle.getString("Trigger_condition1"));
                arrayEventTypeFLD.setModel(new javax.swing.DefaultComboBoxModel(s_arrayTypes));
                elementDependencyPromptLabel.setVisible(false);
        break;
        }
        // The condition list has just changed under the old index, so the visible inputs must be
        // worked out again for the new selection.
        resetComparisonField();
    }

    private void setInputAccessibleInfo()
    {
        // setLabelFor links each visible label to its input for assistive tools, and the
        // accessible name reuses the label text.
        jLabel1.setLabelFor(eventSourceFLD);
        eventSourceFLD.getAccessibleContext().setAccessibleName(jLabel1.getText());
        eventSourceFLD.getAccessibleContext().setAccessibleDescription(eventSourceFLD.getToolTipText());
        jLabel3.setLabelFor(arrayEventType2FLD);
        arrayEventType2FLD.getAccessibleContext().setAccessibleName(jLabel3.getText());
        arrayEventType2FLD.getAccessibleContext().setAccessibleDescription(arrayEventType2FLD.getToolTipText());
        arrayEventTypeFLD.getAccessibleContext().setAccessibleDescription(arrayEventTypeFLD.getToolTipText());
        // The operator and value inputs have no labels of their own, so their tooltip text serves
        // as the accessible name.
        opFLD.getAccessibleContext().setAccessibleName(opFLD.getToolTipText());
        expFLD.getAccessibleContext().setAccessibleName(expFLD.getToolTipText());
        op2FLD.getAccessibleContext().setAccessibleName(op2FLD.getToolTipText());
        jLabel2.setLabelFor(jScrollPane1);
        jScrollPane1.getAccessibleContext().setAccessibleName(jLabel2.getText());
        m_minutesLabel.setLabelFor(m_minutesFLD);
        m_minutesFLD.getAccessibleContext().setAccessibleName(m_minutesLabel.getText());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        eventSourceFLD = new JTextField();
        arrayEventTypeFLD = new JComboBox<>();
        opFLD = new JComboBox<>();
        expFLD = new JTextField();
        op2FLD = new JComboBox<>();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jFDescriptionPane1 = new JFDescriptionPane();
        m_minutesLabel = new JLabel();
        m_minutesFLD = new JTextField();
        triggerConditionLabel = new JLabel();
        elementDependencyPromptLabel = new JLabel();
        arrayEventType2FLD = new JComboBox<>();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // GridBagLayout with gridx 0 for labels and gridx 1 to 2 for inputs; components without
        // gridx or gridy set fill the first row next to one another.
        setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(JFResourceBundle.getString("Job_array_name_"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel1, gridBagConstraints);

        jLabel3.setText(JFResourceBundle.getString("Event_type_"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel3, gridBagConstraints);

        // Ten columns only sets the preferred width; HORIZONTAL fill can still stretch the field.
        eventSourceFLD.setColumns(10);
        eventSourceFLD.setEditable(false);
        eventSourceFLD.setToolTipText(JFResourceBundle.getString("JFJobArrayEventBean$TIP_eventSourceFLD"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(eventSourceFLD, gridBagConstraints);

        // The same fourteen strings as s_arrayTypes in the same order, so indexes match getEvent's
        // array-level switch until resetEventTypeField first installs a new model.
        arrayEventTypeFLD.setModel(new DefaultComboBoxModel(new String[] {
            JFResourceBundle.getString("All_jobs_complete_successfully"),
            JFResourceBundle.getString("Any_job_fails"),
            JFResourceBundle.getString("All_jobs_end_with_any_exit_code"),
            JFResourceBundle.getString("The_sum_of_the_exit_codes_of_all_jobs_is..."),
            JFResourceBundle.getString("Number_of_successful_jobs_is..."),
            JFResourceBundle.getString("Number_of_jobs_finished_with_any_exit_code_is..."),
            JFResourceBundle.getString("Number_of_unsuccessful_jobs_is..."),
            JFResourceBundle.getString("Number_of_jobs_started_is..."),
            JFResourceBundle.getString("Job_array_submitted"),
            JFResourceBundle.getString("Runs_more_than..."),
            JFResourceBundle.getString("Runs_less_than..."),
            JFResourceBundle.getString("Misses_scheduled_time"),
            JFResourceBundle.getString("Fails_to_start"),
            JFResourceBundle.getString("Cannot_run")
        }));
        arrayEventTypeFLD.setToolTipText(JFResourceBundle.getString("JFJobArrayEventBean$TIP_arrayEventTypeFLD"));
        // Each selection change recalculates which of the operator, value and minute inputs are
        // shown.
        arrayEventTypeFLD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                arrayEventTypeFLDActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(arrayEventTypeFLD, gridBagConstraints);

        // Localized labels whose order must stay in step with the operatorsTranslate symbols,
        // since only indexes carry the choice between them.
        opFLD.setModel(new DefaultComboBoxModel(new String[] {
            JFResourceBundle.getString("Greater_than"),
            JFResourceBundle.getString("Greater_than_or_equal_to"),
            JFResourceBundle.getString("Equal_to"),
            JFResourceBundle.getString("Less_than"),
            JFResourceBundle.getString("Less_than_or_equal_to"),
            JFResourceBundle.getString("Not_equal_to")
        }));
        opFLD.setToolTipText(JFResourceBundle.getString("JFJobArrayEventBean$TIP_opFLD"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(opFLD, gridBagConstraints);

        expFLD.setColumns(10);
        expFLD.setToolTipText(JFResourceBundle.getString("JFJobArrayEventBean$TIP_expFLD"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(expFLD, gridBagConstraints);

        // Holds the first three labels of opFLD, in step with operators2Translate.
        op2FLD.setModel(new DefaultComboBoxModel(new String[] {
            JFResourceBundle.getString("Greater_than"),
            JFResourceBundle.getString("Greater_than_or_equal_to"),
            JFResourceBundle.getString("Equal_to")
        }));
        op2FLD.setToolTipText(JFResourceBundle.getString("JFJobArrayEventBean$TIP_opFLD"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Placed in the same cell as opFLD and m_minutesFLD; resetComparisonField keeps only one
        // of them visible.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(op2FLD, gridBagConstraints);

        jLabel2.setText(JFResourceBundle.getString("Description_"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel2, gridBagConstraints);

        // The preferred size gives the description editor a starting area, and BOTH fill lets it
        // grow with the panel.
        jScrollPane1.setPreferredSize(new Dimension(300, 100));
        jScrollPane1.setViewportView(jFDescriptionPane1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jScrollPane1, gridBagConstraints);

        m_minutesLabel.setText(JFResourceBundle.getString("minutes"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(m_minutesLabel, gridBagConstraints);

        // Shares column 1 of row 4 with the operator combos, while its label takes column 2 in
        // place of expFLD.
        m_minutesFLD.setColumns(10);
        m_minutesFLD.setText("jTextField1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(m_minutesFLD, gridBagConstraints);

        // Starts with the array-level caption; resetEventTypeField switches it to
        // "Trigger_condition2" in element-level mode.
        triggerConditionLabel.setText(JFResourceBundle.getString("Trigger_condition1"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(triggerConditionLabel, gridBagConstraints);

        // Spans two rows below the operator row. It starts out visible and is hidden only when
        // resetEventTypeField runs in array-level mode.
        elementDependencyPromptLabel.setText(JFResourceBundle.getString("Element_Dependency_prompt"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(elementDependencyPromptLabel, gridBagConstraints);

        // Index 0 means the next work item and index 1 means the matching element in the next job
        // array; every branch on this combo box in the class tests one of these two indexes.
        arrayEventType2FLD.setModel(new DefaultComboBoxModel(new String[] {
            JFResourceBundle.getString("Trigger_the_next_work_item"),
            JFResourceBundle.getString("Trigger_the_element_with_the_same_index_in_the_next_job_array")
        }));
        arrayEventType2FLD.setToolTipText(JFResourceBundle.getString("JFJobArrayEventBean$TIP_arraySupEventTypeFLD"));
        // Changing mode rebuilds the condition list through resetEventTypeField, which also fires
        // when setEvent and reset change this selection in code.
        arrayEventType2FLD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                arrayEventType2FLDActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(arrayEventType2FLD, gridBagConstraints);

    }

private void arrayEventTypeFLDActionPerformed(java.awt.event.ActionEvent evt) {
    // Fires both on user choice and on programmatic setSelectedIndex calls, so visibility follows
    // every change of condition.
    resetComparisonField();
}

private void arrayEventType2FLDActionPerformed(java.awt.event.ActionEvent evt) {
    // Only a change of mode reaches this handler; selecting the same entry again leaves the
    // condition list untouched.
    resetEventTypeField();
}


    // Variables declaration
    private JComboBox arrayEventType2FLD;
    /**
     * Its model is swapped at run time between s_arrayTypes and s_array2Types, so its indexes mean
     * different conditions depending on arrayEventType2FLD.
     */
    private JComboBox arrayEventTypeFLD;
    private JLabel elementDependencyPromptLabel;
    private JTextField eventSourceFLD;
    private JTextField expFLD;
    private JFDescriptionPane jFDescriptionPane1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JTextField m_minutesFLD;
    private JLabel m_minutesLabel;
    /**
     * Used only by the count conditions at array-level indexes 4 to 7, with options indexed like
     * operators2Translate.
     */
    private JComboBox op2FLD;
    private JComboBox opFLD;
    private JLabel triggerConditionLabel;
    // End of variables declaration

}
