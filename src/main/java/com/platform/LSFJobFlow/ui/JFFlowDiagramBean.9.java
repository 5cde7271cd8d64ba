package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArrayInstance;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFResource;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFVersion;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Observer;
import java.util.Stack;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Panel that shows one flow diagram at a time and observes flow instances. Opening an array
 * element pushes the current diagram onto flowStack, and going up a level pops it back.
 */
public class JFFlowDiagramBean extends JPanel implements Observer  {
	private JFDiagramPanel diagramPane;

	int commandMode = 0;
	FlowDiagram flowDiagram = null;
	FlowDiagram mainDiagram = null;
	boolean editable = true;
	boolean isFlowInstance = false;
	JobFlowShapeINF curShape = null;
	JFrame mainFrame = null;
	EventShape undefinedEventShape = null;
	AbstractImageShape undefinedEventDestShape = null;
	AbstractImageShape undefinedEventSrcShape = null;
	Stack flowStack = null;
	boolean m_isJFAdmin = false;
	private boolean m_isGlobalView = false;

	private JFCommandManager m_cmdMgr = null;

	private ActionState m_actionState = null;

	private JFFlowInstance m_currentFlow = null;

	private void viewVersionPopupItemActionPerformed(ActionEvent e) {
		// version check: requires server version 8.0
		try{
			// Any incompatibility or failure shows the exception, restores the default cursor and
			// returns before any dialog opens.
			JFConfigManager.checkServerVersionCompatible(new JFVersion("8.0"),JFResource.getString("View_Flow_Ver"));
		} catch (Exception excep){
			JFUtility.showAppException(this, excep);
			setCursor(Cursor.getDefaultCursor());
			return;
		}
		JFFlowVersionDialog dlg = null;
		String    newVersion = null;
		String    defVersion = null;
		String    oldVersion = null;

		if (!isFlowInstance) {
			JFDynamicFlow dynaDef = null;
			if (curShape instanceof DynamicFlowShape) {
				dynaDef = ((DynamicFlowShape)curShape).getDefObj();
			} else if (curShape instanceof DynamicFlowArrayShape) {
				dynaDef = ((DynamicFlowArrayShape)curShape).getDef().getFlowDefinition();
			} else {
				return;
			}

			if (dynaDef==null) {
				return;
			}

			defVersion = dynaDef.getAttribute("TargetFlowDefName");
			oldVersion = dynaDef.getAttribute("TargetFlowDefVersion");
			String updateType = dynaDef.getAttribute("UpdateType");

			if (defVersion==null || defVersion.length()==0) {
				JFUtility.showAppWarningMsg(this, "No version info found for this subflow");
				return;
			}


			// An empty or "Default" update type falls back to the diagram-wide default. If that is
			// also empty or "Default", the user gets a warning and nothing is opened.
			if (updateType==null || updateType.length()==0 || updateType.equals("Default")) {
				updateType = flowDiagram.getDefaultUpdateType();
			}

			if (updateType==null || updateType.length()==0 || updateType.equals("Default")) {
				JFUtility.showAppWarningMsg(this, "No update type info found for this subflow");
				return;
			}

			String fullName = getShapeFullName(curShape);

			// mode 2: dynamic sub-flow
			dlg = new JFFlowVersionDialog(getMainFrame(), true, defVersion, 2);
			dlg.setLocationRelativeTo(this);
			dlg.setCurrentVersion(oldVersion);
			dlg.setFullName(fullName);
			dlg.setUpdateType(updateType);

			dlg.setVisible(true);
			String typeToSet  = dlg.getUpdateType();
			newVersion = dlg.getCurrentVersion();
			// Both attributes are written together, and only when the dialog returns a non-empty
			// update type. A null or empty result leaves the definition untouched.
			if (typeToSet!=null && typeToSet.length()>0) {
				dynaDef.setAttribute("UpdateType", typeToSet);
				dynaDef.setAttribute("TargetFlowDefVersion", newVersion);
			}

		} else {

			if (curShape instanceof FlowDiagram) {
				JFFlow flow = ((FlowDiagram)curShape).getFlowDefObj();
				defVersion = flow.getAttribute("TargetFlowDefName");
				oldVersion = flow.getAttribute("TargetFlowDefVersion");
			} else if (curShape instanceof FlowArrayShape) {
				FlowArrayShape arrayShape = (FlowArrayShape) curShape;
				JFFlow flow = arrayShape.getDef().getFlowDefinition();
				defVersion = flow.getAttribute("TargetFlowDefName");
				oldVersion = flow.getAttribute("TargetFlowDefVersion");
			} else {
				return;
			}
			if (defVersion==null || defVersion.length()==0) {
				JFUtility.showAppWarningMsg(this, "No version info found for this subflow");
				return;
			}

			// mode 3: static sub-flow
			dlg = new JFFlowVersionDialog(getMainFrame(), true, defVersion, 3);
			dlg.setCurrentVersion(oldVersion);
			dlg.setLocationRelativeTo(this);
			dlg.setVisible(true);
		}

	}

