package com.platform.LSFJobFlow.ui;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlowDefinitionManager;
import com.platform.LSFJobFlow.api.JFFlowEvent;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFJobManager;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Observer;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

public class JFFlowDiagramBean extends JPanel implements Observer
{
	private JFDiagramPanel diagramPane;
	
	Ruler columnView = null;
	Ruler rowView = null;
    
    int commandMode = 0;
    FlowDiagram flowDiagram = null;
    FlowDiagram mainDiagram = null;
    boolean editable = true;
    boolean isFlowInstance = false;
    
	JobFlowShapeINF curShape = null;
	JFrame mainFrame = null;	
	boolean consectiveCommandMode = false;
	
	private static ClipBoard clipBoard = null;
	
	Stack flowStack = null;
	
	Vector actionListeners = null;
	
	private boolean m_isGlobalView =false;
	private JFCommandManager m_cmdMgr =null;	
	private ActionState m_actionState =null;

	private JMenuItem completeDependencyPopupItem;
	private JMenuItem completeJobPopupItem;
	private JMenuItem setFlowVarPopupItem;
	private JMenuItem completeManualJobPopupItem;
	private JMenuItem copyPopupItem;
	private JMenuItem cutPopupItem;
	private JMenuItem deletePopupItem;
	private JMenuItem editLabelPopupItem;
	private JMenuItem expandSubflowPopupItem;
	private JPopupMenu flowPopupMenu;
	private JPopupMenu itemPopupMenu;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JSeparator jSeparator4;
	private JMenuItem killJobPopupItem;
	private JMenuItem openDefinitionPopupItem;
	private JMenuItem pastePopupItem;
	private JMenuItem runJobPopupItem;
	private JScrollPane scrollPane;
	private JMenuItem switchPopupItem;
	private JMenuItem viewElementsPopupItem;
	private JMenuItem viewFlowAttrItem;
	private JMenuItem viewHistoryPopupItem;
	private JMenuItem viewProxyPopupItem;
	private JMenuItem viewRuntimePopupItem;
	private JMenuItem viewVersionPopupItem;
	private JMenuItem setStartingPointPopupItem;
	private JMenuItem unSetStartingPointPopupItem;
	private JMenuItem holdJobPopupItem;
	private JMenuItem releaseJobPopupItem;
	private JMenuItem rerunFlow;
	
