/*
 * A Swing dialog that edits how a flow diagram decides it is finished, what happens to the flow
 * when it is, and how the flow's exit code is worked out. The caller builds the dialog once and
 * then calls openTerminationCondition with a diagram. That method copies the diagram's shapes into
 * two list models, "available" and "selected", sets the radio buttons from the diagram's stored
 * strings, and shows the dialog. The OK handler writes every setting back through the diagram's
 * setters and records whether any of them reported a change. setActivitySelectionEnable is the
 * shared routine that radio clicks, mouse releases and the move buttons call, so the move buttons
 * and the wording of the labels match the current choice.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * While the dialog is open, each candidate item sits in either m_leftModel or m_rightModel, not
 * both: opening removes selected items from the left, and every move button removes an item from
 * one model as it adds it to the other.
 */
public class JFFlowTerminationDialog extends JDialog {

	private JScrollPane m_leftScrollPane;
	private JScrollPane m_rightScrollPane;
	private JButton     m_addButton;
	private JButton     m_removeButton;
	private JButton     m_addallButton;
	private JButton     m_removeallButton;

	/**
	 * AND, OR and ALL share buttonGroup, so only one can be selected at a time. ALL means no
	 * explicit item list is stored; AND and OR apply to the items in the right-hand list.
	 */
	private JRadioButton m_ANDselector;
	private JRadioButton m_ORselector;
	private JRadioButton m_ALLselector;
	private JButton      m_okButton;
	private JButton      m_cancelButton;

	private JLabel       jLabel1;	
	private ButtonGroup  buttonGroup;
	private JPanel       cmdPanel;
	private JPanel	     userSettingPanel;
	private JLabel       activitiesLabel;
	private JLabel       terminationLabel;
	private JLabel       combTypeLabel;

	/**
	 * These, together with m_endBehaviorKillItemsSelector, form m_endBehaviorBtnGroup. They map
	 * one to one onto the strings FlowStop, FlowContinueDelay, FlowContinue and FlowStopKill used
	 * in openTerminationCondition and in the OK handler.
	 */
	private JRadioButton         m_endBehaviorStopSelector;
	private JRadioButton         m_endBehaviorContinueDelaySelector;
	private JRadioButton         m_endBehaviorContinueSelector;	
	private JLabel               endbehaviorLabel;
	private JLabel               flowExitCodeLabel;
	/**
	 * The exit-code choice, stored in the diagram as FromLastItem or FromSumOfItems.
	 */
	private JRadioButton         m_flowExitCodeLastItemSelector;
	private JRadioButton		 m_flowExitCodeSumOfItemSelector;
	private ButtonGroup          m_endBehaviorBtnGroup;
	private ButtonGroup          m_flowExitCodeBtnGroup;
	
	/**
	 * Items offered as candidates. It backs m_activitiesList and is cleared and refilled on every
	 * open.
	 */
	DefaultListModel m_leftModel    = null;
	/**
	 * Items chosen as termination items. It backs m_terminationList, and on OK its contents become
	 * the diagram's termination shapes.
	 */
	DefaultListModel m_rightModel   = null;
	/**
	 * The diagram being edited. It is set by openTerminationCondition and written to only by the
	 * OK handler.
	 */
	FlowDiagram      m_curDiagram   = null;
	/**
	 * When false, every input stays disabled and Cancel is hidden, so OK only closes the dialog.
	 */
	boolean          m_editable     = false;
	/**
	 * Reset to false on each open. The OK handler sets it from the diagram setters' results, and
	 * openTerminationCondition returns it.
	 */
	boolean	         m_isModified   = false;
	boolean          m_isOkPressed  = false;
	JList            m_activitiesList   = null;
	JList            m_terminationList  = null;
	private JLabel Spacer;
	private JRadioButton m_endBehaviorKillItemsSelector;
	/**
	 * Second line of the "last item" radio text. Clicking it selects that radio, as if the user
	 * had clicked the radio's own text.
	 */
	private JLabel m_flowExitCodeLastItemLabel;
	/**
	 * Only enabled under ALL. With an explicit item list, the OK handler clears it before saving.
	 */
	private JCheckBox m_ignoreWaitingCheckBox;
	private JPanel allSelectorPanel;