	private void viewProxyPopupItemActionPerformed(ActionEvent e)
	{
		viewProxyOnSelection();
	} // viewProxyPopupItemActionPerformed

	private void viewElementsPopupItemActionPerformed(ActionEvent e)
	{
		// This does nothing when no shape is selected or the selection is not a flow array.
		if (curShape==null) return;
		if(curShape instanceof FlowArrayShape) {

			JFFlowArrayInstance array_inst = ((FlowArrayShape)curShape).getInstance();
			JFFlow array_def  = array_inst.getFlowDefinition();
			JFFlowArrayIndexDialog dlg = new JFFlowArrayIndexDialog(getMainFrame(), true);

			//Check if it is a group administrator.
			boolean isRestrictedView = false;
			boolean isGroupAdmin = false;

			if( array_def.hasTargetFlowInfo() ){

				String defName = array_def.getAttribute("TargetFlowDefName");
				// Only the text before the first colon is used as the owner name. For example,
				// "owner:flow" gives "owner", which is compared with the current user and checked
				// for group admin rights.
				defName = defName.split(":")[0];
				JFUser currentUser = new JFUser(JFLoginManager.getUserName());

				// If either check throws, both flags stay false, so restricted view is treated as
				// off and viewing the chart stays enabled.
				try {
					JFAdminManager mgr = new JFAdminManager();
					isRestrictedView = mgr.isLimitFlowChartView();
					isGroupAdmin = mgr.isGroupAdminFor(defName);
				}
				catch (Exception e1) {
					//Unable to get restricted view authority.
				}

				// Viewing the chart is disabled only when all of these hold: restricted view is
				// on, the current user is not the owner, and the user is neither a JobFlow
				// administrator nor a group admin.
				if (isRestrictedView) {
					if (!currentUser.equals(new JFUser(defName))) {

						if( !m_isJFAdmin && !isGroupAdmin ){
							//Current user is not a JFAdministrator and not the owner of the dynamic flow nor a group admin.
							dlg.disableViewChart(false);
						}

					}
				}

			}

			dlg.setLocationRelativeTo(this);
			dlg.open(array_inst);

			JFFlowInstance selectedInstance = dlg.getSelectedElement();
			// No selected element leaves the view and the stack unchanged.
			if( selectedInstance == null ){
				return;
			}
			// The selected instance is observed so its changes reach this bean while its diagram
			// is shown.
			selectedInstance.addObserver(this);

            // The show-expression flag is read before flowDiagram is replaced, so the element
            // diagram keeps the parent's display setting.
            boolean bSaveShowShapeNameFlag = flowDiagram.getShowExpression();
			FlowDiagram instDiag = new FlowDiagram(selectedInstance);
			if (flowStack == null) flowStack = new Stack();


			// The order matters here. The element diagram is registered with the parent first,
			// then the parent is pushed, and only then is flowDiagram replaced.
			// upLevelPopupItemActionPerformed relies on the pushed parent to restore the view.
			flowDiagram.registerFlowArrayDiagram(instDiag);
			flowStack.push(flowDiagram);
			flowDiagram = instDiag;
            flowDiagram.setShowExpression(bSaveShowShapeNameFlag);
			diagramPane.setFlowDiagram(instDiag);

			selectShape( instDiag.getCurrentSelectedShape() );

			diagramPane.repaint();
			m_actionState.enableAction(8);
			// The command manager is reset on every diagram switch, both when going down a level
			// and when going up, so no commands carry over between diagrams.
			m_cmdMgr.reset();

			m_actionState.disableAction(4);
			m_actionState.disableAction(5);

			fireActionOut("ACTIONSTATE_REFRESHED");
			fireActionOut("FLOW_CHANGED");
		}
	} // viewElementsPopupItemActionPerformed

	private void completeJobPopupItemActionPerformed(ActionEvent e)
	{
		completeJobOnSelection();
	} // completeJobPopupItemActionPerformed

	private void runJobPopupItemActionPerformed(ActionEvent e)
	{
		runJob();
	} // runJobPopupItemActionPerformed

	private void killJobPopupItemActionPerformed(ActionEvent e)
	{
		killJob();
	} // killJobPopupItemActionPerformed

