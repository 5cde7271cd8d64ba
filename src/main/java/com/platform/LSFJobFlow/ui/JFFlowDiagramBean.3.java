package com.platform.LSFJobFlow.ui;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFJobManager;
import com.platform.LSFJobFlow.api.JFUserGroup;
import com.platform.LSFJobFlow.api.JFVersion;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Observer;
import java.util.Stack;
import java.util.Vector;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JFFlowDiagramBean extends JPanel implements Observer
{
	Ruler columnView = null;
	Ruler rowView = null;

	int commandMode = 0;

	FlowDiagram flowDiagram = null;
	FlowDiagram mainDiagram = null;
	boolean editable = true;
	boolean isFlowInstance = false;
	JobFlowShapeINF curShape = null;
	static JFJobDefinitionDialog jobDefDialog = null;
	static JFManualJobDefinitionDialog manualJobDefDialog = null;
	static JFAlarmDefinitionDialog alarmDefDialog = null;
	private boolean m_isGlobalView = false;

	boolean consectiveCommandMode = false;
	int paste_x = -1;
	int paste_y = -1;

	double scale_x = 1.0;
	double scale_y = 1.0;

	/**  Global Clip Board */
	private static ClipBoard clipBoard = null;

	/** for adjustable flow diagram background */
	Color bgColor = null;
	Color fgColor = null;
	
	Stack flowStack = null;
	Vector actionListeners = null;

	boolean m_isJFAdmin = false;
	String m_owner = null;
	private JFCommandManager m_cmdMgr = null;
	private ActionState m_actionState = null;
	private JFFlowInstance m_currentFlow = null;
	private JMenuItem addDescriptionPopupItem;
	private JFDiagramPanel diagramPane;
	private JScrollPane scrollPane;
	private JMenuItem upLevelPopupItem;


	/**
	 * Copy shape on the current selection to clip board.
	 * Only job, flow, alarm, evaluator and event source shapes are copied.
	 */
	public void copyOnSelection(){
		if(flowDiagram != null && this.curShape !=null && editable)
		{
			if(curShape instanceof JobShape ||
				curShape instanceof JobScriptShape ||
				curShape instanceof VariableEvaluatorShape ||
				curShape instanceof AlarmShape ||
				curShape instanceof ManualJobShape ||
				curShape instanceof JobArrayShape ||
				curShape instanceof JobArrayScriptShape ||
				curShape instanceof OtherBatchJobShape ||
				curShape instanceof FlowDiagram || 
				curShape instanceof FlowArrayShape ||
				curShape instanceof DynamicFlowShape || 
				curShape instanceof DynamicFlowArrayShape || 
				curShape instanceof PluginEventSourceShape){
				// The clip board is static, so a copy in one bean can be pasted in another.
				clipBoard.putShape(curShape);
				this.m_actionState.enableAction(2);
				this.fireActionOut("ACTIONSTATE_REFRESHED");
			}
		}
	}

	/**
	 * Paste the shape from clip board to the paste position.
	 */
	public void paste()
	{
		if(flowDiagram == null)
			return;
		// paste_x of -1 means no paste position has been recorded, so nothing is pasted.
		if(paste_x == -1 || !editable)
		{
			return;
		}

		JobFlowShapeINF shape = clipBoard.getShape();
		// Only image shapes are moved to the paste position. Other shapes keep the position they
		// had on the clip board.
		if( shape != null && shape instanceof AbstractImageShape )
		{
			((AbstractImageShape)shape).moveTo(paste_x, paste_y);
		}

		// Adding through the command manager makes the paste undoable.
		this.m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, shape));

		this.m_actionState.enableAction(4);
		this.m_actionState.disableAction(5);
		this.handleDiagramModified();
		selectShape(shape);

		this.fireActionOut("ACTIONSTATE_REFRESHED");
	}

	/**
	 * Open the definition dialog of the current selected shape.
	 */
	public void openDefinitionOnSelection()
	{
		if(flowDiagram!=  null && curShape != null)
			openShapeDefinition(curShape);
	}
	
	public void completeDependencyOnSelection() {
		if(flowDiagram != null && curShape != null)
			completeDependency(curShape);
	}

	/**
	 * View the instance information of the current selected shape.
	 */
	public void openInstanceOnSelection()
	{
		if(flowDiagram !=  null && curShape !=null)
			viewShapeInstance(curShape);
	}
	/**
	 * Select the sub-flow with the given id in the name path and expand it
	 * in the current view.
	 * @param sUniIdInNamePath
	 * @return If it is sucessfully expanded.
	 */
	public boolean expandSubFlow(String sUniIdInNamePath)
	{
		if(flowDiagram ==  null)
			return false;

		FlowDiagram diagram = null;

		diagram = flowDiagram.getSubFlowDiagram(sUniIdInNamePath);
		if( diagram ==  null)
			return false;

		// The subflow is made the selection first, because expandSubflowOnSelection works on
		// curShape.
		curShape = diagram;
		diagramPane.selectShape(curShape);
		
		expandSubflowOnSelection();

		return true;
	}

	public void expandSubflowOnSelection()
	{
		if( flowDiagram == null )
			return;
		FlowDiagram diagram = null;
		if ( curShape instanceof FlowArrayShape )
		{
			diagram = ((FlowArrayShape) curShape).getFlowDiagram();
		}
		else if ( curShape instanceof FlowDiagram )
		{
			diagram = (FlowDiagram)curShape;
		}

		/*
		 * nothing to expand if the subflow has no definition
		 */
		if ( ((FlowDiagram)diagram).getOriginalFlowDefObj() ==null )
			return;
		
		try {
			// In global view the subflow definition is refreshed, and it is auto-laid-out only
			// once, when it has no layout yet. A failure is shown and the view is not changed.
			if (m_isGlobalView) {
				FlowDiagram shapeDiag = (FlowDiagram)diagram;
				shapeDiag.refreshSubFlowDef();
				if (!shapeDiag.isLayouted()) {
					new JFAutoLayoutManager().createLayout(shapeDiag, true);
				}
			}	
		} catch (Exception e) {
			JFUtility.showAppException(this, e);
			return;
		}
		
		// The show-dependency setting is read from the parent before the switch, so the subflow
		// keeps it.
		boolean bShowExp = flowDiagram.getShowExpression();

		if(flowStack == null)
			flowStack = new Stack();
		// The parent diagram is pushed before flowDiagram is replaced, so the up-level action can
		// restore it.
		flowStack.push(flowDiagram);
		flowDiagram = (FlowDiagram) diagram;
		adjustDiagramSize();
		flowDiagram.setShowExpression(bShowExp);
		diagramPane.setFlowDiagram(flowDiagram);
		selectShape(flowDiagram.getCurrentSelectedShape());
		diagramPane.repaint();

		m_actionState.enableAction(8);
		// Undo history belongs to the previous diagram, so it is cleared when entering the
		// subflow.
		m_cmdMgr.reset();
		m_actionState.disableAction(4);
		m_actionState.disableAction(5);

		this.fireActionOut("ACTIONSTATE_REFRESHED");	
		this.fireActionOut("FLOW_CHANGED");

		// the opened subflow is no longer shown in global view
		m_isGlobalView = false;
	}

	/**
	 * Return to parent flow.
	 */
	public void returnToParentFlow()
	{
		upLevelPopupItem.doClick();
	}

	/**
	 * Tell if there any subflow expanded/open by the user.
	 * @return true or false
	 */
	public boolean isSubFlowOpened() {
		// A subflow is open whenever the parent stack holds at least one diagram.
		if (flowStack == null || flowStack.isEmpty())
			return false;
		else
			return true;
	}

	public void zoomIn(double x, double y){
		// Negative steps are ignored, so zoomIn can never shrink the view.
		if(x < 0.0d || y < 0.0d)
			return;
		scale_x += x;
		scale_y += y;

		// The scale is capped at 1.0. Anything above 0.9 snaps to it, so 0.9 + 0.1 gives exactly
		// 1.0, and the equality test below can rely on that.
		if( scale_x > 0.9 )
			scale_x = 1.0;
		if( scale_y > 0.9 )
			scale_y = 1.0;

		diagramPane.setScale(scale_x, scale_y);
		columnView.setScale(scale_x);
		rowView.setScale(scale_y);
		scrollPane.repaint();

		boolean bFireEvent = false;
		// At full scale, action 21 is disabled. Action 22, which zoomOut disables at the floor, is
		// re-enabled.
		if( scale_x == 1.0 || scale_y == 1.0  )
		{
			m_actionState.disableAction(21);
			bFireEvent = true;
		}
		if ( !m_actionState.isEnabled(22) )
		{
			m_actionState.enableAction(22);
			bFireEvent = true;
		}
		
		if( bFireEvent )
			this.fireActionOut("ACTIONSTATE_REFRESHED");
	}
	public void zoomIn(){
		zoomIn(0.1, 0.1);
	}

	public void zoomOut(double x, double y){
		if(x < 0.0d || y < 0.0d)
			return;

		scale_x -= x;
		scale_y -= y;

		// The scale floor is 0.2. Anything below 0.3 snaps to it, so 0.3 - 0.1 gives exactly 0.2
		// rather than a rounding remainder near it.
		if( scale_x < 0.3 )
			scale_x = 0.2;
		if( scale_y < 0.3 )
			scale_y = 0.2;

		diagramPane.setScale(scale_x, scale_y);
		columnView.setScale(scale_x);
		rowView.setScale(scale_y);
		scrollPane.repaint();

		boolean bFireEvent = false;
		// Equality with 0.2 holds only because of the snap above. Action 21 is re-enabled so
		// zoomIn is available again.
		if( scale_x == 0.2 || scale_y == 0.2  )
		{
			m_actionState.disableAction(22);
			bFireEvent = true;
		}
		if ( !m_actionState.isEnabled(21) )
		{
			m_actionState.enableAction(21);
			bFireEvent = true;
		}

		if( bFireEvent )
			this.fireActionOut("ACTIONSTATE_REFRESHED");

	}

	public void zoomOut(){
		zoomOut(0.1, 0.1);
	}

	public void showDependency( )
	{
		if(null != flowDiagram)
			flowDiagram.setShowExpression(true);
		m_actionState.disableAction(32);
		m_actionState.enableAction(33);
		this.fireActionOut("ACTIONSTATE_REFRESHED");
		diagramPane.repaint();
	}

	public void hideDependency(){
		if(null != flowDiagram)
			flowDiagram.setShowExpression(false);
		m_actionState.enableAction(32);
		m_actionState.disableAction(33);
		this.fireActionOut("ACTIONSTATE_REFRESHED");
		diagramPane.repaint();
	}

	/** for adjustable flow diagram background */
	public void setBackgroundColor(Color color)
	{
		this.bgColor = color;
	}
	/** for adjustable flow diagram background */
	public void setForegroundColor(Color color)
	{
		this.fgColor = color;
	}

	/** for diagram description */
	public void addDescription( )
	{
		addDescriptionPopupItem.doClick();
	}

	public void closeDiagram()
	{
		this.editable = false;
		// flowDiagram must be open here. The bean stops observing the instance before dropping the
		// reference, so later updates no longer reach a closed view.
		this.flowDiagram.getInstanceObj().deleteObserver(this);
		this.flowDiagram = null;
		diagramPane.setFlowDiagram(flowDiagram);
		diagramPane.setBackground(Color.gray);
		this.commandMode = 0;
		this.consectiveCommandMode = false;
		resetCursor();
		diagramPane.repaint();
	}

	public void addActionListener( ActionListener listener )
	{
		// The listener list is created on first use, and the same listener may be added more than
		// once.
		if( this.actionListeners == null )
			actionListeners = new Vector();
		this.actionListeners.add( listener );
	}

	public boolean openFlowTerminationDialog()
	{
		if ( flowDiagram == null )
			return false;
		JFFlowTerminationDialog dlg = new JFFlowTerminationDialog(getMainFrame(), true);
		boolean ret = true;

		dlg.setLocationRelativeTo(this);    // First, place the dialog at the location of flowdiagram bean on screen
		
		// Whether the diagram was modified and whether OK was pressed are separate results. Only
		// the second one is returned.
		if ( dlg.openTerminationCondition( flowDiagram, editable ) )
			handleDiagramModified( );
		if ( dlg.isOkPressed() )
			ret = true;
		else
			ret = false;

		return ret;
	}

	public boolean openFlowTerminationDialog(FlowDiagram curFlow)
	{
		// This checks the open diagram, not curFlow. A null curFlow is passed on to the dialog.
		if ( flowDiagram == null )
			return false;
		JFFlowTerminationDialog dlg = new JFFlowTerminationDialog(getMainFrame(), true);
		boolean ret = true;

		dlg.setLocationRelativeTo(this);    // First, place the dialog at the location of flowdiagram bean on screen
		
		if ( dlg.openTerminationCondition( curFlow, editable ) )
			handleDiagramModified( );
		if ( dlg.isOkPressed() )
			ret = true;
		else
			ret = false;

		return ret;
	}

	/**
	 * The definition dialogs are static and shared, so only those already created are updated. A
	 * dialog created later does not receive this call.
	 */
	public void setJFAdmin(boolean isAdmin) {
		m_isJFAdmin = isAdmin;
		if (jobDefDialog != null) {
			jobDefDialog.setJFAdmin(m_isJFAdmin);
		}
		if (alarmDefDialog != null) {
			alarmDefDialog.setJFAdmin(m_isJFAdmin);
		}
		if (manualJobDefDialog != null) {
			manualJobDefDialog.setJFAdmin(m_isJFAdmin);
		}
	}

	private List<JFUserGroup> m_lsfUserGroups = null;
	public void setLSFUserGroups(List<JFUserGroup> lsfUserGroups) {
		m_lsfUserGroups = lsfUserGroups;
		if (jobDefDialog != null) {
			jobDefDialog.setLSFUserGroups(m_lsfUserGroups);
		}
	}

	public void setOwner(String owner) {
		m_owner = owner;
	}

	// complete manual job on selection
	public void completeManualJobOnSelection() {
		// Only manual job shapes that have an instance are handled.
		if (!(curShape instanceof ManualJobShape)) {
			return;
		}
		JFJobInstance instance = ((ManualJobShape)curShape).getInstanceObj();
		if (instance == null)
			return;

		String jobName = null;
		// The job name is taken only when the execution type is "manual"; otherwise nothing
		// happens.
		if (instance.getJobDefinition().getExecutionType().equals("manual")) {
			jobName = instance.getName();
		}
		if (jobName == null) {
			return;	// not a manual job
		}
		Frame frame = JFUtility.getMainFrame(this);
		JFCompleteManualJobDialog dlg = new JFCompleteManualJobDialog(frame, true, jobName);
		dlg.setLocationRelativeTo(this);
		String info = dlg.getDescription();
		String code = dlg.getExitCode();
		// The job is completed only when both a description and an exit code were returned.
		if (info != null && code != null) {
			try {
				JFJobManager jm = new JFJobManager();
				// A non-numeric exit code throws here and is shown like a server error, with no
				// events fired.
				jm.completeManualJob(jobName, info, Integer.parseInt(code));
			} catch(Exception e) {
				JFUtility.showAppException(this, e);
				return;
			}
			m_actionState.disableAction(17);
			this.fireActionOut("ACTIONSTATE_REFRESHED");
			this.fireActionOut("MANUAL_JOB_COMPLETED");
		}
	}

	/**
	 *  action for set job complete
	 */
	public void completeJobOnSelection()
	{
		// Completion applies only to flow instances, and only to plain, script and other-batch job
		// shapes.
		if (!isFlowInstance) {
			return;	// not a flow instance
		}
		if (!(curShape instanceof JobShape) &&
				!(curShape instanceof OtherBatchJobShape) &&
				!(curShape instanceof JobScriptShape)) {
			return;
		}
		JFJobInstance jobinstance = null;
		if (curShape instanceof JobShape) {
			jobinstance = ((JobShape)curShape).getInstanceObj();
		} else if (curShape instanceof OtherBatchJobShape) {
			jobinstance = ((OtherBatchJobShape)curShape).getInstanceObj();
		} else {
			jobinstance = ((JobScriptShape)curShape).getInstanceObj();
		}

		if (jobinstance == null)
			return;
		try {
			String jobName = jobinstance.getName();
			JFJobManager jm = new JFJobManager();
			jm.setJobComplete(jobName);
		} catch(Exception e) {
			JFUtility.showAppException(this, e);
			return;
		}
		m_actionState.disableAction(20);
		this.fireActionOut("ACTIONSTATE_REFRESHED");
		this.fireActionOut("ITEM_STATE_CHANGED");
	}

	/**
	 *  action for set starting point on rerun
	 */
	public String setStartingPoint4Rerun()
	{
		String result="";
		if (!isFlowInstance) {
			return result;	// not a flow instance
		}
		if (!(curShape instanceof JobShape) &&
				!(curShape instanceof OtherBatchJobShape) &&
				!(curShape instanceof JobScriptShape) &&
				!(curShape instanceof JobArrayShape) &&
				!(curShape instanceof JobArrayScriptShape)) {
			return result;
		}
		JFJobInstance jobinstance = null;
		JFJobArrayInstance jobArrayinstance = null;
		if (curShape instanceof JobShape) {
			jobinstance = ((JobShape)curShape).getInstanceObj();
		} else if (curShape instanceof OtherBatchJobShape) {
			jobinstance = ((OtherBatchJobShape)curShape).getInstanceObj();
		} else if (curShape instanceof JobScriptShape) {
			jobinstance = ((JobScriptShape)curShape).getInstanceObj();
		} else if (curShape instanceof JobArrayShape) {
			jobArrayinstance = ((JobArrayShape)curShape).getInstanceObj();
		} else {
			jobArrayinstance = ((JobArrayScriptShape)curShape).getInstanceObj();
		}

		if (jobinstance == null && jobArrayinstance == null)
			return result;
		try {
			String jobName = "";
			int nJobStatus = 0;
			if (null != jobinstance) {
				jobName = jobinstance.getName();
				nJobStatus = jobinstance.getState();
			} else {
				jobName = jobArrayinstance.getName();
				nJobStatus = jobArrayinstance.getState();
			}
			result = jobName;
			
			// the option dialog is only shown for an array element
			boolean bOption = false;
			
			if ( jobName.lastIndexOf('(') > 0  &&
					jobName.lastIndexOf(')') > 0) {
				JFSetStartPointOptionDialog sSPDialog = new JFSetStartPointOptionDialog(getMainFrame(), true);
				sSPDialog.setLocationRelativeTo(this);
				sSPDialog.setSize(new Dimension(340,180));
				sSPDialog.setVisible(true);
				bOption = sSPDialog.isInAllElements();
				boolean okPressed = sSPDialog.isOkPressed();
				if (!okPressed) {
					return result;
				}
			}
			
			JFFlowInstance flow = mainDiagram.getInstanceObj();
			// For these job states, or flow state 4, the server must be at least version 10.2. A
			// failed check is shown, the cursor is reset and no starting point is set.
			if (nJobStatus == 8 || nJobStatus == 5 ||
					nJobStatus == 3 || flow.getState() == 4) {
				try {
					JFVersion sRequiredVer = new JFVersion("10.2");
					String sFailedMsg = "UNSUPPORTED_SERVER_NO_ARG";
					checkServerCompatible(sRequiredVer, sFailedMsg);
				} catch(Exception e) {
					JFUtility.showAppException(this, e);
					this.setCursor(Cursor.getDefaultCursor());
					return result;
				}
			}
			
			JFFlowManager fm = new JFFlowManager();
			// The flow state is read from mainDiagram, but the instance id comes from
			// m_currentFlow.
			if (null != jobinstance)
				fm.setJobAsRerunStartingPoint(m_currentFlow.getInstanceId(), jobName, bOption);
			else
				fm.setJobArrayAsRerunStartingPoint(m_currentFlow.getInstanceId(), jobName, bOption);
		} catch(Exception e) {
			JFUtility.showAppException(this, e);
			return result;
		}
		m_actionState.disableAction(26);
		this.fireActionOut("ACTIONSTATE_REFRESHED");
		this.fireActionOut("ITEM_STATE_CHANGED");
		return result;
	}

	/**
	 *  action for unset starting point on rerun
	 */
	public void unSetStartingPoint4Rerun()
	{
		if (!isFlowInstance) {
			return;	// not a flow instance
		}
		if (!(curShape instanceof JobShape) &&
				!(curShape instanceof OtherBatchJobShape) &&
				!(curShape instanceof JobScriptShape) &&
				!(curShape instanceof JobArrayShape) &&
				!(curShape instanceof JobArrayScriptShape)) {
			return;
		}
		JFJobInstance jobinstance = null;
		JFJobArrayInstance jobArrayinstance = null;
		if (curShape instanceof JobShape) {
			jobinstance = ((JobShape)curShape).getInstanceObj();
		} else if (curShape instanceof OtherBatchJobShape) {
			jobinstance = ((OtherBatchJobShape)curShape).getInstanceObj();
		} else if (curShape instanceof JobScriptShape) {
			jobinstance = ((JobScriptShape)curShape).getInstanceObj();
		} else if (curShape instanceof JobArrayShape) {
			jobArrayinstance = ((JobArrayShape)curShape).getInstanceObj();
		} else {
			jobArrayinstance = ((JobArrayScriptShape)curShape).getInstanceObj();
		}

		if (jobinstance == null && jobArrayinstance == null)
			return;
		try {
			
			String jobName = "";
			int nJobStatus = 0;
			if (null != jobinstance) {
				jobName = jobinstance.getName();
				nJobStatus = jobinstance.getState();
			} else {
				jobName = jobArrayinstance.getName();
				nJobStatus = jobArrayinstance.getState();
			}
			JFFlowInstance flow = mainDiagram.getInstanceObj();
			// The same server version check as when setting a starting point, so unset and set are
			// gated alike.
			if (nJobStatus == 8 || nJobStatus == 5 ||
					nJobStatus == 3 || flow.getState() == 4) {
				try {
					JFVersion sRequiredVer = new JFVersion("10.2");
					String sFailedMsg = "UNSUPPORTED_SERVER_NO_ARG";
					checkServerCompatible(sRequiredVer, sFailedMsg);
				} catch(Exception e) {
					JFUtility.showAppException(this, e);
					this.setCursor(Cursor.getDefaultCursor());
					return;
				}
			}
			
			
			JFFlowManager fm = new JFFlowManager();
			if (null != jobinstance)
				fm.unsetJobAsRerunStartingPoint(m_currentFlow.getInstanceId(), jobName);
			else
				fm.unsetJobArrayAsRerunStartingPoint(m_currentFlow.getInstanceId(), jobName);
		} catch(Exception e) {
			JFUtility.showAppException(this, e);
			return;
		}
		m_actionState.disableAction(27);
		this.fireActionOut("ACTIONSTATE_REFRESHED");
		this.fireActionOut("ITEM_STATE_CHANGED");
	}

	/**
	 *  action for hold job
	 */
	public void holdJob()
	{
		if (!isFlowInstance) {
			return;	// not a flow instance
		}
		if (!(curShape instanceof JobShape) &&
				!(curShape instanceof JobScriptShape) &&
				!(curShape instanceof OtherBatchJobShape) &&
				!(curShape instanceof JobArrayShape) &&
				!(curShape instanceof JobArrayScriptShape)) {
			return;
		}
		JFJobInstance jobinstance = null;
		JFJobArrayInstance jobArrayinstance = null;
		if (curShape instanceof JobShape) {
			jobinstance = ((JobShape)curShape).getInstanceObj();
		} else if (curShape instanceof OtherBatchJobShape) {
			jobinstance = ((OtherBatchJobShape)curShape).getInstanceObj();
		} else if (curShape instanceof JobScriptShape) {
			jobinstance = ((JobScriptShape)curShape).getInstanceObj();
		}  else if (curShape instanceof JobArrayShape) {
			jobArrayinstance = ((JobArrayShape)curShape).getInstanceObj();
		} else {
			jobArrayinstance = ((JobArrayScriptShape)curShape).getInstanceObj();
		}

		if (jobinstance == null && jobArrayinstance == null)
			return;
		try {
			String jobName = "";
			
			if (null != jobinstance)
				jobName = jobinstance.getName();
			else
				jobName = jobArrayinstance.getName();
			// Splits the name at its last ':'. For example "A(2):job" gives the prefix "A(2)" and
			// the postfix "job". A name with no ':' is held as it is.
			int last_bracket_index = jobName.lastIndexOf(':');
			if (last_bracket_index!=-1) {
				String jobNamePrefix = jobName.substring(0, last_bracket_index);
				String jobNamePostfix = jobName.substring(last_bracket_index+1);
				
				// A prefix ending in ')' marks an array element, so the user chooses this element
				// or all elements. A name starting with ':' leaves an empty prefix, and charAt
				// then throws into the catch below.
				if (jobNamePrefix.charAt(jobNamePrefix.length()-1) == ')') {
					boolean inAllElements = false;
					JFChooseOptionDialog ccDialog = new JFChooseOptionDialog(getMainFrame(), true);
					ccDialog.setDlgTitle(JFResourceBundle.getString("HoldReleaseJobOptionDialog$HoldJobTitle"));
					ccDialog.setLabelText(JFResourceBundle.getString("HoldReleaseJobOptionDialog$HoldJobLabel"));
					ccDialog.setFalseRadioButtonText(JFResourceBundle.getString("HoldReleaseJobOptionDialog$inThisElement"));
					ccDialog.setTrueRadioButtonText(JFResourceBundle.getString("HoldReleaseJobOptionDialog$inAllElements"));
					ccDialog.setLocationRelativeTo(this);
					ccDialog.setSize(new Dimension(340,180));
					ccDialog.setVisible(true); 
					inAllElements = ccDialog.getReturnValue();
					boolean okPressed = ccDialog.isOkPressed();
					if(!okPressed) {
						return;		// cancelled.
					}
					if (inAllElements) {
						// Choosing all elements drops the index from the prefix, so "A(2):job"
						// becomes "A:job".
						last_bracket_index = jobNamePrefix.lastIndexOf('(');
						if (last_bracket_index!=-1) {
							String tmpStr = jobNamePrefix.substring(0, last_bracket_index);
							jobName = tmpStr + ":" + jobNamePostfix;
						}
					}
				}
			}
			
			
			JFJobManager jm = new JFJobManager();
			if (null != jobinstance)
				jm.holdJob(jobName);
			else 
				jm.holdJobArray(jobName);
		} catch(Exception e) {
			JFUtility.showAppException(this, e);
		}
		// These events fire even when the hold failed, unlike the other job actions, which return
		// early on error.
		this.fireActionOut("ACTIONSTATE_REFRESHED");
		this.fireActionOut("ITEM_STATE_CHANGED");
	}

}