	/**
	 * The lists must exist before initComponents runs, because initComponents wraps them in the
	 * scroll panes. Created any later, the scroll panes would hold no list.
	 */
	public JFFlowTerminationDialog(Frame parent,boolean modal) {
		super(parent, modal);
		m_leftModel      = new DefaultListModel();
		m_rightModel     = new DefaultListModel();
		m_activitiesList   = new JList(m_leftModel);
		m_activitiesList.setToolTipText(JFResourceBundle.getString(
				"JFFlowTerminationDialog$TIP_availibleFLD"));
		m_terminationList  = new JList(m_rightModel);
		m_terminationList.setToolTipText(JFResourceBundle.getString(
				"JFFlowTerminationDialog$TIP_selectedFLD"));
		// A double-click on an available item acts like the Add button, and a double-click on a
		// selected item acts like Remove. Releasing the mouse on either list refreshes the move
		// buttons to match the new selection, but only when editable, so a read-only view stays
		// disabled.
		m_activitiesList.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1)
					m_addButton.doClick();
			}
			public void mouseReleased(MouseEvent e) {
				if (m_editable)
					setActivitySelectionEnable(true);
			}
		});
		m_terminationList.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1)
					m_removeButton.doClick();
			}
			public void mouseReleased(MouseEvent e) {
				if (m_editable)
					setActivitySelectionEnable(true);
			}
		});        
		initComponents();
		// Pressing Enter anywhere in the dialog triggers the OK handler.
		getRootPane().setDefaultButton(m_okButton);
		this.setTitle(JFResourceBundle.getString(
		                      "JFFlowTerminationDialog$TITLE"));
	}
	
	/**
	 * Meaningful only after the dialog has been hidden. Cancel sets it false and OK sets it true,
	 * even in read-only mode.
	 */
	public boolean isOkPressed() {
		return m_isOkPressed;
	}
	/**
	 * Returns false at once for a null diagram without showing anything. Otherwise it loads the
	 * diagram into the controls and shows the dialog. When the dialog is modal, show blocks until
	 * OK or Cancel hides it, so the returned flag reflects what the OK handler saved.
	 */
	public boolean openTerminationCondition(FlowDiagram diagram, 
		boolean editable) {
		if (diagram == null)
			return false;

		m_editable = editable;
		m_curDiagram = diagram;
		// Each input follows the editable flag. Cancel is hidden in read-only mode because there
		// is nothing to discard.
		m_addButton.setEnabled(editable);
		m_removeButton.setEnabled(editable);
		m_addallButton.setEnabled(editable);
		m_removeallButton.setEnabled(editable);
		m_ANDselector.setEnabled(editable);
		m_ORselector.setEnabled(editable);
		m_ALLselector.setEnabled(editable);
		m_activitiesList.setEnabled(editable);
		m_terminationList.setEnabled(editable);
		m_cancelButton.setVisible(editable);
		m_endBehaviorStopSelector.setEnabled(editable);
		m_endBehaviorKillItemsSelector.setEnabled(editable);
		m_endBehaviorContinueSelector.setEnabled(editable);
		m_endBehaviorContinueDelaySelector.setEnabled(editable);
		m_flowExitCodeLastItemSelector.setEnabled(editable);
		m_flowExitCodeLastItemLabel.setEnabled(editable);
		m_flowExitCodeSumOfItemSelector.setEnabled(editable);
		m_isModified = false;
		Object item = null;
		Object node = null;
		// Both models are cleared so that reopening the dialog on another diagram does not pile up
		// items from the previous one.
		m_leftModel.clear();
		m_rightModel.clear();
		// A null iterator is treated as a diagram with no shapes, which leaves the available list
		// empty.
		Iterator itr = diagram.getShapes();
		while ((itr != null) && itr.hasNext()) {
			node = itr.next();
			// Only shapes of the listed kinds are offered as candidates. Any other shape the
			// diagram returns is left out of the left list.
			if ((node instanceof JobShape) || 
					(node instanceof JobScriptShape) ||
					(node instanceof JobArrayShape) ||
					(node instanceof JobArrayScriptShape) ||
					(node instanceof ManualJobShape) ||
					(node instanceof FlowDiagram) ||
					(node instanceof FlowArrayShape)||
					(node instanceof DynamicFlowShape) ||
			        (node instanceof DynamicFlowArrayShape)) {
				item = node;
				m_leftModel.addElement(item);
			}
		}
		// Loaded before the mode is chosen. The checkbox value is kept either way, but it can only
		// be edited under ALL.
		m_ignoreWaitingCheckBox.setSelected(diagram.getExitConditionIgnoreWaitingActivities());
		itr = diagram.getTerminationShapes();
		// No stored termination shapes means ALL mode. The checkbox is editable there when the
		// dialog is.
		if ((itr == null) || !itr.hasNext()) {
			m_ALLselector.setSelected(true);
			m_ALLselector.requestFocus();
			m_ignoreWaitingCheckBox.setEnabled(editable);
		}
		else {
			m_ALLselector.setSelected(false);
			m_ignoreWaitingCheckBox.setEnabled(false);
			// Each stored termination shape goes to the right list and is taken out of the left
			// list if it was offered, so it is not shown twice. A stored shape that is not one of
			// the candidate kinds still appears on the right.
			while (itr.hasNext()) {
				item = itr.next();
				m_rightModel.addElement(item);
				if (m_leftModel.contains(item))
					m_leftModel.removeElement(item);
			}
			// combination type 0 is AND, anything else is OR
			if (diagram.getTerminationCombType() == 0) {
				// requestFocus gives keyboard focus to whichever mode button matches the stored
				// combination type.
				m_ANDselector.setSelected(true);
				m_ANDselector.requestFocus();
			}
			else {
				m_ORselector.setSelected(true);
				m_ORselector.requestFocus();
			}
		}
		String tempStr = null;
		// A null end behaviour defaults to Stop. A value matching none of the four strings selects
		// nothing here, so the group keeps whatever it showed before, and the OK handler then
		// treats no selection as FlowStop.
		tempStr = diagram.getEndBehaviour();
		if (tempStr == null || tempStr.equals("FlowStop")){
			m_endBehaviorStopSelector.setSelected(true);
		} else if (tempStr.equals("FlowStopKill")) {
			m_endBehaviorKillItemsSelector.setSelected(true);
		} else if (tempStr.equals("FlowContinue")) {
			m_endBehaviorContinueSelector.setSelected(true);
		} else if (tempStr.equals("FlowContinueDelay")) {
			m_endBehaviorContinueDelaySelector.setSelected(true);
		}
		
		// Null, empty and FromSumOfItems all select the sum rule. An unrecognised value leaves the
		// group as it was.
		tempStr = diagram.getExitCodeRule();
		if (tempStr == null||tempStr.equals("")||tempStr.equals("FromSumOfItems")){
			m_flowExitCodeSumOfItemSelector.setSelected(true);
		}
		else if (tempStr.equals("FromLastItem")){
			m_flowExitCodeLastItemSelector.setSelected(true);
		}
		
		
		// In read-only mode actionOnDefaultSelector returns early, so the wording for an explicit
		// item list has to be set here directly. Without this, a read-only view of an AND/OR
		// condition would show the whole-flow texts set in initComponents.
		if (!m_editable && !m_ALLselector.isSelected())
		{
				m_flowExitCodeLastItemSelector.setText(JFResourceBundle.getString("The_last_finished_item_in_selected_itmes"));
				m_flowExitCodeLastItemLabel.setText(JFResourceBundle.getString("The_last_finished_item_in_selected_itmes_part2"));
				m_flowExitCodeSumOfItemSelector.setText(JFResourceBundle.getString("The_sum_of_exit_codes_of_selected_items"));
				if (m_ANDselector.isSelected())
					endbehaviorLabel.setText(JFResourceBundle.
											 getString("When_all_selected_work_items_end"));
			else
				endbehaviorLabel.setText(JFResourceBundle.
										 getString("When_any_selected_work_items_end"));			
		}
		
		// Sets up the enable states and texts before show, because with a modal dialog nothing
		// after show runs until the dialog closes.
		actionOnDefaultSelector();
		this.show();
		return m_isModified;
	}

	/**
	 * This routine manages the buttons of activity selector when AND or OR
	 * radio buttons are selected.
	 */
	void setActivitySelectionEnable(boolean enable) {
		// ALL mode disables the lists and all four move buttons whatever enable says, and switches
		// the texts to whole-flow wording. In the other branch, enable applies only to the two
		// lists. Add and Remove follow the current selection, and Add all and Remove all follow
		// whether their source list has items. For example, after Add all empties the left list,
		// Add all becomes disabled and Remove all becomes enabled.
		if (m_ALLselector.isSelected()) {
			m_activitiesList.setEnabled(false);
			m_terminationList.setEnabled(false);
			m_addButton.setEnabled(false);
			m_removeButton.setEnabled(false);
			m_addallButton.setEnabled(false);
			m_removeallButton.setEnabled(false);
			m_flowExitCodeLastItemSelector.setText(JFResourceBundle.getString("The_last_finished_item_in_a_flow"));
			m_flowExitCodeLastItemLabel.setText(JFResourceBundle.getString("The_last_finished_item_in_a_flow_part2"));
			m_flowExitCodeSumOfItemSelector.setText(JFResourceBundle.getString("The_sum_of_exit_codes_of_all_items_in_flow"));
			endbehaviorLabel.setText(JFResourceBundle.getString("When_any_work_item_fails"));
			// Under ALL the checkbox follows the editable flag; with an explicit list it is always
			// disabled.
			m_ignoreWaitingCheckBox.setEnabled(m_editable);					
		}
		else {
			m_activitiesList.setEnabled(enable);
			m_terminationList.setEnabled(enable);
			if (m_activitiesList.isSelectionEmpty())
				m_addButton.setEnabled(false);
			else
				m_addButton.setEnabled(true);
			if (m_terminationList.isSelectionEmpty())
				m_removeButton.setEnabled(false);
			else
				m_removeButton.setEnabled(true);
			// The cast holds because the constructor built both lists on DefaultListModel
			// instances.
			if (((DefaultListModel)m_activitiesList.getModel()).isEmpty()) {
				m_addallButton.setEnabled(false);
			}
			else
				m_addallButton.setEnabled(true);
			if (((DefaultListModel)m_terminationList.getModel()).isEmpty()) {
				m_removeallButton.setEnabled(false);
			}
			else
				m_removeallButton.setEnabled(true);
			
			m_flowExitCodeLastItemSelector.setText(JFResourceBundle.getString("The_last_finished_item_in_selected_itmes"));
			m_flowExitCodeLastItemLabel.setText(JFResourceBundle.getString("The_last_finished_item_in_selected_itmes_part2"));
			m_flowExitCodeSumOfItemSelector.setText(JFResourceBundle.getString("The_sum_of_exit_codes_of_selected_items"));
			m_ignoreWaitingCheckBox.setEnabled(false);
			if (m_ANDselector.isSelected())
				endbehaviorLabel.setText(JFResourceBundle.
										 getString("When_all_selected_work_items_end"));
			else
				endbehaviorLabel.setText(JFResourceBundle.
										 getString("When_any_selected_work_items_end"));
		}
	}

	/**
	 * This routine manages the buttons of activity selector when by the default
	 * selection of AND or OR radio button.
	 */
	void actionOnDefaultSelector() {
		// In read-only mode it leaves everything as openTerminationCondition disabled it.
		if (!m_editable)
			return;
		if (m_ALLselector.isSelected())
			setActivitySelectionEnable(false);
		else
			setActivitySelectionEnable(true);
	}

	/**
	 * Called once from the constructor. The user settings panel grid runs: row 0 heading, row 1
	 * ALL panel, rows 2 and 3 AND and OR, row 4 list titles, rows 5 to 9 the two lists (gridheight
	 * 5) with the four move buttons in column 1, row 10 spacer, rows 11 to 15 end behaviour, rows
	 * 16 to 19 exit code. The content pane puts this panel in row 1 and the OK/Cancel panel in row
	 * 2.
	 */
	private void initComponents()
	{
		buttonGroup = new ButtonGroup();
		m_endBehaviorBtnGroup = new ButtonGroup();
		m_flowExitCodeBtnGroup = new ButtonGroup();
		userSettingPanel         = new JPanel();
		m_addButton              = new JButton();
		m_removeButton           = new JButton();
		m_addallButton           = new JButton();
		m_removeallButton        = new JButton();
		activitiesLabel          = new JLabel();
		terminationLabel         = new JLabel();
		combTypeLabel            = new JLabel();
		m_leftScrollPane = new JScrollPane(m_activitiesList);
		m_rightScrollPane = new JScrollPane(m_terminationList);
		m_ANDselector            = new JRadioButton();
		m_ORselector             = new JRadioButton();
		m_endBehaviorStopSelector             = new JRadioButton();
		m_endBehaviorKillItemsSelector             = new JRadioButton();	
		m_endBehaviorContinueSelector             = new JRadioButton();
		m_endBehaviorContinueDelaySelector             = new JRadioButton();
		endbehaviorLabel = new JLabel();
		Spacer = new JLabel();
		flowExitCodeLabel = new JLabel();
		m_flowExitCodeLastItemSelector = new JRadioButton();
		m_flowExitCodeSumOfItemSelector = new JRadioButton();		
		allSelectorPanel = new JPanel();
		m_ALLselector            = new JRadioButton();
		m_ignoreWaitingCheckBox  = new JCheckBox();
		jLabel1 = new JLabel();
		m_flowExitCodeLastItemLabel = new JLabel();
		cmdPanel                 = new JPanel();
		m_okButton               = new JButton();
		m_cancelButton           = new JButton();
		setResizable(false);
		// Closing from the window frame hides and disposes the dialog without touching
		// m_isOkPressed or the diagram, unlike Cancel, which only hides it.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog(e);
			}
		});
		getContentPane().setLayout(new GridBagLayout());
		userSettingPanel.setBorder(BorderFactory.createTitledBorder(JFResourceBundle.
																	getString("Flow_Completion")));
		userSettingPanel.setLayout(new GridBagLayout());
		m_addButton.setText(JFResourceBundle.getString("Add_to"));
		// Every move button starts disabled. They are enabled only through
		// openTerminationCondition and setActivitySelectionEnable.
		m_addButton.setEnabled(false);
		m_addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_addButtonActionPerformed(e);
			}
		});
		GridBagConstraints constraint = new GridBagConstraints();
		constraint.gridx = 1; constraint.gridy = 5; constraint.fill = GridBagConstraints.HORIZONTAL; 
		constraint.anchor = GridBagConstraints.WEST; 
		constraint.insets = new java.awt.Insets(2, 10, 5, 10);
		userSettingPanel.add(m_addButton, constraint);
		m_removeButton.setText(JFResourceBundle.getString("Remove_from"));
		m_removeButton.setEnabled(false);
		m_removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_removeButtonActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 1; constraint.gridy = 6; constraint.fill = GridBagConstraints.HORIZONTAL; 
		constraint.insets = new java.awt.Insets(5, 10, 5, 10);
		userSettingPanel.add(m_removeButton, constraint);
		m_addallButton.setText(JFResourceBundle.getString("Add_all_to"));
		m_addallButton.setEnabled(false);
		m_addallButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_addallButtonActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 1; constraint.gridy = 7; constraint.fill = GridBagConstraints.HORIZONTAL; 
		constraint.insets = new java.awt.Insets(5, 10, 5, 10);
		userSettingPanel.add(m_addallButton, constraint);
		m_removeallButton.setText(JFResourceBundle.getString("Remove_all_from"));
		m_removeallButton.setEnabled(false);
		m_removeallButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_removeallButtonActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 1; constraint.gridy = 8; constraint.fill = GridBagConstraints.HORIZONTAL; 
		constraint.insets = new java.awt.Insets(5, 10, 2, 10);
		userSettingPanel.add(m_removeallButton, constraint);
		activitiesLabel.setText(JFResourceBundle.getString("Available_"));
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 4; constraint.fill = GridBagConstraints.HORIZONTAL; 
		constraint.insets = new java.awt.Insets(6, 10, 5, 5);
		userSettingPanel.add(activitiesLabel, constraint);
		terminationLabel.setText(JFResourceBundle.getString("Selected_"));
		constraint = new GridBagConstraints();
		constraint.gridx = 2; constraint.gridy = 4; constraint.fill = GridBagConstraints.HORIZONTAL; 
		constraint.ipadx = 3; constraint.insets = new java.awt.Insets(6, 5, 5, 10);
		userSettingPanel.add(terminationLabel, constraint);
		combTypeLabel.setText(JFResourceBundle.getString("Determine_the_state_of_the_flow_when..."));
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 0; constraint.gridwidth = 3; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(5, 10, 3, 5);
		userSettingPanel.add(combTypeLabel, constraint);
		m_leftScrollPane.setToolTipText(JFResourceBundle.getString(
				"JFFlowTerminationDialog$TIP_availibleFLD"));
		m_leftScrollPane.setViewportBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		m_leftScrollPane.setMinimumSize(new Dimension(180, 150));
		m_leftScrollPane.setPreferredSize(new Dimension(180, 150));
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 5; constraint.gridheight = 5; constraint.fill = GridBagConstraints.HORIZONTAL; 
		constraint.insets = new java.awt.Insets(2, 10, 2, 5);
		userSettingPanel.add(m_leftScrollPane, constraint);
		m_rightScrollPane.setToolTipText(JFResourceBundle.getString(
				"JFFlowTerminationDialog$TIP_selectedFLD"));
		m_rightScrollPane.setViewportBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		m_rightScrollPane.setMinimumSize(new Dimension(180, 150));
		m_rightScrollPane.setOpaque(false);
		m_rightScrollPane.setPreferredSize(new Dimension(180, 150));
		constraint = new GridBagConstraints();
		constraint.gridx = 2; constraint.gridy = 5; constraint.gridheight = 5; constraint.fill = GridBagConstraints.HORIZONTAL; 
		constraint.insets = new java.awt.Insets(2, 5, 2, 10);
		userSettingPanel.add(m_rightScrollPane, constraint);
		buttonGroup.add(m_ANDselector);
		m_ANDselector.setText(JFResourceBundle.getString("All_selected_work_items_end"));
		m_ANDselector.setActionCommand("all");
		m_ANDselector.setEnabled(false);
		m_ANDselector.setVerticalTextPosition(SwingConstants.TOP);
		m_ANDselector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_ANDselectorActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 2; constraint.gridwidth = 3; constraint.fill = GridBagConstraints.HORIZONTAL; constraint.ipadx = 5; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 10, 1, 5);
		userSettingPanel.add(m_ANDselector, constraint);
		buttonGroup.add(m_ORselector);
		m_ORselector.setText(JFResourceBundle.getString("Any_selected_work_items_end"));
		m_ORselector.setEnabled(false);
		m_ORselector.setVerticalTextPosition(SwingConstants.TOP);
		m_ORselector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_ORselectorActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 3; constraint.gridwidth = 3; constraint.fill = GridBagConstraints.HORIZONTAL; constraint.ipadx = 1; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 10, 1, 5);
		userSettingPanel.add(m_ORselector, constraint);
		
		m_endBehaviorBtnGroup.add(m_endBehaviorStopSelector);
		m_endBehaviorStopSelector.setText(JFResourceBundle.getString("Complete_any_work_in_progress_and_stop_running_the_flow"));
		m_endBehaviorStopSelector.setEnabled(false);
		m_endBehaviorStopSelector.setVerticalTextPosition(SwingConstants.TOP);
		m_endBehaviorStopSelector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_endBehaviorStopSelectorActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 12; constraint.gridwidth = 3; constraint.fill = GridBagConstraints.HORIZONTAL; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 10, 1, 5);
		userSettingPanel.add(m_endBehaviorStopSelector, constraint);

		m_endBehaviorBtnGroup.add(m_endBehaviorKillItemsSelector);
		m_endBehaviorKillItemsSelector.setText(JFResourceBundle.getString("Stop_flow_and_kill_running_work_items"));
		m_endBehaviorKillItemsSelector.setEnabled(false);
		m_endBehaviorKillItemsSelector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_endBehaviorKillItemsSelectorActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 13; constraint.gridwidth = 3; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 10, 1, 5);
		userSettingPanel.add(m_endBehaviorKillItemsSelector, constraint);
		
		// The two Continue radios have no listeners; their state is read only when OK is pressed.
		m_endBehaviorBtnGroup.add(m_endBehaviorContinueSelector);
		m_endBehaviorContinueSelector.setText(JFResourceBundle.getString("Continue_running_the_flow"));
		m_endBehaviorContinueSelector.setEnabled(false);
		m_endBehaviorContinueSelector.setVerticalTextPosition(SwingConstants.TOP);
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 14; constraint.gridwidth = 3; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 10, 1, 5);
		userSettingPanel.add(m_endBehaviorContinueSelector, constraint);
		
		m_endBehaviorBtnGroup.add(m_endBehaviorContinueDelaySelector);
		m_endBehaviorContinueDelaySelector.setText(JFResourceBundle.getString("Continue_running_the_flow_delay"));
		m_endBehaviorContinueDelaySelector.setEnabled(false);
		m_endBehaviorContinueDelaySelector.setVerticalTextPosition(SwingConstants.TOP);
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 15; constraint.gridwidth = 3; constraint.fill = GridBagConstraints.HORIZONTAL; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 10, 1, 5);
		userSettingPanel.add(m_endBehaviorContinueDelaySelector, constraint);		
		
		endbehaviorLabel.setText(JFResourceBundle.getString("When_any_work_item_fails"));
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 11; constraint.gridwidth = 3; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(2, 10, 2, 5);
		userSettingPanel.add(endbehaviorLabel, constraint);
		
		// Blank text in row 10, below the lists (which span rows 5 to 9), keeps a gap before the
		// end-behaviour section.
		Spacer.setText("    ");
		constraint = new GridBagConstraints();
		constraint.gridx = 1; constraint.gridy = 10;
		userSettingPanel.add(Spacer, constraint);
		
		flowExitCodeLabel.setText(JFResourceBundle.getString("Determine_flow_exit_code_from"));
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 16; constraint.gridwidth = 3; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(5, 10, 3, 5);
		userSettingPanel.add(flowExitCodeLabel, constraint);
		
		m_flowExitCodeBtnGroup.add(m_flowExitCodeLastItemSelector);
		// These texts come from a separate bundle, guiSharedResource. ResourceBundle.getBundle
		// throws MissingResourceException if the bundle cannot be found, which would abort
		// construction. The initial wording describes the whole flow, matching what ALL mode sets
		// later.
		ResourceBundle guiSharedResouces = ResourceBundle.getBundle("guiSharedResource");
		m_flowExitCodeLastItemSelector.setText(guiSharedResouces.getString("The_last_finished_item_in_a_flow"));
		m_flowExitCodeLastItemSelector.setToolTipText("");
		m_flowExitCodeLastItemSelector.setEnabled(false);
		m_flowExitCodeLastItemSelector.setVerticalTextPosition(SwingConstants.TOP);
		m_flowExitCodeLastItemSelector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_flowExitCodeLastItemSelectorActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 17; constraint.gridwidth = 3; constraint.fill = GridBagConstraints.HORIZONTAL; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 10, 0, 5);
		userSettingPanel.add(m_flowExitCodeLastItemSelector, constraint);
		
		m_flowExitCodeBtnGroup.add(m_flowExitCodeSumOfItemSelector);
		m_flowExitCodeSumOfItemSelector.setText(JFResourceBundle.getString("The_sum_of_exit_codes_of_all_items_in_flow"));
		m_flowExitCodeSumOfItemSelector.setEnabled(false);
		// Fixed minimum and maximum sizes keep the long sum-of-items text at one width whatever
		// wording is swapped in.
		m_flowExitCodeSumOfItemSelector.setMaximumSize(new Dimension(409, 23));
		m_flowExitCodeSumOfItemSelector.setMinimumSize(new Dimension(409, 23));
		m_flowExitCodeSumOfItemSelector.setVerticalTextPosition(SwingConstants.TOP);
		m_flowExitCodeSumOfItemSelector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_flowExitCodeSumOfItemSelectorActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 19; constraint.gridwidth = 3; constraint.fill = GridBagConstraints.HORIZONTAL; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 10, 1, 5);
		userSettingPanel.add(m_flowExitCodeSumOfItemSelector, constraint);		

		// The ALL radio, checkbox and continuation label have their own panel so the checkbox
		// (left inset 25) and its second line (left inset 45) sit indented under the radio.
		allSelectorPanel.setAlignmentX(0.0F);
		allSelectorPanel.setLayout(new GridBagLayout());
		// Added to the same group as AND and OR, so choosing ALL clears either of them.
		buttonGroup.add(m_ALLselector);
		m_ALLselector.setText(JFResourceBundle.getString("All_work_completes_successfully_or_any_work_item_fails"));
		m_ALLselector.setEnabled(false);
		m_ALLselector.setVerticalTextPosition(SwingConstants.TOP);
		m_ALLselector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_ALLselectorActionPerformed(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 0; constraint.fill = GridBagConstraints.HORIZONTAL; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 10, 1, 5);
		allSelectorPanel.add(m_ALLselector, constraint);
		m_ignoreWaitingCheckBox.setText(guiSharedResouces.getString("Ignore_work_items_that_do_not_run"));
		m_ignoreWaitingCheckBox.setEnabled(false);
		m_ignoreWaitingCheckBox.setLabel(guiSharedResouces.getString("Ignore_work_items_that_do_not_run"));
		m_ignoreWaitingCheckBox.setVerticalTextPosition(SwingConstants.TOP);
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 1; constraint.fill = GridBagConstraints.HORIZONTAL; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 25, 1, 1);
		allSelectorPanel.add(m_ignoreWaitingCheckBox, constraint);
		jLabel1.setText(guiSharedResouces.getString("Ignore_work_items_that_do_not_run_2"));
		jLabel1.setHorizontalTextPosition(SwingConstants.LEADING);
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 2; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(1, 45, 1, 1);
		allSelectorPanel.add(jLabel1, constraint);
	
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 1; constraint.gridwidth = 3; constraint.anchor = GridBagConstraints.WEST;
		userSettingPanel.add(allSelectorPanel, constraint);
			
		m_flowExitCodeLastItemLabel.setText(guiSharedResouces.getString("The_last_finished_item_in_a_flow_part2"));
		// Selects the last-item radio only when it is enabled and not already selected, so a
		// read-only dialog ignores the click.
		m_flowExitCodeLastItemLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				m_flowExitCodeLastItemLabelMouseClicked(e);
			}
		});
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 18; constraint.gridwidth = 3; constraint.anchor = GridBagConstraints.WEST;
		constraint.insets = new java.awt.Insets(0, 30, 0, 0);
		userSettingPanel.add(m_flowExitCodeLastItemLabel, constraint);
		
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 1; constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(userSettingPanel, constraint);
		m_okButton.setText(JFResourceBundle.getString("OK"));
		m_okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_okButtonActionPerformed(e);
			}
		});
		cmdPanel.add(m_okButton);
		m_cancelButton.setText(JFResourceBundle.getString("Cancel"));
		m_cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_cancelButtonActionPerformed(e);
			}
		});
		cmdPanel.add(m_cancelButton);
		constraint = new GridBagConstraints();
		constraint.gridx = 0; constraint.gridy = 2; constraint.fill = GridBagConstraints.HORIZONTAL; 
		constraint.insets = new java.awt.Insets(3, 5, 5, 5);
		getContentPane().add(cmdPanel, constraint);
		// Sizes the dialog to its preferred layout. The dialog is not resizable, so this size is
		// final.
		pack();
	}
	private void m_flowExitCodeSumOfItemSelectorActionPerformed(ActionEvent e) {
	}

	private void m_flowExitCodeLastItemSelectorActionPerformed(ActionEvent e) {
	}

	private void m_endBehaviorStopSelectorActionPerformed(ActionEvent e) {
	}

	/**
	 * Switching between AND and OR, or from ALL to either, re-enables the lists and refreshes the
	 * labels.
	 */
	private void m_ORselectorActionPerformed(ActionEvent e) {
		setActivitySelectionEnable(true);
	}

	private void m_ANDselectorActionPerformed(ActionEvent e) {
		setActivitySelectionEnable(true);
	}

	/**
	 * Choosing ALL disables the item lists and move buttons whatever they held.
	 */
	private void m_ALLselectorActionPerformed(ActionEvent e) {
		setActivitySelectionEnable(false);
	}

	/**
	 * Hides without writing anything, so the flag returned by openTerminationCondition stays false
	 * from the reset at open.
	 */
	private void m_cancelButtonActionPerformed(ActionEvent e) {
		m_isOkPressed = false;
		setVisible(false);
	}

	/**
	 * Writes back only when editable; a read-only OK just hides the dialog. For example, OR with
	 * items A and B on the right gives combType 1 and termShapes [A, B]. ALL gives combType 1 (AND
	 * is not selected) and null termShapes. AND or OR with an empty right list shows an error and
	 * returns, leaving the dialog open and the diagram unchanged.
	 */
	private void m_okButtonActionPerformed(ActionEvent e) {
		if (m_editable && (m_curDiagram != null)) {
			// combination type: 0 = AND, 1 = OR
			int combType;
			if (m_ANDselector.isSelected())
				combType = 0;
			else
				combType = 1;
			Object[] termShapes;
			if (m_ALLselector.isSelected())
				termShapes = null;
			else
				termShapes = m_rightModel.toArray();

			if ((termShapes != null) && (termShapes.length <= 0))
				termShapes = null;
			if (!m_ALLselector.isSelected() && (termShapes == null)) {
				JFUtility.showAppErrorMsg(this,
						                      JFResourceBundle.getString(
						                      "FlowTerminationDialog$ERR_emptySelection"));
				return;
			}
			// With an explicit item list the ignore-waiting option does not apply, so it is saved
			// as false.
			if(!m_ALLselector.isSelected()) m_ignoreWaitingCheckBox.setSelected(false);			
			m_isModified = m_curDiagram.setExitConditionIgnoreWaitingActivities(m_ignoreWaitingCheckBox.isSelected());		

			// Each setter is called first and its result ORed in afterwards. Folding the call into
			// m_isModified || ... would skip later setters once an earlier one reported a change.
			boolean changed = m_curDiagram.setTerminationCondition(combType, termShapes);
			m_isModified = m_isModified || changed;
			
			String endBehaviour;
			// The reverse of the parsing in openTerminationCondition. When no end-behaviour radio
			// is selected, the value falls through to FlowStop.
			if (m_endBehaviorContinueSelector.isSelected())
				endBehaviour = "FlowContinue";
			else if	(m_endBehaviorContinueDelaySelector.isSelected())
				endBehaviour = "FlowContinueDelay";			
			else if	(m_endBehaviorKillItemsSelector.isSelected())
				endBehaviour = "FlowStopKill";
			else
				endBehaviour = "FlowStop";
			changed = m_curDiagram.setEndBehaviour(endBehaviour);
			m_isModified = m_isModified || changed;	
			
			String flowExitCodeRule;
			// Anything other than the last-item radio, including no selection, saves
			// FromSumOfItems.
			if (m_flowExitCodeLastItemSelector.isSelected())
				flowExitCodeRule = "FromLastItem";
			else
				flowExitCodeRule = "FromSumOfItems";
			changed = m_curDiagram.setExitCodeRule(flowExitCodeRule);
			m_isModified = m_isModified || changed;				
		}
		m_isOkPressed = true;
		setVisible(false);
	}

	/**
	 * Moves the selected items back to the available list. They are appended at its end, so the
	 * list's order can differ from the diagram's shape order.
	 */
	private void m_removeButtonActionPerformed(ActionEvent e) {
		Object[] items = m_terminationList.getSelectedValues();
		if (items == null)
			return;
		for (int i = 0; i < items.length; i++) {
			m_leftModel.addElement(items[i]);
			m_rightModel.removeElement(items[i]);
		}
		setActivitySelectionEnable(true);
	}

	/**
	 * Each selected item is moved before the check, so an on-hold job is still added. The message
	 * only informs the user. When a JobShape's definition has the OnHold attribute equal to "Yes",
	 * a dialog shows the job's name filled into the bundle message. An exception during the check
	 * is reported, and the loop goes on with the next item.
	 */
	private void m_addButtonActionPerformed(ActionEvent e) {
		Object[] items = m_activitiesList.getSelectedValues();
		if (items == null)
			return;
		for (int i = 0; i < items.length; i++) {
			m_leftModel.removeElement(items[i]);
			m_rightModel.addElement(items[i]);
			
			//check if selected job is on hold or not.
			try {
	            if (items[i] instanceof JobShape) {
                    JobShape js = (JobShape) items[i];
                    JFJob definition = js.getDefObj();
                    if (definition != null) {
                        String onholdJob = definition.getAttribute("OnHold");
                        if ((onholdJob != null) && (onholdJob.equals("Yes"))) {
							String msg = JFResourceBundle.getString(
                                    "Select_OnHold_Job_Pop_Up");
							Object args[] = { js.getName() };
							MessageFormat mf = new MessageFormat(msg);

							JOptionPane.showMessageDialog(this, mf
									.format(args), JFResourceBundle
									.getString("JFFlowTerminationDialog$TITLE"),
									JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
	        } catch (Exception ex) {
	           Debug.printStackTrace(ex);
			   JFUtility.showAppException(this, ex);
	        }
		}
		setActivitySelectionEnable(true);
	}

	private void m_addallButtonActionPerformed(ActionEvent e) {
		// toArray returns a copy, so removing elements from the left model inside the loop does
		// not shift the items still to be visited.
		Object[] items = ((DefaultListModel)m_activitiesList.getModel()).toArray();
		if (items == null)
			return;
		for (int i = 0; i < items.length; i++) {
			m_leftModel.removeElement(items[i]);
			m_rightModel.addElement(items[i]);
			
			//check if selected jobs are on hold or not.
			try {
	            // The same on-hold check as the Add button, run for every moved item, so adding
	            // several on-hold jobs shows one message per job.
	            if (items[i] instanceof JobShape) {
                    JobShape js = (JobShape) items[i];
                    JFJob definition = js.getDefObj();
                    if (definition != null) {
                        String onholdJob = definition.getAttribute("OnHold");
                        if ((onholdJob != null) && (onholdJob.equals("Yes"))) {
							String msg = JFResourceBundle.getString(
                                    "Select_OnHold_Job_Pop_Up");
							Object args[] = { js.getName() };
							MessageFormat mf = new MessageFormat(msg);

							JOptionPane.showMessageDialog(this, mf
									.format(args), JFResourceBundle
									.getString("JFFlowTerminationDialog$TITLE"),
									JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
	        } catch (Exception ex) {
	           Debug.printStackTrace(ex);
			   JFUtility.showAppException(this, ex);
	        }
		}
		setActivitySelectionEnable(true);
	}

	private void m_removeallButtonActionPerformed(ActionEvent e) {
		// Works on a copy of the right list for the same reason as Add all. The items go back to
		// the left list in the order they were selected.
		Object[] items = ((DefaultListModel)m_terminationList.getModel()).toArray();
		if (items == null)
			return;
		for (int i = 0; i < items.length; i++) {
			m_leftModel.addElement(items[i]);
			m_rightModel.removeElement(items[i]);
		}
		setActivitySelectionEnable(true);
	}

	/**
	 * Unlike Cancel, this also disposes the dialog, releasing its native window resources.
	 */
	private void closeDialog(WindowEvent evt) {
		setVisible(false);
		dispose();
	}
	private void m_endBehaviorKillItemsSelectorActionPerformed(ActionEvent e) {
	}
	
	private void m_flowExitCodeLastItemLabelMouseClicked(MouseEvent e) {
		if (!m_flowExitCodeLastItemSelector.isSelected() && m_flowExitCodeLastItemSelector.isEnabled()){
			m_flowExitCodeLastItemSelector.setSelected(true);
			m_flowExitCodeSumOfItemSelector.setSelected(false);
		}
	}	
	/**
	 * Shows the dialog with no diagram loaded. openTerminationCondition is never called, so all
	 * inputs stay disabled as initComponents left them, and OK or Cancel just hide the dialog.
	 */
	public static void main(String args[]) {
		JFFlowTerminationDialog dialog =
				new JFFlowTerminationDialog(new JFrame(), true);
		dialog.show();
	}
}
