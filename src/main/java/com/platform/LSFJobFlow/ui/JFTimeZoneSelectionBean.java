/*
 * A Swing panel for choosing how times are shown: the client's zone, the server's zone, UTC, or a
 * custom zone picked from a combo box. The custom zone list is loaded once per class from the
 * "timezones" resource bundle into static tables that all instances share, sorted with
 * GMTComparator, and used as the combo box model. The radio button listeners enable the combo box
 * and its companion scroll bar only for the custom choice, and the scroll bar and combo box keep
 * each other's index in step. setTimeZone and reset restore a saved choice and refresh the server
 * time label, while getTimeZoneType and getTimeZoneID read the choice back.
 */
package com.platform.LSFJobFlow.ui;

import com.ibm.icu.util.TimeZone;
import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFConfigManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;

public class JFTimeZoneSelectionBean extends JPanel {

	private static final long serialVersionUID = 1387452727854060250L;
	/**
	 * Sorted display names from the bundle, shared by every instance and wrapped by each
	 * instance's combo box model.
	 */
	private static Vector m_timeZones = null;
	/**
	 * Inverse of the ID-to-name map below; getTimeZoneID uses it to turn the selected display name
	 * back into an ID. If two bundle keys share a display name, the later key wins here, yet the
	 * name appears twice in the list.
	 */
	private static Hashtable m_timeZoneDisplayNameToIDMap = null;
	private static Hashtable m_timeZoneIDToDisplayNameMap = null;

	private DefaultComboBoxModel m_model;
	private JRadioButton m_UTCRadioButton;
	private JRadioButton m_clientRadioButton;
	private JRadioButton m_customRadioButton;
	private JRadioButton m_serverRadioButton;
	private JLabel m_serverTimeLabel;
	private ButtonGroup m_timeZoneButtonGroup;
	private JComboBox m_timeZoneComboBox;
	private JScrollBar m_timeZoneVerticleScroll;

	/**
	 * The order matters: initComponents creates the combo box, initTimeZones fills the shared
	 * list, and only then can initData wrap that list as the combo box model.
	 */
	public JFTimeZoneSelectionBean()
	{
		initComponents();
		initTimeZones();
		initData();
	}
	
	private void initTimeZones()
	{
		// Only the first instance loads the bundle; later instances reuse the static tables,
		// including any zones that setTimeZone added.
		if (m_timeZones == null)
		{
			m_timeZones = new Vector();
			m_timeZoneDisplayNameToIDMap = new Hashtable();
			m_timeZoneIDToDisplayNameMap = new Hashtable();
			
			// Each bundle key is taken as a zone ID and its value as the display name, and both
			// are trimmed before use.
			ResourceBundle bundle = ResourceBundle.getBundle("timezones", Locale.getDefault());
			Enumeration e = bundle.getKeys();
		
			while (e.hasMoreElements())
			{
				String id = ((String)e.nextElement()).trim();
				String displayName = bundle.getString(id).trim();
				
				m_timeZones.addElement(displayName);

				m_timeZoneDisplayNameToIDMap.put(displayName, id);
				m_timeZoneIDToDisplayNameMap.put(id, displayName);
			}
			
			// Only the display list is sorted; the two maps are lookups and have no order.
			GMTComparator comparator = new GMTComparator();
			Collections.sort(m_timeZones, comparator);
		}
	}
	
	private void initData()
	{
		// Replaces the placeholder items set in initComponents with the shared zone list.
		m_model = new DefaultComboBoxModel(m_timeZones);
		m_timeZoneComboBox.setModel(m_model);
	}

