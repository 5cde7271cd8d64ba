/*
 * Presents a Swing form for viewing and editing a trigger that fires either on a job's state (a
 * JFJobEvent) or on a job exception (a JFJobExceptionEvent). setEvent loads an event. It chooses
 * the event-type combo model from the job's execution type, maps the event's numeric type to a
 * combo index, and fills the operator, exit-code or minutes fields. getEvent runs that mapping
 * backwards and builds a new event object from the selected index. Selecting a combo entry runs a
 * handler that shows only the fields the chosen type needs. Both directions share the index table,
 * and setEvent must have run with a non-null event before getEvent can find the job.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.platform.LSFJobFlow.api.JFJobExceptionEvent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Implements JFEventBeanINF and returns itself from getBeanPanel, so the same object is both the
 * form and the code that converts it to and from an event.
 */
public class JFJobEventBean extends JPanel
                            implements JFEventBeanINF {
  /**
   * Event last loaded by setEvent or built by getEvent; getEvent reads the job from it and then
   * overwrites it with a fresh event.
   */
  JFEvent m_event = null;
  /**
   * Remembered so that reset can re-apply the editable state to the event-type combo after
   * clearing it.
   */
  boolean m_editable = false;
  /**
   * Comparison symbols in the same order as the operator labels in opFLD, so one index converts
   * between them: opFLD index 1 (greater than or equal to) gives ">=" here. It is never attached
   * to a combo.
   */
  DefaultComboBoxModel operatorsTranslate = new DefaultComboBoxModel(new String[]{">", ">=", "==", "<", "<=", "!="});
  /**
   * These models belong to each instance of the bean, so the selection set on one instance's
   * combo box is not seen by any other instance.
   */
  private DefaultComboBoxModel modelForLocalJob = new DefaultComboBoxModel(new String[] {JFResourceBundle.getString("Completes_successfully"),JFResourceBundle.getString("Fails"),JFResourceBundle.getString("Ends_with_any_exit_code"),JFResourceBundle.getString("Ends_with_exit_code")});
  /**
   * Full list of eleven choices; indices 0-10 are exactly the ones getEvent's switch translates,
   * with 6-10 producing exception events. Its first four entries match the four-entry models, so
   * indices 0-3 mean the same thing whichever model is installed.
   */
  private DefaultComboBoxModel modelForRegularJob = new DefaultComboBoxModel(new String[] {JFResourceBundle.getString("Completes_successfully"), JFResourceBundle.getString("Fails"), JFResourceBundle.getString("Ends_with_any_exit_code"), JFResourceBundle.getString("Ends_with_exit_code"), JFResourceBundle.getString("Submitted"), JFResourceBundle.getString("Starts"), JFResourceBundle.getString("Runs_more_than"), JFResourceBundle.getString("Runs_less_than"), JFResourceBundle.getString("Misses_scheduled_time"), JFResourceBundle.getString("Fails_to_start"), JFResourceBundle.getString("Cannot_run")});
  /**
   * Same four choices as the local model, held as a separate model instance.
   */
  private DefaultComboBoxModel modelForOtherBatchJob = new DefaultComboBoxModel(new String[] {JFResourceBundle.getString("Completes_successfully"),JFResourceBundle.getString("Fails"),JFResourceBundle.getString("Ends_with_any_exit_code"),JFResourceBundle.getString("Ends_with_exit_code")});

  /**
   * initComponents must run first because setInputAccessibleInfo reads the label texts and tool
   * tips it sets.
   */
  public JFJobEventBean() {
    initComponents();
    setInputAccessibleInfo();
  }

  /**
   * Clears the loaded event and the input fields but leaves the description pane and the installed
   * combo model as they are. Selecting index 0 fires the combo's action listener, whose default
   * branch hides the operator and minutes fields.
   */
  public void reset() {
    m_event = null;
    eventSourceFLD.setText("");
    m_exitExpFLD.setText("");
    m_minutesFLD.setText("");
    jobEventTypeFLD.setSelectedIndex(0);
    opFLD.setSelectedIndex(0);
    jobEventTypeFLD.setEnabled(m_editable);
    jobEventTypeFLD.setOpaque(m_editable);
  }

  /**
   * Always resets first, so null leaves an empty form; an event that is neither a job event nor a
   * job exception event is rejected with an exception after that reset.
   */
  public void setEvent(JFEvent event)
              throws Exception {
    reset();
    if (event == null) {
      return;
    }
    if (!(event instanceof JFJobEvent) && !(event instanceof JFJobExceptionEvent)) {
      throw new Exception(JFResourceBundle.getString("JobEventBean$ERR_parameterErr"));
    }

    descriptionPane.setText(event.getAttribute("Description"));
    int i = 0;
    if (event instanceof JFJobEvent) {
      JFJobEvent ev = (JFJobEvent)event;
      eventSourceFLD.setText(ev.getEventJob().getName());
      int evtype = ev.getEventType();
	    String jobType = ((JFJobEvent)event).getEventJob().getExecutionType();
	    
	    // Manual and local jobs share the four-entry local model and other batch jobs get their
	    // own four-entry model. Every other execution type, including null, gets the full
	    // eleven-entry list.
	    if ("manual".equals(jobType)) {
	    	jobEventTypeFLD.setModel(modelForLocalJob);
	    } else if ("local".equals(jobType)) {
	    	jobEventTypeFLD.setModel(modelForLocalJob);
	    } else if ("otherbatch".equals(jobType)) {
	    	jobEventTypeFLD.setModel(modelForOtherBatchJob);
	    } else {
	    	jobEventTypeFLD.setModel(modelForRegularJob);
	    }
      // Type codes map to combo positions in a fixed table that getEvent reverses: for example
      // type 2 selects index 5 and index 5 converts back to type 2, while type 5 selects index 1
      // and index 1 converts back to type 5.
      switch (evtype) {
        case 0:
          jobEventTypeFLD.setSelectedIndex(0);
          break;
        case 2:
          jobEventTypeFLD.setSelectedIndex(5);
          break;
        case 1:
          jobEventTypeFLD.setSelectedIndex(2);
          break;
        case 5:
          jobEventTypeFLD.setSelectedIndex(1);
          break;
        case 3:
          jobEventTypeFLD.setSelectedIndex(3);
          // getIndexOf returns -1 for an operator not in operatorsTranslate, and selecting -1
          // leaves opFLD with no selection.
          opFLD.setSelectedIndex(operatorsTranslate.getIndexOf(ev.getComparisonOp()));
          // Exit codes are shown as text built by JFCommon; getEvent parses the same text back
          // with stringToIntegerArray.
          m_exitExpFLD.setText(JFCommon.integerArrayToString(ev.getComparisonValues()));
          break;
        case 4:
          jobEventTypeFLD.setSelectedIndex(4);
          break;
        default:
          throw new Exception(JFResourceBundle.getString("JobEventBean$ERR_invalidEventType"));
      }
      // Stored only after the switch succeeds, so an unknown type code leaves m_event null from
      // the reset.
      m_event = ev;
    }
    else
    {
      JFJobExceptionEvent ev = (JFJobExceptionEvent)event;
      eventSourceFLD.setText(ev.getEventJob().getName());
      // exception event types exist only in the regular job model
      jobEventTypeFLD.setModel(modelForRegularJob);
      // Types 0, 1 and 2 select indices 8, 9 and 10. Types 3 and 4 select the run-time thresholds
      // at indices 6 and 7 and also show the minutes value.
      switch (ev.getEventType()) {
        case 0:
          jobEventTypeFLD.setSelectedIndex(8);
          break;
        case 1:
          jobEventTypeFLD.setSelectedIndex(9);
          break;
        case 2:
          jobEventTypeFLD.setSelectedIndex(10);
          break;
        case 3:
          jobEventTypeFLD.setSelectedIndex(6);
          // Written as decimal text so that Integer.parseInt in getEvent can read it back.
          m_minutesFLD.setText(String.valueOf(ev.getValue()));
          break;
        case 4:
          jobEventTypeFLD.setSelectedIndex(7);
          m_minutesFLD.setText(String.valueOf(ev.getValue()));
          break;
        default:
          throw new Exception(JFResourceBundle.getString("JFEventBean$ERR_invalidEventType"));
      }
      m_event = ev;
    }
    // Reads the description from m_event, which both branches have stored by this point.
    descriptionPane.setText(m_event.getAttribute("Description"));
  }

  /**
   * Builds a new event from the current selection instead of editing m_event; only the job carries
   * over from the stored event, so a prior setEvent with a non-null event is required.
   */
  public JFEvent getEvent()
              throws Exception {
    int selectedIndex = jobEventTypeFLD.getSelectedIndex();
    JFJob j = null;
    if (m_event instanceof JFJobEvent) {
      j = ((JFJobEvent)m_event).getEventJob();
    }
    else {
      j = ((JFJobExceptionEvent)m_event).getEventJob();
    }
    // Inverse of setEvent's tables: indices 0-5 produce job events and 6-10 produce exception
    // events.
    switch (selectedIndex) {
      case 0:
        m_event = new JFJobEvent(j, 0);
        break;
      case 1:
        m_event = new JFJobEvent(j, 5);
        break;
      case 2:
        m_event = new JFJobEvent(j, 1);
        break;
      case 3:
        {
          // The operator symbol is taken from the parallel symbol list at opFLD's selected index.
          String op = (String)operatorsTranslate.getElementAt(opFLD.getSelectedIndex());
          String[] v = null;
          int[] iv = null;
          // Any parse failure is replaced by the localized invalid-expression error.
          try {
            iv = JFCommon.stringToIntegerArray(m_exitExpFLD.getText());
          }
          catch (Exception e) {
            throw new Exception(JFResourceBundle.getString("JobEventBean$ERR_invalidExpr"));
          }
          m_event = new JFJobEvent(j, op, iv);
          break;
        }
      case 4:
        m_event = new JFJobEvent(j, 4);
        break;
      case 5:
        m_event = new JFJobEvent(j, 2);
        break;
      case 6:
        {
          // The minutes text must parse as an int and be at least 1. So "0" gives the
          // less-than-one error, and "abc" or an empty field gives the invalid-minute error.
          int ti = -1;
          try {
            ti = Integer.parseInt(m_minutesFLD.getText());
          }
          catch (Exception e) {
            throw new Exception(JFResourceBundle.getString("JobEventBean$ERR_invalidMinute"));
          }
          if (ti < 1) {
            throw new Exception(JFResourceBundle.getString("JobEventBean$ERR_MinuteLessThanOne"));
          }
          m_event = new JFJobExceptionEvent(j, 3, ti);
          break;
        }
      case 7:
        {
          // Same validation as index 6, producing exception type 4 instead of 3.
          int ti = -1;
          try {
            ti = Integer.parseInt(m_minutesFLD.getText());
          }
          catch (Exception e) {
            throw new Exception(JFResourceBundle.getString("JobEventBean$ERR_invalidMinute"));
          }
          if (ti < 1) {
            throw new Exception(JFResourceBundle.getString("JobEventBean$ERR_MinuteLessThanOne"));
          }
          m_event = new JFJobExceptionEvent(j, 4, ti);
          break;
        }
      case 8:
        m_event = new JFJobExceptionEvent(j, 0);
        break;
      case 9:
        m_event = new JFJobExceptionEvent(j, 1);
        break;
      case 10:
        m_event = new JFJobExceptionEvent(j, 2);
        break;

      default:
        m_event = null;
    }
    // Position and description attributes are written into the new event only when the description
    // pane returns non-null text.
    if (descriptionPane.getText() != null) {
      m_event.setAttribute("PositionX", "1");
      m_event.setAttribute("PositionY", "1");
      m_event.setAttribute("Description", descriptionPane.getText());
    }
    return m_event;
  }

  public JPanel getBeanPanel() {
    return this;
  }

  /**
   * The job name field is not touched here and stays read-only from initComponents. Opacity
   * follows editability, so non-editable fields do not paint their own background.
   */
  public void setEditable(boolean editable) {
    m_editable = editable;
    jobEventTypeFLD.setEnabled(editable);
    jobEventTypeFLD.setOpaque(editable);
    opFLD.setEnabled(editable);
    opFLD.setOpaque(editable);
    m_exitExpFLD.setEnabled(editable);
    m_exitExpFLD.setOpaque(editable);
    descriptionPane.setEditable(editable);
    descriptionPane.setOpaque(editable);
    m_minutesFLD.setEnabled(editable);
    m_minutesFLD.setOpaque(editable);
  }

  public String getSupportedEventTypeName() {
    return "Job Event";
  }

  /**
   * Shows the operator/exit-code pair and the minutes pair together, unlike the selection handler,
   * which keeps at most one pair visible.
   */
  public void showAllComponents() {
    m_minutesFLD.setVisible(true);
    m_minutesLabel.setVisible(true);
    opFLD.setVisible(true);
    m_exitExpFLD.setVisible(true);
  }

  /**
   * Links each label to its field and copies label text and tool tips into accessibility names and
   * descriptions. The exit-code field has no label, so it gets only a description, and the
   * description is named on its scroll pane rather than on the pane itself.
   */
  private void setInputAccessibleInfo() {
    /* Job Name Text Field Accessible Information */
    jLabel1.setLabelFor(eventSourceFLD);
    eventSourceFLD.getAccessibleContext().setAccessibleName(jLabel1.getText());
    eventSourceFLD.getAccessibleContext().setAccessibleDescription(eventSourceFLD.getToolTipText());
 
    /* Event type Combobox Accessible Information */
    jLabel2.setLabelFor(jobEventTypeFLD);
    jobEventTypeFLD.getAccessibleContext().setAccessibleName(jLabel2.getText());
    jobEventTypeFLD.getAccessibleContext().setAccessibleDescription(jobEventTypeFLD.getToolTipText());

    /* Exit codes Text Field Accessible Information */
    m_exitExpFLD.getAccessibleContext().setAccessibleDescription(m_exitExpFLD.getToolTipText());

    /* Minutes Text Field Accessible Information */
    m_minutesLabel.setLabelFor(m_minutesFLD);
    m_minutesFLD.getAccessibleContext().setAccessibleName(m_minutesLabel.getText());
    m_minutesFLD.getAccessibleContext().setAccessibleDescription(m_minutesFLD.getToolTipText());

    /* Description Accessible Information */
    jLabel4.setLabelFor(jScrollPane1);
    jScrollPane1.getAccessibleContext().setAccessibleName(jLabel4.getText());
  }

  /**
   * Lays out a four-row grid: job name, event type, a shared row 2, and the description. The
   * operator combo and exit-code field occupy the same row 2 cells as the minutes field and its
   * label, so the selection handler shows only one pair at a time.
   */
  private void initComponents() {
    jLabel1 = new JLabel();
    eventSourceFLD = new JTextField();
    jobEventTypeFLD = new JComboBox();
    jLabel2 = new JLabel();
    jLabel4 = new JLabel();
    jScrollPane1 = new JScrollPane();
    descriptionPane = new JFDescriptionPane();
    opFLD = new JComboBox();
    m_exitExpFLD = new JTextField();
    m_minutesFLD = new JTextField();
    m_minutesLabel = new JLabel();

    setLayout(new GridBagLayout());

    setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("Trigger_event_when_")));
    jLabel1.setText(JFResourceBundle.getString("Job_name_"));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    add(jLabel1, gridBagConstraints1);

	// Read-only; its text is set only by setEvent and reset.
	eventSourceFLD.setColumns(10);
	eventSourceFLD.setEditable(false);
	eventSourceFLD.setToolTipText(JFResourceBundle.getString("JFJobEventBean$TIP_jobNameFLD"));
	eventSourceFLD.setOpaque(false);


    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(eventSourceFLD, gridBagConstraints);

    // The regular model is installed first and setEvent may swap it. The listener routes every
    // selection to jobEventTypeFLDActionPerformed.
    jobEventTypeFLD.setModel(modelForRegularJob);
	jobEventTypeFLD.setToolTipText(JFResourceBundle.getString("JFJobEventBean$TIP_eventTypeFLD"));
    jobEventTypeFLD.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jobEventTypeFLDActionPerformed(evt);
      }
    });

    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.gridwidth = 2;
    gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    add(jobEventTypeFLD, gridBagConstraints3);

    jLabel2.setText(JFResourceBundle.getString("Event_type_"));
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 1;
    gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
    add(jLabel2, gridBagConstraints10);

    jLabel4.setText(JFResourceBundle.getString("Description_"));
    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 0;
    gridBagConstraints18.gridy = 3;
    gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
    add(jLabel4, gridBagConstraints18);

    jScrollPane1.setMinimumSize(new Dimension(300, 100));
    descriptionPane.setPreferredSize(new Dimension(300, 100));
    jScrollPane1.setViewportView(descriptionPane);

    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 1;
    gridBagConstraints17.gridy = 3;
    gridBagConstraints17.gridwidth = 2;
    gridBagConstraints17.fill = GridBagConstraints.BOTH;
    gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
    add(jScrollPane1, gridBagConstraints17);

    // Labels are in the same order as operatorsTranslate; reordering one list without the other
    // changes which symbol getEvent writes.
    opFLD.setModel(new DefaultComboBoxModel(new String[] {JFResourceBundle.getString("Greater_than"), JFResourceBundle.getString("Greater_than_or_equal_to"), JFResourceBundle.getString("Equal_to"), JFResourceBundle.getString("Less_than"), JFResourceBundle.getString("Less_than_or_equal_to"), JFResourceBundle.getString("Not_equal_to")}));
    opFLD.setToolTipText(JFResourceBundle.getString("JFJobEventBean$TIP_opFLD"));
    opFLD.setMinimumSize(new Dimension(166, 26));
    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 2;
    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
    add(opFLD, gridBagConstraints13);

    m_exitExpFLD.setColumns(7);
	m_exitExpFLD.setToolTipText(JFResourceBundle.getString("JFJobEventBean$TIP_exitExpFLD"));
    m_exitExpFLD.setMinimumSize(new Dimension(77, 21));
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 2;
    gridBagConstraints12.gridy = 2;
    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
    add(m_exitExpFLD, gridBagConstraints12);

    m_minutesFLD.setColumns(10);
    // This placeholder text stays until reset clears the field.
    m_minutesFLD.setText("jTextField1");
    m_minutesFLD.setMinimumSize(new Dimension(166, 21));
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 2;
    gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
    add(m_minutesFLD, gridBagConstraints9);

    m_minutesLabel.setText(JFResourceBundle.getString("minutes"));
    m_minutesLabel.setMaximumSize(new Dimension(77, 17));
    m_minutesLabel.setMinimumSize(new Dimension(77, 17));
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 2;
    gridBagConstraints2.gridy = 2;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    add(m_minutesLabel, gridBagConstraints2);
  }

  /**
   * Index 3 (ends with exit code) shows the operator and exit-code fields, indices 6 and 7 (runs
   * more or less than) show the minutes pair, and any other index hides both. Focus moves to the
   * newly shown field only in editable mode.
   */
  private void jobEventTypeFLDActionPerformed(ActionEvent evt) {
    switch (jobEventTypeFLD.getSelectedIndex()) {
      case 3:
        opFLD.setVisible(true);
        m_exitExpFLD.setVisible(true);
        m_minutesFLD.setVisible(false);
        m_minutesLabel.setVisible(false);
        if (m_editable) {
          m_exitExpFLD.requestFocus();
        }
        break;
      case 6:
      case 7:
        m_minutesFLD.setVisible(true);
        m_minutesLabel.setVisible(true);
        opFLD.setVisible(false);
        m_exitExpFLD.setVisible(false);
        if (m_editable) {
          m_minutesFLD.requestFocus();
        }
        break;
      default:
        m_minutesFLD.setVisible(false);
        m_minutesLabel.setVisible(false);
        opFLD.setVisible(false);
        m_exitExpFLD.setVisible(false);
    }
  }

  /**
   * These components are created in initComponents, which the constructor runs before any other
   * method uses them.
   */
  private JFDescriptionPane descriptionPane;
  private JTextField eventSourceFLD;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel4;
  private JScrollPane jScrollPane1;
  private JComboBox jobEventTypeFLD;
  private JTextField m_exitExpFLD;
  private JTextField m_minutesFLD;
  private JLabel m_minutesLabel;
  private JComboBox opFLD;
}