    public void releaseJob()
	{
		if (!isFlowInstance)
			return;
		
		// Only job-type shapes can be released; any other selection, or none, does nothing.
		if ((!(curShape instanceof JobShape))
			&& (!(curShape instanceof OtherBatchJobShape))
			&& (!(curShape instanceof JobScriptShape))
			&& (!(curShape instanceof JobArrayShape))
			&& (!(curShape instanceof JobArrayScriptShape)))
		{
			return;
		}	

		JFJobInstance curJobInst = null;
		JFJobArrayInstance curJobArray = null;
		
		if(curShape instanceof JobShape)
		{
			curJobInst = ((JobShape) curShape).getInstanceObj();
		}
		else if(curShape instanceof OtherBatchJobShape)
		{
			curJobInst = ((OtherBatchJobShape) curShape).getInstanceObj();
		}
		else if(curShape instanceof JobScriptShape)
		{
			curJobInst = ((JobScriptShape) curShape).getInstanceObj();
		}
		else if(curShape instanceof JobArrayShape)
		{
			curJobArray = ((JobArrayShape) curShape).getInstanceObj();
		}
		else
		{
			curJobArray = ((JobArrayScriptShape)curShape).getInstanceObj();
		}			
		
		if(curJobInst == null && curJobArray == null)
		{
			return;
		}

		try
		{
            String releaseJobName;
            
            if(curJobInst != null)
            {
                releaseJobName = curJobInst.getName();
            }
            else
            {
                releaseJobName = curJobArray.getName();
            }
            
            // The job name is split at its last colon, so the parent flow path may itself contain
            // colons.
            int firstColon = releaseJobName.lastIndexOf(':');
            
            if (firstColon != -1)
            {
                String parentFlowName = releaseJobName.substring(0, firstColon);
                String jobName = releaseJobName.substring(firstColon + 1);
                
                // A parent flow name ending in ')' marks a job inside one element of a flow array,
                // so the user chooses between this element and all elements.
                if (parentFlowName.charAt(parentFlowName.length() - 1) == ')') 
				{
                    int isArrayInstance = 0;
                    
					JFChooseOptionDialog optionDialog = new JFChooseOptionDialog(getMainFrame(), true);
					optionDialog.setDlgTitle(JFResourceBundle.getString("HoldReleaseJobOptionDialog$ReleaseJobTitle"));
					optionDialog.setLabelText(JFResourceBundle.getString("HoldReleaseJobOptionDialog$ReleaseJobLabel"));
					optionDialog.setFalseRadioButtonText(JFResourceBundle.getString("HoldReleaseJobOptionDialog$inThisElement"));
					optionDialog.setTrueRadioButtonText(JFResourceBundle.getString("HoldReleaseJobOptionDialog$inAllElements"));
					
					optionDialog.setLocationRelativeTo(this);
                    optionDialog.setSize(new Dimension(340, 180));
                    optionDialog.setVisible(true);
                    
					// The choice is read before the OK check, but it is only used when OK was
					// pressed; cancelling returns before any release call or refresh event.
					isArrayInstance = optionDialog.getReturnValue() == true? 1 : 0 ;
					
					if (!optionDialog.isOkPressed())
					{
						return;
					}
					
					if (isArrayInstance == 1)
					{
                        // release in all elements: strip the element index from the flow name
                        int indexOfJobArrayInstance = parentFlowName.lastIndexOf('(');
                        
                        if (indexOfJobArrayInstance != -1)
                        {
                            String flowName = parentFlowName.substring(0, indexOfJobArrayInstance);
                            releaseJobName = flowName + ':' + jobName;
                        }
                    }
                }
            }
            
            JFJobManager mgr = new JFJobManager();
            
            if(curJobInst != null)
            {
                mgr.releaseJob(releaseJobName);
            }
            else
            {
                mgr.releaseJobArray(releaseJobName);
            }            
        }
        catch (Exception e)
        {
            JFUtility.showAppException(this, e);
        }
        // These events fire after a successful release and also after a shown exception, so
        // listeners refresh either way.
        fireActionOut("ACTIONSTATE_REFRESHED");
        fireActionOut("ITEM_STATE_CHANGED");
	}
	
	public java.awt.print.Printable getPrintable()
	{
		return this.diagramPane;
	}
    
    public java.util.Properties getDisplayProperties(){
    	java.util.Properties props = new java.util.Properties();
    	props.setProperty("scrollX", String.valueOf(this.scrollPane.getHorizontalScrollBar().getValue()));
    	props.setProperty("scrollY", String.valueOf(this.scrollPane.getVerticalScrollBar().getValue()));
    	if(flowDiagram != null){
    		props.setProperty("selectionPath", getCurSelectionPath());
    		props.setProperty("showExpression", String.valueOf(flowDiagram.getShowExpression()));
    	}
    	
    	return props;
    }
    
