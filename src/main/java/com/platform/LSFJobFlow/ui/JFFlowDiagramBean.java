package com.platform.LSFJobFlow.ui;
import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFJobManager;
import com.platform.LSFJobFlow.api.JFTemplateDef;
import com.platform.LSFJobFlow.api.JFUserGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class JFFlowDiagramBean extends JPanel implements Observer
{
    public final static String MANUAL_JOB_COMPLETED             = "MANUAL_JOB_COMPLETED";
    public final static String ITEM_STATE_CHANGED               = "ITEM_STATE_CHANGED";
    public final static String ACTIONSTATE_REFRESHED            = "ACTIONSTATE_REFRESHED";
    public final static String FLOW_CHANGED                     = "FLOW_CHANGED";
    public final static String VIEW_PROXY                       = "VIEW_PROXY";
    /**
     * The value ends in "_NO_ARG" and differs from the constant name. Listeners must compare
     * against the constant, not against its name.
     */
    public final static String UNSUPPORTED_SERVER                = "UNSUPPORTED_SERVER_NO_ARG";


    /**
     * Values for commandMode. SELECT_MODE is the default that the constructor restores.
     */
    final static int SELECT_MODE = 0;
    final static int INSERT_JOB_MODE = 1;
    final static int INSERT_JOBARRAY_MODE = 2;
    final static int INSERT_SUBFLOW_MODE = 3;
    final static int INSERT_PLUGINEVENT_MODE = 4;
    final static int INSERT_DEPENDENCY_MODE = 5;
    final static int INSERT_AND_MODE = 6;
    final static int INSERT_OR_MODE = 7;
    final static int PASTE_MODE = 8;
    final static int INSERT_MANUAL_JOB_MODE = 9;
    final static int INSERT_ALARM_MODE = 10;
    final static int INSERT_TEMPLATE_JOB_MODE = 11;
    final static int INSERT_TEMPLATE_JOBARRAY_MODE = 12;
    final static int INSERT_FLOWARRAY_MODE = 13;
    final static int INSERT_JOB_SCRIPT_MODE = 14;
    final static int INSERT_JOBARRAY_SCRIPT_MODE = 15;
    final static int INSERT_LOCAL_JOB_MODE = 16;
    final static int INSERT_VE_MODE = 17;
    final static int INSERT_DYNAMICSUBFLOW_MODE = 18;
    final static int INSERT_DYNAMICFLOWARRAY_MODE = 19;
    final static int INSERT_OTHERBATCH_JOB_MODE = 20;

    public final static int VAR_NAME_LEN = 26;
    public final static int VAR_VALUE_LEN = 29;

    Ruler  columnView = null;
    Ruler  rowView = null;
    int commandMode = SELECT_MODE;
    String pluginEventType = null;
    FlowDiagram flowDiagram = null;
    FlowDiagram mainDiagram = null;
    boolean   editable = true;
    boolean   isFlowInstance = false;
    JobFlowShapeINF curShape = null;
    JobFlowShapeINF  m_curTooltipShape = null;
    String runtimeStrOnSelection = null;
    JFrame mainFrame = null;
    /**
     * These dialogs are static, so every bean in the process shares one instance of each.
     */
    static JFJobDefinitionDialog  jobDefDialog = null;
    static JFJobScriptDefinitionDialog  jobScriptDefDialog = null;
    static JFManualJobDefinitionDialog manualJobDefDialog = null;
    static JFAlarmDefinitionDialog  alarmDefDialog = null;
    static JFVariableEvaluatorDialog  variableEvaluatorDialog = null;
    JFEvent pluginEvent = null;
    EventShape undefinedEventShape = null;

    AbstractImageShape undefinedEventDestShape = null;
    AbstractImageShape undefinedEventSrcShape = null;
    JFFlow flowTobeInsert = null;
    JFFlowArray flowArrayToBeInserted = null;
    JFDynamicFlow dynamicFlowTobeInsert = null;
    JFDynamicFlowArray dynamicFlowArrayToBeInserted = null;
    JFTemplateDef    templateDef;
    boolean consectiveCommandMode = false;
    int before_drag_x = -1;
    int before_drag_y = -1;
    int before_drag_x0 = -1;
    int before_drag_y0 = -1;
    int paste_x = -1;
    int paste_y = -1;
    /**
     * 1.0 on both axes means the diagram is drawn unscaled.
     */
    double scale_x = 1.0;
    double scale_y = 1.0;

    /**
     * One clipboard is shared by all beans, so a copy in one diagram can be pasted into another.
     */
    private static ClipBoard clipBoard = null;
    private ActionListener   m_clipBoardActionListener = null;
    Color bgColor = null;
    Color fgColor = null;
    Stack flowStack = null;
    Vector actionListeners = null;
    Font font = null;
    JFPluginEventManager pluginMgr = null;

    boolean  m_isJFAdmin = false;
    private     boolean  m_isGlobalView = false;
    String    m_owner = null;
    String[] m_hostList = null;
    String[] m_hostSpecs = null;
    String[] m_queueList = null;
    private JFCommandManager m_cmdMgr = null;
    private ActionState    m_actionState = null;
    private JFFlowInstance m_currentFlow = null;
    private List<JFUserGroup>      m_lsfUserGroups =  null;

    private String itemKillRerunFlow = "";
    private String itemRerunFlow = "";

    private String rerunConfirm = "";
    private JFFlowManager fm = null;
    private JFJobManager jm = null;


    /** Creates new form JFFlowDiagramBean */
    public JFFlowDiagramBean()
    {
        initComponents ();
        // The zoom popup items are hidden on this JRE, and the rest of the popup is unchanged.
        if (JFUtility.isAIX_JRE_1_3_x())
        {
            zoomInPopupItem.setVisible(false);
            zoomOutPopupItem.setVisible(false);
        }
        columnView = new Ruler(0);
        columnView.setPreferredWidth((int)(diagramPane.getPreferredSize().getWidth()));
        rowView = new Ruler(1);
        rowView.setPreferredHeight((int)(diagramPane.getPreferredSize().getWidth()));
        this.setShowRulerOption(true);
        commandMode = SELECT_MODE;
        consectiveCommandMode = false;
        // The shared clipboard is created only by the first bean, and later beans reuse it.
        if (clipBoard == null)
        {
            clipBoard = new ClipBoard();
        }
        // If creating a manager fails, the error is shown but construction goes on. fm, jm or
        // pluginMgr may then stay null.
        try
        {
            fm = new JFFlowManager();
            jm = new JFJobManager();
            pluginMgr = JFPluginEventManager.getInstance();
        }
        catch(Exception e)
        {
            JFUtility.showAppException(this, e);
        }
        m_cmdMgr = new JFCommandManager();
        m_actionState = new ActionState();


        // editable is still true here from its initializer. The listener is registered only while
        // the shared clipboard is empty, so a bean created after something was copied gets no
        // clipboard change events.
        if (editable && clipBoard.isEmpty())
        {
            m_clipBoardActionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    clipBoardChangeActionPerformed(e);
                }
            };
            clipBoard.addActionListener(m_clipBoardActionListener);
        }
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
private JMenuItem addDescriptionPopupItem;
private JMenuItem completeDependencyPopupItem;
private JMenuItem completeJobPopupItem;
private JMenuItem setFlowVarPopupItem;
private JMenuItem completeManualJobPopupItem;
private JMenuItem copyPopupItem;
private JMenuItem cutPopupItem;
private JMenuItem deletePopupItem;
private JFDiagramPanel diagramPane;
private JMenuItem editLabelPopupItem;
private JMenuItem expandSubflowPopupItem;
private JPopupMenu flowPopupMenu;
private JPopupMenu itemPopupMenu;
private JSeparator jSeparator1;
private JSeparator jSeparator2;
private JSeparator jSeparator3;
private JSeparator jSeparator4;
private JMenuItem killJobPopupItem;
private JMenuItem openDefinitionPopupItem;
private JMenuItem pastePopupItem;
private JMenuItem runJobPopupItem;
private JScrollPane scrollPane;
private JMenuItem setExitConditionPopupItem;
private JMenuItem switchPopupItem;
private JMenuItem upLevelPopupItem;
private JMenuItem viewElementsPopupItem;
private JMenuItem viewFlowAttrItem;
private JMenuItem viewHistoryPopupItem;
private JMenuItem viewProxyPopupItem;
private JMenuItem viewRuntimePopupItem;
private JMenuItem viewVersionPopupItem;
private JMenuItem zoomInPopupItem;
private JMenuItem zoomOutPopupItem;
private JMenuItem showDependencyPopupItem;
private JMenuItem hideDependencyPopupItem;
private JMenuItem setStartingPointPopupItem;
private JMenuItem unSetStartingPointPopupItem;
private JMenuItem holdJobPopupItem;
private JMenuItem releaseJobPopupItem;
private JMenuItem rerunFlow;
// End of variables declaration//GEN-END:variables


    public void update(Observable o, Object arg)
    {
        // Only flow instances passed to viewFlowInstance register this bean as an observer, so the
        // cast holds for every notification. Changed items are looked up in mainDiagram, not in
        // the diagram currently shown.
        JFFlowInstance flow = (JFFlowInstance)o;
        String[] items = flow.getChangedItems();
        AbstractImageShape[] shapes = mainDiagram.getShapeList(items);
        for (int i=0; i<shapes.length; i++)
        {
            AbstractImageShape shape = shapes[i];
            // getShapeList can return null entries for items that have no shape, so those entries
            // are skipped rather than dereferenced.
            if (shape == null)
                continue;
            shape.update();
            // The anonymous Runnable needs a final reference, and it runs later, after the loop
            // variable has moved on.
            final AbstractImageShape myShape = shape;
            // Shapes are always updated, but a repaint is queued only when the shape is on the
            // level being shown. The repaint goes through invokeLater, so the pane is touched only
            // on the event thread.
            if (((FlowDiagram)flowDiagram).isShapeInCurrentDiagram(shape))
            {
                // redraw shape on page
                SwingUtilities.invokeLater(new Runnable(){
                    public void run()
                    {
                        diagramPane.redrawShape(myShape);
                    }
                });
            }
        }
    }

    /**
     * The clipboard is static and outlives this bean, so the listener added in the constructor is
     * removed here.
     */
    public void finalize()
    {
        //unregister listener
        clipBoard.removeActionListener(m_clipBoardActionListener);
    }

    public ActionState getActionState()
    {
        return m_actionState;
    }


    /*
     * Returns the selected item's definition name
     * If the item is in a subflow, return subflow:item-def
     */
    public String getSelectedItemDefName()
    {
        // Instance names carry a prefix before the first ':', which stripId removes. Dynamic flow
        // shapes are not matched here and give null.
        if (isFlowInstance)
        {
            if (curShape instanceof JobShape)
                    return stripId(((JobShape)curShape).getInstanceObj().getName());
            if (curShape instanceof OtherBatchJobShape)
                    return stripId(((OtherBatchJobShape)curShape).getInstanceObj().getName());
            if (curShape instanceof JobScriptShape)
                    return stripId(((JobScriptShape)curShape).getInstanceObj().getName());
            if (curShape instanceof JobArrayShape)
                    return stripId(((JobArrayShape)curShape).getInstanceObj().getName());
            if (curShape instanceof JobArrayScriptShape)
                    return stripId(((JobArrayScriptShape)curShape).getInstanceObj().getName());
            if (curShape instanceof FlowArrayShape)
                    return stripId(((FlowArrayShape)curShape).getInstance().getName()) ;
            if (curShape instanceof FlowDiagram)
                    return stripId(((FlowDiagram)curShape).getInstanceObj().getName()) ;
            return null;
        }
        String defName = null;
        if (curShape instanceof JobShape)
            defName =  ((JobShape)curShape).getDefObj().getName();
        else if (curShape instanceof OtherBatchJobShape)
            defName =  ((OtherBatchJobShape)curShape).getDefObj().getName();
        else if (curShape instanceof JobScriptShape)
            defName =  ((JobScriptShape)curShape).getDefObj().getName();
        else if (curShape instanceof JobArrayShape)
            defName =  ((JobArrayShape)curShape).getDefObj().getName();
        else if (curShape instanceof JobArrayScriptShape)
            defName =  ((JobArrayScriptShape)curShape).getDefObj().getName();
        else if (curShape instanceof FlowArrayShape)
            defName =  ((FlowArrayShape)curShape).getDef().getName() ;
        else if (curShape instanceof FlowDiagram)
            defName =  ((FlowDiagram)curShape).getOriginalFlowDefObj().getName() ;
        else if (curShape instanceof DynamicFlowArrayShape)
            defName =  ((DynamicFlowArrayShape)curShape).getDef().getName() ;
        else if (curShape instanceof DynamicFlowShape)
            defName =  ((DynamicFlowShape)curShape).getDefObj().getName() ;

        // Definition names are qualified by the selection path. With no path, or at the global
        // view itself, the bare name is returned.
        String curSelectionPath = getCurSelectionPath(':');
        if (curSelectionPath == null || curSelectionPath.equals("") || curSelectionPath.equals(
                JFUtility.GLOBAL_VIEW))
            return defName;
        else if (curSelectionPath.startsWith(JFUtility.GLOBAL_VIEW))
            curSelectionPath = curSelectionPath.substring(JFUtility.GLOBAL_VIEW.length()
                    + 1);

        return curSelectionPath + ":" + defName;
    }

    /**
     * Removes everything up to and including the first ':'. For example, "12:job1" becomes "job1"
     * and "a:b:c" becomes "b:c". A name without ':' is returned unchanged, and null gives null.
     */
    private String stripId(String name)
    {
        if (name == null) return null;
        int index = name.indexOf(':');
        if (index < 0) return name;
        return name.substring(index+1);
    }

    /**
     * Unlike getSelectedItemDefName, instance names are returned whole, with the prefix kept. An
     * instance shape of an unlisted type gives null.
     */
    private String getShapeFullName(JobFlowShapeINF shape)
    {

        if (shape == null)
            return null;
        if (isFlowInstance) {

            if (shape instanceof JobShape)
                return ((JobShape)shape).getInstanceObj().getName();
            else if (shape instanceof JobScriptShape)
                return ((JobScriptShape)shape).getInstanceObj().getName();
            else if (shape instanceof JobArrayShape)
                return ((JobArrayShape)shape).getInstanceObj().getName();
            else if (shape instanceof JobArrayScriptShape)
                return ((JobArrayScriptShape)shape).getInstanceObj().getName();
            else if (shape instanceof FlowDiagram)
                return ((FlowDiagram)shape).getInstanceObj().getName() ;
            else if (shape instanceof FlowArrayShape)
                return ((FlowArrayShape)shape).getInstance().getName()  ;
            else if (shape instanceof OtherBatchJobShape)
                return ((OtherBatchJobShape)shape).getInstanceObj().getName()  ;
            else if (shape instanceof ManualJobShape)
                return ((ManualJobShape)shape).getInstanceObj().getName()  ;
            else if (shape instanceof VariableEvaluatorShape)
                return ((VariableEvaluatorShape)shape).getInstanceObj().getName()  ;
            else if (shape instanceof AlarmShape)
                return ((AlarmShape)shape).getInstanceObj().getName()  ;
            else if (shape instanceof LinkedEventShape)
                return ((LinkedEventShape)shape).getInstanceObj().getName()  ;
        }
        else {
            String defName = null;
            if (shape instanceof JobShape)
                defName = ((JobShape)shape).getDefObj().getName();
            else if (shape instanceof JobScriptShape)
                defName =  ((JobScriptShape)shape).getDefObj().getName();
            else if (shape instanceof JobArrayShape)
                defName = ((JobArrayShape)shape).getDefObj().getName();
            else if (shape instanceof JobArrayScriptShape)
                defName = ((JobArrayScriptShape)shape).getDefObj().getName();
            else if (shape instanceof FlowDiagram)
                defName = ((FlowDiagram)shape).getOriginalFlowDefObj().getName() ;
            else if (shape instanceof DynamicFlowShape)
                defName = ((DynamicFlowShape)shape).getDefObj().getName() ;
            else if (shape instanceof FlowArrayShape)
                defName =  ((FlowArrayShape)shape).getDef().getName() ;
            else if (shape instanceof DynamicFlowArrayShape)
                defName =  ((DynamicFlowArrayShape)shape).getDef().getName() ;
            else if (shape instanceof ManualJobShape)
                defName =  ((ManualJobShape)shape).getDefObj().getName() ;
            else if (shape instanceof OtherBatchJobShape)
                defName =  ((OtherBatchJobShape)shape).getDefObj().getName() ;
            else if (shape instanceof VariableEvaluatorShape)
                defName =  ((VariableEvaluatorShape)shape).getDefObj().getName() ;
            else if (shape instanceof AlarmShape)
                defName =  ((AlarmShape)shape).getDefObj().getName() ;
            else if (shape instanceof LinkedEventShape)
                defName =  ((LinkedEventShape)shape).getDefObj().getName() ;

            // Same path qualification as in getSelectedItemDefName, so both methods build names in
            // the same form.
            String curSelectionPath = getCurSelectionPath(':');
            if (curSelectionPath == null || curSelectionPath.equals("") || curSelectionPath.equals(
                    JFUtility.GLOBAL_VIEW))
                return defName;
            else if (curSelectionPath.startsWith(JFUtility.GLOBAL_VIEW))
                curSelectionPath = curSelectionPath.substring(JFUtility.GLOBAL_VIEW.length()
                        + 1);

            return curSelectionPath + ":" + defName;
        }

        return null;
    }

    public void createNewFlowDefinitionDiagram()
    {
        // isFlowInstance must be set before setFlowDiagram, because name lookups branch on it.
        isFlowInstance = false;
        setFlowDiagram(new FlowDiagram(), true);
    }

    public void setShowRulerOption(boolean yes)
    {
        // Passing false clears both headers. The rulers themselves are kept and can be shown
        // again.
        if (yes)
        {
            scrollPane.setColumnHeaderView(columnView);
            scrollPane.setRowHeaderView(rowView);
        }
        else
        {
            scrollPane.setColumnHeaderView(null);
            scrollPane.setRowHeaderView(null);
        }
    }

    public void setDiagramFont(Font f)
    {
        // A null font is ignored, and the previous font stays in effect.
        if (f != null)
        {
            font = f;
            diagramPane.setFont(font);
        }
    }

    public void viewFlowDefinition(final JFFlow flowDef)
    {
        viewFlowDefinition(flowDef, null);
    }


    public void viewFlowDefinition(final JFFlow flowDef , final Properties prop)
    {
        // A null flow leaves the current diagram and mode untouched.
        if(flowDef == null)
            return;
        isFlowInstance = false;
        setFlowDiagram(new FlowDiagram(flowDef), false , prop);
    }

    public void editFlowDefinition(final JFFlow flowDef)
    {
        if(flowDef == null)
            return;
        isFlowInstance = false;
        setFlowDiagram(new FlowDiagram(flowDef), true);
    }

    public void viewFlowInstance(final JFFlowInstance flowInstance)
    {
        viewFlowInstance(flowInstance, null);
    }

    public void viewFlowInstance(final JFFlowInstance flowInstance , final Properties prop)
    {
        if(flowInstance == null)
            return;
        isFlowInstance = true;
        // Registering here is what drives update(). m_currentFlow keeps the instance this bean
        // observes.
        flowInstance.addObserver(this);
        m_currentFlow = flowInstance ;
        setFlowDiagram(new FlowDiagram(flowInstance), false , prop);
    }


    public void setLayout(JFLayoutManager layoutMgr)
    {
        // Without a layout or a diagram there is nothing to lay out, and no command is recorded.
        if (layoutMgr == null || flowDiagram == null)
            return;
        // Running through the command manager makes the layout change undoable.
        JFSetLayoutCmd cmd = new JFSetLayoutCmd(layoutMgr, flowDiagram, diagramPane);
        m_cmdMgr.execute(cmd);
        // undo becomes available, redo is no longer possible
        m_actionState.enableAction((short) 4);
        m_actionState.disableAction((short) 5);
        handleDiagramModified();
        fireActionOut(ACTIONSTATE_REFRESHED);
    }




    public JFFlow getFlowDefinition() throws Exception
    {
        if (flowDiagram != null)
        {
            // Returns null when no diagram is loaded. Otherwise the diagram's definition object is
            // cast to JFFlow.
            return (JFFlow)flowDiagram.getFlowDefObj();
         }
        else
            return null;
    }

    public FlowDiagram getCurrentFlowDiagram()
    {
        return flowDiagram;
    }

    public void updateCurrentFlowDiagram(JFFlowInstance newFlowInstance)
    {
        // The show-expression setting is carried over to the rebuilt diagram. It defaults to true
        // when there was no previous diagram.
        boolean showExpression = true;
        if (flowDiagram != null)
            showExpression = flowDiagram.getShowExpression();
        flowDiagram = new FlowDiagram(newFlowInstance);
        flowDiagram.setShowExpression(showExpression);
        diagramPane.setFlowDiagram(flowDiagram);
        // Selection is restored from the new diagram, not from the old curShape.
        selectShape(flowDiagram.getCurrentSelectedShape());
        diagramPane.repaint();
        fireActionOut(ACTIONSTATE_REFRESHED);
    }

    public FlowDiagram getTopDiagram()
    {
        // Returns null for a missing or empty stack. peek leaves the stack unchanged.
        if (flowStack == null || flowStack.size() == 0)
            return null;
        return (FlowDiagram)flowStack.peek();
    }

    public void setRuntimeAttrOnSelection(String str)
    {
        runtimeStrOnSelection = str;
    }

    public void viewRuntimeOnSelection()
    {
        viewShapeInstance(curShape);
    }

}