	private void setFlowVarPopupItemActionPerformed(ActionEvent e)
	{
		if (curShape==null || flowDiagram == null ) return;

		if(!( (curShape instanceof FlowDiagram) || (curShape instanceof FlowArrayShape) ) ) return;

		if(curShape instanceof FlowDiagram){
			JFFlowInstance flowInstance = ((FlowDiagram)curShape).getInstanceObj();
			Frame frame = JFUtility.getMainFrame(this);
			JFVariableDefinitionDialog varDlg = new JFVariableDefinitionDialog(
				frame,flowInstance.getLocalVariables(),
				flowInstance.getInstanceId());
			varDlg.setLocationRelativeTo(frame);
			varDlg.setItemAtrributes( flowInstance.getName(), true, 0, 0 );
			varDlg.setTitle( JFResourceBundle.getString("TITLE_SET_FLOW_VAR") );
			varDlg.setVisible(true);
		} else if(  curShape instanceof FlowArrayShape){
			JFFlowArrayInstance arrayInst = ((FlowArrayShape)curShape).getInstance();
			Frame frame = JFUtility.getMainFrame(this);
			// For an array shape the instance id comes from m_currentFlow, not from the array, so
			// m_currentFlow must be set before this branch runs.
			JFVariableDefinitionDialog varDlg = new JFVariableDefinitionDialog(
				frame,arrayInst.getItemLocalVariables(),
				m_currentFlow.getInstanceId()
			);
			varDlg.setLocationRelativeTo(frame);
			varDlg.setItemAtrributes( arrayInst.getName(), false, arrayInst.getFirstIndex(), arrayInst.getLastIndex() );
			varDlg.setTitle( JFResourceBundle.getString("TITLE_SET_FLOW_VAR") );
			varDlg.setVisible(true);
		}
	}

	private void editLabelPopupItemActionPerformed(ActionEvent e)
	{
		if (curShape instanceof PluginEventSourceShape) {
			if (!editable) return;
			JFPluginEventLabelDialog eventDlg = new JFPluginEventLabelDialog(getMainFrame());
			eventDlg.setLocationRelativeTo(this);
			String toset = eventDlg.openEditLabelWindow(((PluginEventSourceShape)curShape).getEvent());
			String lastset = ((PluginEventSourceShape)curShape).getName();
			// The label counts as changed when the new value differs from the old, including
			// non-null to null. Null to null and equal strings do nothing.
			if ((toset == null && lastset != null) || (toset!=null && !toset.equals(lastset))) {
				// The shape is hidden before the rename so the old label is erased, then drawn
				// again with the new one.
				diagramPane.hideShape(curShape);
				((PluginEventSourceShape)curShape).setName(toset);
				diagramPane.drawShape(curShape);
				handleDiagramModified();
			}
		}
	} // editLabelPopupItemActionPerformed

	private void viewHistoryPopupItemActionPerformed(ActionEvent e)
	{
		viewHistoryOnSelection();
	} // viewHistoryPopupItemActionPerformed

	private void switchPopupItemActionPerformed(ActionEvent e)
	{
		if ((curShape instanceof LinkedEventShape) && editable) {
			((LinkedEventShape)curShape).shiftShapeType();

			diagramPane.redrawShape(curShape);
			handleDiagramModified();
		}
	} // switchPopupItemActionPerformed

	private void completeManualJobPopupItemActionPerformed(ActionEvent e)
	{
		completeManualJobOnSelection();
	} // completeManualJobPopupItemActionPerformed

	private void addDescriptionPopupItemActionPerformed(ActionEvent e)
	{
		JFFlowAttrDialog flowAttrWin = new JFFlowAttrDialog(getMainFrame(), true);
		flowAttrWin.setTitle(JFResourceBundle.getString("Flow_Attribute"));
		flowAttrWin.setLocationRelativeTo(this);

		boolean isChanged = flowAttrWin.openFlowAttrWindown(flowDiagram, editable, false);
		if (isChanged) {
			handleDiagramModified();
		}
	} // addDescriptionPopupItemActionPerformed


	private void diagramPaneMouseExited(MouseEvent e)
	{ // Targeting layer shape in event link mode
		// This only acts in command mode 5 with a pending event shape. It drops the pending source
		// and destination so that no partial link survives leaving the panel.
		if( commandMode != 5 || undefinedEventShape == null )
			return;
		diagramPane.hideShape(undefinedEventShape);
		undefinedEventSrcShape = null;
		undefinedEventDestShape = null;
		undefinedEventShape = null;
	} // diagramPaneMouseExited

	private void setExitConditionPopupItemActionPerformed(ActionEvent e)
	{
		openFlowTerminationDialog();
	}

	private void viewRuntimePopupItemActionPerformed(ActionEvent e)
	{
		viewShapeInstance(curShape);
	} // viewRuntimePopupItemActionPerformed

	private void zoomInPopupItemActionPerformed(ActionEvent e)
	{
		zoomIn();
	} // zoomInPopupItemActionPerformed

	private void showDependencyPopupItemActionPerformed(ActionEvent e)
	{
		showDependency();
	} // showDependencyPopupItemActionPerformed

	private void hideDependencyPopupItemActionPerformed(ActionEvent e)
	{
		hideDependency();
	} // hideDependencyPopupItemActionPerformed

