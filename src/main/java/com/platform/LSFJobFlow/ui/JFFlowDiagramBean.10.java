package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFTemplateDef;
import com.platform.LSFJobFlow.api.JFTemplateJob;
import com.platform.LSFJobFlow.api.JFUserGroup;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.List;
import java.util.Observer;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Panel that edits a flow diagram. commandMode picks what a left click does. Clicks are turned
 * into diagram coordinates by dividing by the current scale.
 */
public class JFFlowDiagramBean extends JPanel implements Observer {

	// current command mode; 0 is the hand (select and move) mode
	int commandMode = 0;
	String pluginEventType = null;
	
	FlowDiagram flowDiagram = null;
	FlowDiagram mainDiagram = null;
	
	boolean editable = true;
	boolean isFlowInstance = false;
	JobFlowShapeINF curShape = null;
	
	EventShape undefinedEventShape = null;
	AbstractImageShape undefinedEventDestShape = null;
	AbstractImageShape undefinedEventSrcShape = null;
	
	JFFlow flowTobeInsert =  null;
	JFFlowArray flowArrayToBeInserted = null;
	JFDynamicFlow dynamicFlowTobeInsert = null;
	JFDynamicFlowArray dynamicFlowArrayToBeInserted = null;

	JFTemplateDef templateDef = null;
	
	int before_drag_x = -1;
	int before_drag_y = -1;
	int before_drag_x0 = -1;
	int before_drag_y0 = -1;
	int paste_x = -1;
	int paste_y = -1;
	
	double scale_x = 1.0;
	double scale_y = 1.0;
	// for plug-in
	JFPluginEventManager pluginMgr = null;
	// for admin
	boolean m_isJFAdmin = false;
	
	private JFCommandManager m_cmdMgr = null;
	private ActionState m_actionState = null;
	private List<JFUserGroup> m_lsfUserGroups = null;
	
	// GUI variables declaration                        
	private JFDiagramPanel diagramPane;
	private JPopupMenu flowPopupMenu;
	private JPopupMenu itemPopupMenu;

