package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFException;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFIncompatibleException;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFResource;
import com.platform.LSFJobFlow.api.JFTemplateJob;
import com.platform.LSFJobFlow.api.JFVersion;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class JFFlowDiagramBean extends JPanel implements Observer {
    int commandMode = 0;
    FlowDiagram flowDiagram = null;
    FlowDiagram mainDiagram = null;
    boolean editable = true;
    boolean isFlowInstance = false;
    JobFlowShapeINF curShape = null;
    JobFlowShapeINF m_curTooltipShape = null;

    EventShape undefinedEventShape = null;
    AbstractImageShape undefinedEventDestShape = null;
    AbstractImageShape undefinedEventSrcShape = null;
    boolean consectiveCommandMode = false;

    /**
     * A value of -1 in the x0 and y0 fields means no drag is in progress.
     */
    int before_drag_x = -1, before_drag_y = -1;
    int before_drag_x0 = -1, before_drag_y0 = -1;
    double scale_x = 1.0;
    double scale_y = 1.0;

    /**
     * Clipboard shared by all diagram beans.
     */
    private static ClipBoard clipBoard = null;
    private ActionListener m_clipBoardActionListener = null;


    private ActionState m_actionState = null;
    
    private JFFlowInstance m_currentFlow = null;

    /**
     * Handle to job rerun flow support
     */
    private String itemRerunFlow = "";
    private String rerunConfirm = "";
    private JFFlowManager fm = null;
    
    private void diagramPaneMouseMoved(java.awt.event.MouseEvent event) {
        int x = event.getX();
        int y = event.getY();
        // Mouse positions are divided by the zoom to get diagram coordinates: at scale 2.0, a
        // mouse x of 300 maps to 150.
        int xx = (int) (x / scale_x);
        int yy = (int) (y / scale_y);
        JobFlowShapeINF tooltipShape = diagramPane.getShape(xx, yy);
        // The tooltip text is changed only when the shape under the mouse changes, not on every
        // move.
        if (tooltipShape != m_curTooltipShape) {
            if (tooltipShape != null) {
                diagramPane.setToolTipText(tooltipShape.getTipString());
            } else {
                diagramPane.setToolTipText(null);
            }
        }

        m_curTooltipShape = tooltipShape;

        // mode 5: while drawing a new event, the pending event follows the mouse
        if (commandMode == 5) {
            if (undefinedEventSrcShape != null && tooltipShape instanceof PluginEventSourceShape)
                setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            else if (tooltipShape instanceof AbstractImageShape)
                setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            else
                setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            // No source has been picked yet, so there is no pending event to draw.
            if (undefinedEventSrcShape == null) return;

            // The first move after picking a source creates a placeholder job with no definition
            // at the mouse as the event's target; later moves only reposition that placeholder.
            if (undefinedEventShape == null) {
                undefinedEventDestShape = new JobShape((JFJob) null, xx, yy);
                undefinedEventShape = new EventShape((JFEvent) null, null, undefinedEventSrcShape, undefinedEventDestShape);
                undefinedEventShape.setSelected(false);
            } else {
                // The old line is erased before the end point moves, otherwise each move would
                // leave a trail.
                diagramPane.hideShape(undefinedEventShape);
                undefinedEventDestShape.moveTo(xx, yy);
                diagramPane.drawShape(undefinedEventShape);
            }
        }
    }
    
    private void diagramPaneMousePressed(java.awt.event.MouseEvent event) {
        // Presses are ignored until a flow is loaded.
        if (this.flowDiagram == null){
            return;
        }
        
        // In any mode other than 0, only a right-click goes on to select the shape under the
        // mouse.
        if (commandMode != 0){
            // in case right mouse button is clicked, we go on
            if( !SwingUtilities.isRightMouseButton(event) ) return;
        }
        int x = event.getX();
        int y = event.getY();

        // This clears the drag origin so that a press that does not start a drag leaves no stale
        // position behind.
        before_drag_x0 = before_drag_y0 = -1;   //any previous movement info should be clear

        int xx = (int) (x / scale_x);
        int yy = (int) (y / scale_y);

        JobFlowShapeINF tmpShape = diagramPane.getShape(xx, yy);

        selectShape(tmpShape);
        // The action state is refreshed after every selection so that menus match the newly
        // selected shape.
        fireActionOut("ACTIONSTATE_REFRESHED");
        
        // remember the before-drag coordinate
        if( commandMode == 0 && curShape != null && editable && (curShape instanceof AbstractImageShape) ){
            before_drag_x = xx;
            before_drag_y = yy;
            before_drag_x0 = xx;
            before_drag_y0 = yy;
        }
    }
    
    private void diagramPaneMouseClicked(java.awt.event.MouseEvent event) {
        if (event == null) return;

        int x = event.getX();
        int y = event.getY();
        int xx = (int) (x / scale_x);
        int yy = (int) (y / scale_y);

        int clickCount = event.getClickCount();
        
        // Only left clicks are handled; right clicks are dealt with on press.
        if( !SwingUtilities.isLeftMouseButton(event)) 
			return;

        switch (commandMode) {
            case 0 :
                // A double-click in mode 0 views the instance, toggles a linked event's type
                // (editable only), or opens the shape's definition.
                if (curShape != null && clickCount >= 2) {
                    if (isFlowInstance)
                        viewShapeInstance(curShape);
                    else if (curShape instanceof LinkedEventShape) {
                        if (editable) {
                            ((LinkedEventShape) curShape).shiftShapeType();
                            diagramPane.redrawShape(curShape);
                            handleDiagramModified();
                        }
                    } else
                        openShapeDefinition(curShape);
                }
                break;

            default :
                break;
        }
        // This runs after every left click, whatever the mode.
        decideNextCommand();
    }
    
    private void diagramPaneMouseEntered(java.awt.event.MouseEvent event) {
        resetCursor();
    }
    
    public boolean isRulerVisible() {
        if (this.scrollPane.getColumnHeader().getView() == null)
            return (false);
        return (true);
    }
       
    public void clipBoardChangeActionPerformed(java.awt.event.ActionEvent event) {
        // Once something is on the clipboard, paste is enabled and this bean stops listening, so
        // later clipboard changes no longer reach it.
        if (editable && !clipBoard.isEmpty()){
           m_actionState.enableAction(2);
           //remove from clipboard listener
           clipBoard.removeActionListener(m_clipBoardActionListener);
        }
    }

    /**
     * Switches the diagram into insert-local-job mode.
     * @param consectiveMode boolean, is consective mode
     */
    public void setInsertLocalJobMode(boolean consectiveMode){
        // Insert mode is entered only on an editable diagram that has a flow loaded.
        if (this.editable && (null != this.flowDiagram)){
            commandMode = 16;
            this.consectiveCommandMode = consectiveMode;
            resetCursor();
        }
    }
    

    private String getJobFlowShapeINFOwner(JobFlowShapeINF shape){
        String owner = null;
        if( shape instanceof AbstractImageShape )
            owner = ((AbstractImageShape)shape).getOwner();

        if( owner == null )
            owner = JFUtility.getUserByFlowName(mainDiagram.getOriginalFlowDefObj().getName());

        return owner;
    }

    /**
     * To check if the destination shape of a event shape
     * is valid
     *
     * @param es,the event shape
     * @return boolean,true-> valid, false->invalid
     */
    private boolean isValidDestShape(EventShape es){
        // Only a job array or a linked event of type 0 counts as a valid target.
        boolean mark = false;
        AbstractImageShape shape = es.getDestShape();
        if(shape instanceof JobArrayShape){
            mark = true;
        }else if(shape instanceof LinkedEventShape){
            if(((LinkedEventShape) shape).getShapeType() ==
                    0)
                mark = true;
             else
                 mark = false;
        } else{
            mark = false;
        }
        return mark;
    }
           
    class ClipBoard {
        public final String CLIPBOARD_CHANGED = "CLIPBOARD_CHANGED";
        Vector m_listeners = new Vector();
        JobFlowShapeINF curShape = null;
        private int m_counter;

        public JobFlowShapeINF getShape() {
            if (curShape == null)
                return null;
            else {
                AbstractImageShape newShape = null;

                AbstractImageShape oldShape = null;
                JFJob defObj = null;
                JFJobArray jobArrayDef = null;
                JFFlowArray flowArrayDef = null;
                JFEvent oldEvent = null;
                JFFlow oldFlow = null;
                JFDynamicFlow oldDynFlow = null;
                JFDynamicFlowArray oldDynFlowA = null;
                //all comps of the name
                String prefix = null;
                // Each paste gets a fresh copy with a rising prefix: a job named A pasted twice
                // becomes Copy1_A, then Copy2_A. The counter rises even when no branch below
                // matches and null is returned.
                m_counter++;
                prefix = "Copy" + m_counter + "_";
                // The first matching instanceof branch wins, so a shape matching several of these
                // types is copied by the earliest one.
                if (curShape instanceof JobShape) {
                    oldShape = (AbstractImageShape) curShape;
                    defObj = ((JobShape) oldShape).getDefObj();
                    if (defObj instanceof JFTemplateJob)
                        defObj = (JFTemplateJob) defObj.clone();
                    else if (defObj != null)
                        defObj = (JFJob) defObj.clone();

                    if (defObj != null) {
                        defObj.setName(prefix + defObj.getName());
                        defObj.addPrefix(prefix);
                        newShape = new JobShape(defObj, oldShape.getX(), oldShape.getY());
                    }
                } else if (curShape instanceof JobScriptShape) {
                    oldShape = (AbstractImageShape) curShape;
                    defObj = ((JobScriptShape) oldShape).getDefObj();
                    if (defObj instanceof JFTemplateJob)
                        defObj = (JFTemplateJob) defObj.clone();
                    else if (defObj != null)
                        defObj = (JFJob) defObj.clone();

                    if (defObj != null) {
                        defObj.setName(prefix + defObj.getName());
                        defObj.addPrefix(prefix);
                        newShape = new JobScriptShape(defObj, oldShape.getX(), oldShape.getY());
                    }
                } else if (curShape instanceof VariableEvaluatorShape) {
                    oldShape = (AbstractImageShape) curShape;
                    defObj = ((VariableEvaluatorShape) oldShape).getDefObj();
                    if (defObj != null)
                        defObj = (JFJob) defObj.clone();

                    if (defObj != null) {
                        defObj.setName(prefix + defObj.getName());
                        defObj.addPrefix(prefix);
                        newShape = new VariableEvaluatorShape(defObj, oldShape.getX(), oldShape.getY());
                    }
                } else if (curShape instanceof ManualJobShape) {
                    // For this type and the alarm, other batch and dynamic flow types below, only
                    // the name gets the prefix; addPrefix is not called.
                    oldShape = (AbstractImageShape) curShape;
                    defObj = ((ManualJobShape) oldShape).getDefObj();
                    if (defObj != null) {
                        defObj = (JFJob) defObj.clone();

                        defObj.setName(prefix + defObj.getName());
                        newShape = new ManualJobShape(defObj, oldShape.getX(), oldShape.getY());
                    }
                } else if (curShape instanceof VariableEvaluatorShape) {
                    oldShape = (AbstractImageShape) curShape;
                    defObj = ((VariableEvaluatorShape) oldShape).getDefObj();
                    if (defObj != null) {
                        defObj = (JFJob) defObj.clone();

                        defObj.setName(prefix + defObj.getName());
                        newShape = new VariableEvaluatorShape(defObj, oldShape.getX(), oldShape.getY());
                    }
                } else if (curShape instanceof OtherBatchJobShape) {
                    oldShape = (AbstractImageShape) curShape;
                    defObj = ((OtherBatchJobShape) oldShape).getDefObj();
                    if (defObj != null) {
                        defObj = (JFJob) defObj.clone();

                        defObj.setName(prefix + defObj.getName());
                        newShape = new OtherBatchJobShape(defObj, oldShape.getX(), oldShape.getY());
                    }
                } else if (curShape instanceof AlarmShape) {
                    oldShape = (AbstractImageShape) curShape;
                    defObj = ((AlarmShape) oldShape).getDefObj();
                    if (defObj != null) {
                        defObj = (JFJob) defObj.clone();

                        defObj.setName(prefix + defObj.getName());
                        newShape = new AlarmShape(defObj, oldShape.getX(), oldShape.getY());
                    }
                } else if (curShape instanceof JobArrayShape) {
                    oldShape = (AbstractImageShape) curShape;
                    jobArrayDef = ((JobArrayShape) oldShape).getDefObj();
                    if (jobArrayDef != null) {
                        jobArrayDef = (JFJobArray) jobArrayDef.clone();

                        jobArrayDef.setName(prefix + jobArrayDef.getName());
                        jobArrayDef.addPrefix(prefix);
                        newShape = new JobArrayShape(jobArrayDef, oldShape.getX(), oldShape.getY());
                    }
                } else if (curShape instanceof JobArrayScriptShape) {
                    oldShape = (AbstractImageShape) curShape;
                    jobArrayDef = ((JobArrayScriptShape) oldShape).getDefObj();
                    if (jobArrayDef != null) {
                        jobArrayDef = (JFJobArray) jobArrayDef.clone();

                        jobArrayDef.setName(prefix + jobArrayDef.getName());
                        jobArrayDef.addPrefix(prefix);
                        newShape = new JobArrayScriptShape(jobArrayDef, oldShape.getX(), oldShape.getY());
                    }
                } else if (curShape instanceof PluginEventSourceShape) {
                    // Plugin event sources are copied without any prefix, so the copy keeps the
                    // original event name.
                    oldShape = (AbstractImageShape) curShape;
                    oldEvent = ((PluginEventSourceShape) oldShape).getEvent();
                    if (oldEvent != null)
                        newShape = new PluginEventSourceShape((JFEvent) oldEvent.clone(), ((PluginEventSourceShape) oldShape).getEventType(), oldShape.getX(), oldShape.getY());
                } else if (curShape instanceof FlowDiagram) {
                    oldShape = (AbstractImageShape) curShape;
                    // A failure while copying a flow is only printed, and getShape then returns
                    // null.
                    try {
                        oldFlow = ((FlowDiagram) oldShape).getFlowDefObj();
                        if (oldFlow != null) {
                            oldFlow = (JFFlow) oldFlow.clone();

                            oldFlow.setName(prefix + oldFlow.getName());
                            oldFlow.addPrefix(prefix);
                            newShape = new FlowDiagram(oldFlow, oldShape.getX(), oldShape.getY());
                        }
                    } catch (Exception ex) {
                        Debug.printStackTrace(ex);
                    }
                } else if (curShape instanceof DynamicFlowShape) {
                    oldShape = (AbstractImageShape) curShape;
                    try {
                        oldDynFlow = ((DynamicFlowShape) oldShape).getDefObj();
                        if (oldDynFlow != null) {
                            oldDynFlow = (JFDynamicFlow) oldDynFlow.clone();

                            oldDynFlow.setName(prefix + oldDynFlow.getName());
                            newShape = new DynamicFlowShape(oldDynFlow, oldShape.getX(), oldShape.getY());
                        }
                    } catch (Exception ex) {
                        Debug.printStackTrace(ex);
                    }
                } else if (curShape instanceof FlowArrayShape) {
                    // Here the prefix goes on the new shape, not on the cloned definition, and is
                    // built from the original definition's name.
                    oldShape = (AbstractImageShape) curShape;
                    try {
                        flowArrayDef = ((FlowArrayShape) oldShape).getDef();
                        if (flowArrayDef != null) {
                            newShape = new FlowArrayShape((JFFlowArray) flowArrayDef.clone(), oldShape.getX(), oldShape.getY());
                            ((FlowArrayShape) newShape).setName(prefix + flowArrayDef.getName());
                        }
                    } catch (Exception ex) {
                        Debug.printStackTrace(ex);
                    }
                } else if (curShape instanceof DynamicFlowArrayShape) {
                    oldShape = (AbstractImageShape) curShape;
                    try {
                        oldDynFlowA = ((DynamicFlowArrayShape) oldShape).getDef();
                        if (oldDynFlowA != null) {
                            newShape = new DynamicFlowArrayShape((JFDynamicFlowArray) oldDynFlowA.clone(), oldShape.getX(), oldShape.getY());
                            ((DynamicFlowArrayShape) newShape).setName(prefix + oldDynFlowA.getName());
                        }
                    } catch (Exception ex) {
                        Debug.printStackTrace(ex);
                    }
                }
                return newShape;
            }
        }

        public void putShape(JobFlowShapeINF shape) {
            // The counter restarts only when a different shape is put; putting the same shape
            // again keeps numbering from where it was, but listeners are still notified.
            if (curShape != shape) {
                curShape = shape;
                m_counter = 0;
            }

            fireClipBoardChange();
        }

        public boolean isEmpty() {
            if (curShape != null)
                return false;
            else
                return true;
        }

        public void addActionListener(ActionListener listener) {
            m_listeners.add(listener);
        }

        public void removeActionListener(ActionListener listener) {
            m_listeners.remove(listener);
        }

        void fireClipBoardChange() {
            // The listener list is copied before the loop so a listener may remove itself while
            // being notified, as clipBoardChangeActionPerformed does, without skipping the next
            // listener.
            Vector listeners = (Vector) m_listeners.clone();
            for (int i = 0; i < listeners.size(); i++)
                ((ActionListener) listeners.get(i)).actionPerformed(new ActionEvent(this, 0, CLIPBOARD_CHANGED));
        }

    }

    public void unSetStartingPoint(String conditionMode) {
        if (null == conditionMode || conditionMode.isEmpty()) {
            return;
        }
        // A failure to unset is ignored, and action 27 and the UI state are then left as they
        // were.
        try {
            fm.unsetJobAsRerunStartingPoint(m_currentFlow.getInstanceId(), conditionMode);
        } catch ( Exception ex ){
            return;
        }
        m_actionState.disableAction(27);
        fireActionOut("ACTIONSTATE_REFRESHED");
        fireActionOut("ITEM_STATE_CHANGED");
    }
    
    /**
     * If setStartingPoint4Rerun itself throws, conditionMode is still empty and unSetStartingPoint
     * does nothing; if only the rerun fails, the starting point just set is unset again.
     */
    private void rerunFlow(final long iid) {
        String conditionMode = "";
        try {
            conditionMode = setStartingPoint4Rerun();
            fm.rerunInstance(iid, null, true);
            fireActionOut("ACTIONSTATE_REFRESHED");
            fireActionOut("ITEM_STATE_CHANGED");

        } catch (Exception ex) { // catch all to unset starting points
            unSetStartingPoint(conditionMode);
            JFUtility.showAppException(JFFlowDiagramBean.this, ex);
        }
    }
    
    private boolean hasStartPoint(JFJobInstance[] jobs){
        // A null array means no starting point.
        if(null == jobs){
            return false;
        }
        for(JFJobInstance ji : jobs){
            if(ji.isStartingPointToRerunFlow()){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Reruns the current flow instance, asking before existing starting points are cleared.
     */
    private void rerunFlowActionPerformed(java.awt.event.ActionEvent e) {
        // Rerun needs a server at version 10.2 or later; on failure the cursor is restored and
        // nothing is run.
        try{            
            checkServerCompatible(new JFVersion("10.2"), "UNSUPPORTED_SERVER_NO_ARG");
        }catch(Exception ex){
            JFUtility.showAppException(this, ex);
            setCursor(Cursor.getDefaultCursor());
            return ;
        }
        boolean hasStartPoint = false;
        if(hasStartPoint(m_currentFlow.getJobInstances())){
            hasStartPoint = true;
        }
        JFFlowInstance[] subs = m_currentFlow.getSubFlowInstances();
        // Sub-flows are searched only if the top-level flow has no starting point, and the search
        // stops at the first one found.
        if(null != subs && !hasStartPoint){
            for(JFFlowInstance fi : subs){
                if (hasStartPoint(fi.getJobInstances())){
                    hasStartPoint = true;
                    break;
                }
            }
        }
        final long flowInstId = m_currentFlow.getInstanceId();
        if(hasStartPoint){
            StringBuilder sb = new StringBuilder();
            // The flow name is passed in angle brackets as argument {0} of the confirmation
            // pattern.
            sb.append('<').append(m_currentFlow.getName()).append('>');
            int result = JOptionPane.showConfirmDialog(this, 
                            strWithParam(rerunConfirm, sb.toString()), itemRerunFlow, JOptionPane.YES_NO_OPTION);
            // Choosing No or closing the dialog cancels the rerun; starting points are cleared
            // only after Yes.
            if(result != JOptionPane.YES_OPTION){
                return ;
            }
            try{
                fm.clearStartingPoint(flowInstId);
            }catch(Exception ex){
                JFUtility.showAppException(this, ex);
            }
        }
        // The rerun is queued on the event thread, so this handler and its dialog finish before
        // the server call starts.
        invokeRerun(flowInstId);
    }
 
    private void invokeRerun(final long flowId){
        Runnable task = new Runnable(){
            public void run(){
                rerunFlow(flowId);
            }
            
        };
        SwingUtilities. invokeLater(task);
    }
    
    /**
     * The pattern is looked up by key and its {0} and later placeholders are filled in order from
     * param.
     */
    private String strWithParam(String key, Object... param){
        String pattern = JFResourceBundle.getString(key);
        MessageFormat format = new MessageFormat(pattern);
        return format.format(param);
    }
             
    private void checkServerCompatible(JFVersion dest, String errorKey, String... param) throws JFException, IOException{
        JFVersion version = JFConfigManager.getServerVersion(true);
        // If the server version is unknown, the check is skipped and the server is treated as
        // compatible.
        if(null == version){
            return ;
        }
        // Equal or newer versions pass; only an older server throws.
        if(version.compareTo(dest) >= 0){
            return ;
        }
        
        String key = JFResource.getString(errorKey);
        MessageFormat format = new MessageFormat(key);
        // Varargs with no arguments give an empty array, not null; this branch runs only when null
        // is passed explicitly.
        if(null == param){
            throw new JFIncompatibleException(format.format(null));
        }else{
            // Non-empty arguments are wrapped in double quotes for the message, so abc becomes
            // "abc", while empty arguments stay empty.
            String[] quoted = new String[param.length];
            for(int i = 0; i < param.length; i++ ){
                if(param[i].isEmpty()){
                    quoted[i] = "";
                }else{
                    quoted[i] = '\"' + param[i] + '\"';
                }
            }
            throw new JFIncompatibleException(format.format(quoted));
        }
    }

    private JScrollPane scrollPane;
    private JFDiagramPanel diagramPane;
	private JMenuItem rerunFlow;
}