    private void setDisplayProperties(java.util.Properties properties){
    	int scrollX= 0;
    	int scrollY =0;
    	boolean showExpression = true;
    	String selectionPath =  null;
    	if(properties != null){
    		String tmp = null;
			tmp = properties.getProperty("scrollX");
    		if(tmp != null){
    			try{
    				scrollX = Integer.parseInt(tmp);
    			}catch(Exception e){
    				Debug.printStackTrace(e);
    				scrollX = 0;
    			}
    		}
    		tmp = properties.getProperty("scrollY");
    		if(tmp != null){
    			try{
    				scrollY = Integer.parseInt(tmp);
    			}catch(Exception e){
    				Debug.printStackTrace(e);
    				scrollY = 0;
    			}
    		}
    		
    		// A missing showExpression key parses as false, so the default of true applies only
    		// when properties is null.
    		showExpression = Boolean.parseBoolean(properties.getProperty("showExpression"));
    		
    		selectionPath = properties.getProperty("selectionPath");
    		
    	}
    	this.scrollPane.getHorizontalScrollBar().setValue(scrollX);
    	this.scrollPane.getVerticalScrollBar().setValue(scrollY);
    	
    	// This may replace flowDiagram with a nested subflow, so showExpression below is applied
    	// to that subflow, not the root.
    	if(selectionPath != null){
    		this.setCurSelectionPath(selectionPath);
    	}
    	
    	if(flowDiagram != null){
    		flowDiagram.setShowExpression(showExpression);
    	}    	
    }
    
    public void setFlowDiagram(FlowDiagram flowDiagram, boolean editable){
    	this.setFlowDiagram(flowDiagram, editable, null);
    }
    
    public String getCurSelectionPath(){
    	return getCurSelectionPath('*');
    }
    
    public String getSelectionPathAsTitle(){
    	String path = getCurSelectionPath();
    	if(path.indexOf('(') < 0) return path;
    	int pos = path.length();
    	
    	// The loop walks the '*' separators from the right and returns the shortest tail that has
    	// a colon after its first character. For "root*f(1):s*sub" it skips "sub" and returns
    	// "f(1):s*sub". A separator at index 0 is never considered.
    	while(pos > 0){
    		pos = path.lastIndexOf('*', pos-1);
    		if(pos > 0){
    			String cmp = path.substring(pos+1);
    			if(cmp.indexOf(':') > 0) return cmp;
    		}
    	}
    	
    	return path;
    }
    
    public String getCurSelectionPath(char split){
    	if(this.flowDiagram == null)
    		return null;    	
    	StringBuffer sb = new StringBuffer(200);    	
    	if(flowStack != null && !flowStack.isEmpty())
    	{    		
    		FlowDiagram flow = null;
    		int tmpCnt = flowStack.size();
    		
    		// Stack.get(0) is the bottom entry, so names run from the outermost flow to the
    		// current one, as in "main*sub1*sub2".
    		for(int i=0; i < tmpCnt; i++)
    		{
    			flow = (FlowDiagram)flowStack.get(i);    			
    			sb.append(flow.getName()).append(split);
    		}
    	}
    	
    	String name = flowDiagram.getName();
    	// An unsaved diagram has no name yet, so its temporary name is used instead.
    	if (name == null)
    		name = flowDiagram.getTempName();
    	
    	sb.append(name);
    	
    	return sb.toString();
    }
        
    
    public void setFlowDiagram(FlowDiagram pFlowDiagram, boolean editable,
            java.util.Properties props)
    {
    	this.commandMode = 0;
		this.consectiveCommandMode = false;
		// The stack is cleared here and rebuilt only if the display properties carry a selection
		// path with more than one segment.
		this.flowStack = null; 
		this.editable = editable;
        this.flowDiagram = pFlowDiagram;
        // mainDiagram keeps the root even after setDisplayProperties moves flowDiagram into a
        // subflow.
        this.mainDiagram = this.flowDiagram;
        m_isGlobalView = JFUtility.GLOBAL_VIEW.equals(this.flowDiagram.getName());
        if (m_isGlobalView)
    	{
        	JFAutoLayoutManager aManager = new JFAutoLayoutManager();
            aManager.createLayout(pFlowDiagram, false);
    	}
    	else
    	if (pFlowDiagram!=null && !pFlowDiagram.isLayouted())
    	{
            JFAutoLayoutManager aManager = new JFAutoLayoutManager();
            aManager.createLayout(pFlowDiagram, true);
    	}
            
		m_cmdMgr.reset();
		
		reinitPopuMenus();
		// Both flags are captured before resetActionState clears them, and they are carried over
		// only when display properties are passed in.
		boolean paste = m_actionState.isEnabled(21),
				paste_root_flow = !m_actionState.isEnabled(22);
		this.resetActionState();
		if(paste && props != null)
			this.m_actionState.enableAction(21);
		if(paste_root_flow && props != null)
			this.m_actionState.disableAction(22);
		// Without explicit properties, the diagram's own stored display attributes restore the
		// scroll position, selection and expression setting.
		if(props == null && pFlowDiagram != null){
			props = pFlowDiagram.getDisplayAttributes();
		}
		setDisplayProperties(props);
		// Exactly one of actions 32 and 33 is enabled, and which one follows the current
		// expression setting.
		if(this.flowDiagram!= null && this.flowDiagram.getShowExpression()){
			this.m_actionState.disableAction(32);
			this.m_actionState.enableAction(33);
		}else{
			this.m_actionState.enableAction(32);
			this.m_actionState.disableAction(33);
		}
		// Sizing happens after setDisplayProperties so it measures the diagram actually shown,
		// which may be a subflow.
		adjustDiagramSize();
		diagramPane.setFlowDiagram(this.flowDiagram);
		selectShape(this.flowDiagram.getCurrentSelectedShape());
		
		fireActionOut("ACTIONSTATE_REFRESHED");
		
		this.diagramPane.setBackground(Color.white);
		this.diagramPane.repaint();
    }
    
