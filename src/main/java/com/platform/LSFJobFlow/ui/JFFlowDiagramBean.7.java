package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFVersion;
import java.util.Observer;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Panel that shows a flow diagram. selectShape recomputes which numbered actions are enabled for
 * the current selection and mode.
 */
public class JFFlowDiagramBean extends JPanel implements Observer {

	JobFlowShapeINF curShape = null;

    FlowDiagram flowDiagram = null;
    FlowDiagram mainDiagram = null;
    boolean editable = true;
    boolean isFlowInstance = false;
    boolean m_isJFAdmin = false;
    private boolean m_isGlobalView = false;


	private ActionState m_actionState = null;
    private String itemKillRerunFlow = "";


	private String itemRerunFlow = "";



    private JFDiagramPanel diagramPane;
	private JMenuItem rerunFlow;



	// Enables or disables the actions that apply to the newly selected shape.
	void selectShape(JobFlowShapeINF shape)
    {
		curShape = shape;
		diagramPane.selectShape(curShape);
		JFUser curUser = new JFUser( JFLoginManager.getUserName() );
        String owner = getJobFlowShapeINFOwner(curShape);
		boolean isGroupAdmin = false;
        boolean isGroupAdminForFlow = false;
		boolean isLimitGroupAdminToOwnFlowCached = false;
		// If the admin manager throws, all three flags keep their false defaults, so no
		// admin-based permission is granted for this selection.
		try {
			JFAdminManager m = new JFAdminManager();
			isGroupAdmin = m.isGroupAdmin();
			isGroupAdminForFlow = m.isGroupAdminFor (owner);
			isLimitGroupAdminToOwnFlowCached = m.isLimitGroupFlowOwnerCached();
		} catch (Exception ex) {}

		boolean isJobFlowCreator = curUser.equals (new JFUser(owner));
		// The override only affects isJobFlowCreator. Checks that compare the login user with the
		// owner directly, such as the one for action 29, still treat the owner as permitted.
		if (isJobFlowCreator && isGroupAdmin && isLimitGroupAdminToOwnFlowCached
			&& (!isGroupAdminForFlow)) {
			// A group admin limited to owners' flows is not treated as the creator
			// unless he is also group admin for this flow's owner.
			isJobFlowCreator = false;
		}

        // With nothing selected, 6 and 7 are off, and 10 and 12 are available only outside the
        // global view.
        if (curShape == null)
        {
        	m_actionState.disableAction (6);
        	m_actionState.disableAction (7);
	     	if (!m_isGlobalView)  {
	     		m_actionState.enableAction(10);
	     		m_actionState.enableAction(12);
	     	}
	     	else {
	     		m_actionState.disableAction(10);
    			m_actionState.disableAction(12);
	     	}
        }
        else
        {
        	m_actionState.enableAction (6);
        	m_actionState.disableAction (7);
        }

        if (curShape instanceof FlowDiagram) {
           FlowDiagram childDiagram = (FlowDiagram)curShape;
           JFFlow flowdef = childDiagram.getOriginalFlowDefObj();
           m_actionState.disableAction (6);
           m_actionState.enableAction (7);
           // View limiting applies only to child flows that name a target flow. Action 7 is
           // withdrawn when the limit is on, the user is not the child's owner, m_isJFAdmin is
           // false, and the user is not group admin for that owner.
           if (flowdef.hasTargetFlowInfo()) {
				boolean isLimitFlowChartView = false;
				boolean isGroupAdminForChild = false;
				// The owner is the text before the first colon, e.g. "user1:flowA" gives "user1".
				// A value without a colon is used whole.
				String childOwner = flowdef.getAttribute ("TargetFlowDefName").split(":")[0];
				try {
					JFAdminManager m = new JFAdminManager();
					isLimitFlowChartView = m.isLimitFlowChartView();
					isGroupAdminForChild = m.isGroupAdminFor (childOwner);
				} catch (Exception ex) {}
				if (isLimitFlowChartView && !curUser.equals (new JFUser(childOwner)) && !m_isJFAdmin && !isGroupAdminForChild) {
					// child shape selected and the current user has limited view privileges for child projects
              		m_actionState.disableAction (7);
				}
           }
           m_actionState.enableAction (11);
           m_actionState.enableAction (23);
        } else if (curShape instanceof FlowArrayShape) {
           m_actionState.disableAction (6);
           m_actionState.enableAction (7);
           m_actionState.enableAction (11);
           m_actionState.disableAction (23);
        } else {
           m_actionState.disableAction (7);
           m_actionState.disableAction (11);

			// Linked events, and events fed by a linked event, cannot use action 6, which the
			// non-null branch above enabled.
			if (curShape instanceof LinkedEventShape) {
				m_actionState.disableAction (6);
			} else if (curShape instanceof EventShape) {
				EventShape es = (EventShape)curShape;
				if (es.getSourceShape() instanceof LinkedEventShape) {
					m_actionState.disableAction (6);
				}
			}
       	  	if (curShape instanceof JobShape
       		  || curShape instanceof JobScriptShape
       		  || curShape instanceof JobArrayShape
       		  || curShape instanceof JobArrayScriptShape)
       	  		m_actionState.enableAction (23);
       	  	else
       	  		m_actionState.disableAction (23);
        }

        // This runs after the shape-type branches above, so in an editable diagram action 23 ends
        // up disabled even for the job and child-flow shapes that just enabled it.
        if (editable)
     	   m_actionState.disableAction (23);

        if (!isFlowInstance) {
      	  // For an editable definition the item actions are cleared first. Then 0, 1 and 3 come
      	  // back for job-like and flow shapes, and plugin event sources also get 14. Other
      	  // non-null shapes (events) get only 3, and linked events also get 13.
      	  if (editable) {
      		  m_actionState.disableAction (3);
      		  m_actionState.disableAction (1);
      		  m_actionState.disableAction (0);
      		  m_actionState.disableAction (13);
      		  m_actionState.disableAction (14);
      		  if (curShape instanceof JobShape
      			     || curShape instanceof JobScriptShape
      		         || curShape instanceof VariableEvaluatorShape
      		         || curShape instanceof ManualJobShape
	                 || (curShape instanceof OtherBatchJobShape)
	                 || (curShape instanceof AlarmShape)
      		         || curShape instanceof JobArrayShape
	                 || curShape instanceof JobArrayScriptShape
	                 || (curShape instanceof FlowDiagram)
      		         || (curShape instanceof FlowArrayShape)
	                 || (curShape instanceof DynamicFlowShape)
      		         || (curShape instanceof DynamicFlowArrayShape)
	                 || (curShape instanceof PluginEventSourceShape)) {
      		      m_actionState.enableAction (3);
      		      m_actionState.enableAction(1);
      		      m_actionState.enableAction(0);
				  if (curShape instanceof PluginEventSourceShape)
	                  m_actionState.enableAction (14);
	      	  } else if (curShape != null) { // include events (and any child job)
      			  m_actionState.enableAction (3);
            	  if (curShape instanceof LinkedEventShape)
            		  m_actionState.enableAction(13);
      		  }
      	  }
      	  else {
      		  m_actionState.disableAction(25);
      		  // Action 25 is re-enabled only for an event in the global view whose source is not a
      		  // linked event.
      		  if ((curShape instanceof EventShape) && m_isGlobalView) {
      			  EventShape evshape = (EventShape) curShape;
      			  if (!(evshape.getSourceShape() instanceof LinkedEventShape))
      				  m_actionState.enableAction(25);
      		  }

      		  // Action 28 is enabled in a read-only definition only for dynamic flow shapes.
      		  if ((curShape instanceof DynamicFlowShape) || (curShape instanceof DynamicFlowArrayShape)) {
                  m_actionState.enableAction(28);
      		  }
      		  else
                  m_actionState.disableAction(28);
      	  }
        }
        else {           // view instances mode
        	// Every instance-mode action is disabled here first, because the checks below only
        	// ever enable these actions (or swap 26/27 and 30/31). Without this reset, an action
        	// enabled for the previously selected shape would stay on.
        	m_actionState.disableAction(19);
        	m_actionState.disableAction(18);
        	m_actionState.disableAction(29);
        	m_actionState.disableAction(20);
        	m_actionState.disableAction(17);
            m_actionState.disableAction(15);
            m_actionState.disableAction(16);
            m_actionState.disableAction(24);
            m_actionState.disableAction(26);
            m_actionState.disableAction(27);
            m_actionState.disableAction(30);
            m_actionState.disableAction(31);
            m_actionState.disableAction(25);
            m_actionState.disableAction(34);

        	// The menu text is reset to plain rerun on every selection. Only the job branches
        	// below switch it to the kill-and-rerun text, and only together with action 18.
        	rerunFlow.setText (itemRerunFlow);

        	// In instance mode, action 25 is offered for events only while the flow instance is in
        	// state 5 or 1.
        	if ((curShape instanceof EventShape)) {
        		JFFlowInstance flowInst = flowDiagram.getInstanceObj();
        		if (flowInst != null) {
        			int flowstate = flowInst.getState();
        			if (flowstate == 5
        			 || flowstate == 1)
        				m_actionState.enableAction(25);
        		}
        	}
        	// Action 29 for flow-type shapes needs m_isJFAdmin, group admin for the owner, or the
        	// login user as owner, plus the displayed flow instance in state 5, 1, 0 or 3.
        	if ((curShape instanceof FlowDiagram) || (curShape instanceof FlowArrayShape)
        		|| (curShape instanceof DynamicFlowShape) || (curShape instanceof DynamicFlowArrayShape) )
        	{
        		JFUser loginUser = new JFUser( JFLoginManager.getUserName() );
                if (m_isJFAdmin || isGroupAdminForFlow || loginUser.equals (new JFUser(owner))) {
            		JFFlowInstance flowInst = flowDiagram.getInstanceObj();
            		if (flowInst != null) {
            			int flowstate = flowInst.getState();
            			if (flowstate == 5
            			 || flowstate == 1
            			 || flowstate == 0
            			 || flowstate == 3)
            				m_actionState.enableAction(29);
            		}
                }
        	}


        	// This overrides the earlier enable of action 7 for flow arrays, so in instance mode
        	// both 6 and 7 end up disabled for them. Action 24 depends on the array having element
        	// info.
        	if (curShape instanceof FlowArrayShape)
        	{
        		m_actionState.disableAction(6);
        		m_actionState.disableAction(7);
        		m_actionState.enableAction(11);

        		FlowArrayShape arrayshape = (FlowArrayShape) curShape;
        		if (arrayshape.getInstance().getElementInfo() != null)
        			m_actionState.enableAction(24);
        		else
	                m_actionState.disableAction(24);

        	}
        	if (curShape instanceof FlowDiagram)
        	{
        		m_actionState.enableAction(11);
        	}


        	if ((curShape instanceof JobShape)
       		|| (curShape instanceof JobScriptShape)
            || (curShape instanceof JobArrayShape)
            || (curShape instanceof JobArrayScriptShape)
            || (curShape instanceof AlarmShape)
            || (curShape instanceof ManualJobShape)
            || (curShape instanceof OtherBatchJobShape)
            || (curShape instanceof VariableEvaluatorShape)
            || (curShape instanceof FlowArrayShape)
            || (curShape instanceof FlowDiagram) ) {
	    		m_actionState.enableAction(16);
        	}

            // Action 28 reads the child's current definition (getFlowDefObj), whereas the view
            // check near the top reads getOriginalFlowDefObj.
            if (curShape instanceof FlowDiagram || curShape instanceof FlowArrayShape) {
            	JFFlow flowdef = null;
            	if (curShape instanceof FlowDiagram)
            	{
            		FlowDiagram childDiagram = (FlowDiagram)curShape;
            		flowdef = childDiagram.getFlowDefObj();
            	}
            	else
            	{
            		FlowArrayShape childArray = (FlowArrayShape)curShape;
            		flowdef = childArray.getDef().getFlowDefinition();
            	}

				if (flowdef != null && flowdef.hasTargetFlowInfo())
					m_actionState.enableAction(28);
				else
					m_actionState.disableAction(28);
            }
            else
            	m_actionState.disableAction(28);

            // Action 15 is for any selected shape except linked events and plugin event sources.
            if ((curShape != null) && (curShape instanceof LinkedEventShape == false)
            		&& (curShape instanceof PluginEventSourceShape == false))
            {
            	m_actionState.enableAction(15);
            }
            // Action 17 is enabled only when the manual job instance exists, completion is
            // required, and the user is permitted.
            if (curShape instanceof ManualJobShape) {
            	ManualJobShape manualShape = (ManualJobShape) curShape;
				JFJobInstance jobInst = manualShape.getInstanceObj();
				if (jobInst != null) {
					if (jobInst.isCompletionRequired() == true
					   && ( m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator)
					) {
	            		m_actionState.enableAction(17);
					}
				}
            } else if (curShape instanceof JobShape) {
            	// The flow state for actions 19, 18, 26, 27 and 34 comes from mainDiagram, while
            	// the check for action 20 further down reads flowDiagram instead.
            	if (mainDiagram != null) {
            		JobShape jobShape = (JobShape) curShape;
            		// Rerun-flow / kill + rerun
    				JFJobInstance jobInst = jobShape.getInstanceObj();
    				if (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator) {
        				JFFlowInstance mainFlowInstance = mainDiagram.getInstanceObj();
                		if (mainFlowInstance!= null) {
                			int state = ((JobShape)curShape).getInstanceObj().getState();
    	            		// Action 19 is not offered while the job is in state 5 or on hold.
    	            		if (state != 5 && ((JobShape)curShape).isOnHold() != true)
    	                		m_actionState.enableAction(19);

    	            		if (state==5 || state==4 || state==6)
    	            		{
    			        	    	  // local jobs need server version 8.3 or later for kill + rerun
    			        	    	  boolean publishCommand = true;
    		        	    		  // Only "local" jobs are version-checked. publishCommand
    		        	    		  // stays true when the server version is null or the lookup
    		        	    		  // throws, so action 18 and the kill-and-rerun text are then
    		        	    		  // offered. compareTo("8.3") < 0 means a server older than
    		        	    		  // 8.3, e.g. 8.2.
    		        	    		  if ("local".equals(jobInst.getJobDefinition().getExecutionType())) {
    		        	        		  try {
    		        	           			  JFVersion version = JFConfigManager.getServerVersion(true);
    		        		        	  if ((version != null) && (version.compareTo("8.3") < 0)) {
    		        		        		  publishCommand = false;
    		        		        	  }
    		        	        		  }
    		        	        		  catch(Exception e) {
    		        	        		  }
    			                  }
    		        	          if (publishCommand)  {
    		    	                	m_actionState.enableAction(18);
    		                	    	rerunFlow.setText (itemKillRerunFlow);
    		    	                }
    		        	          else {
    		    	                	rerunFlow.setText (itemRerunFlow);
    		    	                }

    	            		}

                		// Actions 26, 27 and 34 need the main flow in state 3, 2, 4 or 1 and the
                		// job in state 9, 7, 8, 5 or 3. A held job gets none of them; otherwise 27
                		// replaces 26 when the job is the starting point for rerunning the flow.
                		if ( (mainFlowInstance.getState() == 3
                	   	|| mainFlowInstance.getState() == 2
                		|| mainFlowInstance.getState() == 4
                		|| mainFlowInstance.getState() == 1)
                		&&
                			(state == 9 || state == 7 || state == 8
                			|| state == 5 || state == 3)
                			)
            				{
                			if (jobShape.isOnHold()) {
	                				m_actionState.disableAction(26);
	                				m_actionState.disableAction(27);
                			} else if (jobInst.isStartingPointToRerunFlow()) {
        	                	m_actionState.disableAction(26);
        	                	m_actionState.enableAction(27);
                			} else {
        	                	m_actionState.enableAction(26);
        	                	m_actionState.disableAction(27);
                			}
		    				if (jobShape.isOnHold())
	        	                m_actionState.disableAction(34);
	        	            else
	                			m_actionState.enableAction(34);

                		}
                		}
    				}
            	}
            }
			else if (curShape instanceof OtherBatchJobShape) {
            	if (mainDiagram != null) {
            		OtherBatchJobShape oBjobShape = (OtherBatchJobShape) curShape;
            		// Rerun-flow / kill + rerun
    				JFJobInstance jobInst = oBjobShape.getInstanceObj();
    				jobInst.getJobDefinition();
    				if (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator) {
        				JFFlowInstance mainFlowInstance = mainDiagram.getInstanceObj();
                		if (mainFlowInstance!= null)
                		{
                			int state = ((OtherBatchJobShape)curShape).getInstanceObj().getState();
    	            		if (state != 5 && ((OtherBatchJobShape)curShape).isOnHold() != true)
    	                		m_actionState.enableAction(19);

    	            		if (state==5 || state==4 || state==6)
    	            		{
    	                		m_actionState.enableAction(18);
    	                		rerunFlow.setText (itemKillRerunFlow);
    	            		}

    	            			else
    	            			{
    	    	                		rerunFlow.setText (itemRerunFlow);
    	            			}
                		if ( (mainFlowInstance.getState() == 3
                	   	|| mainFlowInstance.getState() == 2
                        || mainFlowInstance.getState() == 4
                        || mainFlowInstance.getState() == 1)
                		&&
                			(state == 9 || state == 7 || state == 8
                			|| state == 5 || state == 3)
                			) {
                			if (oBjobShape.isOnHold()) {
                				m_actionState.disableAction(26);
                				m_actionState.disableAction(27);
                			} else if (jobInst.isStartingPointToRerunFlow()) {
        	                	m_actionState.disableAction(26);
        	                	m_actionState.enableAction(27);
                			} else {
        	                	m_actionState.enableAction(26);
        	                	m_actionState.disableAction(27);
                			}
		    				if (oBjobShape.isOnHold())
	        	                m_actionState.disableAction(34);
	        	            else
	                			m_actionState.enableAction(34);
                		}
                		}
    				}

            	}
            }
			else if (curShape instanceof JobScriptShape) {
            	if (mainDiagram != null) {
            		JobScriptShape jobscriptShape = (JobScriptShape) curShape;
            		// Rerun-flow / kill + rerun
    				JFJobInstance jobInst = jobscriptShape.getInstanceObj();
    				if (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator) {
        				JFFlowInstance mainFlowInstance = mainDiagram.getInstanceObj();
                		if (mainFlowInstance!= null)
                		{
                			int state = ((JobScriptShape)curShape).getInstanceObj().getState();
    	            		if (state != 5 && ((JobScriptShape)curShape).isOnHold() != true)
    	                		m_actionState.enableAction(19);

    	            		if (state==5 || state==4 || state==6)
    	            		{
    	                		m_actionState.enableAction(18);
    	                		rerunFlow.setText (itemKillRerunFlow);
    	            		}
    	            			else
    	            			{
    	    	                		rerunFlow.setText (itemRerunFlow);
    	            			}
                		if ( (mainFlowInstance.getState() == 3
                	   	|| mainFlowInstance.getState() == 2
                        || mainFlowInstance.getState() == 4
                        || mainFlowInstance.getState() == 1)
                		&&
                			(state == 9 || state == 7 || state == 8
                			|| state == 5 || state == 3)
                			)
                		{
                			// Here 26, 27 and 34 are set without looking at the hold flag.
                			if (jobInst.isStartingPointToRerunFlow()) {
        	                	m_actionState.disableAction(26);
        	                	m_actionState.enableAction(27);
                			} else {
        	                	m_actionState.enableAction(26);
        	                	m_actionState.disableAction(27);
                			}
	                		m_actionState.enableAction(34);
                		}
                		}
    				}

            	}
            }
            else if (curShape instanceof JobArrayShape) {
            	if (mainDiagram != null) {
            		JobArrayShape jobArrayShape = (JobArrayShape) curShape;
    				JFJobInstance jobInst = jobArrayShape.getInstanceObj().getJobInstance();
    				if (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator) {

            			JFFlowInstance mainFlowInstance = mainDiagram.getInstanceObj();
                		if (mainFlowInstance!= null)
                		{
                			JFJobArrayInstance arrayInst = jobArrayShape.getInstanceObj();
                			int state = arrayInst.getState();
                    		// not for held arrays or a single element shown as the array shape
                			if (state != 5 && jobArrayShape.isOnHold() != true && arrayInst.getName().indexOf("(") < 0)
    	                		m_actionState.enableAction(19);
                			// Job arrays use a narrower rule than single jobs: main flow state 3,
                			// 2 or 1 (not 4), array state 9 or 7 only, and action 34 is never
                			// enabled for them.
                			if ((mainFlowInstance.getState() == 3
                		            || mainFlowInstance.getState() == 2
                		    		|| mainFlowInstance.getState() == 1)
                			 		&& (state == 9 || state == 7))   {
        						if (jobInst.isStartingPointToRerunFlow()) {
        	                		m_actionState.disableAction(26);
        	                		m_actionState.enableAction(27);
                				} else {
        	                		m_actionState.enableAction(26);
        	                		m_actionState.disableAction(27);
        						}
                			}
                		}

    				}

            	}
            }
            else if (curShape instanceof JobArrayScriptShape) {
            	if (mainDiagram != null) {
            		JobArrayScriptShape jobArrayShape = (JobArrayScriptShape) curShape;
    				JFJobInstance jobInst = jobArrayShape.getInstanceObj().getJobInstance();
    				if (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator) {

            			JFFlowInstance mainFlowInstance = mainDiagram.getInstanceObj();
                		if (mainFlowInstance!= null)
                		{
                			JFJobArrayInstance arrayInst = jobArrayShape.getInstanceObj();
                			int state = arrayInst.getState();
                    		// not for held arrays or a single element shown as the array shape
                			if (state != 5 && jobArrayShape.isOnHold() != true && arrayInst.getName().indexOf("(") < 0)
    	                		m_actionState.enableAction(19);
                			if ((mainFlowInstance.getState() == 3
                		            || mainFlowInstance.getState() == 2
                		    		|| mainFlowInstance.getState() == 1)
                			 		&& (state == 9 || state == 7)
                				) {

        						if (jobInst.isStartingPointToRerunFlow())
        						{
        	                		m_actionState.disableAction(26);
        	                		m_actionState.enableAction(27);
        						} else {
        	                		m_actionState.enableAction(26);
        	                		m_actionState.disableAction(27);
        						}
                			}
                		}

    				}

            	}
            }
            else if (curShape instanceof FlowDiagram) {
        		// Reached only for a FlowDiagram, since the job shape checks come first in this
        		// else-if chain. Action 18 is enabled when the child flow instance is in state 1,
        		// 6 or 5.
        		if (mainDiagram != null) {
    				if (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator) {
                    	FlowDiagram dependentFlow = (FlowDiagram) curShape;
                    	JFFlowInstance dependentFlowInstance = dependentFlow.getInstanceObj();
                		if (null != dependentFlowInstance)
                		{
                			int state = dependentFlowInstance.getState();
                			if (state == 1 || state == 6 || state == 5)
    	                		m_actionState.enableAction(18);
                		}
        		}
        	}
				}
            // Action 20 needs the job in state 8, 3 or 9, the displayed flow instance in state 3,
            // a permitted user and no hold. A null job instance enables nothing.
            if (curShape instanceof JobShape) {
        		JobShape jobshape = (JobShape) curShape;
				JFJobInstance jobInst = jobshape.getInstanceObj();
				if (jobInst != null) {
				int state = jobInst.getState();
	            if (state == 8 || state == 3 || state == 9) {
					if (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator) {
						JFFlowInstance mainFlowInstance = flowDiagram.getInstanceObj();
						if ((mainFlowInstance != null) && (mainFlowInstance.getState() == 3))
						{
							if (jobInst.isOnHold() != true)
								m_actionState.enableAction(20);
						}
					}
				}
				}
           }
           else if (curShape instanceof JobScriptShape) {
	        		JobScriptShape jobshape = (JobScriptShape) curShape;
					JFJobInstance jobInst = jobshape.getInstanceObj();
					if (jobInst != null) {
					int state = jobInst.getState();
		            if (state == 8 || state == 3 || state == 9) {
    					if (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator) {
							JFFlowInstance mainFlowInstance = flowDiagram.getInstanceObj();
							if ((mainFlowInstance != null) && (mainFlowInstance.getState() == 3))
							{
								if (!jobInst.isOnHold())
									m_actionState.enableAction(20);
							}
    					}
					}
	           }
           }

            // hold / release
            if (curShape instanceof JobShape) {
            	JobShape jobShape = (JobShape)curShape;
            	JFJobInstance jobi = jobShape.getInstanceObj();
        		if (null != jobi && jobi.getState() == 3 && !jobi.isOnHold()
        			  && (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator)) {
        			m_actionState.enableAction(30);
        			m_actionState.disableAction(31);
        		} else if (null != jobi && jobi.getState() == 3 && jobi.isOnHold()
        			  && (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator)) {
        			m_actionState.enableAction(31);
        			m_actionState.disableAction(30);
        		}
            }
            else
            	if (curShape instanceof JobArrayShape) {
                	// For arrays the state comes from the array instance, but the hold flag comes
                	// from its job instance.
                	JobArrayShape jArrShape = (JobArrayShape)curShape;
                	JFJobArrayInstance jobAi = jArrShape.getInstanceObj();
                	JFJobInstance jobi = jobAi.getJobInstance();
            		if (null != jobAi && jobAi.getState() == 3 && !jobi.isOnHold()
            			  && (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator)) {
            			m_actionState.enableAction(30);
            			m_actionState.disableAction(31);
            		} else if (null != jobAi && jobAi.getState() == 3 && jobi.isOnHold()
            			  && (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator)) {
            			m_actionState.enableAction(31);
            			m_actionState.disableAction(30);
            		}
                }
            else
            	if (curShape instanceof JobScriptShape) {
                	JobScriptShape jobShape = (JobScriptShape)curShape;
                	JFJobInstance jobi = jobShape.getInstanceObj();
            		if (null != jobi && jobi.getState() == 3 && !jobi.isOnHold()
            			  && (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator)) {
            			m_actionState.enableAction(30);
            			m_actionState.disableAction(31);
            		} else if (null != jobi && jobi.getState() == 3 && jobi.isOnHold()
            			  && (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator)) {
            			m_actionState.enableAction(31);
            			m_actionState.disableAction(30);
            		}
                }
                else
                	if (curShape instanceof JobArrayScriptShape) {
                    	JobArrayScriptShape jArrShape = (JobArrayScriptShape)curShape;
                    	JFJobArrayInstance jobAi = jArrShape.getInstanceObj();
                    	JFJobInstance jobi = jobAi.getJobInstance();
                		if (null != jobAi && jobAi.getState() == 3 && !jobi.isOnHold()
                			  && (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator)) {
                			m_actionState.enableAction(30);
                			m_actionState.disableAction(31);
                		} else if (null != jobAi && jobAi.getState() == 3 && jobi.isOnHold()
                			  && (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator)) {
                			m_actionState.enableAction(31);
                			m_actionState.disableAction(30);
                		}
                    }

        }

        // Listeners are notified once, after every action has its final state for this selection.
        fireActionOut("ACTIONSTATE_REFRESHED");
    }
}