  private void initComponents () {
    m_timeZoneButtonGroup = new ButtonGroup();
    m_clientRadioButton = new JRadioButton();
    m_serverRadioButton = new JRadioButton();
    m_customRadioButton = new JRadioButton();
    m_UTCRadioButton = new JRadioButton();
    m_timeZoneVerticleScroll = new JScrollBar();
    m_timeZoneComboBox = new JComboBox();
    m_serverTimeLabel = new JLabel();
    GridBagConstraints gridBagConstraints2;

    // Grid rows from top to bottom: client 0, server 1, server time label 2, UTC 3, custom 4, and
    // combo box with scroll bar side by side in row 5.
    setLayout(new GridBagLayout());

    m_timeZoneButtonGroup.add(m_clientRadioButton);
    // Client is the default choice until reset or setTimeZone applies the stored setting.
    m_clientRadioButton.setSelected(true);
    m_clientRadioButton.setText(JFResourceBundle.getString("JFTimeZoneSelectionBean$Client"));
    m_clientRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    m_clientRadioButton.setMargin(new Insets(0, 0, 0, 0));
    m_clientRadioButton.addItemListener(new ItemListener() {
      public void itemStateChanged (ItemEvent evt) {
        m_clientRadioButtonItemStateChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(10, 5, 5, 0);
    this.add(m_clientRadioButton, gridBagConstraints1);

    m_timeZoneButtonGroup.add(m_serverRadioButton);
    m_serverRadioButton.setText(JFResourceBundle.getString("JFTimeZoneSelectionBean$Server"));
    m_serverRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    m_serverRadioButton.setMargin(new Insets(0, 0, 0, 0));
    m_serverRadioButton.addItemListener(new ItemListener() {
      public void itemStateChanged (ItemEvent evt) {
        m_serverRadioButtonItemStateChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    gridBagConstraints21.gridx = 0;
    gridBagConstraints21.gridy = 1;
    gridBagConstraints21.fill = GridBagConstraints.BOTH;
    gridBagConstraints21.anchor = GridBagConstraints.WEST;
    gridBagConstraints21.insets = new Insets(5, 5, 0, 0);
    this.add(m_serverRadioButton, gridBagConstraints21);

    m_timeZoneButtonGroup.add(m_customRadioButton);
    m_customRadioButton.setText(JFResourceBundle.getString("JFTimeZoneSelectionBean$Custom"));
    m_customRadioButton.setActionCommand(JFResourceBundle.getString("JFTimeZoneSelectionBean$Custom"));
    m_customRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    m_customRadioButton.setMargin(new Insets(0, 0, 0, 0));
    m_customRadioButton.addItemListener(new ItemListener() {
      public void itemStateChanged (ItemEvent evt) {
        m_customRadioButtonItemStateChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 4;
    gridBagConstraints8.fill = GridBagConstraints.BOTH;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets(5, 5, 5, 0);
    this.add(m_customRadioButton, gridBagConstraints8);

    m_timeZoneButtonGroup.add(m_UTCRadioButton);
    m_UTCRadioButton.setText(JFResourceBundle.getString("JFTimeZoneSelectionBean$UTC"));
    m_UTCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    m_UTCRadioButton.setMargin(new Insets(0, 0, 0, 0));
    m_UTCRadioButton.addItemListener(new ItemListener() {
      public void itemStateChanged (ItemEvent evt) {
        m_UTCRadioButtonItemStateChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 3;
    gridBagConstraints9.fill = GridBagConstraints.BOTH;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets(5, 5, 5, 0);
    this.add(m_UTCRadioButton, gridBagConstraints9);

    // The scroll bar steps through the combo box entries one index at a time, so it starts
    // disabled like the combo box.
    m_timeZoneVerticleScroll.setEnabled(false);
    m_timeZoneVerticleScroll.setPreferredSize(new Dimension(18, 20));
    m_timeZoneVerticleScroll.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged (AdjustmentEvent evt) {
        m_timeZoneVerticleScrollAdjustmentValueChanged(evt);
      }
    }
    );

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 5;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets(5, 0, 5, 5);
    this.add(m_timeZoneVerticleScroll, gridBagConstraints2);

    // Placeholder items only; initData swaps in the real model right after construction.
    m_timeZoneComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    m_timeZoneComboBox.setEnabled(false);
    m_timeZoneComboBox.setMinimumSize(new Dimension(200, 21));
    m_timeZoneComboBox.setOpaque(false);
    m_timeZoneComboBox.setPreferredSize(new Dimension(385, 20));
    m_timeZoneComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged (ItemEvent evt) {
        m_timeZoneComboBoxItemStateChanged(evt);
      }
    }
    );

    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 5;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.anchor = GridBagConstraints.EAST;
    gridBagConstraints7.insets = new Insets(5, 25, 5, 0);
    this.add(m_timeZoneComboBox, gridBagConstraints7);
    m_timeZoneComboBox.getAccessibleContext().setAccessibleParent(this);
    
    m_serverTimeLabel.setText("TEMP TEXT");
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 2;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.WEST;
    gc.insets = new Insets(0, 25, 5, 0);
    this.add(m_serverTimeLabel, gc);
    
  }

  private void m_timeZoneComboBoxItemStateChanged (ItemEvent evt) {
    // Sets value to the selected index, extent 1, and range 0 to the list size, so the thumb
    // covers one entry. For example, with 10 zones and index 3 selected, the bar gets value 3 and
    // range 0 to 10, so the highest value it can reach is 9, the last index.
    m_timeZoneVerticleScroll.setValues(m_timeZoneComboBox.getSelectedIndex(), 1, 0, m_model.getSize());
  }

  private void m_timeZoneVerticleScrollAdjustmentValueChanged (AdjustmentEvent evt) {
    int newValue = evt.getValue();
    
    // A value at or past the list size would be an invalid combo index, so the bar is clamped to
    // the last index instead. For example, with 10 zones a value of 10 is reset to 9.
    if (newValue >= m_model.getSize())
    {
      int max = m_model.getSize() - 1;
      m_timeZoneVerticleScroll.setValue(max);
    }
    else
    {
      m_timeZoneComboBox.setSelectedIndex(newValue);
    }
  }

  public void setEnabled (boolean isEnabled) {
  }

  /**
   * Each button handler acts only when its own button becomes selected. The deselect event from
   * the button losing the selection is ignored, because the newly selected button's handler sets
   * the enabled state.
   */
  private void m_UTCRadioButtonItemStateChanged (ItemEvent evt) {
    if (m_UTCRadioButton.isSelected())
    {
      m_timeZoneComboBox.setEnabled(false);
      m_timeZoneVerticleScroll.setEnabled(false);
    }
  }

  private void m_customRadioButtonItemStateChanged (ItemEvent evt) {
    if (m_customRadioButton.isSelected())
    {
      m_timeZoneComboBox.setEnabled(true);
      m_timeZoneVerticleScroll.setEnabled(true);
    }
  }

  private void m_serverRadioButtonItemStateChanged (ItemEvent evt) {
    if (m_serverRadioButton.isSelected())
    {
      m_timeZoneComboBox.setEnabled(false);
      m_timeZoneVerticleScroll.setEnabled(false);
    }
  }

  private void m_clientRadioButtonItemStateChanged (ItemEvent evt) {
    if (m_clientRadioButton.isSelected())
    {
      m_timeZoneComboBox.setEnabled(false);
      m_timeZoneVerticleScroll.setEnabled(false);
    }
  }

  // 0 = client, 1 = server, 2 = UTC, 3 = custom, -1 = none selected
  public int getTimeZoneType() {
    if (m_clientRadioButton.isSelected())
    {
      return 0;
    }
    else if (m_serverRadioButton.isSelected())
    {
      return 1;
    }
    else if (m_UTCRadioButton.isSelected())
    {
      return 2;
    }
    else if (m_customRadioButton.isSelected())
    {
      return 3;
    }
    
    return -1;
  }
  
  /**
   * Client, server and UTC return fixed keywords. Custom maps the shown display name back to its
   * ID, which gives null if the item is not in the map. Null is also returned when no button is
   * selected.
   */
  public String getTimeZoneID() {
    if (m_clientRadioButton.isSelected())
    {
      return "Client";
    }
    else if (m_serverRadioButton.isSelected())
    {
      return "Server";
    }
    else if (m_UTCRadioButton.isSelected())
    {
      return "UTC";
    }
    else if (m_customRadioButton.isSelected())
    {
      Object selected = m_timeZoneComboBox.getSelectedItem();
      
      return (String) m_timeZoneDisplayNameToIDMap.get(selected);
    }
    
    return null;
  }
  
  /**
   * reset runs first, applying the configured flag and refreshing the server time label, and the
   * stored type then overrides the selection. A null typeStr keeps the reset state, and a
   * non-numeric one throws NumberFormatException. Codes 0 and -1 mean client, 1 server, 2 UTC, and
   * any other number is treated as custom with timeZoneID.
   */
  public void setTimeZone(String typeStr, String timeZoneID) {
    reset();
    
    if (typeStr != null) {
      int data = Integer.parseInt(typeStr);

      switch (data)
      {
        case 0:
        case -1:
          m_timeZoneComboBox.setSelectedIndex(0);
          m_clientRadioButton.setSelected(true);
          m_timeZoneComboBox.setEnabled(false);
          m_timeZoneVerticleScroll.setEnabled(false);
          break;

        case 1:
          m_timeZoneComboBox.setSelectedIndex(0);
          m_serverRadioButton.setSelected(true);
          m_timeZoneComboBox.setEnabled(false);
          m_timeZoneVerticleScroll.setEnabled(false);
          break;

        case 2:
          m_timeZoneComboBox.setSelectedIndex(0);
          m_UTCRadioButton.setSelected(true);
          m_timeZoneComboBox.setEnabled(false);
          m_timeZoneVerticleScroll.setEnabled(false);
          break;

        default:
          // use the known display name for the id, otherwise add the zone to the list
          Object selected = m_timeZoneIDToDisplayNameMap.get(timeZoneID);
          if (selected == null)
          {
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneID);
            
            String name = timeZone.getID() + " - " +  timeZone.getDisplayName();

            m_timeZoneDisplayNameToIDMap.put(name, timeZone.getID());
            m_timeZoneIDToDisplayNameMap.put(timeZone.getID(), name);
            m_model.addElement(name);
            selected = name;
          }
          
          m_timeZoneComboBox.setSelectedItem(selected);
          m_customRadioButton.setSelected(true);
          
          // The combo box is enabled only while the panel is editable, judged by the custom
          // button's enabled state that setEditable controls.
          if (m_customRadioButton.isEnabled())
          {
            m_timeZoneComboBox.setEnabled(true);
            m_timeZoneVerticleScroll.setEnabled(true);
          }
          else
          {
            m_timeZoneComboBox.setEnabled(false);
            m_timeZoneVerticleScroll.setEnabled(false);
          }
          break;
      }
    }
  }
  
  /**
   * Turns the radio buttons and label on or off together. The combo box and scroll bar are enabled
   * only when editable and the custom choice is selected, which matches the custom button's
   * listener.
   */
  public void setEditable(boolean isEditable) {
    m_clientRadioButton.setEnabled(isEditable);
    m_serverRadioButton.setEnabled(isEditable);
    m_customRadioButton.setEnabled(isEditable);
    m_UTCRadioButton.setEnabled(isEditable);
    m_serverTimeLabel.setEnabled(isEditable);
    
    if (isEditable && m_customRadioButton.isSelected())
    {
      m_timeZoneComboBox.setEnabled(true);
      m_timeZoneVerticleScroll.setEnabled(true);
    }
    else
    {
      m_timeZoneComboBox.setEnabled(false);
      m_timeZoneVerticleScroll.setEnabled(false);
    }
  }
  
  public void reset()
  {
    // Flag values 0, 1 and 2 select client, server and UTC. Any other value leaves the current
    // selection as it was.
    int flag = JFConfigManager.getTimeZoneFlag();
    if (flag == 0)
    {
      m_clientRadioButton.setSelected(true);
    }
    if (flag == 1)
    {
      m_serverRadioButton.setSelected(true);
    }
    if (flag == 2)
    {
      m_UTCRadioButton.setSelected(true);
    }
    
    String formattedTime = "";
    String pattern;
    String timeStr = "";
    
    try
    {
      timeStr  = new JFAdminManager().getServerTime();
    }
    catch (Exception e)
    {
      // the server time is left empty if it can't be fetched
    }
    
    // A null reply from the server is shown as the localized "unavailable" text. An exception
    // leaves the empty string instead.
    if (timeStr == null)
    {
      timeStr = JFResourceBundle.getString("unavailable");
    }
    
    // The time string is the only argument, so it fills placeholder index 0 of the localized
    // pattern.
    Object[] messageArguments = {timeStr};

    pattern = JFResourceBundle.getString("Current_server_time_is_T");
    MessageFormat formatter = new MessageFormat(pattern);
    formattedTime = formatter.format(messageArguments);

    m_serverTimeLabel.setText(formattedTime);

    
    // The label is rebuilt from the base resource string on every reset, so repeated resets do not
    // stack zone suffixes.
    m_clientRadioButton.setText(JFResourceBundle.getString("JFTimeZoneSelectionBean$Client") + " (" + TimeZone.getDefault().getDisplayName() + ")");
    
    // disable the custom area..
    m_timeZoneComboBox.setEnabled(false);
    // The combo box is disabled and moved back to the first entry whichever button is selected.
    // Callers that want the custom choice to be active must go through setTimeZone afterwards.
    m_timeZoneComboBox.setSelectedIndex(0);
    m_timeZoneVerticleScroll.setEnabled(false);
    
  }
}