    private void adjustDiagramSize(){
		Point bbPos = this.flowDiagram.getBottomRightBound(
				(Graphics2D) this.diagramPane.getGraphics());
		// The margin leaves room past the lowest-right shape. A bound of (600, 300) gives at least
		// 1000 x 700.
		int maxX = bbPos.x + 400; // adds 400 pixels to resize the JScrollPane
		int maxY = bbPos.y + 400;
		boolean resize = false;
		int width = this.diagramPane.getPreferredSize().width, height = this.diagramPane.getPreferredSize().height;
		// A read-only view always fits its content and can shrink. An editable view only ever
		// grows.
		if (!this.editable){
			width = maxX;
			height = maxY;
			resize = true;
		}else {
			if (width < maxX){
				width = maxX;
				resize = true;
			}
			if (height < maxY){
				height = maxY;
				resize = true;
			}
		}
		
		if(resize){
			this.diagramPane.setPreferredSize(new Dimension(width, height));
            this.diagramPane.revalidate();
            // The rulers are recreated so their lengths match the new preferred size.
            this.columnView = new Ruler(0);
            this.columnView.setPreferredWidth(width);
            this.rowView = new Ruler(1);
            this.rowView.setPreferredHeight(height);
            this.setShowRulerOption(isRulerVisible());
		}
	}
    
    private void setCurSelectionPath(String currPath){
    	if(currPath== null || this.flowDiagram == null)
			return;
		StringTokenizer token = new StringTokenizer(currPath, "*");
		// The first token names the root and is only compared against the global view. Descent
		// starts with the second token.
		String root = token.nextToken();
		// A single-segment path leaves flowStack and flowDiagram untouched.
		if(!token.hasMoreTokens())
			return;
		FlowDiagram tmp = this.flowDiagram;
		FlowDiagram parent = null;
		
		if(tmp == null)
			return;
		
		FlowDiagram nsTmp = null;
		flowStack = new Stack();
		boolean matched = false;
		boolean first = true;
		
		while(token.hasMoreTokens()){
			String curPath = token.nextToken();
			nsTmp = tmp.getSubFlowShape(curPath);
			// Descent stops at the first name that is not a subflow, keeping the deepest match
			// found so far.
			if (nsTmp == null)
				break;

			flowStack.push(tmp);
			tmp = nsTmp;
			matched = true;
			if (first)
			{
				first = false;
				// In the global view only the first subflow level has its definition refreshed and
				// laid out before it is shown.
				if (JFUtility.GLOBAL_VIEW.equals(root))
				{
					try
					{
						tmp.refreshSubFlowDef();
						if(!tmp.isLayouted())
			            {
			            	JFAutoLayoutManager aManager = new JFAutoLayoutManager();
			            	aManager.createLayout(tmp, true);
			            }
					}
					catch (Exception e)
					{
						JFUtility.showAppException(this, e);
						return;
					}
				}
			}
		}
		
		this.flowDiagram = tmp;
		if (matched)
		{

			this.m_actionState.enableAction(8);
		}
		
		fireActionOut("ACTIONSTATE_REFRESHED");
		fireActionOut("FLOW_CHANGED");
    }
	
