/*
 * Swing panel that edits a file condition: a file path, one of five conditions (exists, does not
 * exist, arrival, age, size), an operator and number for age and size, and a free-text
 * description. getEvent reads the controls, checks the name and number, and builds a JFFileEvent.
 * updateFromEvent_ does the reverse, mapping an event's type, operator and value back onto combo
 * indices and text. The condition combo's listener shows or hides the operator, value, measurement
 * label and unit selector to fit the chosen condition. m_isEditable is shared between setEditable
 * and that listener.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFileEvent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * This bean allows the user to specify a file event 
 */
public class JFFileEventBean extends JPanel implements JFEventBeanINF {
  /**
   * Set by setEditable and read by the condition listener, which moves focus into the value field
   * only while editing is allowed.
   */
  boolean m_isEditable=true;

  /**
   * Attribute key under which getEvent stores the description text and updateFromEvent_ reads it
   * back.
   */
  public final static String Description = "Description";
    
    /** Creates new form JFFileEventBean */
  public JFFileEventBean() {
    // Components must exist before setInputAccessibleInfo runs, because it reads their label and
    // tooltip texts.
    initComponents();
    setInputAccessibleInfo();

    m_isEditable=true;

    // Selecting the first condition fires the condition combo's action listener, which hides the
    // operator, value and unit controls that "exists" does not use.
    updateFromEvent_(null);
    
  }

    /** 
    * Get the panel for the event bean.
    */
    public JPanel getBeanPanel(){
      // The bean is itself the panel, so callers embed this same instance.
      return this;
    }

    /**
    * Fill the panel with a given event. This function is here to allow many bean editing mode. If the argument is null only the condition is set back to its first entry.
    */
    public void setEvent(JFEvent event) throws Exception {
      if (null == event) {
        updateFromEvent_(null);
      } else if (event instanceof JFFileEvent){
        updateFromEvent_((JFFileEvent)event);
      } else {
        // Any event that is not a JFFileEvent is rejected with an exception rather than partly
        // shown.
        throw new Exception(JFResourceBundle.getString("FileEventBean$ERR_eventNotObject"));
      }
    }
    /**
    * get the event that the panel define.
    */
    public JFEvent getEvent() throws Exception {
        JFFileEvent event = null;
        // The file name is checked before anything else, so an empty name is reported even when
        // the value is also invalid.
        String fileName = ctrlFileNameEdit.getText(); 
        if ((fileName == null ) || ( fileName.equals("")) ){
	          throw new Exception(JFResourceBundle.getString("FileEventBean$ERR_emptyFileName"));
        }
        // retrieve the eventType
        int function = ctrlFunctionCombo.getSelectedIndex();
        String eventType = null;
        String operator = null;

        // retrieve the operator 
        operator = (String) ageOperatorsTranslate.getElementAt(ctrlOperatorCombo.getSelectedIndex());

        // retrieve and convert the value
        String valueTxt = ctrlValueEdit.getText();

        // -1 means "no value". Age and size reject negatives, so it cannot clash with a real
        // value, and updateFromEvent_ leaves the value field alone when it sees -1.
        long value = -1;
        switch(function){
          // Case numbers follow the order of the entries in ctrlFunctionCombo's model built in
          // initComponents.
          case 0: // exist
              eventType = "exist";
              operator = null;
              value = -1;
              break;
          case 1: // does not exist
              eventType = "exist";
              // "does not exist" is stored as an "exist" event with operator "!", which
              // updateFromEvent_ maps back to index 1.
              operator = "!";
              value = -1;
              break;
          case 2: // arrive
              eventType = "arrival";
              operator = null;
              value = -1;
              break;
          case 3: // Age
              try {
                // Age must be a whole number: "1.5" or an empty field throws the invalidAge0
                // message.
                value = Long.parseLong(valueTxt);
              } catch (NumberFormatException ex) {
                throw new Exception(JFResourceBundle.getString("FileEventBean$ERR_invalidAge0"));
              }
              if (value < 0)  {
                throw new Exception(JFResourceBundle.getString("FileEventBean$ERR_invalidAge"));
              }
              eventType = "age";
              break;
          case 4: // Size
              try {
                switch (m_unitSelector.getSelectedIndex()) {
                    // Plain bytes are parsed as a long, so a fraction is refused here but accepted
                    // for Kbytes and Mbytes.
                    case 0 : value = Long.parseLong(valueTxt);break;
                    // the size is stored in bytes
                    case 1 : value = (long)(Float.parseFloat(valueTxt)*1024); break;
                    // "2" Mbytes gives 2 * 1024 * 1024 = 2097152 bytes.
                    case 2 : value = (long)(Float.parseFloat(valueTxt)*1024*1024); break;
                    default : value = Long.parseLong(valueTxt); 
                }
              } catch (NumberFormatException ex) {
                throw new Exception(JFResourceBundle.getString("FileEventBean$ERR_invalidSize0"));
              }
              // Text such as "-1" parses without error, so negative sizes are caught here.
              if (value < 0)  {
                throw new Exception(JFResourceBundle.getString("FileEventBean$ERR_invalidSize"));
              }
              eventType = "size";
              break;
        }

        // eventType stays null only when the selected condition index is outside 0 to 4, and then
        // null is returned instead of an event.
        if (eventType != null) {
                event = new JFFileEvent(fileName, eventType,operator,value);
                // The description is attached on every built event, even when its text is empty.
                event.setAttribute(Description,jFDescriptionPane1.getText());
        }
        return event;
    }