	private void viewFlowAttrItemActionPerformed(ActionEvent e)
	{

		if (flowDiagram != null && (curShape instanceof FlowDiagram || curShape instanceof FlowArrayShape)) {

			boolean isChanged = false;

			JFFlowAttrDialog flowAttrWin = new JFFlowAttrDialog(getMainFrame(), true);
			flowAttrWin.setLocationRelativeTo(this);
			if (curShape instanceof FlowDiagram) {
				FlowDiagram curFlowDiagram = (FlowDiagram) curShape;
				//Ensure the subflow definitions are correct when globaly viewing.
				if( m_isGlobalView ){
					try {
						curFlowDiagram.refreshSubFlowDef();
					}
					catch (Exception e1) {
						JFUtility.showAppException(this, e1);
						return;
					} //catch
				} // if m_isGlobalView
				flowAttrWin.setTitle(JFResourceBundle.getString("FlowDiagramBean$TITLE_flowAttrWin"));
				isChanged = flowAttrWin.openFlowAttrWindown(curFlowDiagram, editable, true);
				if(isChanged)curFlowDiagram.updateImage();
			} else if (curShape instanceof FlowArrayShape) {
				FlowArrayShape curArrayFlowDiagram = (FlowArrayShape) curShape;
				flowAttrWin.setTitle(JFResourceBundle.getString("FlowDiagramBean$TITLE_flowArrayAttrWin"));
				isChanged = flowAttrWin.openFlowAttrWindown(curArrayFlowDiagram, editable, true);
				if(isChanged)curArrayFlowDiagram.updateImage();
			}
			if(isChanged) {
				diagramPane.redrawShape(curShape);
				handleDiagramModified();
			}
		}

	} // viewFlowAttrItemActionPerformed

	private void zoomOutPopupItemActionPerformed(ActionEvent e)
	{
		zoomOut();
	} // zoomOutPopupItemActionPerformed

	private void upLevelPopupItemActionPerformed(ActionEvent e)
	{
		if (!flowStack.isEmpty()) {
            // This defaults to true when there is no current diagram. Otherwise the popped diagram
            // takes over the current diagram's setting.
            boolean bSaveShowShapeNameFlag = true;
			if( null != flowDiagram )
                bSaveShowShapeNameFlag = flowDiagram.getShowExpression();
            flowDiagram = (FlowDiagram)flowStack.pop();
            flowDiagram.setShowExpression(bSaveShowShapeNameFlag);
			diagramPane.setFlowDiagram(flowDiagram);

			// if the current FlowDiagram corresponds to a dynamic flow
			// update the array indices, in case they have changed in a lower level
			if( flowDiagram != null ){
				// The global-view flag is recomputed from the restored diagram's name, because it
				// belongs to whichever diagram is current.
				m_isGlobalView = JFUtility.GLOBAL_VIEW.equals(flowDiagram.getName());
				selectShape( flowDiagram.getCurrentSelectedShape() );
				flowDiagram.updateFlowArrayShapes();
			}

			adjustDiagramSize();
			diagramPane.repaint();
			// Action 8 is enabled on every push and disabled once the stack is empty again.
			if (flowStack.isEmpty()) {
				m_actionState.disableAction(8);
			}

			m_cmdMgr.reset();

			m_actionState.disableAction(4);
			m_actionState.disableAction(5);

			fireActionOut("ACTIONSTATE_REFRESHED");
			fireActionOut("FLOW_CHANGED");
		}
	} // upLevelPopupItemActionPerformed

	/**
	 * Pops the parent without repainting, updating the action state, or firing events. flowStack
	 * must be non-null.
	 */
	public void returnToParentInvisible() {
		if (!flowStack.isEmpty()) {
			flowDiagram = (FlowDiagram)flowStack.pop();
			diagramPane.setFlowDiagram(flowDiagram);
		}
	}

	/**
	 * Returns null, never an empty string, when there is no main diagram or its owner is empty.
	 */
	private String getMainFlowOwner(){

		String retValue = null;

		if( mainDiagram != null ){
			String ownerName = mainDiagram.getFlowOwner();
			if( ownerName != null && ownerName.length() > 0 )
				retValue = ownerName;
		}

		return retValue;

	} // getMainFlowOwner

	private void deletePopupItemActionPerformed(ActionEvent e)
	{
		deleteOnSelection();
	} // deletePopupItemActionPerformed

	private void pastePopupItemActionPerformed(ActionEvent e)
	{
		paste();
	} // pastePopupItemActionPerformed

	private void copyPopupItemActionPerformed(ActionEvent e)
	{
		copyOnSelection();
	} // copyPopupItemActionPerformed

	private void cutPopupItemActionPerformed(ActionEvent e)
	{
		cutOnSelection();
	} // cutPopupItemActionPerformed

}