	void fireActionOut(String cmd){
		if(cmd == null)
			return;
		
		ActionEvent e = new ActionEvent(this, 0, cmd);
		fireActionOut(e); 
	}
	
	void fireActionOut(ActionEvent e){
		// Listeners run synchronously in the order they were added, and the list must already
		// exist.
		for(int i=0;i < actionListeners.size(); i++){
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(e);
		}
	}
    
    void reinitPopuMenus()
	{
		this.itemPopupMenu.removeAll();
		// The paste item and its separator are removed first so that re-adding them at 6 and 7
		// never duplicates them. Those indexes require the flow menu to hold at least six other
		// items.
		this.flowPopupMenu.remove(this.pastePopupItem);
		this.flowPopupMenu.remove(this.jSeparator4);
		if (isFlowInstance)
		{
			this.itemPopupMenu.add(viewRuntimePopupItem);
			this.itemPopupMenu.add(viewHistoryPopupItem);
			this.itemPopupMenu.add(viewVersionPopupItem);
			this.itemPopupMenu.add(viewProxyPopupItem);
 			this.itemPopupMenu.add(openDefinitionPopupItem);
			this.itemPopupMenu.add(expandSubflowPopupItem);
			this.itemPopupMenu.add(viewFlowAttrItem);
			if(!JFUtility.disableFlowArray())
				this.itemPopupMenu.add(viewElementsPopupItem);
			this.itemPopupMenu.add(completeManualJobPopupItem);
			this.itemPopupMenu.add(runJobPopupItem);
			this.itemPopupMenu.add(killJobPopupItem);
			this.itemPopupMenu.add(holdJobPopupItem);
			this.itemPopupMenu.add(releaseJobPopupItem);
			this.itemPopupMenu.add(setFlowVarPopupItem);
			this.itemPopupMenu.add(completeJobPopupItem);
			this.itemPopupMenu.add(completeDependencyPopupItem);
			this.itemPopupMenu.add(setStartingPointPopupItem);
			this.itemPopupMenu.add(unSetStartingPointPopupItem);
			this.itemPopupMenu.add(rerunFlow);
		}
		else
		{
			this.itemPopupMenu.add(openDefinitionPopupItem);
			this.itemPopupMenu.add(viewVersionPopupItem);
			this.itemPopupMenu.add(expandSubflowPopupItem);
			this.itemPopupMenu.add(viewFlowAttrItem);
			this.itemPopupMenu.add(viewProxyPopupItem);
			this.itemPopupMenu.add(completeDependencyPopupItem);
			if (this.editable)
			{
				this.itemPopupMenu.add(switchPopupItem);			
				this.itemPopupMenu.add(editLabelPopupItem);
				this.itemPopupMenu.add(jSeparator1);
				this.itemPopupMenu.add(deletePopupItem);
				this.itemPopupMenu.add(jSeparator2);
				this.itemPopupMenu.add(cutPopupItem);
				this.itemPopupMenu.add(copyPopupItem);
				this.flowPopupMenu.add(pastePopupItem, 6);
				this.flowPopupMenu.add(jSeparator4, 7);
			}			
		}  		
	}

    
    void resetActionState(){
    	this.m_actionState.disableAllActions();
    	// clipBoard is static, so content copied in one bean enables paste in every bean.
    	if(this.editable && !clipBoard.isEmpty())
    		this.m_actionState.enableAction(2);    		
    	if (!m_isGlobalView)
    	{
    		this.m_actionState.enableAction(10);
    		this.m_actionState.enableAction(12);    		    			   		
    	}
    	this.m_actionState.enableAction(22);
    	this.m_actionState.enableAction(33);
    	fireActionOut("ACTIONSTATE_REFRESHED");
	}

