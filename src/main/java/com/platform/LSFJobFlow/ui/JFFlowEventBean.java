/*
 * Swing panel that edits one flow-triggered event. setEvent copies a JFFlowEvent,
 * JFDynamicFlowEvent, JFFlowExceptionEvent or JFDynamicFlowExceptionEvent into combo boxes and
 * text fields, and getEvent reads them back to build a new event of the matching class. The
 * selected index of the event-type combo links the two: setEvent maps each numeric event type to
 * an index, getEvent maps the index back, and resetComparisonField shows only the operator, value
 * or minutes fields that index needs. By default the flow comes from the loaded event and its name
 * is read-only. After setFlowSelectionList the user and flow names are typed or picked instead,
 * split from and joined into "user:flow". reset clears the fields and the loaded event, and
 * setEditable, setFlowSelectionList and setEvent each call it, so each wipes what was shown
 * before.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowEvent;
import com.platform.LSFJobFlow.api.JFDynamicFlowExceptionEvent;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowEvent;
import com.platform.LSFJobFlow.api.JFFlowExceptionEvent;
import com.platform.LSFJobFlow.api.JFLoginManager;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

/**
 *  A GUI editor JFEvent prototyping an instance of JFFlowEvent.
 */
public class JFFlowEventBean extends JPanel
	implements JFEventBeanINF
{
	/**
	 * Event last loaded by setEvent or last built by getEvent. In non-trigger mode getEvent takes
	 * the flow from here, so while it is null getEvent returns null. In trigger mode setEvent sets
	 * it back to null at its end.
	 */
	private JFEvent 		m_event = null;
					     
        // Reflects whether the eventbean accepts user input
        private boolean	        m_editable = false;
  
	// Operator strings for the entries of m_opFLD, by index:
	//   0 - >
	//   1 - >=
	//   2 - ==
	//   3 - <
	//   4 - <=
	//   5 - !=
        private DefaultComboBoxModel operatorsTranslate =
		new DefaultComboBoxModel(new String[] { ">",
							">=",
							"==",
							"<",
							"<=",
							"!="});
       
	// model for op2FLD 
        private DefaultComboBoxModel operators2Translate =
		new DefaultComboBoxModel(new String[] { ">",
							">=",
							"=="});
	 
	/**
	 * Distinct user names collected by updateFlowModels. The constructor installs it on the
	 * user-name combo in place of the empty model that initComponents set.
	 */
	private DefaultComboBoxModel m_userModel = new DefaultComboBoxModel();
	/**
	 * Model the flow-name combo currently shows. In non-trigger mode it holds the single qualified
	 * name of the loaded event. Selecting a user replaces this reference with that user's model
	 * from m_flowNameModelTable.
	 */
	private DefaultComboBoxModel m_flowNameModel = new DefaultComboBoxModel();
	/**
	 * Maps each user name to a DefaultComboBoxModel of that user's flow names, and is filled by
	 * updateFlowModels. It stays null until setFlowSelectionList or updateFlowModels creates it,
	 * and the user-selection handler does nothing while it is null.
	 */
	private Hashtable m_flowNameModelTable = null;

	// login user name, used when a flow name carries no user name
	private String m_currentUserName;

	/**
	 * Trigger mode flag. Only setFlowSelectionList sets it to true. When true, the user and flow
	 * names come from the editable combos and are joined as "user:flow". When false, the flow is
	 * taken from the loaded event and the name fields are disabled and hidden.
	 */
	private boolean m_mainFlowTriggerEvent = false;

  
	/**
	 * The steps run in a fixed order: the widgets must exist before the accessibility info reads
	 * their label texts and tooltips, and before the shared models are installed on them.
	 */
	public JFFlowEventBean() 
	{
		// Creates every widget and field declared at the bottom. Until this runs, every one of
		// them is null.
		initComponents();
		// Reads label texts and tooltips, so it has to follow initComponents.
		setInputAccessibleInfo();
		// Replaces the empty models from initComponents with the shared fields, so
		// updateFlowModels and setEvent change what the combos show.
		m_userNameFLD.setModel(m_userModel);
		m_flowNameFLD.setModel(m_flowNameModel);
		m_mainFlowTriggerEvent = false;
                m_event = null;
		m_editable = true;
		// Login user name, read once here. It is used when a qualified flow name has no "user:"
		// part or when the user field is left blank.
		m_currentUserName = JFLoginManager.getUserName();
		// The panel starts editable with no event. reset then disables the name fields, because
		// trigger mode is still off.
		reset();
	}
  
        /**
         * Resets the event bean to defaults.
         */ 
        public void reset()
        {
                // Dropping the loaded event here means any caller of reset, including setEditable
                // and setFlowSelectionList, discards the event that setEvent stored.
                m_event = null;
                // JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside
                // the model, so index 0 is selected only when at least one user is listed.
                if(m_userModel != null && m_userModel.getSize() > 0) {
                        m_userNameFLD.setSelectedIndex(0);
		}
		// Index 0 of the event-type combo is "completes successfully", the type that needs no
		// operator, value or minutes.
		m_flowEventTypeFLD.setSelectedIndex(0);
		m_opFLD.setSelectedIndex(0);
		m_op2FLD.setSelectedIndex(0);
                m_expFLD.setText("");
                m_minutesFLD.setText("");
                m_descrFLD.setText("");
		// In trigger mode the name fields follow m_editable, so they are usable only when the
		// panel is editable. Otherwise the flow name is shown but disabled, and the user name
		// field and its label are hidden.
		if(m_mainFlowTriggerEvent) {
			m_flowNameFLD.setEnabled(m_editable);
			m_flowNameFLD.setEditable(m_editable);
			m_flowNameFLD.setOpaque(m_editable);
			m_userNameFLD.setVisible(true);
			m_userNameLabel.setVisible(true);
			m_userNameFLD.setEnabled(m_editable);
			m_userNameFLD.setEditable(m_editable);
		} else {
			m_flowNameFLD.setEnabled(false);
			m_flowNameFLD.setEditable(false);
			m_flowNameFLD.setOpaque(false);
			m_userNameFLD.setVisible(false);
			m_userNameLabel.setVisible(false);
			m_userNameFLD.setEnabled(false);
			m_userNameFLD.setEditable(false);
		}
		
                // Sets which comparison and minute fields are visible for the type now selected,
                // index 0, which hides all of them.
                resetComparisonField();
        }
    
  
        /**
         * Set the event data structure of the event
         * bean, can be JFFlowEvent, JFDynamicFlowEvent, JFFlowExceptionEvent
         * or JFDynamicFlowExceptionEvent.
         *
         * @param event In JFFlowEvent, JFDynamicFlowEvent, JFFlowExceptionEvent 
         * or JFDynamicFlowExceptionEvent type.
         */
        public void setEvent(JFEvent event) throws Exception
	{
		// Clears the panel first, so no value from a previous event remains. A null event
		// therefore leaves the defaults in place, with m_event null.
		reset();
                if (event == null) {
                        return;
		}
		
                // Only the four flow event classes are accepted. Any other JFEvent throws the
                // localized parameter error after reset has already cleared the panel.
                if (!(event instanceof JFFlowEvent) && 
			!(event instanceof JFDynamicFlowEvent) &&
			!(event instanceof JFFlowExceptionEvent) && 
			!(event instanceof JFDynamicFlowExceptionEvent)) {
                        throw new Exception(JFResourceBundle.getString
					    ("FlowEventBean$ERR_parameterErr"));
		}
		
		m_event = event;
                // A missing Description attribute leaves the description empty, as reset set it.
                String desc = m_event.getAttribute("Description");
                if (desc != null)
                        m_descrFLD.setText(desc);
		String qualifiedName = null;
		// Each of the four accepted classes yields the name of its flow, dynamic or plain, as the
		// qualified name split below.
		if(m_event instanceof JFDynamicFlowEvent) {
			qualifiedName = ((JFDynamicFlowEvent)m_event).
				getEventDynamicFlow().getName();
		} else if(m_event instanceof JFFlowEvent) {
			qualifiedName = ((JFFlowEvent)m_event).
				getEventFlow().getName();
		} else if(m_event instanceof JFDynamicFlowExceptionEvent) {
			qualifiedName = ((JFDynamicFlowExceptionEvent)m_event).
				getEventDynamicFlow().getName();
		} else if(m_event instanceof JFFlowExceptionEvent) {
			qualifiedName = ((JFFlowExceptionEvent)m_event).
				getEventFlow().getName();
		}
		if(qualifiedName != null) {
			String userName = null;
			String flowName = null;
			// Non-trigger mode: the flow combo holds exactly this one name, disabled and read-only
			// since reset, so the event's flow is shown but cannot be changed.
			if(!m_mainFlowTriggerEvent) {
				m_flowNameModel.removeAllElements();
				m_flowNameModel.addElement(qualifiedName);
				m_flowNameFLD.setSelectedIndex(0);
			} else {
				// Splits on colons. For example "u1:f1" gives user "u1" and flow "f1". A name
				// without a colon gives one token, so the login user is paired with the whole
				// name.
				StringTokenizer st = new StringTokenizer(qualifiedName, ":");
				if(st.countTokens() < 2) {
					userName = m_currentUserName;
					flowName = qualifiedName;
				} else {
					userName = st.nextToken();
					flowName = st.nextToken();
				}
				// When editable, the names go into the combo editors so the user can change them.
				// getEvent reads the editors, not the selection, so the selection is cleared
				// first.
				if(m_editable) {
					m_flowNameFLD.setSelectedItem(null);
					m_userNameFLD.setSelectedItem(null);
					m_userNameFLD.getEditor().setItem(userName);
					m_flowNameFLD.getEditor().setItem(flowName);
				} else {
					// When read-only, each combo is reduced to the single parsed value and
					// selected. This replaces any list loaded by setFlowSelectionList.
					m_userModel.removeAllElements();
					m_userModel.addElement(userName);
					m_flowNameModel.removeAllElements();
					m_flowNameModel.addElement(flowName);
					m_userNameFLD.setSelectedIndex(0);
					m_flowNameFLD.setSelectedIndex(0);
				}
			}
		}
		
                // Maps flow event types to combo indices. For example, type 0 with operator ">="
                // and value 5 selects index 3, operator index 1 and text "5". Type 0 without an
                // operator selects plain index 0. An operator missing from the list gives
                // getIndexOf -1, and index -1 leaves the combo with no selection.
                if (m_event instanceof JFFlowEvent) {
			m_event = event;
                        switch (((JFFlowEvent)m_event).getEventType()) {
                        case 0:// completes successfully, optionally with exit code
                                if (((JFFlowEvent)m_event).getComparisonOp() != null) {
                                        m_flowEventTypeFLD.setSelectedIndex(3);
                                        m_opFLD.setSelectedIndex
                                                (operatorsTranslate.getIndexOf
                                                 (((JFFlowEvent)m_event).
                                                  getComparisonOp())); 
                                        m_expFLD.setText(String.valueOf
                                                         (((JFFlowEvent)m_event).
                                                          getComparisonValue()));
					
                                } else 
                                        m_flowEventTypeFLD.setSelectedIndex(0);
                                break;
                        // Type 1 takes no comparison, so the operator and value fields keep their
                        // reset defaults.
                        case 1:// ends with any exit code
                                m_flowEventTypeFLD.setSelectedIndex(2);
                                break;
                        case 2:// has exit code
                                // Type 2 always carries an operator and value, unlike types 0 and
                                // 3, where they are optional.
                                m_flowEventTypeFLD.setSelectedIndex(5);
                                m_opFLD.setSelectedIndex
                                        (operatorsTranslate.getIndexOf
                                         (((JFFlowEvent)m_event).
                                          getComparisonOp())); 
                                m_expFLD.setText(String.valueOf
                                                 (((JFFlowEvent)m_event).
                                                  getComparisonValue()));
                                break;
                        // Mirrors case 0: with an operator it selects index 4, "fails with exit
                        // code"; without one it selects index 1, plain failure.
                        case 3:// fails, optionally with exit code
                                if (((JFFlowEvent)m_event).getComparisonOp() != null) {
                                        m_flowEventTypeFLD.setSelectedIndex(4);
                                        m_opFLD.setSelectedIndex
                                                (operatorsTranslate.getIndexOf
                                                 (((JFFlowEvent)m_event).
                                                  getComparisonOp())); 
                                        m_expFLD.setText(String.valueOf
                                                         (((JFFlowEvent)m_event).
                                                          getComparisonValue()));
                                } else 
                                        m_flowEventTypeFLD.setSelectedIndex(1);
                                break;
                        // Job-count types use the three-entry operator list, and their indices are
                        // not in type order: 10 maps to 6, 11 to 8, 12 to 7 and 13 to 9.
                        case 10:// number of successful jobs
                                m_flowEventTypeFLD.setSelectedIndex(6);
                                m_op2FLD.setSelectedIndex
                                        (operators2Translate.getIndexOf
                                         (((JFFlowEvent)m_event).
                                          getComparisonOp())); 
                                m_expFLD.setText(String.valueOf
                                                 (((JFFlowEvent)m_event).
                                                  getComparisonValue()));
                                break;
                        case 11:// number of unsuccessful jobs
                                m_flowEventTypeFLD.setSelectedIndex(8);
                                m_op2FLD.setSelectedIndex
                                        (operators2Translate.getIndexOf
                                         (((JFFlowEvent)m_event).
                                          getComparisonOp())); 
                                m_expFLD.setText(String.valueOf
                                                 (((JFFlowEvent)m_event).
                                                  getComparisonValue()));
                                break;
                        case 12:// number of finished jobs
                                m_flowEventTypeFLD.setSelectedIndex(7);
                                m_op2FLD.setSelectedIndex
                                        (operators2Translate.getIndexOf
                                         (((JFFlowEvent)m_event).
                                          getComparisonOp())); 
                                m_expFLD.setText(String.valueOf
                                                 (((JFFlowEvent)m_event).
                                                  getComparisonValue()));
                                break;
                        case 13:// number of started jobs
                                m_flowEventTypeFLD.setSelectedIndex(9);
                                m_op2FLD.setSelectedIndex
                                        (operators2Translate.getIndexOf
                                         (((JFFlowEvent)m_event).
                                          getComparisonOp())); 
                                m_expFLD.setText(String.valueOf
                                                 (((JFFlowEvent)m_event).
                                                  getComparisonValue()));
                                break;
                        // Any other flow event type throws. The fields already filled, such as the
                        // name and description, stay on screen.
                        default: 
                                throw new Exception(JFResourceBundle.getString
						    ("FlowEventBean$ERR_invalidEventType"));

                        }

                } else {
			// Exception events: both exception classes are handled in this branch, and their value
			// is a number of minutes shown in the minutes field.
			m_event = event;
			// Selects the name already added to the single-entry flow model above. Trigger mode
			// skips this, since it filled the name editors instead.
			if(!m_mainFlowTriggerEvent) {
				if(m_event instanceof JFDynamicFlowExceptionEvent) {
					m_flowNameFLD.setSelectedItem(((JFDynamicFlowExceptionEvent)m_event).getEventDynamicFlow().getName());
				} else {
					m_flowNameFLD.setSelectedItem(((JFFlowExceptionEvent)m_event).getEventFlow().getName());
				}
			}
                        switch (((JFFlowExceptionEvent)m_event).
				getEventType()) {
                        // Exception type 0 selects index 12, 3 selects 10 and 4 selects 11. Types
                        // 3 and 4 also show the value in the minutes field.
                        case 0:// misses scheduled time
                                m_flowEventTypeFLD.setSelectedIndex(12);
                                break;
                        case 3:// runs more than x minutes
                                m_flowEventTypeFLD.setSelectedIndex(10);
				m_minutesFLD.setText(String.valueOf(((JFFlowExceptionEvent)m_event).getValue()));
				break;
                        case 4:// runs less than x minutes
                                m_flowEventTypeFLD.setSelectedIndex(11);
				m_minutesFLD.setText(String.valueOf(((JFFlowExceptionEvent)m_event).getValue()));
                                break;
				
                        default: 
                                throw new Exception(JFResourceBundle.getString("FlowEventBean$ERR_invalidEventType"));
			}
		}
                // Sets the visible fields for the index that was just chosen, so the panel shows
                // the loaded type's inputs whatever the combo's listener did.
                resetComparisonField();
		// In trigger mode the loaded event is not kept. getEvent builds a new JFFlow from the name
		// editors, and getSupportedEventTypeName reports the plain flow type.
		if(m_mainFlowTriggerEvent) {
			m_event = null;
		}
        }
    
  
        /**
         * Returns the event data structure of the event
         * bean. The returned event is of JFFlowEvent, JFDynamicFlowEvent,
         * JFFlowExceptionEvent or JFDynamicFlowExceptionEvent type.
         *
         * @return the event, or null if there is no flow.
         */
        public JFEvent getEvent() throws Exception
        {
		// Declared as Object because it holds either a JFFlow or a JFDynamicFlow. The make*
		// helpers pick the event class from its runtime type.
		Object eventFlow;
		JFFlow compoundFlow;
		// Trigger mode always builds a plain JFFlow from the editors. For example, flow "f1" with
		// a blank user field and login user "u1" gives JFFlow("u1:f1"). A blank flow name throws
		// ERR_emptyFlowName.
		if(m_mainFlowTriggerEvent) {
			compoundFlow = null;
			String flowName = (String)(m_flowNameFLD.getEditor().getItem());
			if(flowName == null || flowName.trim().length() == 0)
                        	throw new Exception(JFResourceBundle.getString("FlowEventBean$ERR_emptyFlowName"));
			String userName = (String)(m_userNameFLD.getEditor().getItem());
			if(userName == null || userName.trim().length() == 0)
				userName = m_currentUserName;
			eventFlow = new JFFlow(userName + ":" + flowName);
		} else if(m_event instanceof JFDynamicFlowEvent) {
			eventFlow = ((JFDynamicFlowEvent)m_event).getEventDynamicFlow();
		} else if(m_event instanceof JFFlowEvent) {
			eventFlow = ((JFFlowEvent)m_event).getEventFlow();
		} else if(m_event instanceof JFDynamicFlowExceptionEvent) {
			eventFlow = ((JFDynamicFlowExceptionEvent)m_event).getEventDynamicFlow();
		} else if(m_event instanceof JFFlowExceptionEvent) {
			eventFlow = ((JFFlowExceptionEvent)m_event).getEventFlow();
		} else {
			eventFlow = null;
		}

		// No loaded event in non-trigger mode gives null, and nothing is validated or built.
		if(eventFlow == null)
			return null;

                // Reverse of the mapping in setEvent. Each combo index selects an event type, and
                // the flow's class picks the plain or dynamic event. Each successful case replaces
                // m_event with the newly built event.
                switch (m_flowEventTypeFLD.getSelectedIndex()) {
                case 0:// "The flow has completed successfully"
                        m_event = makeEvent(eventFlow, 0);
			break;
                case 1:// "The flow has failed"
                        m_event = makeEvent(eventFlow, 3);
			break;
                case 2:// "The flow has finished with any exit code"
                        m_event = makeEvent(eventFlow, 1);
			break;  
                case 3:// "The flow has completed successfully with exit code..."
                        // Exit-code comparisons accept any int, negatives included. Text that does
                        // not parse, such as "" or "abc", raises NumberFormatException, which is
                        // turned into the localized ERR_invalidExpr.
                        int operator, exp;
                        exp = 0;
                        try {
                                exp = Integer.parseInt(m_expFLD.getText());
                        } catch (Exception e) {
                                throw new Exception(JFResourceBundle.getString
                                                    ("FlowEventBean$ERR_invalidExpr"));
			}
                        // The operator symbol comes from operatorsTranslate at the same index as
                        // the label chosen in m_opFLD. For example, index 3, "Less_than", gives
                        // "<".
                        m_event = makeEvent(eventFlow, 0,
					    (String)operatorsTranslate.
					    getElementAt(m_opFLD.getSelectedIndex()),
					    exp);
                        break;          
                case 4:// "The flow has failed with exit code..."
		{
                        int operator2, exp2;
                        exp2 = 0;
                        try {
                                exp2 = Integer.parseInt(m_expFLD.getText());
                        } catch (Exception e) {
                                throw new Exception(JFResourceBundle.getString
                                                    ("FlowEventBean$ERR_invalidExpr"));
			}
                        m_event = makeEvent(eventFlow, 3,
					    (String)operatorsTranslate.
					    getElementAt(m_opFLD.getSelectedIndex()),
					    exp2);
                        break;
		}
	 
                case 5:// "The flow has exit code..."
		{
                        int operator3, exp3;
                        exp3 = 0;
                        try {
                                exp3 = Integer.parseInt(m_expFLD.getText());
                        } catch (Exception e) {
                                throw new Exception(JFResourceBundle.getString
                                                    ("FlowEventBean$ERR_invalidExpr"));
			}
                        m_event = makeEvent(eventFlow, 2,
					    (String)operatorsTranslate.
					    getElementAt(m_opFLD.getSelectedIndex()),
					    exp3);
			
                        break;
		}
                // Job counts must parse and be at least zero. For example "-1" throws
                // ERR_CValueLessThanZero, while "0" is accepted.
                case 6:// "Number of successful jobs Operator comparison_value"
		{
                        int comparisonValue6;
                        try {
                                comparisonValue6 = Integer.parseInt(m_expFLD.getText());
                        } catch (Exception e) {
                                throw new Exception(JFResourceBundle.getString
                                                    ("FlowEventBean$ERR_invalidCValue"));
			}
			if(comparisonValue6 < 0) {
				throw new Exception(JFResourceBundle.
						    getString("FlowEventBean$ERR_CValueLessThanZero"));
			}
                        // The operator is read from operators2Translate, which lines up with the
                        // three-entry m_op2FLD, not with m_opFLD.
                        m_event = makeEvent(eventFlow, 10,
					    (String)operators2Translate.
					    getElementAt(m_op2FLD.getSelectedIndex()),
					    comparisonValue6);
			break;
		}
			
                // Combo index 7, finished jobs, builds type 12, and index 8, unsuccessful jobs,
                // builds type 11. The order differs from the type numbers, just as it does in
                // setEvent.
                case 7:// "Number of finished jobs Operator comparison_value"
		{
                        int comparisonValue7;
                        try {
                                comparisonValue7 = Integer.parseInt(m_expFLD.getText());
                        } catch (Exception e) {
                                throw new Exception(JFResourceBundle.getString
						    ("FlowEventBean$ERR_invalidCValue"));
			}
			if(comparisonValue7 < 0) {
				throw new Exception(JFResourceBundle.
						    getString("FlowEventBean$ERR_CValueLessThanZero"));
			}
                        m_event = makeEvent(eventFlow, 12,
					    (String)operators2Translate.
					    getElementAt(m_op2FLD.getSelectedIndex()),
					    comparisonValue7);
			break;
		}
			
                case 8:// "Number of unsuccessful jobs Operator comparison_value"
		{
                        int comparisonValue8;
                        try {
                                comparisonValue8 = Integer.parseInt(m_expFLD.getText());
                        } catch (Exception e) {
                                throw new Exception(JFResourceBundle.getString
						    ("FlowEventBean$ERR_invalidCValue"));
			}
			if(comparisonValue8 < 0) {
				throw new Exception(JFResourceBundle.
						    getString("FlowEventBean$ERR_CValueLessThanZero"));
			}
                        m_event = makeEvent(eventFlow, 11,
					    (String)operators2Translate.
					    getElementAt(m_op2FLD.getSelectedIndex()),
					    comparisonValue8);
			break;
		}
			
                case 9:// "Number of started jobs Operator comparison_value"
		{
                        int comparisonValue9;
                        try {
                                comparisonValue9 = Integer.parseInt(m_expFLD.getText());
                        } catch (Exception e) {
                                throw new Exception(JFResourceBundle.getString
						    ("FlowEventBean$ERR_invalidCValue"));
			}
			if(comparisonValue9 < 0) {
				throw new Exception(JFResourceBundle.
						    getString("FlowEventBean$ERR_CValueLessThanZero"));
			}
                        m_event = makeEvent(eventFlow, 13,
					    (String)operators2Translate.
					    getElementAt(m_op2FLD.getSelectedIndex()),
					    comparisonValue9);
			break;
		}
			
                // Minute values come from m_minutesFLD and must be at least 1. "0" throws
                // ERR_MinuteLessThanOne, and text that does not parse throws ERR_invalidMinute.
                case 10:// "The flow runs more than x minutes"
		{
                        int minutes;
                        try {
                                minutes = Integer.parseInt(m_minutesFLD.getText());
                        } catch (Exception e) {
                                throw new Exception(JFResourceBundle.
						    getString("FlowEventBean$ERR_invalidMinute"));
			}
			if(minutes < 1) {
				throw new Exception(JFResourceBundle.
						    getString("FlowEventBean$ERR_MinuteLessThanOne"));
			}
                        // Exception type 3 carries the minutes as its value. Index 11 builds type
                        // 4 the same way.
                        m_event = makeExceptionEvent(eventFlow, 3, minutes);
			break;
		}
			
                case 11:// "The flow runs less than x minutes"
		{
                        int minutes2;
                        try {
                                minutes2 = Integer.parseInt(m_minutesFLD.getText());
                        } catch (Exception e) {
                                throw new Exception(JFResourceBundle.
						    getString("FlowEventBean$ERR_invalidMinute"));
			}
			if(minutes2 < 1) {
				throw new Exception(JFResourceBundle.
						    getString("FlowEventBean$ERR_MinuteLessThanOne"));
			}
                        m_event = makeExceptionEvent(eventFlow, 4, minutes2);
			break;
		}
			
                case 12:// "The flow misses its scheduled time"
		{
                        // Missed schedule builds exception type 0, which needs no value.
                        m_event = makeExceptionEvent(eventFlow, 0);
			break;
		}
                default: 
                        throw new Exception(JFResourceBundle.getString
					    ("FlowEventBean$ERR_invalidEventType"));
		}
                // When the description pane returns text, the event gets fixed position attributes
                // of "1" along with the description.
                if (m_descrFLD.getText() != null) {
                        m_event.setAttribute("PositionX", "1");
                        m_event.setAttribute("PositionY", "1");
                        m_event.setAttribute("Description", 
				m_descrFLD.getText());
		}

                return m_event;
        }

	/**
	 * Builds a flow event with no comparison: a JFDynamicFlowEvent for a dynamic flow, otherwise a
	 * JFFlowEvent from the flow cast to JFFlow.
	 */
	private JFEvent makeEvent(Object eventFlow, int eventType) {
		JFEvent event;
		if(eventFlow instanceof JFDynamicFlow) {
			event = new JFDynamicFlowEvent((JFDynamicFlow)eventFlow, eventType);
                } else {
			event = new JFFlowEvent((JFFlow)eventFlow, eventType);
		}
		return event;
	}

	/**
	 * Same choice of class as the two-argument form, but also stores the operator symbol and the
	 * comparison value.
	 */
	private JFEvent makeEvent(Object eventFlow, int eventType, String operator, int value) {
		JFEvent event;
		if(eventFlow instanceof JFDynamicFlow) {
			event = new JFDynamicFlowEvent((JFDynamicFlow)eventFlow, eventType, operator, value);
                } else {
			event = new JFFlowEvent((JFFlow)eventFlow, eventType, operator, value);
		}
		return event;
	}
	/**
	 * Builds an exception event with no value, used for the missed-schedule type.
	 */
	private JFEvent makeExceptionEvent(Object eventFlow, int eventType) {
		JFEvent event;
		if(eventFlow instanceof JFDynamicFlow) {
			event = new JFDynamicFlowExceptionEvent((JFDynamicFlow)eventFlow, eventType);
                } else {
			event = new JFFlowExceptionEvent((JFFlow)eventFlow, eventType);
		}


		return event;
	}
	/**
	 * Builds an exception event with a value, the minute count for the run-time types.
	 */
	private JFEvent makeExceptionEvent(Object eventFlow, int eventType, int value) {
		JFEvent event;
		if(eventFlow instanceof JFDynamicFlow) {
			event = new JFDynamicFlowExceptionEvent((JFDynamicFlow)eventFlow, eventType, value);
                } else {
			event = new JFFlowExceptionEvent((JFFlow)eventFlow, eventType, value);
		}


		return event;
	}

	/**
	 * Returns this panel so that a host container can embed the editor through JFEventBeanINF.
	 */
	public JPanel getBeanPanel() 
        {
                return this;
        }

	/**
	 * Turns the comparison, minutes and description inputs on or off. reset then applies the flag
	 * to the name fields, and that reset also clears the event and every field. Call it before
	 * setEvent, or the loaded event is lost.
	 */
	public void setEditable(boolean editableFlag)
        {
                m_editable = editableFlag;

		m_flowEventTypeFLD.setEnabled(m_editable);
		m_flowEventTypeFLD.setOpaque(m_editable);
		m_opFLD.setEnabled(m_editable);
		m_opFLD.setOpaque(m_editable);
		m_op2FLD.setEnabled(m_editable);
		m_op2FLD.setOpaque(m_editable);
		m_expFLD.setEditable(m_editable);
		m_expFLD.setOpaque(m_editable);
		m_minutesFLD.setEditable(m_editable);
		m_minutesFLD.setOpaque(m_editable);

                m_descrFLD.setEditable(m_editable);
                m_descrFLD.setOpaque(m_editable);

		reset();
        }

	/**
	 * Call this method to pass a list of eligible (user_name:flow_name)
	 * combinations for flow-triggered events.
	 *
	 * @param flows an array of strings made up of (user_name:flow_name).
	 */
	public void setFlowSelectionList(String[] flows)
	{
		// Switches to trigger mode for the lifetime of this bean, since no method turns the flag
		// off again.
		m_mainFlowTriggerEvent = true;

		// Since we can reset multiple times on the same event,
		// we need to clear the models!

		m_userModel.removeAllElements();
		m_flowNameModel.removeAllElements();
		// A new table replaces the old one, so per-user flow lists from an earlier call are
		// dropped along with the cleared models.
		m_flowNameModelTable = new Hashtable();

		// A null or empty array still turns on trigger mode, but it leaves both lists empty and
		// skips the final reset.
		if(flows == null || flows.length == 0) {
			return;
		}
		// Entries that are null or have no colon are skipped. The split is at the first colon, so
		// "u1:f1" adds user "u1" with flow "f1".
		for(int i = 0; i < flows.length; i++) {
			if(flows[i] == null)
				continue;
			int cpos = flows[i].indexOf(':');
			if(cpos < 0)
				continue;

			String user = flows[i].substring(0, cpos);
			String fname = flows[i].substring(cpos + 1);

			updateFlowModels(user,fname);

		}
		// reset selects the first user when there is one and applies the trigger-mode enabling
		// rules to the name fields.
		reset();
	}

	/**
         * The name of the event type module supported
         * by this GUI.
         *
         * @return The string name of the event type.
         */
        public String getSupportedEventTypeName(){
		// Depends on m_event, so it reports the plain type when no event is held, including after
		// setEvent in trigger mode.
		if(m_event instanceof JFDynamicFlowEvent || m_event instanceof JFDynamicFlowExceptionEvent)
			return JFResourceBundle.getString("Flow_Event_Dynamic");
		else
			return JFResourceBundle.getString("Flow_Event");
	}
	
	/**
	 * Shows all editable fields for this event.
	 */
	public void showAllComponents() {
		// Makes every comparison and minute input visible at once. The next call to
		// resetComparisonField hides them again to match the selected type.
		m_op2FLD.setVisible(true);
		m_expFLD.setVisible(true);
		m_opFLD.setVisible(true);
		m_minutesFLD.setVisible(true);
		m_minutesLabel.setVisible(true);
	}

	/**
	 * A user seen in several entries is added to the user list once. Their flow names build up, in
	 * input order, in a single model kept in the table.
	 */
	private void updateFlowModels(String user, String flow) {
		if(user == null || flow == null)
			return;

		if(m_userModel.getIndexOf(user) < 0) {
			m_userModel.addElement(user);
		}
		// Creates the table when it is missing, so this method also works before
		// setFlowSelectionList.
		if(m_flowNameModelTable == null) {
			m_flowNameModelTable = new Hashtable();
		}
		DefaultComboBoxModel dcbm = (DefaultComboBoxModel)
			m_flowNameModelTable.get(user);
		if(dcbm == null) {
			DefaultComboBoxModel newModel = new DefaultComboBoxModel();
			newModel.addElement(flow);
			m_flowNameModelTable.put(user, newModel);
		} else { 
			dcbm.addElement(flow);
		}
	}

        /**
         * m_opFLD, m_op2FLD and m_minutesFLD share grid cell (1,3), and m_expFLD and
         * m_minutesLabel share cell (2,3). This switch shows at most one widget for each cell,
         * chosen by the selected event type.
         */
        void resetComparisonField() 
	{
		switch (m_flowEventTypeFLD.getSelectedIndex()) {
		// Exit-code types use the six-operator combo and the value field.
		case 3:// "The flow has completed successfully with exit code..."
		case 4:// "The flow has failed with exit code..."
		case 5:// "The flow has exit code..."
			m_opFLD.setVisible(true);
			m_expFLD.setVisible(true);
			m_op2FLD.setVisible(false);
			m_minutesFLD.setVisible(false);
			m_minutesLabel.setVisible(false);
			break;
		// Job-count types use the three-operator combo and the same value field.
		case 6: // "Number of successful jobs Operator comparison_value"
		case 7: // "Number of finished jobs Operator comparison_value"
		case 8: // "Number of unsuccessful jobs Operator comparison_value"
		case 9: // "Number of started jobs Operator comparison_value"

			m_op2FLD.setVisible(true);
			m_expFLD.setVisible(true);
			m_opFLD.setVisible(false);
			m_minutesFLD.setVisible(false);
			m_minutesLabel.setVisible(false);
			break;

		// Run-time types show only the minutes field and its label.
		case 10: // "The flow runs more than x minutes"
		case 11: // "The flow runs less than x minutes"

			m_op2FLD.setVisible(false);
			m_expFLD.setVisible(false);
			m_opFLD.setVisible(false);
			m_minutesFLD.setVisible(true);
			m_minutesLabel.setVisible(true);
			break;

		// Indices 0, 1, 2 and 12 need no extra input, so all of these fields are hidden.
		default: 
			m_op2FLD.setVisible(false);
			m_expFLD.setVisible(false);
			m_opFLD.setVisible(false);	
			m_minutesFLD.setVisible(false);	
			m_minutesLabel.setVisible(false);	
		
		}
        }

	/**
	 * Links labels to their fields and gives each combo and text field an accessible name, taken
	 * from its label text or, where it has no label, from its tooltip.
	 */
	private void setInputAccessibleInfo() {
		jLabel3.setLabelFor(m_flowEventTypeFLD);
		m_flowEventTypeFLD.getAccessibleContext().setAccessibleName(jLabel3.getText());
		m_flowEventTypeFLD.getAccessibleContext().setAccessibleDescription(m_flowEventTypeFLD.getToolTipText());
		m_opFLD.getAccessibleContext().setAccessibleName(m_opFLD.getToolTipText());
		m_expFLD.getAccessibleContext().setAccessibleName(m_expFLD.getToolTipText());
		m_op2FLD.getAccessibleContext().setAccessibleName(m_op2FLD.getToolTipText());
		m_userNameLabel.setLabelFor(m_userNameFLD);		
		m_userNameFLD.getAccessibleContext().setAccessibleName(m_userNameLabel.getText());
		jLabel1.setLabelFor(m_flowNameFLD);
		m_flowNameFLD.getAccessibleContext().setAccessibleName(jLabel1.getText());
		m_minutesLabel.setLabelFor(m_minutesFLD);
		m_minutesFLD.getAccessibleContext().setAccessibleName(m_minutesLabel.getText());

	}
        /** This method is called from within the constructor to
          * initialize the form.
	  */
        private void initComponents() {//GEN-BEGIN:initComponents
                // The order of entries in each combo model fixes the indices that setEvent,
                // getEvent and resetComparisonField switch on.
                java.awt.GridBagConstraints gridBagConstraints;

                jLabel1 = new javax.swing.JLabel();
                jLabel3 = new javax.swing.JLabel();
                m_flowEventTypeFLD = new javax.swing.JComboBox();
                m_opFLD = new javax.swing.JComboBox();
                m_expFLD = new javax.swing.JTextField();
                m_op2FLD = new javax.swing.JComboBox();
                jLabel2 = new javax.swing.JLabel();
                jScrollPane1 = new javax.swing.JScrollPane();
                m_descrFLD = new JFDescriptionPane();
                m_userNameLabel = new javax.swing.JLabel();
                m_userNameFLD = new javax.swing.JComboBox();
                m_flowNameFLD = new javax.swing.JComboBox();
                m_minutesLabel = new javax.swing.JLabel();
                m_minutesFLD = new javax.swing.JTextField();

                setLayout(new java.awt.GridBagLayout());

                setBorder(new javax.swing.border.TitledBorder(JFResourceBundle.getString("Trigger_event_when...")));
                setPreferredSize(new java.awt.Dimension(496, 320));
                jLabel1.setText(JFResourceBundle.getString("Flow_name_"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(jLabel1, gridBagConstraints);

                jLabel3.setText(JFResourceBundle.getString("Event_type_"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(jLabel3, gridBagConstraints);

                // Entries in index order, from 0 to 12: the three plain outcomes, the three
                // exit-code comparisons, the four job counts, the two run-time limits, then the
                // missed schedule.
                m_flowEventTypeFLD.setModel(new javax.swing.DefaultComboBoxModel(new String[] { JFResourceBundle.getString("The_flow_completes_successfully"), JFResourceBundle.getString("The_flow_fails"), JFResourceBundle.getString("The_flow_ends_with_any_exit_code"), JFResourceBundle.getString("The_flow_completes_successfully_with_exit_code..."), JFResourceBundle.getString("The_flow_fails_with_exit_code..."), JFResourceBundle.getString("The_flow_has_exit_code..."), JFResourceBundle.getString("Number_of_successful_jobs_is..."), JFResourceBundle.getString("Number_of_jobs_finished_with_any_exit_code_is..."), JFResourceBundle.getString("Number_of_unsuccessful_jobs_is..."), JFResourceBundle.getString("Number_of_jobs_started_is..."), JFResourceBundle.getString("Runs_more_than..."), JFResourceBundle.getString("Runs_less_than..."), JFResourceBundle.getString("Misses_scheduled_time") }));
                m_flowEventTypeFLD.setToolTipText(JFResourceBundle.getString("JFFlowEventBean$TIP_flowEventTypeFLD"));
                // Each change of event type re-runs resetComparisonField, so the visible inputs
                // follow the selection.
                m_flowEventTypeFLD.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                m_flowEventTypeFLDActionPerformed(evt);
                        }
                });

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(m_flowEventTypeFLD, gridBagConstraints);

                // The labels follow the same order as operatorsTranslate, so each selected index
                // turns directly into an operator symbol.
                m_opFLD.setModel(new javax.swing.DefaultComboBoxModel(new String[] { JFResourceBundle.getString("Greater_than"), JFResourceBundle.getString("Greater_than_or_equal_to"), JFResourceBundle.getString("Equal_to"), JFResourceBundle.getString("Less_than"), JFResourceBundle.getString("Less_than_or_equal_to"), JFResourceBundle.getString("Not_equal_to") }));
                m_opFLD.setToolTipText(JFResourceBundle.getString("JFFlowEventBean$TIP_opFLD"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(m_opFLD, gridBagConstraints);

                m_expFLD.setColumns(10);
                m_expFLD.setToolTipText(JFResourceBundle.getString("JFFlowEventBean$TIP_expFLD"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(m_expFLD, gridBagConstraints);

                // Its three labels match operators2Translate index for index.
                m_op2FLD.setModel(new javax.swing.DefaultComboBoxModel(new String[] { JFResourceBundle.getString("Greater_than"), JFResourceBundle.getString("Greater_than_or_equal_to"), JFResourceBundle.getString("Equal_to") }));
                m_op2FLD.setToolTipText(JFResourceBundle.getString("JFFlowEventBean$TIP_opFLD"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                // Same cell as m_opFLD and m_minutesFLD. resetComparisonField keeps only one of
                // them visible.
                gridBagConstraints.gridy = 3;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(m_op2FLD, gridBagConstraints);

                jLabel2.setText(JFResourceBundle.getString("Description_"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 4;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(jLabel2, gridBagConstraints);

                jScrollPane1.setPreferredSize(new java.awt.Dimension(300, 100));
                jScrollPane1.setViewportView(m_descrFLD);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 4;
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(jScrollPane1, gridBagConstraints);

                m_userNameLabel.setText(JFResourceBundle.getString("User_name_"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(m_userNameLabel, gridBagConstraints);

                // The user combo is editable so that users can type a name; getEvent reads the
                // typed text from its editor.
                m_userNameFLD.setEditable(true);
                m_userNameFLD.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));
                // Picking a user swaps in that user's flow list.
                m_userNameFLD.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                m_userNameFLDActionPerformed(evt);
                        }
                });

                // No gridx or gridy is set, so this component keeps the RELATIVE defaults of
                // GridBagConstraints.
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.ipadx = 2;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(m_userNameFLD, gridBagConstraints);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(m_flowNameFLD, gridBagConstraints);

                // The minutes label sits in cell (2,3), the same cell as the value field, and the
                // minutes field sits in (1,3) with the two operator combos.
                m_minutesLabel.setText(JFResourceBundle.getString("minutes"));
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(m_minutesLabel, gridBagConstraints);

                m_minutesFLD.setColumns(10);
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                add(m_minutesFLD, gridBagConstraints);

        }//GEN-END:initComponents

        private void m_op2FLDActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_op2FLDActionPerformed
        }//GEN-LAST:event_m_op2FLDActionPerformed

	/**
	 * Acts only in trigger mode while editable. The flow-name combo gets the chosen user's model
	 * from the table, and a user that is not in the table gets a new empty model.
	 */
	private void m_userNameFLDActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_userNameFLDActionPerformed
		if(m_flowNameModelTable != null && m_editable) {
			String curSelectedUserName = (String)m_userNameFLD.getSelectedItem();
			if(curSelectedUserName != null) {
				m_flowNameModel = (DefaultComboBoxModel)
					m_flowNameModelTable.get(curSelectedUserName);
				if(m_flowNameModel == null)
					m_flowNameModel = new DefaultComboBoxModel();
				m_flowNameFLD.setModel(m_flowNameModel);
			}
		}


	}//GEN-LAST:event_m_userNameFLDActionPerformed

	/**
	 * Keeps the visible inputs in step with a newly chosen event type.
	 */
	private void m_flowEventTypeFLDActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_flowEventTypeFLDActionPerformed
		resetComparisonField();

	}//GEN-LAST:event_m_flowEventTypeFLDActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
        private javax.swing.JLabel jLabel1;
        private javax.swing.JLabel jLabel3;
        /**
         * Its selected index is the event-type key for getEvent, setEvent and
         * resetComparisonField.
         */
        private javax.swing.JComboBox m_flowEventTypeFLD;
        private javax.swing.JComboBox m_opFLD;
        private javax.swing.JTextField m_expFLD;
        private javax.swing.JComboBox m_op2FLD;
        private javax.swing.JLabel jLabel2;
        private javax.swing.JScrollPane jScrollPane1;
        private JFDescriptionPane m_descrFLD;
        private javax.swing.JLabel m_userNameLabel;
        private javax.swing.JComboBox m_userNameFLD;
        private javax.swing.JComboBox m_flowNameFLD;
        private javax.swing.JLabel m_minutesLabel;
        private javax.swing.JTextField m_minutesFLD;
        // End of variables declaration//GEN-END:variables
    
}