	/**
	 * Handles a mouse release on the diagram: a right click shows a popup menu,
	 * a left click runs the current command at the clicked point.
	 */
	private void diagramPaneMouseReleased(MouseEvent evt) {
		// With no diagram loaded, a release does nothing, and the drag baseline below stays as it
		// was.
		if (flowDiagram == null) {
			return;
		}
		// Clearing the drag baseline ends the drag. diagramPaneMouseDragged moves nothing until
		// before_drag_x holds a position other than -1 again.
		before_drag_x = -1;
		before_drag_y = -1;
		if(evt == null)
			return;
		int x_ = evt.getX();
		int y_ = evt.getY();
		// Converts screen pixels to unscaled diagram units, truncating toward zero. At scale 2.0,
		// a click at (301, 150) lands at (150, 75).
		int dx = (int) ((double) x_ / scale_x);
		int dy = (int) ((double) y_ / scale_y);
		if(SwingUtilities.isRightMouseButton(evt)) {
			//Erase undefined event and related shapes
			if(commandMode == 5 && undefinedEventShape != null) {
				diagramPane.hideShape(undefinedEventShape);
				undefinedEventSrcShape = null;
				undefinedEventDestShape = null;
				undefinedEventShape = null;
				return;
			} else if (isFlowInstance) {
				// In a flow instance, a selected linked event shape gets no popup at all.
				if (curShape instanceof LinkedEventShape) {
					return;
				}
			}
			// The popup is shown under the default cursor, and the mode cursor is restored
			// afterwards.
			Cursor saveCursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(curShape == null) {
				// Remembers where the empty area was clicked, so a paste chosen from the flow
				// popup lands there.
				paste_x = dx;
				paste_y = dy;
				JFUtility.showPopup(flowPopupMenu, diagramPane, evt.getX(), evt.getY());
			} else {//popup for a selected item
				JFUtility.showPopup(itemPopupMenu, diagramPane, evt.getX(), evt.getY());
			}
			setCursor(saveCursor);
			return;
		} else if(SwingUtilities.isLeftMouseButton(evt)) {
			//Commands.
			switch(commandMode) {
				case 0: // hand: finish moving a dragged shape
						// before_drag_x0 is -1 unless a drag start was recorded. A release at the
						// same point adds no move command and leaves that start in place.
						if (before_drag_x0 != -1) {//have been dragged.
							if (dx == before_drag_x0 && dy == before_drag_y0) {
								// the shape stayed in place
							} else {
								// The shape already followed the pointer during the drag, so the
								// move is passed to postExecute from start to end point, not to
								// execute.
								JFMoveFlowShapeCmd moveCmd = new JFMoveFlowShapeCmd(diagramPane, curShape, 
									before_drag_x0, before_drag_y0, dx, dy);
								m_cmdMgr.postExecute(moveCmd);
								before_drag_x0 = -1;
								before_drag_y0 = -1;
								m_actionState.enableAction(4);
								m_actionState.disableAction(5);
								handleDiagramModified();
								fireActionOut("ACTIONSTATE_REFRESHED");
							}
						}
						break;	
				//for shapes
				case 1: // LSF job
				// Modes 1 and 16 share this branch and differ only in the default name and the job
				// kind string.
				case 16: // local job
						String str;
						if (commandMode == 1) {
							str = flowDiagram.getDefaultJobName();
							curShape = new JobShape(str, dx, dy, "lsf");
						} else if (commandMode == 16) {
							str = flowDiagram.getDefaultLocalJobName();
							curShape = new JobShape(str, dx, dy, "local");
						}
						if(curShape != null) {
							JFJob job = ((JobShape)curShape).getDefObj();
							// New jobs take the main flow's owner. With no owner or no job object,
							// the shape's own default user is kept.
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;
				case 9: // manual job
						str = flowDiagram.getDefaultManualJobName();
						curShape = new ManualJobShape(str, dx, dy);
						if(curShape != null) {
							JFJob job = ((ManualJobShape)curShape).getDefObj();
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;
						
				case 10: // alarm
						str = flowDiagram.getDefaultAlarmName();
						curShape = new AlarmShape(str, dx, dy);
						if(curShape != null) {
							JFJob job = ((AlarmShape)curShape).getDefObj();
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;
						
				case 11: // job created from the selected template definition
						curShape = new JobShape (new JFTemplateJob(flowDiagram.getDefaultJobName(), templateDef), dx, dy); 
						// The template is used once. Placing another template job needs a new
						// template selection.
						templateDef = null;
						if(curShape != null) {
							JFJob job = ((JobShape)curShape).getDefObj();
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;
				case 12: // job array created from the selected template definition
						str = flowDiagram.getDefaultJobArrayName();
						JFTemplateJob jtObj = new JFTemplateJob(str, templateDef);
						JFJobArray sjaObj = new JFJobArray(str, jtObj, "");
						curShape = new JobArrayShape(sjaObj, dx, dy);
						// As in mode 11, the template is cleared once the array is built from it.
						templateDef = null;
						if(curShape != null) {
							// For arrays the owner goes on the inner job definition, not on the
							// array object.
							JFJob job = ((JobArrayShape)curShape).getDefObj().getJobDefinition();
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;
				case 2: // job array
						curShape = new JobArrayShape(flowDiagram.getDefaultJobArrayName(), dx, dy);
						if(curShape != null) {
							JFJob job = ((JobArrayShape)curShape).getDefObj().getJobDefinition();
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;
						
				case 3: // subflow
						if(flowTobeInsert == null) {
							break;
						}
						try {
							boolean is_owner_change = false;
							String rootFlowUser = null;
							if (mainDiagram != null) {
								rootFlowUser = mainDiagram.getFlowOwner();
							}
							
							//for overwriting
							if (m_lsfUserGroups == null || m_lsfUserGroups.size() <= 0 || rootFlowUser == null || rootFlowUser.equals("")) {
								if (!m_isJFAdmin) {
									is_owner_change = flowTobeInsert.setUserName(JFLoginManager.getUserName());
								}	
							} else {
								String optComList[] = { JFResourceBundle.getString("BUTTON_OVERWRITE"), JFResourceBundle.getString("BUTTON_CANCEL") };
								Object args[] = { rootFlowUser };
								String pattern = JFResourceBundle.getString("FlowAttrDialog$QUES_overwriteSFDialog");
								// Option 0 is Overwrite, and Cancel is preselected.
								int choice = JOptionPane.showOptionDialog(this, new MessageFormat(pattern).format(args), JFResourceBundle.getString("Set_all_jobs_to_this_user"), 
											 														JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, optComList, optComList[1]);
								if (0 != choice) {
									// Returning here skips decideNextCommand, so the subflow mode
									// stays active after a cancel.
									return;
								}
								// The Owner attribute is removed first, and then the main flow's
								// owner is applied.
								flowTobeInsert.removeAttribute("Owner");
								flowTobeInsert.setUserName(rootFlowUser); 
							}
							
							curShape = new FlowDiagram(flowTobeInsert, dx, dy);
							m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
							
							m_actionState.enableAction(4);
							m_actionState.disableAction(5);
							handleDiagramModified();
							selectShape(curShape);
							// setUserName reported that the owner changed, so the user is told
							// after the shape is placed.
							if (is_owner_change) {
								JOptionPane.showConfirmDialog(this, JFResourceBundle.getString("FlowDiagramBean$INFO_changedUserNameSubFlow"), 
																																									JFUtility.getErrMsgTitle(), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
							}
							fireActionOut("ACTIONSTATE_REFRESHED");
						}catch(Exception ee) {
							JFUtility.showAppException(this, ee);
						}
						break;
				case 4: // plug-in event
						JFEvent eventObj =null;
						JFEventBeanINF eventBean = pluginMgr.getEventBeanByType(pluginEventType);
						if(eventBean != null) {
							// The dialog is modal, so newEvent returns only after the user closes
							// it. A null result adds nothing.
							JFEventDialog dlg = new JFEventDialog(getMainFrame(), true, eventBean);
							if(eventBean instanceof JFTimeEventBean) {
								JFTimeEventBean timeBean = (JFTimeEventBean)eventBean;
								// Time events placed from here are created with occurrence turned
								// off.
								timeBean.setEnableOccurrence(false);
							}
							dlg.setLocationRelativeTo(this);
							eventObj = dlg.newEvent();
							if(eventObj != null) {
								curShape = new PluginEventSourceShape(eventObj, pluginEventType, dx, dy);
								m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
								m_actionState.enableAction(4);
								m_actionState.disableAction(5);
								handleDiagramModified();
								selectShape(curShape);
								fireActionOut("ACTIONSTATE_REFRESHED");
							}
						}
						break;
				case 5: // dependency
						// The pick uses diagram coordinates. Anything that is not an image shape,
						// or a click on empty space, is ignored.
						curShape = diagramPane.getShape(dx, dy);
						if(curShape==null)
							break;
						else if(!(curShape instanceof AbstractImageShape))
							break;
	
						//the first picked item becomes the event source; the next pick completes the event
						if(!(curShape instanceof AlarmShape) && undefinedEventSrcShape==null) {
							undefinedEventSrcShape = (AbstractImageShape) curShape;
						} else {
							createEventShape();
							handleDiagramModified();
						}
						break;
				case 6: // linked time event
						// The first argument picks the linked event kind: 0 here, 1 for the linked
						// job event below.
						curShape = new LinkedEventShape(0, dx, dy);
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;
				case 7: // linked job event
						curShape = new LinkedEventShape(1, dx, dy);
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;
				
				case 8: // paste at the clicked point
						// A paste always goes at the clicked point, overriding any position saved
						// by a right click.
						paste_x = dx;
						paste_y = dy;
						paste();
						break;

				case 13: // flow array
						if(flowArrayToBeInserted == null) {
							break;
						}
						try {
							boolean is_owner_change = false;
							String rootFlowUser = null;

							if (mainDiagram != null) {
								rootFlowUser = mainDiagram.getFlowOwner();
							}
							JFFlow flow = flowArrayToBeInserted.getFlowDefinition();
							
							// The owner rule is the same as for a subflow, applied to the array's
							// flow definition. That definition may be null, and then no owner is
							// set after an overwrite.
							if (m_lsfUserGroups == null || m_lsfUserGroups.size() <= 0 || rootFlowUser == null || rootFlowUser.equals("")) {
								if (!m_isJFAdmin) {
									is_owner_change = flow.setUserName(JFLoginManager.getUserName());
								}	
							} else {
								String optComList[] = { JFResourceBundle.getString("BUTTON_OVERWRITE"), JFResourceBundle.getString("BUTTON_CANCEL") };
								Object args[] = { rootFlowUser };
								String pattern = JFResourceBundle.getString("FlowAttrDialog$QUES_overwriteFADialog");
								int choice = JOptionPane.showOptionDialog(this, new MessageFormat(pattern).format(args), JFResourceBundle.getString("Set_all_jobs_to_this_user"), 
											 														JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, optComList, optComList[1]);
								if (0 != choice) {
									// As in mode 3, a cancel returns before decideNextCommand.
									return;
								}
								if (flow != null) {
									flow.removeAttribute("Owner");
									flow.setUserName(rootFlowUser); 
								}
							}
							
							curShape = new FlowArrayShape(flowArrayToBeInserted, dx, dy);
							m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
							
							m_actionState.enableAction(4);
							m_actionState.disableAction(5);
							handleDiagramModified();
							selectShape(curShape);
							if (is_owner_change) {
								JOptionPane.showConfirmDialog(this, JFResourceBundle.getString("FlowDiagramBean$INFO_changedUserNameFlowArray"), 
																																									 JFUtility.getErrMsgTitle(), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
							}
							fireActionOut("ACTIONSTATE_REFRESHED");
						}catch(Exception ee) {
							JFUtility.showAppException(this, ee);
						}
						break;
				case 14: // job script
						curShape = new JobScriptShape(flowDiagram.getDefaultJobScriptName(), dx, dy);
						if(curShape != null) {
							JFJob job = ((JobScriptShape)curShape).getDefObj();
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;				
				case 15: // job array script
						curShape = new JobArrayScriptShape(flowDiagram.getDefaultJobArrayScriptName(), dx, dy);
						if(curShape != null) {
							JFJob job = ((JobArrayScriptShape)curShape).getDefObj().getJobDefinition();
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;

				case 20: // other batch job
						curShape = new OtherBatchJobShape(flowDiagram.getDefaultOtherBatchJobName(), dx, dy);
						if(curShape != null) {
							JFJob job = ((OtherBatchJobShape)curShape).getDefObj();
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;
		
				case 17: // variable evaluator
						str = flowDiagram.getDefaultVariableEvaluatorName();
						curShape = new VariableEvaluatorShape(str, dx, dy);
						if(curShape != null) {
							JFJob job = ((VariableEvaluatorShape)curShape).getDefObj();
							String userName = getMainFlowOwner();
							if(job == null || userName == null) {
								;
							} else {
								job.setUserName(userName);
							}
						}
						m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
						m_actionState.enableAction(4);
						m_actionState.disableAction(5);
						handleDiagramModified();
						selectShape(curShape);
						fireActionOut("ACTIONSTATE_REFRESHED");
						break;

				case 18: { // dynamic flow
						if(dynamicFlowTobeInsert == null) {
							break;
						}
						try {
							boolean is_owner_change = false;
							
							// Dynamic flows skip the group overwrite question. Only a non-admin's
							// login name is applied.
							if (!m_isJFAdmin) {
								is_owner_change = dynamicFlowTobeInsert.setUserName(JFLoginManager.getUserName());
							}
							
							curShape = new DynamicFlowShape(dynamicFlowTobeInsert, dx, dy);
							m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
							
							m_actionState.enableAction(4);
							m_actionState.disableAction(5);
							handleDiagramModified();
							selectShape(curShape);
							if (is_owner_change) {
								JOptionPane.showConfirmDialog(this, 
																																												JFResourceBundle.getString("FlowDiagramBean$INFO_changedUserNameSubFlow"), 
																																												JFUtility.getErrMsgTitle(), 
																																												JOptionPane.DEFAULT_OPTION, 
																																												JOptionPane.INFORMATION_MESSAGE);
							}
							fireActionOut("ACTIONSTATE_REFRESHED");
						}catch(Exception ee) {
							JFUtility.showAppException(this, ee);
						}
						break; }

				case 19: { // dynamic flow array
						if(dynamicFlowArrayToBeInserted == null) {
							break;
						}
						try {
							
							// Dynamic flow arrays are added without any owner change.
							curShape = new DynamicFlowArrayShape(dynamicFlowArrayToBeInserted, dx, dy);
							m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
							
							m_actionState.enableAction(4);
							m_actionState.disableAction(5);
							handleDiagramModified();
							selectShape(curShape);
							fireActionOut("ACTIONSTATE_REFRESHED");
						}catch(Exception ee) {
							JFUtility.showAppException(this, ee);
						}
						break; }	
				
				default:
						break;
			}
			// Runs after every left-click command that reaches the end of the switch, including
			// ones that added nothing. The early returns in modes 3 and 13 skip it.
			decideNextCommand();
		}
	}

	private void openDefinitionPopupItemActionPerformed(ActionEvent evt) {
		openShapeDefinition(curShape);
	}

	private void completeDependencyPopupItemActionPerformed(ActionEvent evt) {
		completeDependency(curShape);
	}

	private void SetStartingPointPopupItemActionPerformed(ActionEvent evt) {
		setStartingPoint4Rerun();
	}
	private void UnsetStartingPointPopupItemActionPerformed(ActionEvent evt) {
		unSetStartingPoint4Rerun();
	}
	private void holdJobPopupItemActionPerformed(ActionEvent evt) {
		holdJob();
	}
	private void releaseJobPopupItemActionPerformed(ActionEvent evt) {
		releaseJob();
	}
	private void diagramPaneMouseDragged(MouseEvent evt) {
		int x_ = evt.getX();
		int y_ = evt.getY();
		int dx = (int) ((double) x_ / scale_x);
		int dy = (int) ((double) y_ / scale_y);
		// Dragging moves shapes only in hand mode, and only while the diagram is editable.
		if(commandMode == 0 && editable) {
		//set current shape status.
			if(curShape == null)
				return;
			else if(!(curShape instanceof AbstractImageShape) )
				return;

			if(before_drag_x != -1) {
				// The pointer is clamped to at least 1 in diagram units. Once the baseline reaches
				// 1, dragging further past the left or top edge moves nothing more.
				if(dx < 1) dx = 1;
				if(dy < 1) dy = 1;
				
				// Moves by the change since the last drag event, not since the press. Going from x
				// 40 to x 55 shifts the shape by 15 units.
				diagramPane.moveAbstractImage( (dx - before_drag_x), (dy - before_drag_y), (AbstractImageShape) curShape);
				before_drag_x = dx;
				before_drag_y = dy;
				
				// Each drag step marks the diagram modified, even before the release records the
				// move.
				handleDiagramModified();
			}			
		}
  	
	}

}