	JFrame getMainFrame()
	{
		// The frame is cached once found. With no JFrame ancestor, null is returned and the search
		// repeats on the next call.
		if (mainFrame == null)
		{
			Container container = getParent();

			while (container != null)
			{
				if (container instanceof JFrame)
				{
					mainFrame = (JFrame) container;
					break;
				}

				container = container.getParent();
			}
		}

		return mainFrame;
	}
	
	void handleDiagramModified()
	{
		if (flowDiagram != null)
		{			
			flowDiagram.setModifiedFlag(true);
		}		
		this.m_actionState.enableAction(9);
	}
	
	Vector getJobsName(String exceptName)
	{
		Vector jobNames = new Vector();
		Iterator iterator = flowDiagram.getShapes();
		
		// A diagram without a shape iterator yields an empty list.
		if (iterator == null)
		{
			return new Vector();
		}
		
		JobFlowShapeINF shape = null;

		while (iterator.hasNext())
		{
			shape = (JobFlowShapeINF) iterator.next();

			// Only plain jobs and job scripts are listed; arrays and other batch jobs are left
			// out. A null exceptName excludes nothing.
			if (shape instanceof JobShape)
			{
				if (!((JobShape) shape).getName().equals(exceptName))
				{
					jobNames.add(((JobShape) shape).getName());
				}
			}
			else if (shape instanceof JobScriptShape)
			{
				if (!((JobScriptShape) shape).getName().equals(exceptName))
				{
					jobNames.add(((JobScriptShape) shape).getName());
				}
			}
		}

		return jobNames;
	}  	
	
	void completeDependency(JobFlowShapeINF shape)
	{
		
		if (shape == null)
			return;
		
		if (flowDiagram==null)
		{
			return;
		}
		
		if (shape instanceof EventShape)
		{	
			// Every event shape overlapping the clicked one is completed, not just the clicked
			// shape.
			java.util.Vector events = flowDiagram.getOverLappingEventShapes((EventShape)shape);			
			for(int i=0; i < events.size() ; i++)
			{
				EventShape eShape = (EventShape) events.get(i);
				JFEvent event = eShape.getEvent();
				// In the global view, flow events are flagged as proxies before they are sent.
				if (m_isGlobalView && event instanceof JFFlowEvent)
					event.setAttribute("IsProxy", "Yes");				
				
				String destJobName = getFullDestShapeName(eShape);
				
				// An unresolved destination or a failure stops the loop, and events already
				// completed stay completed.
				if (destJobName == null)
				{
					return;
				}
				
				try
				{
					if (isFlowInstance)
					{
						new JFFlowManager().completeDependency(event, destJobName);
					}
					else
					{
						new JFFlowDefinitionManager().completeDependency(event, destJobName);
					}
				}
	            catch (Exception e)
	            {
	            	JFUtility.showAppException(this, e);
	                return;
	            }				
			}
		}
	}
	
	String getFullDestShapeName(EventShape eventShape)
	{
		AbstractImageShape iShape = eventShape.getDestShape();
		
				
		if (m_isGlobalView && iShape instanceof LinkedEventShape)
		{			
			// In the global view a linked event stands for another flow, so its first successor is
			// used as the destination.
			JobFlowShapeINF shape = flowDiagram.getFirstSuccessor(iShape);
			return getShapeFullName(shape);			
		}	
		
		return getShapeFullName(iShape);		
	}
}