    /**
    * reset all the fields of the panel to their initial state.
    */
    public void reset() {
      // Setting the condition back to index 0 fires its listener, which hides the value-related
      // controls again. The operator combo's selection is not changed.
      ctrlFileNameEdit.setText("");
      ctrlFunctionCombo.setSelectedIndex(0);
      ctrlValueEdit.setText("");
      jFDescriptionPane1.setText("");
      m_unitSelector.setSelectedIndex(0);
    }

    public void setEditable(boolean editable)
    {
      m_isEditable=editable;
      // Each input gets the same flag for editable, enabled and opaque, so read-only mode shows
      // them flat and inactive.
      ctrlFileNameEdit.setEditable(m_isEditable);
      ctrlFileNameEdit.setEnabled(m_isEditable);
      ctrlFileNameEdit.setOpaque(m_isEditable);
      ctrlBrowseBtn.setEnabled(m_isEditable);
      ctrlFunctionCombo.setEnabled(m_isEditable);
      ctrlFunctionCombo.setOpaque(m_isEditable);
      jFDescriptionPane1.setEditable(m_isEditable);
      jFDescriptionPane1.setOpaque(m_isEditable);
      ctrlOperatorCombo.setEnabled(m_isEditable);
      ctrlOperatorCombo.setOpaque(m_isEditable);
      ctrlValueEdit.setEditable(m_isEditable);
      ctrlValueEdit.setOpaque(m_isEditable);
      ctrlValueEdit.setEnabled(m_isEditable);
      m_unitSelector.setEnabled(m_isEditable);
      m_unitSelector.setOpaque(m_isEditable);

    }

    public String getSupportedEventTypeName() {
      // Resource text naming the kind of event this bean edits.
      return JFResourceBundle.getString("File_Event");
    }

    /**
     * Shows all sub-components of the bean.
     */
    public void showAllComponents(){
       // Makes all four conditional controls visible whatever condition is chosen, undoing the
       // listener's hiding. The measurement label and unit selector share one grid cell, so both
       // show there together.
       ctrlOperatorCombo.setVisible(true);
       ctrlValueEdit.setVisible(true);
       ctrlMeasurementLbl.setVisible(true);
       m_unitSelector.setVisible(true);
    }

    // the 6 different supported operators
    private static final String[] ageOperators = {JFResourceBundle.getString("Greater_than"), 
                                                 JFResourceBundle.getString("Greater_than_or_equal_to"),
                                                 JFResourceBundle.getString("Equal_to"), 
                                                 JFResourceBundle.getString("Less_than"), 
                                                 JFResourceBundle.getString("Less_than_or_equal_to"),
                                                 JFResourceBundle.getString("Not_equal_to")};


    // maps the displayed operators to symbols that are the same for all locales
    private DefaultComboBoxModel ageOperatorsTranslate = new DefaultComboBoxModel(new String[]{">", ">=", "==", "<", "<=", "!="});
    
    // Contains the error for empty fields.
    private static final String ERROR_MSG =JFResourceBundle.getString("JFFileEventBean$ERR_nullField");

  
    
    /**
     * Links labels to their fields and copies label and tooltip texts into the accessible context,
     * so assistive tools announce the same wording as the screen.
     */
    private void setInputAccessibleInfo() {
       ctrlFileNameLbl.setLabelFor(ctrlFileNameEdit);
       ctrlFileNameEdit.getAccessibleContext().setAccessibleName(ctrlFileNameLbl.getText());
       ctrlFileNameEdit.getAccessibleContext().setAccessibleDescription(ctrlFileNameEdit.getToolTipText());
       
       ctrlBrowseBtn.getAccessibleContext().setAccessibleName(ctrlBrowseBtn.getText());
       ctrlBrowseBtn.getAccessibleContext().setAccessibleDescription(ctrlBrowseBtn.getToolTipText());
       
       ctrlConditionLbl.setLabelFor(ctrlFunctionCombo);
       ctrlFunctionCombo.getAccessibleContext().setAccessibleName(ctrlConditionLbl.getText());
       ctrlFunctionCombo.getAccessibleContext().setAccessibleDescription(ctrlFunctionCombo.getToolTipText());
       
       // The operator combo has no label, so its tooltip text serves as its accessible name.
       ctrlOperatorCombo.getAccessibleContext().setAccessibleName(ctrlOperatorCombo.getToolTipText());
       
       ctrlMeasurementLbl.setLabelFor(ctrlValueEdit);
       ctrlValueEdit.getAccessibleContext().setAccessibleName(ctrlMeasurementLbl.getText());
       ctrlValueEdit.getAccessibleContext().setAccessibleDescription(ctrlValueEdit.getToolTipText());
       
       // The description label is tied to the scroll pane that wraps the description pane.
       descriptionLbl.setLabelFor(jScrollPane2);
       jScrollPane2.getAccessibleContext().setAccessibleName(descriptionLbl.getText());
   }

    
    /**
     * Builds a four-column grid. Row 0 holds the file label, field and browse button. Row 1 holds
     * the condition label and combo. Row 2 holds operator, value, and a shared cell for the
     * measurement label or unit selector. Row 3 holds the description.
     */
    private void initComponents() {
        ctrlFileNameLbl = new JLabel();
        ctrlFileNameEdit = new JTextField();
        ctrlBrowseBtn = new JButton();
        ctrlConditionLbl = new JLabel();
        ctrlFunctionCombo = new JComboBox();
        ctrlOperatorCombo = new JComboBox();
        ctrlValueEdit = new JTextField();
        ctrlMeasurementLbl = new JLabel();
        jScrollPane2 = new JScrollPane();
        jFDescriptionPane1 = new JFDescriptionPane();
        descriptionLbl = new JLabel();
        m_unitSelector = new JComboBox();

        setLayout(new GridBagLayout());

        ctrlFileNameLbl.setText(JFResourceBundle.getString("File_name_"));
        ctrlFileNameLbl.setToolTipText(JFResourceBundle.getString("file_name"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        add(ctrlFileNameLbl, gridBagConstraints1);

        ctrlFileNameEdit.setToolTipText(JFResourceBundle.getString("FileEventBean$TIP_fileNameFLD"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        // Extra internal width makes the file name field wider than its default preferred size.
        gridBagConstraints2.ipadx = 166;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        add(ctrlFileNameEdit, gridBagConstraints2);

        ctrlBrowseBtn.setText(JFResourceBundle.getString("Browse..."));
        ctrlBrowseBtn.setToolTipText(JFResourceBundle.getString("browse_for_file"));
        ctrlBrowseBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ctrlBrowseBtnActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        add(ctrlBrowseBtn, gridBagConstraints3);

        ctrlConditionLbl.setText(JFResourceBundle.getString("Condition_"));
        ctrlConditionLbl.setToolTipText(JFResourceBundle.getString("FileEventBean$TIP_condition"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        add(ctrlConditionLbl, gridBagConstraints4);

        ctrlFunctionCombo.setModel(new DefaultComboBoxModel(new String[] { JFResourceBundle.getString("exists"),
        JFResourceBundle.getString("does_not_exist"),
        JFResourceBundle.getString("arrival"),
        JFResourceBundle.getString("age"),
        JFResourceBundle.getString("size") }
         ));
         ctrlFunctionCombo.setToolTipText(JFResourceBundle.getString("FileEventBean$TIP_conditionFLD"));
         ctrlFunctionCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ctrlFunctionComboActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        add(ctrlFunctionCombo, gridBagConstraints5);

        ctrlOperatorCombo.setModel(new DefaultComboBoxModel(ageOperators));
        ctrlOperatorCombo.setToolTipText(JFResourceBundle.getString("operator"));
        // The operator combo starts disabled and stays so until setEditable(true) enables it.
        ctrlOperatorCombo.setEnabled(false);
        ctrlOperatorCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ctrlOperatorComboActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        add(ctrlOperatorCombo, gridBagConstraints6);

        // Starts read-only with "0", so age or size parse cleanly if left untouched;
        // setEditable(true) makes it editable.
        ctrlValueEdit.setEditable(false);
        ctrlValueEdit.setText("0");
        ctrlValueEdit.setToolTipText(JFResourceBundle.getString("JFFileEventBean$TIP_valueFLD"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 2;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.ipadx = 32;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        add(ctrlValueEdit, gridBagConstraints7);

        ctrlMeasurementLbl.setText(JFResourceBundle.getString("minutes"));
        ctrlMeasurementLbl.setToolTipText(JFResourceBundle.getString("JFFileEventBean$TIP_measurement_unit"));
        ctrlMeasurementLbl.setMaximumSize(new Dimension(70, 17));
        ctrlMeasurementLbl.setMinimumSize(new Dimension(70, 17));
        ctrlMeasurementLbl.setPreferredSize(new Dimension(70, 17));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 3;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        add(ctrlMeasurementLbl, gridBagConstraints8);

        jScrollPane2.setMinimumSize(new Dimension(200, 100));
        jScrollPane2.setPreferredSize(new Dimension(200, 100));
        jFDescriptionPane1.setToolTipText(JFResourceBundle.getString("FileEventBean$TIP_descriptionFLD"));
        jFDescriptionPane1.setMinimumSize(new Dimension(200, 100));
        jFDescriptionPane1.setPreferredSize(new Dimension(6, 6));
        jScrollPane2.setViewportView(jFDescriptionPane1);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 3;
        // Spans columns 1 to 3 and fills both directions, so the description grows with the panel.
        gridBagConstraints9.gridwidth = 3;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        add(jScrollPane2, gridBagConstraints9);

        descriptionLbl.setText(JFResourceBundle.getString("Description_"));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        // Keeps the label at the top of the tall description row instead of centred beside it.
        gridBagConstraints10.anchor = GridBagConstraints.NORTH;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        add(descriptionLbl, gridBagConstraints10);

        m_unitSelector.setModel(new DefaultComboBoxModel(new String[] { JFResourceBundle.getString("bytes"),
        JFResourceBundle.getString("Kbytes"), 
        JFResourceBundle.getString("Mbytes") }));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        // Same cell (3, 2) as ctrlMeasurementLbl. The condition listener shows the label for age
        // and the selector for size, never both.
        gridBagConstraints11.gridx = 3;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        add(m_unitSelector, gridBagConstraints11);
    }

    private void ctrlOperatorComboActionPerformed(ActionEvent evt) {
    }

    private void ctrlBrowseBtnActionPerformed(ActionEvent evt) {
        // A fresh chooser is created on each click, so it does not keep the last folder between
        // uses.
        JFileChooser fileChooser = new JFileChooser();
        if (JFileChooser.APPROVE_OPTION == fileChooser.showOpenDialog(this)) {
          // Only an approved choice changes the field. Cancelling or closing the dialog leaves the
          // typed name as it was.
          ctrlFileNameEdit.setText(fileChooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Runs on every selection of the condition combo, including the programmatic ones made by
     * reset and updateFromEvent_, and shows only the controls the chosen condition uses.
     */
    private void ctrlFunctionComboActionPerformed(ActionEvent evt) {
       int function = ctrlFunctionCombo.getSelectedIndex();
       String valueTxt = null;
        switch(function){
          case 0: // exist
          case 1: // does not exist
          case 2: // arrive
              ctrlOperatorCombo.setVisible(false);
              ctrlValueEdit.setVisible(false);
              ctrlMeasurementLbl.setVisible(false);
              m_unitSelector.setVisible(false);
              break;
          case 3: // Age
              // Age shows the measurement label in the shared cell, so the unit selector is
              // hidden.
              m_unitSelector.setVisible(false);
              ctrlOperatorCombo.setVisible(true);
              ctrlValueEdit.setVisible(true);
              ctrlMeasurementLbl.setVisible(true);
              valueTxt = ctrlValueEdit.getText();
              // An empty value is replaced by "0", so getEvent can parse it without the user
              // typing anything.
              if ((valueTxt == null) || (valueTxt.length() <= 0)){
                ctrlValueEdit.setText("0");
              }
              // When the bean is read-only, focus is left where it is.
              if (m_isEditable)
                ctrlValueEdit.requestFocus();
              break;
          case 4: // Size
              ctrlOperatorCombo.setVisible(true);
              ctrlValueEdit.setVisible(true);
              // Size shows the unit selector in the shared cell, so the measurement label is
              // hidden.
              ctrlMeasurementLbl.setVisible(false);
              m_unitSelector.setVisible(true);
              valueTxt = ctrlValueEdit.getText();
              if ((valueTxt == null) || (valueTxt.length() <= 0)){
                ctrlValueEdit.setText("0");
              }
              ctrlOperatorCombo.setVisible(true);
              ctrlValueEdit.setVisible(true);
              if (m_isEditable)
                ctrlValueEdit.requestFocus();
              break;
          // Reached when no condition is selected (index -1); all conditional controls are hidden.
          default:
              ctrlOperatorCombo.setVisible(false);
              ctrlValueEdit.setVisible(false);
              ctrlMeasurementLbl.setVisible(false);
              m_unitSelector.setVisible(false);
              break;
        }
    }
    // Variables declaration
    private JLabel descriptionLbl;
    private JScrollPane jScrollPane2;
    private JButton ctrlBrowseBtn;
    /**
     * Entry order (exists, does not exist, arrival, age, size) is the index code used by getEvent,
     * the listener and updateFromEvent_.
     */
    private JComboBox ctrlFunctionCombo;
    private JLabel ctrlFileNameLbl;
    /**
     * Six operators whose order must match ageOperatorsTranslate and the index mapping in
     * updateFromEvent_.
     */
    private JComboBox ctrlOperatorCombo;
    private JTextField ctrlFileNameEdit;
    private JLabel ctrlMeasurementLbl;
    private JTextField ctrlValueEdit;
    private JLabel ctrlConditionLbl;
    private JFDescriptionPane jFDescriptionPane1;
    /**
     * Index 0 is bytes, 1 is Kbytes and 2 is Mbytes; getEvent multiplies by 1, 1024 or 1024 * 1024
     * accordingly.
     */
    private JComboBox m_unitSelector;
    // End of variables declaration


    /** set all the fields of the bean according to the specified event */
    private void updateFromEvent_(JFFileEvent event) {
        // With no event, only the condition goes back to its first entry; name, value and
        // description keep their contents.
        if (event == null) {
          ctrlFunctionCombo.setSelectedIndex(0);
          return;
        }
        // Clearing first stops fields from a previously shown event from surviving when this event
        // lacks them.
        reset();
        String eventType = event.getEventType();
        String operator = event.getOperator();
        long value = event.getLongValue();

        // The name is written only when present; otherwise it stays empty after reset.
        if (null != event.getFileName())
          ctrlFileNameEdit.setText(event.getFileName());
           
        // With no event type, only the file name is shown.
        if (eventType == null) return;

        // "exist" with operator "!" means "does not exist" (index 1); any other operator,
        // including null, means "exists" (index 0).
        if (eventType.equals("exist")) {
          if ((operator != null) && (operator.equals("!"))) {
            ctrlFunctionCombo.setSelectedIndex(1);
          } else {
            ctrlFunctionCombo.setSelectedIndex(0);
          }
        } else if (eventType.equals("arrival")) {
          ctrlFunctionCombo.setSelectedIndex(2);
        } else if (eventType.equals("age")) {
          // Selecting age or size fires the listener, which puts "0" into the value field emptied
          // by reset. The stored value replaces it further down.
          ctrlFunctionCombo.setSelectedIndex(3);
        } else if (eventType.equals("size")) {
          ctrlFunctionCombo.setSelectedIndex(4);
        }

        // retrieve the operator
        if (operator != null) {
          // Indices match the order of ageOperatorsTranslate. "!" and unknown symbols match no
          // branch and leave the combo unchanged.
          if (operator.equals(">")) {
            ctrlOperatorCombo.setSelectedIndex(0);
          } else if (operator.equals(">=")) {
            ctrlOperatorCombo.setSelectedIndex(1);
          } else if (operator.equals("==")) {
            ctrlOperatorCombo.setSelectedIndex(2);
          } else if (operator.equals("<")) {
            ctrlOperatorCombo.setSelectedIndex(3);
          } else if (operator.equals("<=")) {
            ctrlOperatorCombo.setSelectedIndex(4);
          } else if (operator.equals("!=")) {
            ctrlOperatorCombo.setSelectedIndex(5);
          }
        }

        // set the value control.
        if (value != -1) {
        
        // Age values are shown as a plain integer, e.g. 30 becomes "30".
        String valueTxt = String.valueOf(value);
        // Locale.US makes the decimal separator a dot, the form Float.parseFloat in getEvent
        // accepts. "#.##" keeps at most two decimals and drops trailing zeros.
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        
        // it is a size value
        if ((eventType != null ) && (eventType.equals("size"))) {
          // Picks the largest unit whose threshold is reached: 2621440 gives "2.5" Mbytes (index
          // 2), 1536 gives "1.5" Kbytes (index 1), 1000 stays "1000" bytes (index 0).
          if (value >= 1024 * 1024) {
            valueTxt = df.format(value / (1024.0 * 1024.0)) ;
            m_unitSelector.setSelectedIndex(2);
          } else if (value >= 1024) {
            valueTxt = df.format(value / 1024.0 );
            m_unitSelector.setSelectedIndex(1);
          } else {
            valueTxt = String.valueOf(value);
            m_unitSelector.setSelectedIndex(0);
          }
        }

        // Writes the formatted size or the plain age over the "0" the listener may have inserted.
        ctrlValueEdit.setText(valueTxt);
        }


        // set the Description control
        if (event.getAttribute(Description) != null) {
           // The description is replaced only when the event carries one; otherwise it stays empty
           // after reset.
           jFDescriptionPane1.setText(event.getAttribute(Description));
        }

    }

}
