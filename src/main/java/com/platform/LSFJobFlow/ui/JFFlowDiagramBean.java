/*
 * Swing panel that shows a job-flow diagram inside a scroll pane with rulers and two popup menus.
 * The diagram is either a definition that can be edited or a running flow instance that the panel
 * observes. Left clicks are read according to commandMode; inserts, dependency drawing, pasting
 * and moves are wrapped in commands run through m_cmdMgr so they can be undone, and a mode falls
 * back to select after one use unless consecutive mode is on. Every selection goes through
 * selectShape, which recomputes the numbered flags in ActionState; those flags switch popup items
 * on and off and are announced to listeners as ACTIONSTATE_REFRESHED through fireActionOut.
 * Opening a subflow or flow-array element pushes the shown diagram onto flowStack, while
 * mainDiagram keeps the root for ownership and instance checks. addActionListener should run
 * before a diagram is set, because fireActionOut reads the listener vector that method creates.
 */
package com.platform.LSFJobFlow.ui;
import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFDynamicFlowArrayEvent;
import com.platform.LSFJobFlow.api.JFDynamicFlowEvent;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFException;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowArrayEvent;
import com.platform.LSFJobFlow.api.JFFlowArrayInstance;
import com.platform.LSFJobFlow.api.JFFlowDefinitionManager;
import com.platform.LSFJobFlow.api.JFFlowEvent;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFIncompatibleException;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayEvent;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFJobManager;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFResource;
import com.platform.LSFJobFlow.api.JFTemplateDef;
import com.platform.LSFJobFlow.api.JFTemplateJob;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFUserGroup;
import com.platform.LSFJobFlow.api.JFVariableEvent;
import com.platform.LSFJobFlow.api.JFVarsInfo;
import com.platform.LSFJobFlow.api.JFVersion;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * This is a bean that encapsulates a flow diagram. A <CODE>JFFlowDiagramBean</CODE>
 * object maintains all the information for a flow diagram.
 *
 * Flow diagram Bean. This component allows the user
 * to interactively edit a flow definition. The result
 * flow definition can be retrieved from this component.
 *
 * Panel that shows one flow diagram and tracks the selected shape (curShape) and the current
 * insert or select mode. The selection actions below all work on curShape.
 *
 * Panel that shows and edits a flow diagram.
 *
 * Panel that shows a flow diagram. selectShape recomputes which numbered actions are enabled for
 * the current selection and mode.
 *
 * Panel that shows a JFDiagramPanel inside a scroll pane, with two context menus: itemPopupMenu
 * for actions on diagram items and flowPopupMenu for actions on the flow as a whole. It implements
 * java.util.Observer.
 *
 * Panel that shows one flow diagram at a time and observes flow instances. Opening an array
 * element pushes the current diagram onto flowStack, and going up a level pops it back.
 *
 * Panel that edits a flow diagram. commandMode picks what a left click does. Clicks are turned
 * into diagram coordinates by dividing by the current scale.
 */
public class JFFlowDiagramBean extends JPanel implements Observer
{
    /**
     * Command strings carried by the ActionEvents that fireActionOut sends to registered
     * listeners. The methods below pass the same text as string literals rather than these
     * constants, so a changed value here has to be changed at those calls too. UNSUPPORTED_SERVER
     * holds the resource key that checkServerCompatible looks up, which is why its value differs
     * from its name.
     */
    public final static String MANUAL_JOB_COMPLETED             = "MANUAL_JOB_COMPLETED";
    public final static String ITEM_STATE_CHANGED               = "ITEM_STATE_CHANGED";
    public final static String ACTIONSTATE_REFRESHED            = "ACTIONSTATE_REFRESHED";
    public final static String FLOW_CHANGED                     = "FLOW_CHANGED";
    public final static String VIEW_PROXY                       = "VIEW_PROXY";
    public final static String UNSUPPORTED_SERVER                = "UNSUPPORTED_SERVER_NO_ARG";


    /**
     * Command-mode numbers stored in commandMode. The mode setters, resetCursor and the switch in
     * diagramPaneMouseReleased use the bare numbers rather than these names, so any renumbering
     * must be made in all of them. Mode 16, the local-job mode set by setInsertLocalJobMode, is
     * left out of the list in the comment on commandMode below.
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

    /**
     * Column width used when variable names are padded: appendVarsInfoStr passes the same 26 as a
     * literal to JFUtility.alignString, so the two must agree for the name and value columns to
     * line up.
     */
    public final static int VAR_NAME_LEN = 26;
    public final static int VAR_VALUE_LEN = 29;

    /**
     * Rulers shown as the scroll pane's column and row headers. adjustDiagramSize replaces both
     * with new instances whenever it resizes the diagram panel, so references taken earlier go
     * stale.
     */
    Ruler  columnView = null;
    Ruler  rowView = null;
    /**
     * Mode codes as set by the setters below: 0 select, 1 job, 2 job array, 3 subflow, 4 plugin
     * event, 5 dependency, 6 AND, 7 OR, 8 paste, 9 manual job, 10 alarm, 11 template job, 12
     * template job array, 13 flow array, 14 job script, 15 job array script, 17 variable evaluator,
     * 18 dynamic subflow, 19 dynamic flow array, 20 other batch job.
     *
     * Selects the cursor in resetCursor and the follow-up behaviour in decideNextCommand. Mode 0
     * is the default.
     */
    // current command mode; 0 is the hand (select and move) mode
    int commandMode = SELECT_MODE;
    /**
     * Event type chosen by setInsertPluginEventMode; the mode-4 click looks up its event bean by
     * this string, and a type without a bean inserts nothing.
     */
    String pluginEventType = null;
    /**
     * flowDiagram is the level shown now; mainDiagram is the root set by setFlowDiagram. They are
     * the same object until a subflow or array element is opened, after which flowDiagram changes
     * while mainDiagram still answers owner and root-instance questions for selectShape and the
     * starting-point calls.
     */
    FlowDiagram flowDiagram = null;
    FlowDiagram mainDiagram = null;
    /**
     * editable is set by setFlowDiagram and cleared by closeDiagram; every insert-mode setter and
     * editing action checks it. isFlowInstance chooses between instance names and definition names
     * throughout, and between the two popup-menu layouts.
     */
    boolean   editable = true;
    boolean   isFlowInstance = false;
    /**
     * curShape is the selection that every ...OnSelection method and popup handler acts on.
     * m_curTooltipShape remembers the shape under the pointer so the tooltip text is only reset
     * when that shape changes.
     */
    JobFlowShapeINF curShape = null;
    JobFlowShapeINF  m_curTooltipShape = null;
    String runtimeStrOnSelection = null;
    /**
     * Cached by getMainFrame after the first successful walk up the container tree.
     */
    JFrame mainFrame = null;
    // editable dialogs for main window use
    static JFJobDefinitionDialog  jobDefDialog = null;
    /**
     * These dialogs are static, so every bean in the JVM shares them. openShapeDefinition creates
     * each one lazily with the frame and settings of the bean that first needs it, and setters
     * such as setHostList or setJFAdmin push new values into the shared instance, which affects
     * every bean using it.
     */
    static JFJobScriptDefinitionDialog  jobScriptDefDialog = null;
    static JFManualJobDefinitionDialog manualJobDefDialog = null;
    static JFAlarmDefinitionDialog  alarmDefDialog = null;
    static JFVariableEvaluatorDialog  variableEvaluatorDialog = null;
    JFEvent pluginEvent = null;
    /* Special variables to help create EventShape after shape 2 specified. */
    /* undefinedEventShape are used to keep it's trace */
    EventShape undefinedEventShape = null;

    /**
     * Pending-dependency state: undefinedEventSrcShape is the first shape picked in mode 5,
     * undefinedEventDestShape is an empty JobShape that diagramPaneMouseMoved keeps under the
     * pointer, and undefinedEventShape is the arrow drawn between them. All three are reset
     * together when the event is created or the drawing is cancelled.
     */
    AbstractImageShape undefinedEventDestShape = null;
    AbstractImageShape undefinedEventSrcShape = null;
    JFFlow flowTobeInsert = null; // flow obj to be inserted in subflow insert mode
    JFFlowArray flowArrayToBeInserted = null; // flow array obj to be inserted in flow
    // array insert mode
    JFDynamicFlow dynamicFlowTobeInsert = null; // flow obj to be inserted in dynamic
    // subflow insert mode
    JFDynamicFlowArray dynamicFlowArrayToBeInserted = null; // flow array obj to be
    // inserted in dynamic flow array insert mode
    JFTemplateDef    templateDef; // when user wants to insert a job or job array based on
    // an exsiting job template
    /* Hold status information to decide command and mouse status. */
    boolean consectiveCommandMode = false; // is consecutive command mode
    /**
     * Last pointer position during a drag, in diagram coordinates; -1 means no drag is under way.
     * diagramPaneMouseDragged moves the shape by the difference to this point and then stores the
     * new point.
     */
    int before_drag_x = -1;
    int before_drag_y = -1;
    /**
     * Point where the drag started, kept so the release can build one undoable move command from
     * start to end instead of one per drag step.
     */
    int before_drag_x0 = -1;
    int before_drag_y0 = -1;
    /**
     * Where the next paste lands. It stays -1 until a right click on empty space or a paste-mode
     * click sets it, and paste() does nothing while it is -1.
     */
    int paste_x = -1;
    int paste_y = -1;
    /**
     * Zoom factors. Mouse handlers divide pointer coordinates by them, so at 0.5 a click at x=300
     * maps to diagram x=600. zoomIn and zoomOut keep them between 0.2 and 1.0.
     */
    double scale_x = 1.0;
    double scale_y = 1.0;

    /**
     * Shared by all beans in the JVM so that a shape copied in one diagram can be pasted in
     * another; created by the first constructor that runs.
     */
    private static ClipBoard clipBoard = null;
    /**
     * One-shot listener that enables paste when the clipboard first receives a shape;
     * clipBoardChangeActionPerformed removes it after it fires.
     */
    private ActionListener   m_clipBoardActionListener = null;
    /** for adjustable flow diagram background */
    Color bgColor = null;
    Color fgColor = null;
    /**
     * Diagrams above the one shown, root at the bottom; null or empty while the root level is
     * shown.
     */
    Stack flowStack = null;
    /**
     * Created by addActionListener; fireActionOut iterates it without a null check.
     */
    Vector actionListeners = null;
    Font font = null;
    // plugin event manager
    JFPluginEventManager pluginMgr = null;

    // for admin
    boolean  m_isJFAdmin = false;
    /**
     * True when the shown diagram's name equals JFUtility.GLOBAL_VIEW. It changes how subflows are
     * refreshed before expansion, which actions are offered and how dependency destinations are
     * resolved.
     */
    private     boolean  m_isGlobalView = false;
    /**
     * Fallback owner for flow history lookups when an instance reports no owner.
     */
    String    m_owner = null;
    // loaded host list
    String[] m_hostList = null;
    String[] m_hostSpecs = null;
    String[] m_queueList = null;
    /**
     * Undo and redo history. It is reset whenever the shown level changes, because its commands
     * refer to shapes of the previous diagram.
     */
    private JFCommandManager m_cmdMgr = null;
    /**
     * Enabled flags for the numbered actions; the ActionState constants give the name of each
     * number.
     */
    private ActionState    m_actionState = null;
    /**
     * Flow instance passed to viewFlowInstance; rerun, starting-point and history calls read its
     * instance id and variables.
     */
    private JFFlowInstance m_currentFlow = null;
    private List<JFUserGroup>      m_lsfUserGroups =  null;

    /**
     * Menu labels loaded from the resource bundle in initComponents. The empty initial values are
     * overwritten there, because initComponents runs in the constructor after the field
     * initialisers.
     */
    private String itemKillRerunFlow = "";
    /**
     * Handle to job rerun flow support
     */
    private String itemRerunFlow = "";

    private String rerunConfirm = "";
    /**
     * Managers created in the constructor; if either constructor throws, the error is only shown
     * and the field stays null.
     */
    private JFFlowManager fm = null;
    private JFJobManager jm = null;


    /** Creates new form JFFlowDiagramBean */
    public JFFlowDiagramBean()
    {
        // initComponents has to run first: it creates scrollPane and diagramPane, which the rulers
        // and setShowRulerOption below read.
        initComponents ();
        // On this runtime the two zoom items are hidden from the flow popup.
        if (JFUtility.isAIX_JRE_1_3_x())
        {
            zoomInPopupItem.setVisible(false);
            zoomOutPopupItem.setVisible(false);
        }
        // The rulers start at the panel's preferred size, which initComponents has just set to
        // 8000 by 8000.
        columnView = new Ruler(0);
        columnView.setPreferredWidth((int)(diagramPane.getPreferredSize().getWidth()));
        rowView = new Ruler(1);
        rowView.setPreferredHeight((int)(diagramPane.getPreferredSize().getWidth()));
        this.setShowRulerOption(true);
        commandMode = SELECT_MODE;
        consectiveCommandMode = false;
        // The static clipboard is created once and then shared by every later bean.
        if (clipBoard == null)
        {
            clipBoard = new ClipBoard();
        }
        // A failure here leaves fm, jm or pluginMgr null; the error is reported but construction
        // continues.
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


        // The listener is needed only while the clipboard is empty: once any bean copies a shape,
        // clipBoardChangeActionPerformed enables paste here and unregisters itself. If the
        // clipboard already holds a shape, resetActionState turns paste on when a diagram is set.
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
        // Observer callback from a flow instance this bean registered with. The cast assumes the
        // observable is a JFFlowInstance. Changed item names are looked up in mainDiagram, so
        // items on any level, not only the shown one, get their state refreshed.
        JFFlowInstance flow = (JFFlowInstance)o;
        String[] items = flow.getChangedItems();
        AbstractImageShape[] shapes = mainDiagram.getShapeList(items);
        // getShapeList may hold null entries for names with no shape; those are skipped.
        for (int i=0; i<shapes.length; i++)
        {
            AbstractImageShape shape = shapes[i];
            if (shape == null)
                continue;
            // The shape's state is refreshed on the calling thread, but only shapes on the level
            // now shown are redrawn, and that repaint is queued on the Swing event thread.
            shape.update();
            final AbstractImageShape myShape = shape;
            if (flowDiagram.isShapeInCurrentDiagram(shape))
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
     * Removes this bean's listener from the shared static clipboard so the clipboard stops
     * referring to it.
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
        // In instance view the instance name is returned with everything up to its first colon
        // removed, so "a:b:c" becomes "b:c". Shapes other than the seven listed give null.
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
        // In definition view the shape's definition name is joined to the path of the shown level.
        // For a shape kind not listed, defName stays null and is still joined to the path.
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

        // Example: root "main" on flowStack and subflow "sub" shown give the path "main:sub", so
        // job "j1" comes back as "main:sub:j1". A path that is exactly GLOBAL_VIEW returns the
        // bare name; a longer one loses the GLOBAL_VIEW prefix and the colon after it.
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
     * Removes the text up to and including the first colon: "7:job1" gives "job1", a name without
     * a colon is returned unchanged, and null stays null.
     */
    private String stripId(String name)
    {
        if (name == null) return null;
        int index = name.indexOf(':');
        if (index < 0) return name;
        return name.substring(index+1);
    }

    /**
     * Works like getSelectedItemDefName but for any shape passed in and for more shape kinds, and
     * in instance view the name is returned whole, without stripId.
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

            // Same path joining as getSelectedItemDefName: the shown level's colon path plus the
            // definition name, with a leading GLOBAL_VIEW segment dropped.
            String curSelectionPath = getCurSelectionPath(':');
            if (curSelectionPath == null || curSelectionPath.equals("") || curSelectionPath.equals(
                    JFUtility.GLOBAL_VIEW))
                return defName;
            else if (curSelectionPath.startsWith(JFUtility.GLOBAL_VIEW))
                curSelectionPath = curSelectionPath.substring(JFUtility.GLOBAL_VIEW.length()
                        + 1);

            return curSelectionPath + ":" + defName;
        }

        // Reached only in instance view when the shape is none of the listed kinds.
        return null;
    }

    /**
     * Starts an empty, editable definition at the root, with no stack and fresh history.
     */
    public void createNewFlowDefinitionDiagram()
    {
        isFlowInstance = false;
        setFlowDiagram(new FlowDiagram(), true);
    }

    /**
     * Rulers are shown by installing them as the scroll pane's headers and hidden by removing
     * them; isRulerVisible tests the column header to tell which.
     */
    public void setShowRulerOption(boolean yes)
    {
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

    /**
     * A null font is ignored, so the panel keeps its current one.
     */
    public void setDiagramFont(Font f)
    {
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


    /**
     * Read-only view of a definition. prop, when given, restores the scroll position, selection
     * path and expression display that getDisplayProperties saved.
     */
    public void viewFlowDefinition(final JFFlow flowDef , final Properties prop)
    {
        if(flowDef == null)
            return;
        isFlowInstance = false;
        setFlowDiagram(new FlowDiagram(flowDef), false , prop);
    }

    /**
     * Editable view; display attributes come from the diagram itself because no properties are
     * passed.
     */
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

    /**
     * Instance view: the bean registers as observer so update() can redraw changed items, and
     * keeps the instance for rerun and starting-point calls. closeDiagram removes the registration
     * for the instance stored here.
     */
    public void viewFlowInstance(final JFFlowInstance flowInstance , final Properties prop)
    {
        if(flowInstance == null)
            return;
        isFlowInstance = true;
        flowInstance.addObserver(this);
        m_currentFlow = flowInstance ;
        setFlowDiagram(new FlowDiagram(flowInstance), false , prop);
    }


    /**
     * This overload takes a JFLayoutManager; the BorderLayout call in initComponents is not of
     * that type and reaches the JPanel method instead. The layout runs as a command, so it can be
     * undone like any edit.
     */
    public void setLayout(JFLayoutManager layoutMgr)
    {
        if (layoutMgr == null || flowDiagram == null)
            return;
        JFSetLayoutCmd cmd = new JFSetLayoutCmd(layoutMgr, flowDiagram, diagramPane);
        m_cmdMgr.execute(cmd);
        // undo becomes available, redo is no longer possible
        m_actionState.enableAction((short) 4);
        m_actionState.disableAction((short) 5);
        // Marks the level modified and enables save before listeners are told.
        handleDiagramModified();
        fireActionOut(ACTIONSTATE_REFRESHED);
    }




    /**
     * Returns the definition of the level shown, which is a subflow's definition after expansion
     * rather than the root's.
     */
    public JFFlow getFlowDefinition() throws Exception
    {
        if (flowDiagram != null)
        {
            return flowDiagram.getFlowDefObj();
         }
        else
            return null;
    }

    public FlowDiagram getCurrentFlowDiagram()
    {
        return flowDiagram;
    }

    /**
     * Rebuilds the shown level from a new instance while keeping the expression display setting.
     * flowStack and mainDiagram are left as they were, and the remembered selection of the new
     * diagram is reselected so the flags match it.
     */
    public void updateCurrentFlowDiagram(JFFlowInstance newFlowInstance)
    {
        boolean showExpression = true;
        if (flowDiagram != null)
            showExpression = flowDiagram.getShowExpression();
        flowDiagram = new FlowDiagram(newFlowInstance);
        flowDiagram.setShowExpression(showExpression);
        diagramPane.setFlowDiagram(flowDiagram);
        selectShape(flowDiagram.getCurrentSelectedShape());
        diagramPane.repaint();
        fireActionOut(ACTIONSTATE_REFRESHED);
    }

    /**
     * Stack.peek gives the last diagram pushed, that is, the immediate parent of the shown level,
     * not the root.
     */
    public FlowDiagram getTopDiagram()
    {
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

  /**
   * Each branch resubmits the selected instance by its name and tells listeners the item state
   * changed. Failures are shown and nothing is fired; shapes of other kinds are ignored.
   */
  public void runJob()
  {
    String jobName = null;
    if (curShape instanceof JobShape) {
      jobName = ((JobShape)curShape).getInstanceObj().getName();
      try {
        JFJobInstanceService.runJob(jobName);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
      }
    } else if (curShape instanceof OtherBatchJobShape) {
      jobName = ((OtherBatchJobShape)curShape).getInstanceObj().getName();
      try {
        JFJobInstanceService.runJob(jobName);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
      }
    } else if (curShape instanceof JobScriptShape) {
      jobName = ((JobScriptShape)curShape).getInstanceObj().getName();
      try {
        JFJobInstanceService.runJob(jobName);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
      }
    } else if (curShape instanceof JobArrayShape) {
      int jobState =
          ((JobArrayShape)curShape).getInstanceObj().getState();
      boolean exitedElements = false;
      // state 9: exited, ask whether to rerun the exited elements only
      if (jobState == 9) {
        // The modal dialog blocks until closed. The option is read before the OK check, but a
        // cancel returns before anything is submitted.
        JFRerunJobArrayOptionDialog dialog =
            new JFRerunJobArrayOptionDialog(this.getMainFrame(), true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        exitedElements = dialog.isExitedElementsSelected();
        if (!dialog.isOkPressed()) {
          return;
        }
      }

      jobName = ((JobArrayShape)curShape).getInstanceObj().getName();
      try {
        // exitedElements stays false unless the dialog was shown and its option chosen, so in
        // every other state the array is run as a whole.
        JFJobInstanceService.runJobArray(jobName, exitedElements);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
      }
    } else if (curShape instanceof JobArrayScriptShape) {
      int jobState =
          ((JobArrayScriptShape)curShape).getInstanceObj().getState();
      boolean exitedElements = false;
      if (jobState == 9) {
        JFRerunJobArrayOptionDialog dialog =
            new JFRerunJobArrayOptionDialog(this.getMainFrame(), true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        exitedElements = dialog.isExitedElementsSelected();
        if (!dialog.isOkPressed()) {
          return;
        }
      }

      jobName = ((JobArrayScriptShape)curShape).getInstanceObj().getName();
      try {
        JFJobInstanceService.runJobArray(jobName, exitedElements);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
      }
    }
    return;
  }

  /**
   * Returns the killed item's name, an empty string when a subflow kill is refused by the version
   * check or the subflow has no job instances, and null for unsupported shapes. After a failed
   * kill the name is still returned.
   */
  public String killJob()
  {
    String jobName = null;
    if (curShape instanceof JobShape) {
      jobName = ((JobShape)curShape).getInstanceObj().getName();
      try {
        JFJobInstanceService.killJob(jobName);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
      }
    } else if (curShape instanceof OtherBatchJobShape) {
      jobName = ((OtherBatchJobShape)curShape).getInstanceObj().getName();
      try {
        JFJobInstanceService.killJob(jobName);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
      }
    } else if (curShape instanceof JobScriptShape) {
      jobName = ((JobScriptShape)curShape).getInstanceObj().getName();
      try {
        JFJobInstanceService.killJob(jobName);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
        return jobName;
      }
    } else if (curShape instanceof FlowDiagram) {
      // killing a subflow needs a 10.2 server
      try {
        this.checkServerCompatible(new JFVersion("10.2"), "UNSUPPORTED_SERVER_NO_ARG");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
        this.setCursor(java.awt.Cursor.getDefaultCursor());
        return "";
      }

      // A subflow instance with no job instances is left alone.
      JFFlowInstance fi = ((FlowDiagram)curShape).getInstanceObj();
      if (null == fi.getJobInstances()) {
        return "";
      }

      try {
        jobName = fi.getName();
        // Subflows are killed through jm, the manager created in the constructor, while single
        // jobs go through JFJobInstanceService.
        jm.killSubflow(jobName);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
        return jobName;
      }
    }
    return jobName;
  }

  /**
   * Only notifies listeners with VIEW_PROXY; the listener does the actual work.
   */
  public void viewProxyOnSelection()
  {
    this.fireActionOut("VIEW_PROXY");
  }

  /**
   * Builds a query on the history table matching the shape kind, fetches the text and shows it in
   * a modal text dialog.
   */
  public void viewHistoryOnSelection()
  {
    String historyObjType = null;
    String historyObj = null;
    String owner = null;

    if (curShape instanceof JobShape) {
      historyObj = "JOBNAME=" + ((JobShape)curShape).getInstanceObj().getName();
      owner = ((JobShape)curShape).getInstanceObj().getOwner();
      // When the instance has no owner, the definition's UserName attribute is used instead; flows
      // and flow arrays fall back to m_owner.
      if (owner == null) {
        owner = ((JobShape)curShape).getDefObj().getAttribute("UserName");
      }

      historyObjType = "JOB";
    } else if (curShape instanceof JobScriptShape) {
      historyObj = "JOBNAME=" + ((JobScriptShape)curShape).getInstanceObj().getName();
      owner = ((JobScriptShape)curShape).getInstanceObj().getOwner();
      if (owner == null) {
        owner = ((JobScriptShape)curShape).getDefObj().getAttribute("UserName");
      }

      historyObjType = "JOB";
    } else if (curShape instanceof VariableEvaluatorShape) {
      historyObj =
          "JOBNAME=" + ((VariableEvaluatorShape)curShape).getInstanceObj().getName();
      owner = ((VariableEvaluatorShape)curShape).getInstanceObj().getOwner();
      if (owner == null) {
        owner =
            ((VariableEvaluatorShape)curShape).getDefObj().getAttribute("UserName");
      }

      historyObjType = "JOB";
    } else if (curShape instanceof AlarmShape) {
      historyObj = "JOBNAME=" + ((AlarmShape)curShape).getInstanceObj().getName();
      owner = ((AlarmShape)curShape).getInstanceObj().getOwner();
      if (owner == null) {
        owner = ((AlarmShape)curShape).getDefObj().getAttribute("UserName");
      }

      historyObjType = "ALARM";
    } else if (curShape instanceof JobArrayShape) {
      historyObj =
          "JOBNAME=" + ((JobArrayShape)curShape).getInstanceObj().getName();
      owner = ((JobArrayShape)curShape).getInstanceObj().getJobInstance().getOwner();
      if (owner == null) {
        owner =
            ((JobArrayShape)curShape).getDefObj().getJobDefinition().getAttribute("UserName");
      }

      historyObjType = "JOB";
    } else if (curShape instanceof JobArrayScriptShape) {
      historyObj =
          "JOBNAME=" + ((JobArrayScriptShape)curShape).getInstanceObj().getName();
      owner =
          ((JobArrayScriptShape)curShape).getInstanceObj().getJobInstance().getOwner();
      if (owner == null) {
        owner =
            ((JobArrayScriptShape)curShape).getDefObj().getJobDefinition().getAttribute("UserName");
      }

      historyObjType = "JOB";
    } else if (curShape instanceof FlowDiagram) {
      historyObj = "FLOWNAME=" + ((FlowDiagram)curShape).getInstanceObj().getName();
      owner = ((FlowDiagram)curShape).getInstanceObj().getOwner();
      if (owner == null) {
        owner = m_owner;
      }

      historyObjType = "FLOW";
    } else if (curShape instanceof OtherBatchJobShape) {
      historyObj =
          "JOBNAME=" + ((OtherBatchJobShape)curShape).getInstanceObj().getName();
      owner = ((OtherBatchJobShape)curShape).getInstanceObj().getOwner();
      if (owner == null) {
        owner =
            ((OtherBatchJobShape)curShape).getDefObj().getAttribute("UserName");
      }

      historyObjType = "JOB";
    } else if (curShape instanceof ManualJobShape) {
      historyObj = "JOBNAME=" + ((ManualJobShape)curShape).getInstanceObj().getName();
      owner = ((ManualJobShape)curShape).getInstanceObj().getOwner();
      if (owner == null) {
        owner = ((ManualJobShape)curShape).getDefObj().getAttribute("UserName");
      }

      historyObjType = "JOB";
    } else if (curShape instanceof FlowArrayShape) {
      historyObj = "FLOWNAME=" + ((FlowArrayShape)curShape).getInstance().getName();
      owner = ((FlowArrayShape)curShape).getInstance().getOwner();
      if (owner == null) {
        owner = m_owner;
      }

      historyObjType = "FLOW";
    } else {
      // Events, linked events and other unlisted shapes have no history.
      return;
    }

    JFUtility.substituteVariables(owner, m_currentFlow.getLocalVariables(), null);

    // For a job named f1:j1 this yields "SELECT * FROM JOB WHERE JOBNAME=f1:j1"; flows use table
    // FLOW with FLOWNAME, and alarms table ALARM.
    String historySQL = "SELECT * FROM " + historyObjType;
    historySQL += " WHERE ";
    historySQL += historyObj;
    // The wait cursor covers the history fetch; both the failure path and the normal path restore
    // the cursor that was there before.
    java.awt.Cursor oldCursor = this.getCursor();
    this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
    String strHistoryInfo = null;
    try {
      strHistoryInfo = JFHistoryConvertor.getHistoryText(historySQL);
    } catch (Exception e) {
      this.setCursor(oldCursor);
      JFUtility.showAppException(this, e);
      return;
    }

    // variable evaluators are recorded as jobs: relabel them and drop the job id line
    if (curShape instanceof VariableEvaluatorShape) {
      strHistoryInfo =
          strHistoryInfo.replaceAll("job", "variable evaluator").replaceAll(
              "\n.*JobId=.*\n",
              "\n");
    }

    this.setCursor(oldCursor);

    // A null or empty result is reported as an error instead of opening an empty dialog.
    if (strHistoryInfo == null || strHistoryInfo.length() <= 0) {
      JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("FlowDiagramBean$ERR_nullHisotoryInfo"));
      return;
    }

    // local jobs report a process id instead of a job id
    if (curShape instanceof JobShape) {
      if ("local".equals(((JobShape)curShape).getDefObj().getExecutionType())) {
        strHistoryInfo = strHistoryInfo.replaceAll("JobId", "JobPid");
      }
    }

    JFrame parentFrame = this.getMainFrame();
    TextAreaDialog dialog = new TextAreaDialog(parentFrame, true);
    dialog.setTitle(JFResourceBundle.getString("FlowDiagramBean$TITLE_viewHistory"));
    dialog.setText(strHistoryInfo);
    dialog.setLocationRelativeTo(parentFrame);
    dialog.setVisible(true);
  }

  public boolean isEditable()
  {
    return this.editable;
  }

  /**
   * Every insert-mode setter has the same guard: the mode changes only when the diagram is
   * editable and loaded. consecutive keeps the mode after each insert; otherwise decideNextCommand
   * returns to select mode after one click.
   */
  public void setInsertJobMode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 1;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  public void setInsertJobScriptMode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 14;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  public void setInsertOtherBatchJobMode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 20;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  public void setInsertManualJobMode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 9;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  public void setInsertVEMode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 17;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  public void setInsertJobArrayMode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 2;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  public void setInsertJobArrayScriptMode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 15;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  /**
   * The flow definition is held until the next mode-3 click places it; in consecutive mode the
   * same definition is used for every click.
   */
  public void setInsertSubflowMode(JFFlow flowObj, boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 3;
      this.consectiveCommandMode = consecutive;
      this.flowTobeInsert = flowObj;
      this.resetCursor();
    }
  }

  public void setInsertDynamicSubflowMode(JFDynamicFlow flowObj,
      boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 18;
      this.consectiveCommandMode = consecutive;
      this.dynamicFlowTobeInsert = flowObj;
      this.resetCursor();
    }
  }

  public void setInsertFlowArrayMode(JFFlowArray flowObjArray,
      boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 13;
      this.consectiveCommandMode = consecutive;
      this.flowArrayToBeInserted = flowObjArray;
      this.resetCursor();
    }
  }

  public void setInsertDynamicFlowArrayMode(JFDynamicFlowArray df,
      boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 19;
      this.consectiveCommandMode = consecutive;
      this.dynamicFlowArrayToBeInserted = df;
      this.resetCursor();
    }
  }

  public void setInsertAlarmMode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 10;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  /**
   * The template is consumed by the next mode-11 click, which clears templateDef after building
   * the job.
   */
  public void setInsertTemplateJobMode(JFTemplateDef template,
      boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 11;
      this.consectiveCommandMode = consecutive;
      this.templateDef = template;
      this.resetCursor();
    }
  }

  public void setInsertTemplateJobArrayMode(JFTemplateDef template,
      boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 12;
      this.consectiveCommandMode = consecutive;
      this.templateDef = template;
      this.resetCursor();
    }
  }

  /**
   * Clearing curShape and the pending event fields makes the next pick start a fresh dependency.
   */
  public void setInsertDependencyMode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 5;
      this.curShape = null;
      this.undefinedEventShape = null;
      this.undefinedEventDestShape = null;
      this.undefinedEventSrcShape = null;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  public void setInsertPluginEventMode(String eventType, boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 4;
      this.pluginEventType = eventType;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  /**
   * Unlike the insert setters this needs no diagram and is not blocked in read-only views, so
   * closeDiagram and decideNextCommand can always fall back to it. Any half-drawn dependency is
   * dropped.
   */
  public void setSelectMode()
  {
    this.commandMode = 0;
    this.consectiveCommandMode = false;
    this.undefinedEventShape = null;
    this.undefinedEventDestShape = null;
    this.undefinedEventSrcShape = null;
    this.resetCursor();
  }

  public void setInsertANDmode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 6;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  public void setInsertORmode(boolean consecutive)
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 7;
      this.consectiveCommandMode = consecutive;
      this.resetCursor();
    }
  }

  /**
   * Paste mode is always single-shot.
   */
  public void setPasteMode()
  {
    if (this.editable && this.flowDiagram != null) {
      this.commandMode = 8;
      this.consectiveCommandMode = false;
      this.resetCursor();
    }
  }

  /**
   * False in read-only views, whatever the command history holds.
   */
  public boolean isUndoable()
  {
    if (!this.editable || m_cmdMgr == null || !m_cmdMgr.isUndoable()) {
      return false;
    }
    return true;
  }

  public boolean isRedoable()
  {
    if (!this.editable || m_cmdMgr == null || !m_cmdMgr.isRedoable()) {
      return false;
    }
    return true;
  }

  public void undo()
  {
    if (!this.editable || m_cmdMgr == null) {
      return;
    }
    // After stepping, flags 4 (UNDO_ACTION) and 5 (REDO_ACTION) are set from what the manager can
    // still do, because one undo can empty the undo side and fill the redo side.
    m_cmdMgr.undo();
    // action 4: undo, action 5: redo
    if (m_cmdMgr.isUndoable()) {
      this.m_actionState.enableAction(4);
    } else {
      this.m_actionState.disableAction(4);
    }
    if (m_cmdMgr.isRedoable()) {
      this.m_actionState.enableAction(5);
    } else {
      this.m_actionState.disableAction(5);
    }
    this.fireActionOut("ACTIONSTATE_REFRESHED");
  }

  /**
   * Mirror of undo: steps forward and then recomputes both flags from the manager.
   */
  public void redo()
  {
    if (!this.editable || m_cmdMgr == null) {
      return;
    }
    m_cmdMgr.redo();
    if (m_cmdMgr.isUndoable()) {
      this.m_actionState.enableAction(4);
    } else {
      this.m_actionState.disableAction(4);
    }
    if (m_cmdMgr.isRedoable()) {
      this.m_actionState.enableAction(5);
    } else {
      this.m_actionState.disableAction(5);
    }
    this.fireActionOut("ACTIONSTATE_REFRESHED");
  }

  /**
   * Only the job and alarm dialogs are refreshed; the other shared dialogs are left as they are.
   */
  public void refresh()
  {
    if (this.jobDefDialog != null) {
      this.jobDefDialog.refresh();
    }
    if (this.alarmDefDialog != null) {
      this.alarmDefDialog.refresh();
    }
  }

  /**
   * The list is kept for a dialog created later and also pushed into the shared job dialog if it
   * already exists, which affects every bean using that dialog.
   */
  public void setHostList(String hostList[])
  {
    this.m_hostList = hostList;
    if (this.jobDefDialog != null) {
      this.jobDefDialog.setHostList(m_hostList);
    }
  }

  public void setHostSpecList(String hostSpec[])
  {
    this.m_hostSpecs = hostSpec;
    if (this.jobDefDialog != null) {
      this.jobDefDialog.setHostSpecList(m_hostSpecs);
    }
  }

  public void setQueueList(String queueList[])
  {
    this.m_queueList = queueList;
    if (this.jobDefDialog != null) {
      this.jobDefDialog.setQueueList(m_queueList);
    }
  }

  /**
   * Deletes through a command so it can be undone. Some shapes first need an OK from the user, and
   * cancelling leaves the diagram unchanged. The selection is cleared afterwards because the shape
   * is gone.
   */
  public void deleteOnSelection()
  {
    if (this.flowDiagram == null || !this.editable) {
      return;
    }
    if (this.curShape != null && this.editable) {

      if (flowDiagram.needsConfirmDelete(curShape)) {
        int res =
            JOptionPane.showConfirmDialog(
                this,
                JFResourceBundle.getString("FlowDiagramBean$ERR_removeHander"),
                JFUtility.getErrMsgTitle(),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.WARNING_MESSAGE);
        if (res != JOptionPane.OK_OPTION) {
          return;
        }
      }

      m_cmdMgr.execute(new JFDeleteFlowShapeCmd(
          this,
          this.diagramPane,
          this.flowDiagram,
          this.curShape));
      this.m_actionState.enableAction(4);
      this.m_actionState.disableAction(5);
      this.selectShape(null);
      this.handleDiagramModified();
      this.fireActionOut("ACTIONSTATE_REFRESHED");
    }
  }

  public void cutOnSelection()
  {
    if (this.flowDiagram == null || !this.editable) {
      return;
    }
    if (this.curShape != null && this.editable) {

      // The clipboard keeps a reference to the removed shape; paste later clones it, so the cut
      // shape itself is never reinserted.
      clipBoard.putShape(curShape);
      m_cmdMgr.execute(new JFDeleteFlowShapeCmd(
          this,
          this.diagramPane,
          this.flowDiagram,
          this.curShape));
      // action 4: undo, action 5: redo, action 2: paste
      this.m_actionState.enableAction(4);
      this.m_actionState.disableAction(5);
      this.m_actionState.enableAction(2);
      this.selectShape(null);
      this.handleDiagramModified();
      this.fireActionOut("ACTIONSTATE_REFRESHED");
    }
  }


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
				// putShape also notifies clipboard listeners, so other beans still waiting for a
				// first shape enable their paste too.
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
		// paste_x is -1 until a right click on empty space or a paste-mode click records where to
		// drop the shape.
		if(paste_x == -1 || !editable)
		{
			return;
		}

		// getShape returns a new clone on each call, named with a fresh CopyN_ prefix, and only
		// image shapes are moved to the paste point.
		JobFlowShapeINF shape = clipBoard.getShape();
		if( shape != null && shape instanceof AbstractImageShape )
		{
			((AbstractImageShape)shape).moveTo(paste_x, paste_y);
		}

		// Adding through the command manager makes the paste undoable; the new copy then becomes
		// the selection.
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
		// Looks the subflow up by its id within the name path and highlights it directly, without
		// selectShape, then expands it as the menu item would. Returns false when nothing is shown
		// or no subflow matches.
		if(flowDiagram ==  null)
			return false;

		FlowDiagram diagram = null;

		diagram = flowDiagram.getSubFlowDiagram(sUniIdInNamePath);
		if( diagram ==  null)
			return false;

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
		// A flow array expands to its template diagram, a subflow to itself.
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
		if ( diagram.getOriginalFlowDefObj() ==null )
			return;
		
		try {
			if (m_isGlobalView) {
				diagram.refreshSubFlowDef();
				if (!diagram.isLayouted()) {
					new JFAutoLayoutManager().createLayout(diagram, true);
				}
			}	
		} catch (Exception e) {
			JFUtility.showAppException(this, e);
			return;
		}
		
		// The shown level's expression setting is carried into the child.
		boolean bShowExp = flowDiagram.getShowExpression();

		if(flowStack == null)
			flowStack = new Stack();
		flowStack.push(flowDiagram);
		flowDiagram = diagram;
		adjustDiagramSize();
		flowDiagram.setShowExpression(bShowExp);
		diagramPane.setFlowDiagram(flowDiagram);
		selectShape(flowDiagram.getCurrentSelectedShape());
		diagramPane.repaint();

		// Flag 8 (RETURN_PARENT_ACTION) enables the up-level item; history is cleared and undo and
		// redo disabled because earlier commands belong to the parent.
		m_actionState.enableAction(8);
		m_cmdMgr.reset();
		m_actionState.disableAction(4);
		m_actionState.disableAction(5);

		this.fireActionOut("ACTIONSTATE_REFRESHED");	
		// FLOW_CHANGED lets listeners refresh titles or paths after the level change.
		this.fireActionOut("FLOW_CHANGED");

		// the opened subflow is no longer shown in global view
		m_isGlobalView = false;
	}

	/**
	 * Return to parent flow.
	 */
	public void returnToParentFlow()
	{
		// Runs the up-level menu item's handler as if the item had been clicked.
		upLevelPopupItem.doClick();
	}

	/**
	 * Tell if there any subflow expanded/open by the user.
	 * @return true or false
	 */
	public boolean isSubFlowOpened() {
		if (flowStack == null || flowStack.isEmpty())
			return false;
		else
			return true;
	}

	/**
	 * Scales grow by the given steps and snap to 1.0 once above 0.9, so 1.0 is the largest scale.
	 * Negative steps are rejected. Example: from 0.8 a step of 0.1 gives about 0.9, and the next
	 * step lands on 1.0, which disables zoom-in.
	 */
	public void zoomIn(double x, double y){
		if(x < 0.0d || y < 0.0d)
			return;
		scale_x += x;
		scale_y += y;

		if( scale_x > 0.9 )
			scale_x = 1.0;
		if( scale_y > 0.9 )
			scale_y = 1.0;

		diagramPane.setScale(scale_x, scale_y);
		columnView.setScale(scale_x);
		rowView.setScale(scale_y);
		scrollPane.repaint();

		boolean bFireEvent = false;
		// Flag 21 is ZOOM_IN_ACTION and 22 ZOOM_OUT_ACTION; listeners are only told when one of
		// them actually changed.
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

	/**
	 * Scales shrink by the steps and drop to 0.2 once below 0.3, so 0.2 is the floor. From 1.0,
	 * eight steps of 0.1 reach it: 0.9 down to about 0.3, then the next value falls below 0.3,
	 * becomes 0.2 and disables zoom-out.
	 */
	public void zoomOut(double x, double y){
		if(x < 0.0d || y < 0.0d)
			return;

		scale_x -= x;
		scale_y -= y;

		if( scale_x < 0.3 )
			scale_x = 0.2;
		if( scale_y < 0.3 )
			scale_y = 0.2;

		diagramPane.setScale(scale_x, scale_y);
		columnView.setScale(scale_x);
		rowView.setScale(scale_y);
		scrollPane.repaint();

		boolean bFireEvent = false;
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

	/**
	 * Flags 32 and 33 control visibility, not enabling: the show item is hidden and the hide item
	 * shown, so only the opposite choice is offered in the flow menu.
	 */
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
		// Clearing editable blocks every insert-mode setter until a new diagram is set.
		this.editable = false;
		// The bean stops observing the instance it was given before dropping the reference, so
		// later updates no longer reach a closed view.
		if (m_currentFlow != null)
			m_currentFlow.deleteObserver(this);
		this.flowDiagram = null;
		diagramPane.setFlowDiagram(flowDiagram);
		// Gray marks the empty panel; setFlowDiagram turns it white again.
		diagramPane.setBackground(Color.gray);
		this.commandMode = 0;
		this.consectiveCommandMode = false;
		resetCursor();
		diagramPane.repaint();
	}

	/**
	 * Listeners receive every fireActionOut event in the order they were added.
	 */
	public void addActionListener( ActionListener listener )
	{
		if( this.actionListeners == null )
			actionListeners = new Vector();
		this.actionListeners.add( listener );
	}

	/**
	 * Returns whether OK was pressed. The diagram is marked modified only when the dialog reports
	 * a change, and a read-only diagram is shown without editing.
	 */
	public boolean openFlowTerminationDialog()
	{
		if ( flowDiagram == null )
			return false;
		JFFlowTerminationDialog dlg = new JFFlowTerminationDialog(getMainFrame(), true);
		boolean ret = true;

		dlg.setLocationRelativeTo(this);    // First, place the dialog at the location of flowdiagram bean on screen
		
		if ( dlg.openTerminationCondition( flowDiagram, editable ) )
			handleDiagramModified( );
		if ( dlg.isOkPressed() )
			ret = true;
		else
			ret = false;

		return ret;
	}

	/**
	 * Opens the dialog for the given diagram, which may be a child level, but still refuses when
	 * nothing is shown.
	 */
	public boolean openFlowTerminationDialog(FlowDiagram curFlow)
	{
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
	 * Pushed into any shared dialogs already created and remembered for those created later.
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
		// Only manual-job instances qualify; the definition's execution type must be "manual".
		if (!(curShape instanceof ManualJobShape)) {
			return;
		}
		JFJobInstance instance = ((ManualJobShape)curShape).getInstanceObj();
		if (instance == null)
			return;

		String jobName = null;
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
		// The exit code is parsed as an int, so a non-numeric code fails inside the try and is
		// shown like a server error. On success flag 17 (COMPLETE_MANUALJOB_ACTION) is turned off
		// so the item cannot be used twice.
		if (info != null && code != null) {
			try {
				JFJobManager jm = new JFJobManager();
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
		// Marks the selected job instance complete on the server, then disables flag 20
		// (COMPLETE_JOB_ACTION) and tells listeners the item changed.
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
		// Returns the job or array name once it is known, even when the user cancels or a call
		// fails, so rerunFlow can unset the starting point afterwards; returns an empty string
		// when nothing applies.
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
			
			// A name with both parentheses past its first character is treated as a flow-array
			// element, for example "f(2):j1"; only then does the user choose between this element
			// and all elements.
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
			// For these job states, or when the root flow is in state 4, a server of at least 10.2
			// is required.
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
			// Single jobs and job arrays use different manager calls; bOption stays false unless
			// the element dialog chose all elements.
			if (null != jobinstance)
				fm.setJobAsRerunStartingPoint(m_currentFlow.getInstanceId(), jobName, bOption);
			else
				fm.setJobArrayAsRerunStartingPoint(m_currentFlow.getInstanceId(), jobName, bOption);
		} catch(Exception e) {
			JFUtility.showAppException(this, e);
			return result;
		}
		// Flag 26 is SET_STARTING_POINT_ACTION.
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
		// Same checks as setStartingPoint4Rerun but without the element dialog; clears the
		// starting point, then disables flag 27 (UNSET_STARTING_POINT_ACTION).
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
		// Holds the selected job or array. For an element of a flow array the user may widen the
		// hold to the same job in every element.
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
			// Example: "f(3):j1" splits at its last colon into "f(3)" and "j1"; the prefix ends
			// with ')', so the dialog is shown, and choosing all elements rewrites the name to
			// "f:j1" by cutting the prefix at its last '('.
			int last_bracket_index = jobName.lastIndexOf(':');
			if (last_bracket_index!=-1) {
				String jobNamePrefix = jobName.substring(0, last_bracket_index);
				String jobNamePostfix = jobName.substring(last_bracket_index+1);
				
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
		this.fireActionOut("ACTIONSTATE_REFRESHED");
		this.fireActionOut("ITEM_STATE_CHANGED");
	}

	
    /**
     * Same name handling as holdJob: firstColon is in fact the last colon, and choosing all
     * elements turns "f(3):j1" into "f:j1" before the release call.
     */
    public void releaseJob()
	{
		if (!isFlowInstance)
			return;
		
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
            
            int firstColon = releaseJobName.lastIndexOf(':');
            
            if (firstColon != -1)
            {
                String parentFlowName = releaseJobName.substring(0, firstColon);
                String jobName = releaseJobName.substring(firstColon + 1);
                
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
                    
					// getReturnValue is true for the all-elements choice.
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
        fireActionOut("ACTIONSTATE_REFRESHED");
        fireActionOut("ITEM_STATE_CHANGED");
	}
	
	/**
	 * The diagram panel is returned as the printable, so printing draws the level currently shown.
	 */
	public java.awt.print.Printable getPrintable()
	{
		return this.diagramPane;
	}
    
    /**
     * Saves the scroll offsets, the '*'-joined selection path such as "main*sub", and the
     * expression setting; setDisplayProperties reads the same keys back.
     */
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
    
    /**
     * Restores what getDisplayProperties saved. Unparsable scroll values fall back to 0 after the
     * stack trace is printed.
     */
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
    		
    		// A missing showExpression key parses as false, while null properties keep the default
    		// of true.
    		showExpression = Boolean.parseBoolean(properties.getProperty("showExpression"));
    		
    		selectionPath = properties.getProperty("selectionPath");
    		
    	}
    	this.scrollPane.getHorizontalScrollBar().setValue(scrollX);
    	this.scrollPane.getVerticalScrollBar().setValue(scrollY);
    	
    	// Restoring the path rebuilds flowStack and may change flowDiagram, so the expression
    	// setting below applies to the restored level.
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
    
    /**
     * Returns the tail of the '*' path after the nearest separator, searching backwards, whose
     * following text has a colon past its first character; paths without '(' are returned whole.
     * Example: "top*top(2):sub*leaf" gives "top(2):sub*leaf", because "leaf" has no colon.
     */
    public String getSelectionPathAsTitle(){
    	String path = getCurSelectionPath();
    	if(path.indexOf('(') < 0) return path;
    	int pos = path.length();
    	
    	while(pos > 0){
    		// lastIndexOf returns -1 when no separator is left, which ends the loop and returns
    		// the full path.
    		pos = path.lastIndexOf('*', pos-1);
    		if(pos > 0){
    			String cmp = path.substring(pos+1);
    			if(cmp.indexOf(':') > 0) return cmp;
    		}
    	}
    	
    	return path;
    }
    
    /**
     * Joins the names of the stacked diagrams from the root up, then the shown level, with the
     * given separator; Stack.get(0) is the first diagram pushed. A level without a name uses its
     * temporary name. Returns null when nothing is shown.
     */
    public String getCurSelectionPath(char split){
    	if(this.flowDiagram == null)
    		return null;    	
    	StringBuffer sb = new StringBuffer(200);    	
    	if(flowStack != null && !flowStack.isEmpty())
    	{    		
    		FlowDiagram flow = null;
    		int tmpCnt = flowStack.size();
    		
    		for(int i=0; i < tmpCnt; i++)
    		{
    			flow = (FlowDiagram)flowStack.get(i);    			
    			sb.append(flow.getName()).append(split);
    		}
    	}
    	
    	String name = flowDiagram.getName();
    	if (name == null)
    		name = flowDiagram.getTempName();
    	
    	sb.append(name);
    	
    	return sb.toString();
    }
        
    
    /**
     * Makes pFlowDiagram both the root and the shown level: mode, stack, history, menus and action
     * flags all start fresh. The name is read before any null check, so pFlowDiagram must not be
     * null.
     */
    public void setFlowDiagram(FlowDiagram pFlowDiagram, boolean editable,
            java.util.Properties props)
    {
    	this.commandMode = 0;
		this.consectiveCommandMode = false;
		this.flowStack = null; 
		this.editable = editable;
        this.flowDiagram = pFlowDiagram;
        this.mainDiagram = this.flowDiagram;
        m_isGlobalView = JFUtility.GLOBAL_VIEW.equals(this.flowDiagram.getName());
        // A global view is always laid out again, with the false flag; other diagrams only when
        // they have no layout yet.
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
		
		// The menus depend on isFlowInstance and editable, so callers set those before calling
		// here.
		reinitPopuMenus();
		// The locals named paste and paste_root_flow hold the zoom-in flag (21) and the negated
		// zoom-out flag (22). They are restored after the reset only when display properties were
		// passed in, so a restored view keeps its zoom limits.
		boolean paste = m_actionState.isEnabled(21),
				paste_root_flow = !m_actionState.isEnabled(22);
		this.resetActionState();
		if(paste && props != null)
			this.m_actionState.enableAction(21);
		if(paste_root_flow && props != null)
			this.m_actionState.disableAction(22);
		// Without caller properties, the diagram's own saved display attributes are used.
		if(props == null && pFlowDiagram != null){
			props = pFlowDiagram.getDisplayAttributes();
		}
		setDisplayProperties(props);
		// Flag 32 shows the show-dependency item and 33 the hide item; only the one that changes
		// the current state is offered.
		if(this.flowDiagram!= null && this.flowDiagram.getShowExpression()){
			this.m_actionState.disableAction(32);
			this.m_actionState.enableAction(33);
		}else{
			this.m_actionState.enableAction(32);
			this.m_actionState.disableAction(33);
		}
		adjustDiagramSize();
		diagramPane.setFlowDiagram(this.flowDiagram);
		// Selecting the diagram's remembered shape also recomputes every action flag for it.
		selectShape(this.flowDiagram.getCurrentSelectedShape());
		
		fireActionOut("ACTIONSTATE_REFRESHED");
		
		this.diagramPane.setBackground(Color.white);
		this.diagramPane.repaint();
    }
    
    /**
     * Sizes the panel to the drawing's bottom-right bound plus a 400-pixel margin. Read-only views
     * always take exactly that size; editable views only grow, so room the user has already
     * scrolled into is kept. Example: a bound at (1200, 800) asks for 1600 by 1200.
     */
    private void adjustDiagramSize(){
		Point bbPos = this.flowDiagram.getBottomRightBound(
				(Graphics2D) this.diagramPane.getGraphics());
		int maxX = bbPos.x + 400; // adds 400 pixels to resize the JScrollPane
		int maxY = bbPos.y + 400;
		boolean resize = false;
		int width = this.diagramPane.getPreferredSize().width, height = this.diagramPane.getPreferredSize().height;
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
            // New rulers of the new size replace the old ones, and the current show or hide choice
            // is applied to them.
            this.columnView = new Ruler(0);
            this.columnView.setPreferredWidth(width);
            this.rowView = new Ruler(1);
            this.rowView.setPreferredHeight(height);
            this.setShowRulerOption(isRulerVisible());
		}
	}
    
    /**
     * Walks the '*' path from the shown diagram, pushing each level onto a new flowStack and
     * descending by name. The first token, the root name, is only compared with GLOBAL_VIEW; a
     * path of one token changes nothing. Descent stops at the first name not found, so
     * "main*sub*gone" ends at sub.
     */
    private void setCurSelectionPath(String currPath){
    	if(currPath== null || this.flowDiagram == null)
			return;
		StringTokenizer token = new StringTokenizer(currPath, "*");
		String root = token.nextToken();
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
			if (nsTmp == null)
				break;

			flowStack.push(tmp);
			tmp = nsTmp;
			matched = true;
			if (first)
			{
				// Only the first level below a global view has its subflow definition refreshed
				// and laid out.
				first = false;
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
		// Flag 8 (RETURN_PARENT_ACTION) is enabled only when at least one level was entered.
		if (matched)
		{

			this.m_actionState.enableAction(8);
		}
		
		fireActionOut("ACTIONSTATE_REFRESHED");
		fireActionOut("FLOW_CHANGED");
    }
	
	/**
	 * Wraps the command in an ActionEvent with id 0 and this bean as source; a null command sends
	 * nothing.
	 */
	void fireActionOut(String cmd){
		if(cmd == null)
			return;
		
		ActionEvent e = new ActionEvent(this, 0, cmd);
		fireActionOut(e); 
	}
	
	/**
	 * Listeners run synchronously on the caller's thread, in the order they were added.
	 */
	void fireActionOut(ActionEvent e){
		for(int i=0;i < actionListeners.size(); i++){
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(e);
		}
	}
    
    /**
     * Rebuilds the item menu for the view kind. In the flow menu, paste and its separator are
     * taken out and put back at positions 6 and 7 only when editable; with both removed eight
     * items remain, so index 6 is right after jSeparator3, their original place.
     */
    void reinitPopuMenus()
	{
		this.itemPopupMenu.removeAll();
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
			// The elements item is left out when flow arrays are disabled.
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

    
    /**
     * Turns every action off, then some back on: paste when editable and the clipboard holds
     * something, exit condition (10) and flow attributes (12) outside a global view, zoom-out (22)
     * and hide-dependency (33).
     */
    void resetActionState(){
    	this.m_actionState.disableAllActions();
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

	/**
	 * Returns the nearest enclosing JFrame, cached after the first find; null while the bean is
	 * not inside one, so dialogs opened then get no owner frame.
	 */
	JFrame getMainFrame()
	{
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
	
	/**
	 * Marks the shown level modified and enables flag 9 (SAVE_ACTION).
	 */
	void handleDiagramModified()
	{
		if (flowDiagram != null)
		{			
			flowDiagram.setModifiedFlag(true);
		}		
		this.m_actionState.enableAction(9);
	}
	
	/**
	 * Collects the names of job and job-script shapes on the shown level, leaving out exceptName;
	 * other shape kinds are not listed.
	 */
	Vector getJobsName(String exceptName)
	{
		Vector jobNames = new Vector();
		Iterator iterator = flowDiagram.getShapes();
		
		if (iterator == null)
		{
			return new Vector();
		}
		
		JobFlowShapeINF shape = null;

		while (iterator.hasNext())
		{
			shape = (JobFlowShapeINF) iterator.next();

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
	
	/**
	 * For an event shape, each event overlapping it is completed on the server, through the flow
	 * manager in instance view and the definition manager otherwise. The first destination without
	 * a name, or the first failure, stops the rest.
	 */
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
			java.util.Vector events = flowDiagram.getOverLappingEventShapes((EventShape)shape);			
			for(int i=0; i < events.size() ; i++)
			{
				EventShape eShape = (EventShape) events.get(i);
				JFEvent event = eShape.getEvent();
				// In a global view, flow events are marked as proxies before being sent.
				if (m_isGlobalView && event instanceof JFFlowEvent)
					event.setAttribute("IsProxy", "Yes");				
				
				String destJobName = getFullDestShapeName(eShape);
				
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
	
	/**
	 * In a global view a linked-event destination is replaced by the first shape after it, so the
	 * server receives a real item name.
	 */
	String getFullDestShapeName(EventShape eventShape)
	{
		AbstractImageShape iShape = eventShape.getDestShape();
		
				
		if (m_isGlobalView && iShape instanceof LinkedEventShape)
		{			
			JobFlowShapeINF shape = flowDiagram.getFirstSuccessor(iShape);
			return getShapeFullName(shape);			
		}	
		
		return getShapeFullName(iShape);		
	}


  // Opens the corresponding dialog for the object that is 
  // represented by the corresponding shape.
  // For link shape, no corresponding dialog.
  void openShapeDefinition(JobFlowShapeINF shape) {
    // Opens the dialog that matches the shape kind. If the user changed the object in an editable
    // view, the diagram is marked modified and the shape is brought into line with its definition:
    // image, dummy flag, name and on-hold state, with one redraw at the end. Hiding before each
    // change erases the old drawing.
    if (shape==null) return;
    if(flowDiagram == null) return; 

    JFJobInstance jobInstance = null;

    // get main flow owner
    String mainFlowOwner = getMainFlowOwner();

    // The shared dialogs are built on first use. Host lists, groups and the main flow owner are
    // applied only at creation; later changes reach them through the public setters, but the owner
    // has no such setter here.
    if(jobDefDialog == null) {
      jobDefDialog = new JFJobDefinitionDialog(getMainFrame(),true);
      jobDefDialog.setLocationRelativeTo(this);
      jobDefDialog.setJFAdmin(m_isJFAdmin);
      if (m_hostList != null)
        jobDefDialog.setHostList(m_hostList);
      if (m_hostSpecs != null)
        jobDefDialog.setHostSpecList(m_hostSpecs);
      if (m_queueList != null)
        jobDefDialog.setQueueList(m_queueList);
      if (m_lsfUserGroups != null)
        jobDefDialog.setLSFUserGroups(m_lsfUserGroups);
      if (mainFlowOwner != null)
        jobDefDialog.setMainFlowOwner(mainFlowOwner);
    }

    if(jobScriptDefDialog == null) {
      jobScriptDefDialog = new
        JFJobScriptDefinitionDialog(getMainFrame(),true);
      jobScriptDefDialog.setLocationRelativeTo(this);
      jobScriptDefDialog.setJFAdmin(m_isJFAdmin);
      if (m_lsfUserGroups != null)
        jobScriptDefDialog.setLSFUserGroups(m_lsfUserGroups);
      if (mainFlowOwner != null)
        jobScriptDefDialog.setMainFlowOwner(mainFlowOwner);
    }

    if (alarmDefDialog == null) {
      alarmDefDialog = new JFAlarmDefinitionDialog(getMainFrame(), true);
      alarmDefDialog.setLocationRelativeTo(this);
      alarmDefDialog.setJFAdmin(m_isJFAdmin);
    }

    if(manualJobDefDialog == null) {
      manualJobDefDialog = new JFManualJobDefinitionDialog(getMainFrame(),true);
      manualJobDefDialog.setLocationRelativeTo(this);
      manualJobDefDialog.setJFAdmin(m_isJFAdmin);
    }

    if(variableEvaluatorDialog == null) {
      variableEvaluatorDialog = new JFVariableEvaluatorDialog(getMainFrame(),true);
      variableEvaluatorDialog.setLocationRelativeTo(this);
      variableEvaluatorDialog.setJFAdmin(m_isJFAdmin);
    }

    String defName = null;
    String shapeName = null;

    boolean modified = false;
    boolean objectModified = false;

    if(shape instanceof JobShape) {
      JobShape jobShape = (JobShape) shape;
      JFJob jobDef = jobShape.getDefObj();
      JFJobInstance jobInst = jobShape.getInstanceObj();

      objectModified = false;

      String jobName = null;

      // Template jobs, local jobs and the rest each use a different dialog; only the last gets the
      // other job names and the current flow.
      if (jobDef instanceof JFTemplateJob) {
        JFTemplateJobDefinitionDialog templateJobDialog 
          = new JFTemplateJobDefinitionDialog(getMainFrame(),true);
        templateJobDialog.setLocationRelativeTo(this);
        objectModified = templateJobDialog.openTemplateJob(
            (JFTemplateJob)jobDef,editable);
      } else if(jobDef.getExecutionType().equals("local")) {
        JFLocalJobDefinitionDialog localDialog =
          new JFLocalJobDefinitionDialog(getMainFrame());
        localDialog.setLocationRelativeTo(this);

        String jobOwner = null;
        if (jobInst != null)
          jobOwner = jobInst.getOwner();

        localDialog.setJobOwner(jobOwner);
        localDialog.setJFAdmin(m_isJFAdmin);
        if (m_lsfUserGroups != null)
          localDialog.setLSFUserGroups(m_lsfUserGroups);

        // The local dialog is built anew each time and gets the instance owner, when there is one.
        objectModified = localDialog.openJob(jobDef,editable);
      } else {
        // system job
        jobName = jobDef.getName();
        String jobOwner = null;
        jobDefDialog.setJobsName(getJobsName(jobName));
        if(jobInst != null) {
          jobOwner = jobInst.getOwner();
        }
        jobDefDialog.setJobOwner(jobOwner);

        
        // Failures while preparing the dialog are printed and ignored, so the dialog still opens.
        try {
            jobDefDialog.setCurrentFlow(getFlowDefinition());
            jobDefDialog.setAvailableJobs(jobName);
            String fullFlowName = getCurSelectionPath(':');
            jobDefDialog.setFullFlowName(fullFlowName);
        } catch(Exception e){ e.printStackTrace(); };

        
        objectModified = jobDefDialog.openJob(jobDef,editable);
      }

      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(jobShape.updateImage()) {
          modified = true;
        }

        if(jobShape.isDummyShape()) {
          jobShape.setDummyShapeFlag(false);
          diagramPane.hideShape(jobShape);
          modified = true;
        }

        defName = jobDef.getName();
        shapeName = jobShape.getName();
        if(shapeName == null || !shapeName.equals(defName)) {
          diagramPane.hideShape(jobShape);
          jobShape.setName(defName);
          modified = true;
        }

        // update on-hold status from the instance or the "OnHold" definition attribute
        if ((jobInst != null && jobInst.isOnHold() != jobShape.isOnHold())
            || (jobDef.getAttribute("OnHold") == null && jobShape.isOnHold())
            || (jobDef.getAttribute("OnHold") != null && !jobShape.isOnHold())) {
          // The shape is toggled when the instance's hold state differs from it, or when the
          // definition's OnHold attribute and the shape disagree: attribute missing while the
          // shape is held, or present while it is not.
          diagramPane.hideShape(jobShape);
          jobShape.setOnHold(!jobShape.isOnHold());
          modified = true;
        }

        if(modified) {
          diagramPane.drawShape(jobShape);
        }
      }
    } else if(shape instanceof JobScriptShape) {
      JobScriptShape jobScriptShape = (JobScriptShape) shape;
      JFJob jobScriptDef = jobScriptShape.getDefObj();
      JFJobInstance jobInst = jobScriptShape.getInstanceObj();
      if (jobScriptDef instanceof JFTemplateJob) {
          JFTemplateJobDefinitionDialog templateJobDialog 
            = new JFTemplateJobDefinitionDialog(getMainFrame(),true);
          templateJobDialog.setLocationRelativeTo(this);
          objectModified = templateJobDialog.openTemplateJob(
              (JFTemplateJob)jobScriptDef,editable);
      } else {
          String jobOwner = null;
          if(jobInst != null) 
            jobOwner = jobInst.getOwner();
          jobScriptDefDialog.setJobOwner(jobOwner);
          objectModified = jobScriptDefDialog.openJob(jobScriptDef,editable);
      }

      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(jobScriptShape.updateImage()) {
          modified = true;
        }

        if(jobScriptShape.isDummyShape()) {
          jobScriptShape.setDummyShapeFlag(false);
          diagramPane.hideShape(jobScriptShape);
          modified = true;
        }

        defName = jobScriptDef.getName();
        shapeName = jobScriptShape.getName();
        if(shapeName == null || !shapeName.equals(defName)) {
          diagramPane.hideShape(jobScriptShape);
          jobScriptShape.setName(defName);
          modified = true;
        }

        // update on-hold status
        if(jobInst != null) {
          if (jobInst.isOnHold() != jobScriptShape.isOnHold()) {
            diagramPane.hideShape(jobScriptShape);
            jobScriptShape.setOnHold(!jobScriptShape.isOnHold());
            modified = true;
          }
        }

        if(modified) {
          diagramPane.drawShape(jobScriptShape);
        }
      }
    } else if (shape instanceof ManualJobShape) {
      ManualJobShape manualJobShape = (ManualJobShape) shape;
      JFJob manualJobDef = manualJobShape.getDefObj();

      objectModified = manualJobDefDialog.openJob(manualJobDef,editable);

      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(manualJobShape.isDummyShape()) {
          manualJobShape.setDummyShapeFlag(false);
          diagramPane.hideShape(manualJobShape);
          modified = true;
        }

        defName = manualJobDef.getName();
        shapeName = manualJobShape.getName();
        if(shapeName == null || !shapeName.equals(defName)) {
          diagramPane.hideShape(manualJobShape);
          manualJobShape.setName(defName);
          modified = true;
        }

        if(modified) {
          diagramPane.drawShape(manualJobShape);
        }
      }
    } else if (shape instanceof OtherBatchJobShape) {
	    // This dialog is local, so the null check always holds and a new one is built for each
	    // opening.
	    JFOtherBatchJobDefinitionDialog otherBatchJobDialog = null;
        try {
          OtherBatchJobShape otherBatchJobShape 
            = (OtherBatchJobShape) shape;
          JFJob otherBatchJobDef = otherBatchJobShape.getDefObj();

          if(otherBatchJobDialog == null) {
	         otherBatchJobDialog 
              = new JFOtherBatchJobDefinitionDialog(
              getMainFrame(),true, otherBatchJobDef);
	       otherBatchJobDialog.setLocationRelativeTo(this);
          otherBatchJobDialog.setJFAdmin(m_isJFAdmin);
          }

          objectModified = otherBatchJobDialog.openJob(otherBatchJobDef,editable);

          if(editable && objectModified) {
            handleDiagramModified();

            modified = false;

            if(otherBatchJobShape.updateImage()) {
              modified = true;
            }

            if(otherBatchJobShape.isDummyShape()) {
              otherBatchJobShape.setDummyShapeFlag(false);
              diagramPane.hideShape(otherBatchJobShape);
              modified = true;
            }

            defName = otherBatchJobDef.getName();
            shapeName = otherBatchJobShape.getName();
            if(shapeName == null || !shapeName.equals(defName)) {
              diagramPane.hideShape(otherBatchJobShape);
              otherBatchJobShape.setName(defName);
              modified = true;
            }

            // update on-hold status
            if(jobInstance != null) {
              if (jobInstance.isOnHold() != otherBatchJobShape.isOnHold()) {
                diagramPane.hideShape(otherBatchJobShape);
                otherBatchJobShape.setOnHold(!otherBatchJobShape.isOnHold());
                modified = true;
              }
            }

            if(modified) {
              diagramPane.drawShape(otherBatchJobShape);
            }
          }
        } catch (Exception advEx) {
            JFUtility.showAppException(this,advEx);
        }
    } else if(shape instanceof VariableEvaluatorShape) {
      VariableEvaluatorShape veShape = (VariableEvaluatorShape) shape;
      JFJob veJob = veShape.getDefObj();

      objectModified = variableEvaluatorDialog.openJob(veJob,editable);

      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(veShape.isDummyShape()) {
          veShape.setDummyShapeFlag(false);
          diagramPane.hideShape(veShape);
          modified = true;
        }

        defName = veJob.getName();
        shapeName = veShape.getName();
        if(shapeName == null || !shapeName.equals(defName)) {
          diagramPane.hideShape(veShape);
          veShape.setName(defName);
          modified = true;
        }

        if(modified) {
          diagramPane.drawShape(veShape);
        }
      }
    } else if(shape instanceof JobArrayShape) {
      JobArrayShape arrayShape = (JobArrayShape) shape;
      JFJobArray arrayDef = arrayShape.getDefObj();
      JFJobArrayInstance arrayInstance = arrayShape.getInstanceObj();

      if (arrayDef.getJobDefinition() instanceof JFTemplateJob) {
          JFTemplateJobDefinitionDialog templateJobDialog 
            = new JFTemplateJobDefinitionDialog(getMainFrame(),true);
          templateJobDialog.setLocationRelativeTo(this);
          objectModified = templateJobDialog.openTemplateJobArray(
              arrayDef,editable);
      } else {
          String jobOwner = null;
          if(arrayInstance != null) {
            JFJobInstance ji =arrayInstance.getJobInstance();
            if (ji != null) 
              jobOwner = ji.getOwner();
          }
          jobDefDialog.setJobOwner(jobOwner);

          
          try {
               jobDefDialog.setCurrentFlow(getFlowDefinition());
               jobDefDialog.setAvailableJobs(arrayDef.getName());
               String fullFlowName = getCurSelectionPath(':');
               jobDefDialog.setFullFlowName(fullFlowName);
          } catch(Exception e){ e.printStackTrace(); };

          // Arrays reuse the shared job dialog in its array form, after the same flow context is
          // set as for single jobs.
          objectModified = jobDefDialog.openJobArray(arrayDef,editable);
      }

      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(arrayShape.updateImage()) 
          modified = true;

        if(arrayShape.isDummyShape()) {
          arrayShape.setDummyShapeFlag(false);
          diagramPane.hideShape(arrayShape);
          modified = true;
        }

        defName = arrayDef.getName();
        shapeName = arrayShape.getName();
        // For arrays the name is set before hiding; the later redraw shows the new name.
        if(shapeName == null || !shapeName.equals(defName)) {
          arrayShape.setName(defName);
          diagramPane.hideShape(arrayShape);
          modified = true;
        }

        if(arrayInstance != null) {
          JFJobInstance ji =arrayInstance.getJobInstance();
          // update on-hold status
          if(ji != null && 
              ji.isOnHold() != arrayShape.isOnHold()) {
              diagramPane.hideShape(arrayShape);
              arrayShape.setOnHold(!arrayShape.isOnHold());
              modified = true;
          }
        }

        if(modified) 
          diagramPane.drawShape(arrayShape);
      }
    } else if(shape instanceof JobArrayScriptShape) {
      JobArrayScriptShape arrayShape = 
        (JobArrayScriptShape) shape;
      JFJobArray arrayDef = arrayShape.getDefObj();
      JFJobArrayInstance arrayInstance = arrayShape.getInstanceObj();

      if (arrayDef.getJobDefinition() instanceof JFTemplateJob) {
          JFTemplateJobDefinitionDialog templateJobDialog 
            = new JFTemplateJobDefinitionDialog(getMainFrame(),true);
          templateJobDialog.setLocationRelativeTo(this);
          objectModified = templateJobDialog.openTemplateJobArray(
              arrayDef,editable);
      } else {
          String jobOwner = null;
          if(arrayInstance != null) {
            JFJobInstance ji =arrayInstance.getJobInstance();
            if (ji != null) 
              jobOwner = ji.getOwner();
          }
          jobScriptDefDialog.setJobOwner(jobOwner);
          objectModified = jobScriptDefDialog.openJobArray(arrayDef,editable);
      }

      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(arrayShape.updateImage()) 
          modified = true;

        if(arrayShape.isDummyShape()) {
          arrayShape.setDummyShapeFlag(false);
          diagramPane.hideShape(arrayShape);
          modified = true;
        }

        defName = arrayDef.getName();
        shapeName = arrayShape.getName();
        if(shapeName == null || !shapeName.equals(defName)) {
          arrayShape.setName(defName);
          diagramPane.hideShape(arrayShape);
          modified = true;
        }

        if(arrayInstance != null) {
          JFJobInstance ji =arrayInstance.getJobInstance();
          // update on-hold status
          if(ji != null && 
              ji.isOnHold() != arrayShape.isOnHold()) {
              diagramPane.hideShape(arrayShape);
              arrayShape.setOnHold(!arrayShape.isOnHold());
              modified = true;
          }
        }

        if(modified) 
          diagramPane.drawShape(arrayShape);
      }
    } else if(shape instanceof DynamicFlowShape) {
      DynamicFlowShape flowShape = (DynamicFlowShape) shape;
      JFDynamicFlow flowDef = flowShape.getDefObj();
      // The chooser's last flag tells it whether it edits a dynamic flow array.
      JFSubflowChooser chooserDialog = new JFSubflowChooser(getMainFrame(),true,false);

      chooserDialog.setLocationRelativeTo(this);
      objectModified = chooserDialog.openDynamicFlow(flowDef,editable);

      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(flowShape.isDummyShape()) {
          flowShape.setDummyShapeFlag(false);
          diagramPane.hideShape(flowShape);
          modified = true;
        }

        defName = flowDef.getName();
        shapeName = flowShape.getName();
        if(shapeName == null || !shapeName.equals(defName)) {
          diagramPane.hideShape(flowShape);
          flowShape.setName(defName);
          modified = true;
        }

        if(modified) {
          diagramPane.drawShape(flowShape);
        }
      }
    } else if(shape instanceof DynamicFlowArrayShape) {
      DynamicFlowArrayShape flowShape = (DynamicFlowArrayShape) shape;
      JFDynamicFlowArray flowDef = flowShape.getDef();
      JFSubflowChooser chooserDialog = new JFSubflowChooser(getMainFrame(),true,true);

      chooserDialog.setLocationRelativeTo(this);
      objectModified = chooserDialog.openDynamicFlowArray(flowDef,editable);

      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(flowShape.isDummyShape()) {
          flowShape.setDummyShapeFlag(false);
          diagramPane.hideShape(flowShape);
          modified = true;
        }

        defName = flowDef.getName();
        shapeName = flowShape.getName();
        if(shapeName == null || !shapeName.equals(defName)) {
          diagramPane.hideShape(flowShape);
          flowShape.setName(defName);
          modified = true;
        }

        if(modified) {
          diagramPane.drawShape(flowShape);
        }
      }
    } else if(shape instanceof FlowDiagram ||
       shape instanceof FlowArrayShape) {
      // expandSubflowOnSelection works on curShape, so this branch acts on the selection rather
      // than on the shape argument.
      expandSubflowOnSelection();
    } else if(shape instanceof PluginEventSourceShape) {
      PluginEventSourceShape eventShape = 
        (PluginEventSourceShape) shape;
      // A missing event type or bean raises an exception that the catch below reports.
      String eventType = eventShape.getEventType();

      try {
        if(eventType == null) {
          throw new Exception(JFResourceBundle.getString(
              "FlowDiagramBean$ERR_nullEventType"));
        }

        JFEventBeanINF eventBean 
          = pluginMgr.getEventBeanByType(eventType);
        if(eventBean == null) {
          throw new Exception(JFResourceBundle.getString(
              "FlowDiagramBean$ERR_nullEventBean"));
        } 
          
        JFEventDialog eventDialog = new JFEventDialog(
          getMainFrame(),true,eventBean);

        // disable occurrence field
        if(eventBean instanceof JFTimeEventBean) 
          ((JFTimeEventBean)eventBean).setEnableOccurrence(false);

        eventDialog.setLocationRelativeTo(this);

        JFEvent eventSource = eventShape.getEvent();
        JFEvent event 
          = eventDialog.openEvent(eventSource,editable);

        // A null result means the dialog was cancelled; otherwise linked events are flagged before
        // the new event replaces the old one.
        if(event != null) {
          diagramPane.hideShape(eventShape);
          handleDiagramModified();
          flowDiagram.setLinkedEventModified(eventShape);
          eventShape.setEvent(event);

          // draw event shape
          diagramPane.drawShape(eventShape);
        }
      } catch(Exception advEx) {
        JFUtility.showAppException(this,advEx);
      }
    } else if(shape instanceof EventShape && 
        !((EventShape)shape).getEventType().equals("LinkedEvent")) {
      EventShape eventShape = (EventShape) shape;

      String eventType = eventShape.getEventType();
      if(eventType == null) {
        JFUtility.showAppErrorMsg(this,JFResourceBundle.getString(
            "FlowDiagramBean$ERR_nullEventType"));
        return;
      } 

      JFEventBeanINF eventBean  = null;
      if(eventType.equals("jobEvent")) {
        eventBean = new JFJobEventBean();
      } else if(eventType.equals("variableEvent")) {
        eventBean = new JFVariableEventBean();
      } else if(eventType.equals("jobarrayEvent")) {
        eventBean = new JFJobArrayEventBean(isValidDestShape(eventShape));
      } else if(eventType.equals("flowEvent") ||
          eventType.equals("dynamicflowEvent")) {
        eventBean = new JFFlowEventBean();
      } else if(eventType.equals("flowarrayEvent") ||
          eventType.equals("dynamicflowarrayEvent")) {
        eventBean = new JFFlowArrayEventBean();
      } else {
        // plugin event source
        eventBean = pluginMgr.getEventBeanByType(eventType);
        if(eventBean == null) {
          JFUtility.showAppErrorMsg(this,JFResourceBundle.getString(
              "FlowDiagramBean$ERR_nullEventBean"));
          return;
        }
      }

      try {
        JFEventDialog eventDialog = new JFEventDialog(
          getMainFrame(),true,eventBean);

        // disable occurrence field
        if(eventBean instanceof JFTimeEventBean) 
          ((JFTimeEventBean)eventBean).setEnableOccurrence(false);

        eventDialog.setLocationRelativeTo(this);

        JFEvent eventSource = eventShape.getEvent();
        JFEvent event 
          = eventDialog.openEvent(eventSource,editable);

        if(event != null) {
          handleDiagramModified();
          eventShape.setEvent(event);
        }
      } catch(Exception advEx) {
        JFUtility.showAppException(this,advEx);
      }
    } else if (shape instanceof JFInternalProxyEventShape) {
        JFInternalProxyEventShape proxyEventShape = 
          (JFInternalProxyEventShape) shape;
        try {
            JFProxySummaryDialog proxyDialog = new JFProxySummaryDialog(
                    this.getMainFrame(),true,proxyEventShape.getLocations());
            proxyDialog.setLocationRelativeTo(this);
            proxyDialog.show();
        }catch(Exception ex){
            Debug.printStackTrace(ex);
        }
    } else if (shape instanceof AlarmShape) {
      AlarmShape alarmShape = (AlarmShape) shape;
      JFJob alarmDef = alarmShape.getDefObj();

      // Alarms use the shared alarm dialog and, unlike jobs, have no image or hold state to
      // refresh.
      objectModified = alarmDefDialog.openJob(alarmDef,editable);

      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(alarmShape.isDummyShape()) {
          alarmShape.setDummyShapeFlag(false);
          diagramPane.hideShape(alarmShape);
          modified = true;
        }

        defName = alarmDef.getName();
        shapeName = alarmShape.getName();
        if(shapeName == null || !shapeName.equals(defName)) {
          diagramPane.hideShape(alarmShape);
          alarmShape.setName(defName);
          modified = true;
        }

        if(modified) {
          diagramPane.drawShape(alarmShape);
        }
      }
    }
  }

    /**
     * Formats per-job local and environment variables as text for the runtime dialog. Returns null
     * when the two maps differ in size or the user map is empty. Each job gets a "JobID n" heading
     * and two tables of names sorted and padded to 26 columns, or <None> when a table is empty.
     */
    String appendVarsInfoStr(JFVarsInfo varsInfo) {

        if(varsInfo == null) {
            return null;
        }

        String str = new String();
        StringBuffer sbuf = new StringBuffer(str);
        sbuf.append("\n");
        str = sbuf.toString();
        sbuf.append('\n' + JFResourceBundle.getString("Variables_Information") + " : ");
        str = sbuf.toString();
        HashMap usrVarsInfoMap = varsInfo.getUsrVarsInfoMap();
        HashMap envVarsInfoMap = varsInfo.getEnvVarsInfoMap();
        // Both maps are keyed by job id; a size mismatch is treated as inconsistent data and
        // nothing is shown.
        if( (usrVarsInfoMap.size() != envVarsInfoMap.size())
            || (usrVarsInfoMap.isEmpty())){
            return null;
        }

        Long lngKey;
        java.util.Properties usrVarsInfo;
        java.util.Properties envVarsInfo;
        Map.Entry mapEntry;
        for(Iterator it = usrVarsInfoMap.entrySet().iterator(); it.hasNext(); ) {
            mapEntry = (Map.Entry)it.next();
            lngKey = (Long)mapEntry.getKey();
            usrVarsInfo = (java.util.Properties)mapEntry.getValue();
            // The environment entry is looked up with the same key; a missing one prints <None>.
            envVarsInfo = (java.util.Properties)envVarsInfoMap.get(lngKey);
            sbuf.append("\n");
            sbuf.append("\nJobID ");
            sbuf.append(lngKey);
            sbuf.append(" : ");
            sbuf.append("\n");
            sbuf.append("\n").append('[').append(JFResourceBundle.getString("Local_Variables")).append("] : ");
            if(usrVarsInfo != null && usrVarsInfo.size() != 0) {
                sbuf.append("\n").append(JFUtility.alignString(JFResourceBundle.getString("NAME"), 26)).append(JFResourceBundle.getString("VALUE"));
                sbuf.append("\n").append("----------------------------------------------------");
                Enumeration usrVarsNames = usrVarsInfo.propertyNames();
                Vector vec = new Vector();
                String usrVarsName;
                while(usrVarsNames.hasMoreElements()) {
                    vec.add((String)usrVarsNames.nextElement());
                }
                Collections.sort(vec);
                for(Enumeration elts = vec.elements(); elts.hasMoreElements(); ) {
                    usrVarsName = (String)elts.nextElement();
                    sbuf.append("\n").append(JFUtility.alignString(usrVarsName, 26)).append(usrVarsInfo.getProperty(usrVarsName));
                }

            } else {
                sbuf.append('<').append(JFResourceBundle.getString("None")).append('>');
            }
            str = sbuf.toString();
            sbuf.append("\n");
            sbuf.append("\n").append('[').append(JFResourceBundle.getString("JobRuntimeAttr$Env_Variables")).append("] : ");
            if(envVarsInfo != null && envVarsInfo.size() != 0) {
                sbuf.append("\n").append(JFUtility.alignString(JFResourceBundle.getString("NAME"), 26)).append(JFResourceBundle.getString("VALUE"));
                sbuf.append("\n").append("----------------------------------------------------");
                Enumeration envVarsNames = envVarsInfo.propertyNames();
                Vector env = new Vector();
                String envVarsName;
                while(envVarsNames.hasMoreElements()) {
                    env.add((String)envVarsNames.nextElement());
                }
                Collections.sort(env);
                for(Enumeration elts1 = env.elements(); elts1.hasMoreElements(); ) {
                    envVarsName = (String)elts1.nextElement();
                    sbuf.append("\n").append(JFUtility.alignString(envVarsName, 26)).append(envVarsInfo.getProperty(envVarsName));
                }

            } else {
                sbuf.append('<').append(JFResourceBundle.getString("None")).append('>');
            }
            str = sbuf.toString();
        }
        str = sbuf.toString();

        return str;
    }

    /**
     * Fetches the variables for a job instance and formats them; a fetch failure is shown, the
     * cursor reset and null returned, so no variables section is added.
     */
    String getJobVarsInfoStr(String name) {
        Object s = null;
        JFVarsInfo varsInfo;
        try {
            varsInfo = JFJobInstanceService.getJobVarsInfo(name);
        } catch(Exception e) {
            JFUtility.showAppException(this, e);
            setCursor(Cursor.getDefaultCursor());
            return null;
        }

        return appendVarsInfoStr(varsInfo);
    }

    /**
     * Same as getJobVarsInfoStr but fetches the variables of a job array.
     */
    String getJobArrayVarsInfoStr(String name) {
        Object s = null;
        JFVarsInfo varsInfo;
        try {
            varsInfo = JFJobInstanceService.getJobArrayVarsInfo(name);
        } catch(Exception e) {
            JFUtility.showAppException(this, e);
            setCursor(Cursor.getDefaultCursor());
            return null;
        }
        return appendVarsInfoStr(varsInfo);
    }

    /**
     * Shows a shape's runtime attributes in a modal text dialog, with variable references
     * substituted and a variables section appended for jobs and arrays. Linked events have nothing
     * to show.
     */
    void viewShapeInstance(JobFlowShapeINF s) {
        if(s == null || flowDiagram == null) {
            return;
        }

        if(s instanceof LinkedEventShape) {
            return;
        } else {
            JFrame frame = getMainFrame();
            TextAreaDialog dialog = new TextAreaDialog(frame, true);

            dialog.setTitle(JFResourceBundle.getString("FlowDiagramBean$TITLE_viewRuntime"));
            String var = s.getRuntimeAttributesStr();
            if(s instanceof JobShape || s instanceof OtherBatchJobShape || s instanceof JobScriptShape) {
                try {
                    // A failed lookup leaves the text as it was, since the catch below is empty.
                    JFVarsInfo varsInfo = JFJobInstanceService.getJobVarsInfo(
                        ((AbstractJobShape)s).getInstanceObj().getName());
                    Properties vars = null;
                    // With default empty values on, global and then user variables are merged into
                    // one set, so a user variable overrides a global one of the same name, and the
                    // text is substituted once.
                    if(JFConfigManager.isDefaultEmptyValueEnabled()) {
                        vars = new Properties();
                        Collection collection;
                        Properties p;
                        for(Iterator it = (collection = varsInfo.getGlobalVarsInfoMap().values()).iterator(); it.hasNext(); ) {
                            p = (Properties)it.next();
                            Enumeration e = p.propertyNames();
                            while(e.hasMoreElements()) {
                                String name = (String)e.nextElement();
                                vars.put(name,p.getProperty(name));
                            }
                        }

                        collection = varsInfo.getUsrVarsInfoMap().values();
                        for(Iterator it = collection.iterator(); it.hasNext();) {
                            Object o = it.next();
                            if(o instanceof Properties) {
                                Properties p1 = (Properties)o;
                                Enumeration e = p1.propertyNames();
                                while(e.hasMoreElements()) {
                                    String eName = (String)e.nextElement();
                                    vars.put(eName,p1.getProperty(eName));
                                }
                            }
                        }
                        var = JFUtility.substituteVariables(var, vars, null);
                    } else {
                        // Otherwise each user set is applied in turn and then each global set; a
                        // reference a user set already replaced is no longer there for the global
                        // sets.
                        Collection collection = varsInfo.getUsrVarsInfoMap().values();
                        for(Iterator it = collection.iterator(); it.hasNext();) {
                            Object o = it.next();
                            if(o instanceof Properties) {
                                var = JFUtility.substituteVariables(var, (Properties)o, null);
                            }
                        }
                        for(Iterator it = (collection = varsInfo.getGlobalVarsInfoMap().values()).iterator(); it.hasNext(); ) {
                            Properties p = (Properties)it.next();
                            var = JFUtility.substituteVariables(var, p, null);
                        }
                    }
                } catch(Exception ex) {
                }
            }
            if(s instanceof JobShape) {
                // For local jobs the job-id line is replaced by the submission process id, and a
                // user CPU line is inserted after the CPU usage line.
                if("local".equals(((JobShape)s).getInstanceObj().getJobDefinition().getExecutionType())) {
                    var = var.replaceAll("\\["+JFResourceBundle.getString("Job_ID")+"\\].*",
                    JFUtility.alignString("[" + JFResourceBundle.getString("submissionId") + "]", 20)
                    + ": " + String.valueOf(((JobShape)s).getInstanceObj().getSubmissionPid()));
                    int pos = var.indexOf(JFResourceBundle.getString("CPU_usage"));
                    if(pos != -1) {
                        // insert the user CPU usage line before the text that follows the CPU usage line
                        String oldValue = var.substring(var.indexOf("\n", pos));
                        var = var.replace(oldValue,
                        '\n'+ JFUtility.alignString("[" + JFResourceBundle.getString("userCPU_usage") + "]", 20) + ": "
                        + String.valueOf(((JobShape)s).getInstanceObj().getUserCPUUsage() + " seconds") + oldValue);
                    }
                }
            }

            String appendStr = null;
            if(s instanceof JobShape) {
                appendStr = getJobVarsInfoStr(((JobShape)s).getInstanceObj().getName());
            } else if(s instanceof OtherBatchJobShape) {
                appendStr = getJobVarsInfoStr(((OtherBatchJobShape)s).getInstanceObj().getName());
            } else if(s instanceof JobScriptShape) {
                appendStr = getJobVarsInfoStr(((JobScriptShape)s).getInstanceObj().getName());
            } else if(s instanceof JobArrayShape) {
                appendStr = getJobArrayVarsInfoStr(((JobArrayShape)s).getInstanceObj().getName());
            } else if(s instanceof JobArrayScriptShape) {
                appendStr = getJobArrayVarsInfoStr(((JobArrayScriptShape)s).getInstanceObj().getName());
            }
            // Local jobs report process ids, so the appended section's JobID headings are
            // relabelled.
            if(appendStr != null) {
                if(s instanceof JobShape) {
                    if("local".equals(((JobShape)s).getInstanceObj().getJobDefinition().getExecutionType())) {
                           appendStr = appendStr.replaceAll("JobID", "JobPid");
                    }
                }
                var = var + appendStr;
            }

            dialog.setText(var);
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);
        }

    }

    /***
     * changeCursor by command mode
     */
    void resetCursor() {
        // Crosshair for modes that place a shape or paste, hand for dependency mode, default
        // otherwise.
        switch(commandMode) {
        case 0:
            setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
            break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
            setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR));
            break;
        case 5:
            setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
            break;
        default:
            setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
            break;
        }
    }

    /**
     * In dependency mode with a source already picked, the mode is kept so the next click can
     * finish the event, even when not consecutive. Otherwise a single-shot mode falls back to
     * select.
     */
    void decideNextCommand() {
        if(undefinedEventSrcShape != null && commandMode == 5) {
            return;
        }
        if(!consectiveCommandMode) {
            setSelectMode();
        }
    }

    /***
     * Judge the source, destination to create Event.
     */
    void createEventShape() {
        // Creates the event from undefinedEventSrcShape to curShape. It returns unchanged when
        // either is missing, both are the same, the target is a plugin event source or not an
        // image shape, or the same event already exists.
        if(flowDiagram == null || undefinedEventSrcShape == null || curShape == null) {
            return;
        }

        // make sure is different shape
        if(undefinedEventSrcShape == curShape) {
            return;
        }

        // if the second shape is also event, nothing todo
        if(curShape instanceof PluginEventSourceShape) {
            return;
        }

        if(!(curShape instanceof AbstractImageShape)) {
            return;
        }

        // make sure there is no duplicate event yet
        if(flowDiagram.willbeDuplicateEventShape(undefinedEventSrcShape, (AbstractImageShape)curShape)) {
            return;
        }

        // The rubber-band arrow is only hidden; the pending fields are cleared at the end.
        diagramPane.hideShape(undefinedEventShape); //hide it rather than remove.

        JFEvent event = null;
        String eventType = null;
        // The event object and type follow the source's kind; a linked-event source carries no
        // event of its own.
        if(undefinedEventSrcShape instanceof JobShape) {
            event = new JFJobEvent(((JobShape)undefinedEventSrcShape).getDefObj(),
                                  0);
            eventType = "jobEvent";

        } else if(undefinedEventSrcShape instanceof JobScriptShape) {
            event = new JFJobEvent(((JobScriptShape)undefinedEventSrcShape).getDefObj(),
                                  0);
            eventType = "jobEvent";

        } else if(undefinedEventSrcShape instanceof ManualJobShape) {
            event = new JFJobEvent(((ManualJobShape)undefinedEventSrcShape).getDefObj(),
                                  0);
            eventType = "jobEvent";

        }else if(undefinedEventSrcShape instanceof OtherBatchJobShape) {
            event = new JFJobEvent(((OtherBatchJobShape)undefinedEventSrcShape).getDefObj(),
                                  0);
            eventType = "jobEvent";

        } else if(undefinedEventSrcShape instanceof VariableEvaluatorShape) {
            event = new JFVariableEvent(((VariableEvaluatorShape)undefinedEventSrcShape).getDefObj(),
                                       0);
            eventType = "variableEvent";
        } else if(undefinedEventSrcShape instanceof JobArrayShape) {
            event = new JFJobArrayEvent(((JobArrayShape)undefinedEventSrcShape).getDefObj(), 0);
            eventType = "jobarrayEvent";
        } else if(undefinedEventSrcShape instanceof JobArrayScriptShape) {
            event = new JFJobArrayEvent(((JobArrayScriptShape)undefinedEventSrcShape).getDefObj(), 0);
            eventType = "jobarrayEvent";
        } else if(undefinedEventSrcShape instanceof FlowDiagram) {
            event = new JFFlowEvent(((FlowDiagram)undefinedEventSrcShape).getFlowDefObj(), 0);
            eventType = "flowEvent";
        } else if(undefinedEventSrcShape instanceof DynamicFlowShape) {
            event = new JFDynamicFlowEvent(((DynamicFlowShape)undefinedEventSrcShape).getDefObj(), 0);
            eventType = "dynamicflowEvent";
        } else if(undefinedEventSrcShape instanceof FlowArrayShape) {
            event = new JFFlowArrayEvent(((FlowArrayShape)undefinedEventSrcShape).getDef(), 0);
            eventType = "flowarrayEvent";
        } else if(undefinedEventSrcShape instanceof DynamicFlowArrayShape) {
            event = new JFDynamicFlowArrayEvent(((DynamicFlowArrayShape)undefinedEventSrcShape).getDef(), 0);
            eventType = "dynamicflowarrayEvent";
        } else if(undefinedEventSrcShape instanceof PluginEventSourceShape) {
            event = ((PluginEventSourceShape)undefinedEventSrcShape).getEvent();
            eventType = ((PluginEventSourceShape)undefinedEventSrcShape).getEventType();
        } else if(undefinedEventSrcShape instanceof LinkedEventShape) {
            event = null;
            eventType = "LinkedEvent";
        }

        // if the destination already has a trigger event, route both through a linked event
        AbstractImageShape dstShape = (AbstractImageShape)curShape;
        // A destination that already has a trigger event does not take a second direct event; both
        // are routed through a linked event instead.
        EventShape triggerEventShape = flowDiagram.getTriggerEventShape((AbstractImageShape)curShape);
        if(!(curShape instanceof LinkedEventShape) && triggerEventShape != null) {
            AbstractImageShape triggerEventSrcShape = triggerEventShape.getSourceShape();
            AbstractImageShape triggerEventDestShape = triggerEventShape.getDestShape();
            if(triggerEventSrcShape == null || triggerEventDestShape == null)
                return;

            // If that trigger already comes from a linked event, the new event joins it, unless it
            // would duplicate one already there.
            if(triggerEventSrcShape instanceof LinkedEventShape) {
                // add the new event into the existing linked event
                if(flowDiagram.willbeDuplicateEventShape(undefinedEventSrcShape,
                                                         triggerEventSrcShape)) {
                    return;
                }
                dstShape = triggerEventSrcShape;
            } else {
                // 1. redirect the existing trigger event to a new linked event placed midway
                int x0 = triggerEventSrcShape.getX();
                int y0 = triggerEventSrcShape.getY();
                int destx = triggerEventDestShape.getX();
                int desty = triggerEventDestShape.getY();
                // Integer midpoint of the old trigger's ends: sources at (100, 40) and (300, 200)
                // give (200, 120).
                int linkedX = (x0 + destx) / 2;
                int linkedY = (y0 + desty) / 2;

                dstShape = new LinkedEventShape(0, linkedX, linkedY);
                // The linked event and the arrow to the old destination are added to the panel
                // directly rather than through m_cmdMgr.
                diagramPane.addShape(dstShape);
                diagramPane.hideShape(triggerEventShape);
                triggerEventShape.resetDestShape(dstShape);
                ((LinkedEventShape)dstShape).addEventShape(triggerEventShape);
                diagramPane.drawShape(triggerEventShape);

                // 2. linked event --> old destination
                EventShape oldEventShape = new EventShape(
                    (JFEvent)null, "LinkedEvent", dstShape, triggerEventDestShape);
                diagramPane.addShape(oldEventShape);
            }

        }

        // Only this final event goes through the command manager, and it becomes curShape without
        // a call to selectShape.
        curShape = new EventShape(event, eventType, undefinedEventSrcShape,
                                  dstShape);
        m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));

        m_actionState.enableAction(4);
        m_actionState.disableAction(5);
        fireActionOut("ACTIONSTATE_REFRESHED");
        // event shape created, reset the pending state
        undefinedEventShape = null;
        undefinedEventDestShape = null;
        undefinedEventSrcShape = null;
    }



	// Enables or disables the actions that apply to the newly selected shape.
	void selectShape(JobFlowShapeINF shape)
    {
		// Makes shape the selection and recomputes the action flags for it, the view kind and the
		// user's rights, then tells listeners. Rights come from being a JF admin, being group
		// admin for the owner, or being the owner.
		curShape = shape;
		diagramPane.selectShape(curShape);
		JFUser curUser = new JFUser( JFLoginManager.getUserName() );
        String owner = getJobFlowShapeINFOwner(curShape);
		boolean isGroupAdmin = false;
        boolean isGroupAdminForFlow = false;
		boolean isLimitGroupAdminToOwnFlowCached = false;
		// Admin lookups that fail leave all three flags false, which withholds owner-only actions.
		try {
			JFAdminManager m = new JFAdminManager();
			isGroupAdmin = m.isGroupAdmin();
			isGroupAdminForFlow = m.isGroupAdminFor (owner);
			isLimitGroupAdminToOwnFlowCached = m.isLimitGroupFlowOwnerCached();
		} catch (Exception ex) {}

		boolean isJobFlowCreator = curUser.equals (new JFUser(owner));
		if (isJobFlowCreator && isGroupAdmin && isLimitGroupAdminToOwnFlowCached
			&& (!isGroupAdminForFlow)) {
			// A group admin limited to owners' flows is not treated as the creator
			// unless he is also group admin for this flow's owner.
			isJobFlowCreator = false;
		}

        // Flag 6 (VIEW_DEFINITION_ACTION) needs a selection; exit condition (10) and flow
        // attributes (12) apply to the whole flow and are offered only outside a global view.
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

        // Subflows offer expand (7) instead of open definition, plus subflow attributes (11) and
        // proxy view (23). Under limited chart view, expanding a child owned by someone else is
        // withheld unless the user is a JF admin or its group admin; the child owner is the text
        // before the first colon of TargetFlowDefName.
        if (curShape instanceof FlowDiagram) {
           FlowDiagram childDiagram = (FlowDiagram)curShape;
           JFFlow flowdef = childDiagram.getOriginalFlowDefObj();
           m_actionState.disableAction (6);
           m_actionState.enableAction (7);
           if (flowdef.hasTargetFlowInfo()) {
				boolean isLimitFlowChartView = false;
				boolean isGroupAdminForChild = false;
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

			// Linked events, and events that start from one, have no definition to open.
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

        // Proxy view is never offered while editing.
        if (editable)
     	   m_actionState.disableAction (23);

        // Editable definitions: cut (0), copy (1) and delete (3) for shapes the clipboard can
        // copy; other shapes such as events may only be deleted, and linked events may be switched
        // between AND and OR (13). Only plugin event sources allow label editing (14).
        if (!isFlowInstance) {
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
      		  // Read-only definitions: complete dependency (25) only for global-view events not
      		  // coming from a linked event, and view version (28) only for dynamic flows and
      		  // arrays.
      		  m_actionState.disableAction(25);
      		  if ((curShape instanceof EventShape) && m_isGlobalView) {
      			  EventShape evshape = (EventShape) curShape;
      			  if (!(evshape.getSourceShape() instanceof LinkedEventShape))
      				  m_actionState.enableAction(25);
      		  }

      		  if ((curShape instanceof DynamicFlowShape) || (curShape instanceof DynamicFlowArrayShape)) {
                  m_actionState.enableAction(28);
      		  }
      		  else
                  m_actionState.disableAction(28);
      	  }
        }
        else {           // view instances mode
        	// Instance view: every instance action is switched off first and enabled case by case
        	// below, and the rerun item gets its plain label back.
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

        	rerunFlow.setText (itemRerunFlow);

        	// Events may be completed when the shown flow is in state 5 or 1.
        	if ((curShape instanceof EventShape)) {
        		JFFlowInstance flowInst = flowDiagram.getInstanceObj();
        		if (flowInst != null) {
        			int flowstate = flowInst.getState();
        			if (flowstate == 5
        			 || flowstate == 1)
        				m_actionState.enableAction(25);
        		}
        	}
        	// Set flow variables (29) needs admin, group-admin or owner rights and one of the
        	// listed flow states.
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


        	// Flow arrays offer subflow attributes and, when element information exists, view
        	// elements (24), but neither open nor expand.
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


        	// History (16) is available for every job-like and flow shape.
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

            // View version (28) is offered for subflows and flow arrays whose definition carries
            // target-flow information.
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

            // Runtime attributes (15) for anything except linked events and plugin event sources.
            if ((curShape != null) && (curShape instanceof LinkedEventShape == false)
            		&& (curShape instanceof PluginEventSourceShape == false))
            {
            	m_actionState.enableAction(15);
            }
            // Completing a manual job (17) needs the instance to require completion and the user
            // to hold rights.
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
            	// For jobs, with rights and a root instance: run (19) unless in state 5 or held;
            	// kill (18) in states 5, 4 or 6, which also relabels the rerun item as
            	// kill-and-rerun.
            	if (mainDiagram != null) {
            		JobShape jobShape = (JobShape) curShape;
            		// Rerun-flow / kill + rerun
    				JFJobInstance jobInst = jobShape.getInstanceObj();
    				if (m_isJFAdmin || isGroupAdminForFlow || isJobFlowCreator) {
        				JFFlowInstance mainFlowInstance = mainDiagram.getInstanceObj();
                		if (mainFlowInstance!= null) {
                			int state = ((JobShape)curShape).getInstanceObj().getState();
    	            		if (state != 5 && ((JobShape)curShape).isOnHold() != true)
    	                		m_actionState.enableAction(19);

    	            		if (state==5 || state==4 || state==6)
    	            		{
    			        	    	  // local jobs need server version 8.3 or later for kill + rerun
    			        	    	  boolean publishCommand = true;
    		        	    		  // Local jobs keep the plain rerun label and no kill when the
    		        	    		  // server is older than 8.3; a failed version lookup leaves
    		        	    		  // kill allowed.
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

                		// When the root flow and the job are in the listed states, the
                		// starting-point pair and rerun (34) are offered: a held job gets neither
                		// starting-point action nor rerun, a job already marked only unset (27),
                		// others only set (26).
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
            	// Same rules as for jobs, without the local-job version check.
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
            	// Same as for jobs, except that a held job script still gets the starting-point
            	// pair and rerun.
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
            	// Arrays: run only when not in state 5, not held and not a single element, whose
            	// name contains '('; starting points need narrower root and array states, and
            	// neither kill nor rerun is offered.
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
        		// A subflow in state 1, 6 or 5 may be killed by a user with rights.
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
            // Complete (20) for jobs and job scripts in states 8, 3 or 9 that are not held, when
            // the shown flow is in state 3 and the user has rights.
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
            	// In state 3 with rights, exactly one of hold (30) and release (31) is offered,
            	// according to the current hold flag.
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
                	JobArrayShape jArrShape = (JobArrayShape)curShape;
                	JFJobArrayInstance jobAi = jArrShape.getInstanceObj();
                	// For arrays the hold flag comes from the array's job instance.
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

        // Listeners are told once all flags are settled.
        fireActionOut("ACTIONSTATE_REFRESHED");
    }

    /**
     * Builds both popup menus, the scroll pane and the diagram panel, and wires every menu item
     * and mouse event to its handler. Kill, run, hold, release, rerun, paste and up-level start
     * disabled until selectShape or another action enables them.
     */
    private void initComponents()
    {
        this.itemPopupMenu = new JPopupMenu();
        this.openDefinitionPopupItem = new JMenuItem();
        this.viewRuntimePopupItem = new JMenuItem();
        this.viewHistoryPopupItem = new JMenuItem();
        this.viewVersionPopupItem = new JMenuItem();
        this.viewProxyPopupItem = new JMenuItem();
        this.viewFlowAttrItem = new JMenuItem();
        this.viewElementsPopupItem = new JMenuItem();
        this.completeManualJobPopupItem = new JMenuItem();
        this.switchPopupItem = new JMenuItem();
        this.jSeparator1 = new JSeparator();
        this.deletePopupItem = new JMenuItem();
        this.jSeparator2 = new JSeparator();
        this.cutPopupItem = new JMenuItem();
        this.copyPopupItem = new JMenuItem();
        this.editLabelPopupItem = new JMenuItem();
        this.killJobPopupItem = new JMenuItem();
        this.runJobPopupItem = new JMenuItem();
        this.setFlowVarPopupItem = new JMenuItem();
        this.completeJobPopupItem = new JMenuItem();
        this.completeDependencyPopupItem = new JMenuItem();
        this.expandSubflowPopupItem = new JMenuItem();
        this.flowPopupMenu = new JPopupMenu();
        this.upLevelPopupItem = new JMenuItem();
        this.zoomOutPopupItem = new JMenuItem();
        this.zoomInPopupItem = new JMenuItem();
        this.showDependencyPopupItem = new JMenuItem();
        this.hideDependencyPopupItem = new JMenuItem();
        this.jSeparator3 = new JSeparator();
        this.pastePopupItem = new JMenuItem();
        this.jSeparator4 = new JSeparator();
        this.setExitConditionPopupItem = new JMenuItem();
        this.addDescriptionPopupItem = new JMenuItem();
        this.scrollPane = new JScrollPane();
        this.diagramPane = new JFDiagramPanel();
        this.setStartingPointPopupItem = new JMenuItem();
        this.unSetStartingPointPopupItem = new JMenuItem();
        this.rerunFlow = new JMenuItem();
        this.holdJobPopupItem = new JMenuItem();
        this.releaseJobPopupItem = new JMenuItem();

        // Every label is a resource-bundle key, so the menu text follows the loaded locale.
        openDefinitionPopupItem.setText(JFResourceBundle.getString("Open_Definition..."));
        openDefinitionPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                openDefinitionPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(openDefinitionPopupItem);

        viewRuntimePopupItem.setText(JFResourceBundle.getString("View_Runtime_Attributes..."));
        viewRuntimePopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewRuntimePopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewRuntimePopupItem);

        viewHistoryPopupItem.setText(JFResourceBundle.getString("View_History..."));
        viewHistoryPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewHistoryPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewHistoryPopupItem);

        viewVersionPopupItem.setText(JFResourceBundle.getString("View_Version..."));
        viewVersionPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewVersionPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewVersionPopupItem);

        viewProxyPopupItem.setText(JFResourceBundle.getString("Show_Proxy_Dependents..."));
        viewProxyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewProxyPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewProxyPopupItem);

        viewFlowAttrItem.setText(JFResourceBundle.getString("Attributes..."));
        viewFlowAttrItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewFlowAttrItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewFlowAttrItem);
        viewElementsPopupItem.setText(JFResourceBundle.getString("View_Elements..."));
        viewElementsPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewElementsPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewElementsPopupItem);

        completeManualJobPopupItem.setText(JFResourceBundle.getString("Complete_Manual_Job..."));
        completeManualJobPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                completeManualJobPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(completeManualJobPopupItem);

        switchPopupItem.setText(JFResourceBundle.getString("Switch_AND_OR"));
        switchPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                switchPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(switchPopupItem);

        itemPopupMenu.add(jSeparator1);

        deletePopupItem.setText(JFResourceBundle.getString("Delete"));
        
        deletePopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                deletePopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(deletePopupItem);

        itemPopupMenu.add(jSeparator2);

        cutPopupItem.setText(JFResourceBundle.getString("Cut"));
        cutPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) {
                cutPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(cutPopupItem);

        copyPopupItem.setText(JFResourceBundle.getString("Copy"));
        copyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                copyPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(copyPopupItem);

        editLabelPopupItem.setText(JFResourceBundle.getString("Edit_Label"));
        editLabelPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                editLabelPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(editLabelPopupItem);

        killJobPopupItem.setText(JFResourceBundle.getString("Kill"));
        killJobPopupItem.setEnabled(false);
        killJobPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                killJobPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(killJobPopupItem);

        runJobPopupItem.setText(JFResourceBundle.getString("Run"));
        runJobPopupItem.setEnabled(false);
        runJobPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                runJobPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(runJobPopupItem);
        holdJobPopupItem.setText(JFResourceBundle.getString("Hold"));
        holdJobPopupItem.setEnabled(false);
        holdJobPopupItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                holdJobPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(holdJobPopupItem);
        releaseJobPopupItem.setText(JFResourceBundle.getString("Release"));
        releaseJobPopupItem.setEnabled(false);
        releaseJobPopupItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                releaseJobPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(releaseJobPopupItem);
        setFlowVarPopupItem.setText(JFResourceBundle.getString("Set_Flow_variables"));
        setFlowVarPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) {
                setFlowVarPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(setFlowVarPopupItem);

        completeJobPopupItem.setText(JFResourceBundle.getString("Complete"));
        completeJobPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) {
                completeJobPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(completeJobPopupItem);

        completeDependencyPopupItem.setText(JFResourceBundle.getString("Complete_Dependency..."));
        completeDependencyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                completeDependencyPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(completeDependencyPopupItem);

        expandSubflowPopupItem.setText(JFResourceBundle.getString("Expand..."));
        // Expanding a subflow opens its definition
        expandSubflowPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                openDefinitionPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(expandSubflowPopupItem);
        
        setStartingPointPopupItem.setText(JFResourceBundle.getString("Set_Start_Point"));
        setStartingPointPopupItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                SetStartingPointPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(setStartingPointPopupItem);
        
        unSetStartingPointPopupItem.setText(JFResourceBundle.getString("unSet_Start_Point"));
        unSetStartingPointPopupItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                UnsetStartingPointPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(unSetStartingPointPopupItem);
        
        // Loading the labels here gives the fields their final values, since the constructor body
        // runs after the field initialisers.
        itemRerunFlow = JFResourceBundle.getString("ITEM_RERUN_FLOW");
        itemKillRerunFlow = JFResourceBundle.getString("ITEM_KILL_RERUN_FLOW");
        rerunConfirm = JFResourceBundle.getString("RERUN_FLOW_CONFIRM");
        
        rerunFlow.setText(itemRerunFlow);
        rerunFlow.setEnabled(false);
        rerunFlow.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rerunFlowActionPerformed(evt);
            }
        });

        itemPopupMenu.add(rerunFlow);

        // Disabled until a level below the root is opened and flag 8 enables it.
        upLevelPopupItem.setText(JFResourceBundle.getString("Return_to_Parent_Flow"));
        upLevelPopupItem.setEnabled(false);
        upLevelPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) {
                upLevelPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(upLevelPopupItem);

        zoomOutPopupItem.setText(JFResourceBundle.getString("Zoom_Out"));
        zoomOutPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                zoomOutPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(zoomOutPopupItem);

        zoomInPopupItem.setText(JFResourceBundle.getString("Zoom_In"));
        zoomInPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                zoomInPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(zoomInPopupItem);
        
        showDependencyPopupItem.setText(JFResourceBundle.getString("Show_Dependency_Conditions"));
        showDependencyPopupItem.setVisible(true);
        showDependencyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                showDependencyPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(showDependencyPopupItem);
        
        hideDependencyPopupItem.setText(JFResourceBundle.getString("Hide_Dependency_Conditions"));
        // The show item ends up hidden at construction; setFlowDiagram later picks which item of
        // the pair is visible.
        showDependencyPopupItem.setVisible(false);
        hideDependencyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                hideDependencyPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(hideDependencyPopupItem);

        flowPopupMenu.add(jSeparator3);

        pastePopupItem.setText(JFResourceBundle.getString("Paste"));
        pastePopupItem.setEnabled(false);
        pastePopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                pastePopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(pastePopupItem);

        flowPopupMenu.add(jSeparator4);

        setExitConditionPopupItem.setText(JFResourceBundle.getString("Completion_Attributes"));
        setExitConditionPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                setExitConditionPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(setExitConditionPopupItem);

        addDescriptionPopupItem.setText(JFResourceBundle.getString("Flow_Attribute"));
        addDescriptionPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                addDescriptionPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(addDescriptionPopupItem);

        // BorderLayout is a java.awt layout, so this reaches the JPanel method rather than the
        // JFLayoutManager overload.
        setLayout(new java.awt.BorderLayout());

        setBackground(java.awt.Color.gray);
        setPreferredSize(new java.awt.Dimension(0, 0));
        scrollPane.setBackground(java.awt.Color.gray);
        scrollPane.setPreferredSize(new java.awt.Dimension(0, 0));
        scrollPane.setAutoscrolls(true);
        diagramPane.setBackground(new java.awt.Color(153, 153, 153));
        diagramPane.setAutoscrolls(true);
        // Initial size of the drawing area; adjustDiagramSize replaces it once a diagram is set.
        diagramPane.setPreferredSize(new java.awt.Dimension(8000, 8000));
        // Mouse events on the panel drive all editing: press selects, drag moves, release runs the
        // current mode and click handles double clicks.
        diagramPane.addMouseListener(new java.awt.event.MouseAdapter()
        {

            public void mousePressed(MouseEvent evt) 
            {
                diagramPaneMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) 
            {
                diagramPaneMouseReleased(evt);
            }

            public void mouseClicked(MouseEvent evt) {
                diagramPaneMouseClicked(evt);
            }

            public void mouseExited(MouseEvent evt) 
            {
                diagramPaneMouseExited(evt);
            }

            public void mouseEntered(MouseEvent evt) 
            {
                diagramPaneMouseEntered(evt);
            }
        });

        diagramPane.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
            public void mouseMoved(MouseEvent evt) 
            {
                diagramPaneMouseMoved(evt);
            }

            public void mouseDragged(MouseEvent evt) 
            {
                diagramPaneMouseDragged(evt);
            }
        });

        scrollPane.setViewportView(diagramPane);

        add(scrollPane, java.awt.BorderLayout.CENTER);

    }

	/**
	 * Lets the user see or change which version of a target flow a subflow uses. Requires a server
	 * of at least 8.0.
	 */
	private void viewVersionPopupItemActionPerformed(ActionEvent e) {
		// version check: requires server version 8.0
		try{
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

		// Definition view: only dynamic flows and arrays apply. The update type falls back to the
		// diagram default when missing or "Default"; if none is found the dialog is not opened.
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
			// The new version and type are written back only when the dialog returns a type; the
			// diagram is not marked modified here.
			if (typeToSet!=null && typeToSet.length()>0) {
				dynaDef.setAttribute("UpdateType", typeToSet);
				dynaDef.setAttribute("TargetFlowDefVersion", newVersion);
			}

		} else {

			// Instance view: static subflows and flow arrays show their version read-only, with no
			// result read back.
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

	/**
	 * Lets the user pick one element of a flow-array instance and opens it as a new level. Under
	 * limited chart view, users who are not the target flow's owner, a JF admin or its group admin
	 * cannot view the element's chart.
	 */
	private void viewElementsPopupItemActionPerformed(ActionEvent e)
	{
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
				// The owner is the part before the first colon, so "u1:f1" gives "u1".
				defName = defName.split(":")[0];
				JFUser currentUser = new JFUser(JFLoginManager.getUserName());

				try {
					JFAdminManager mgr = new JFAdminManager();
					isRestrictedView = mgr.isLimitFlowChartView();
					isGroupAdmin = mgr.isGroupAdminFor(defName);
				}
				catch (Exception e1) {
					//Unable to get restricted view authority.
				}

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
			if( selectedInstance == null ){
				return;
			}
			// The bean observes the element so update() can redraw it; the element diagram is
			// registered with the parent before the parent is pushed.
			selectedInstance.addObserver(this);

            boolean bSaveShowShapeNameFlag = flowDiagram.getShowExpression();
			FlowDiagram instDiag = new FlowDiagram(selectedInstance);
			if (flowStack == null) flowStack = new Stack();


			flowDiagram.registerFlowArrayDiagram(instDiag);
			flowStack.push(flowDiagram);
			flowDiagram = instDiag;
            flowDiagram.setShowExpression(bSaveShowShapeNameFlag);
			diagramPane.setFlowDiagram(instDiag);

			selectShape( instDiag.getCurrentSelectedShape() );

			diagramPane.repaint();
			m_actionState.enableAction(8);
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

	/**
	 * Sets variables on a running subflow or flow array. A subflow uses its own instance id; an
	 * array uses the root instance id together with its index range.
	 */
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

	/**
	 * Only plugin event sources have editable labels. The shape is redrawn and the diagram marked
	 * modified only when the label changed, including a change to or from null.
	 */
	private void editLabelPopupItemActionPerformed(ActionEvent e)
	{
		if (curShape instanceof PluginEventSourceShape) {
			if (!editable) return;
			JFPluginEventLabelDialog eventDlg = new JFPluginEventLabelDialog(getMainFrame());
			eventDlg.setLocationRelativeTo(this);
			String toset = eventDlg.openEditLabelWindow(((PluginEventSourceShape)curShape).getEvent());
			String lastset = ((PluginEventSourceShape)curShape).getName();
			if ((toset == null && lastset != null) || (toset!=null && !toset.equals(lastset))) {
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

	/**
	 * Toggles a linked event between its two types, only in editable views.
	 */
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

	/**
	 * Edits the attributes of the shown level, not of a selected subflow.
	 */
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


	/**
	 * Leaving the panel cancels a half-drawn dependency but stays in dependency mode.
	 */
	private void diagramPaneMouseExited(MouseEvent e)
	{ // Targeting layer shape in event link mode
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

	/**
	 * Opens attributes for a selected subflow or flow array; in a global view the subflow
	 * definition is refreshed first. A change updates the shape image, redraws it and marks the
	 * diagram modified.
	 */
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

	/**
	 * Pops one level, keeping the expression setting, and recomputes the global-view flag from the
	 * restored level's name. Undo history is cleared because it belonged to the child.
	 */
	private void upLevelPopupItemActionPerformed(ActionEvent e)
	{
		if (!flowStack.isEmpty()) {
            boolean bSaveShowShapeNameFlag = true;
			if( null != flowDiagram )
                bSaveShowShapeNameFlag = flowDiagram.getShowExpression();
            flowDiagram = (FlowDiagram)flowStack.pop();
            flowDiagram.setShowExpression(bSaveShowShapeNameFlag);
			diagramPane.setFlowDiagram(flowDiagram);

			// if the current FlowDiagram corresponds to a dynamic flow
			// update the array indices, in case they have changed in a lower level
			if( flowDiagram != null ){
				m_isGlobalView = JFUtility.GLOBAL_VIEW.equals(flowDiagram.getName());
				selectShape( flowDiagram.getCurrentSelectedShape() );
				flowDiagram.updateFlowArrayShapes();
			}

			adjustDiagramSize();
			diagramPane.repaint();
			// At the root there is no parent to return to, so flag 8 goes off.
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
	 * Pops one level on the panel only: no action flags, history reset, repaint or listener
	 * events.
	 */
	public void returnToParentInvisible() {
		if (!flowStack.isEmpty()) {
			flowDiagram = (FlowDiagram)flowStack.pop();
			diagramPane.setFlowDiagram(flowDiagram);
		}
	}

	/**
	 * Owner of the root flow, or null when none is set or it is empty; used as the user name of
	 * newly inserted items.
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

	/**
	 * Handles a mouse release on the diagram: a right click shows a popup menu,
	 * a left click runs the current command at the clicked point.
	 */
	private void diagramPaneMouseReleased(MouseEvent evt) {
		if (flowDiagram == null) {
			return;
		}
		// Any drag ends with the release.
		before_drag_x = -1;
		before_drag_y = -1;
		if(evt == null)
			return;
		int x_ = evt.getX();
		int y_ = evt.getY();
		// Pointer positions are divided by the zoom scale to get diagram coordinates, as in every
		// mouse handler.
		int dx = (int) ((double) x_ / scale_x);
		int dy = (int) ((double) y_ / scale_y);
		// Right click cancels a half-drawn dependency; otherwise it opens the flow menu on empty
		// space, remembering the point for paste, or the item menu on a selection. Instance views
		// show no menu for linked events.
		if(SwingUtilities.isRightMouseButton(evt)) {
			//Erase undefined event and related shapes
			if(commandMode == 5 && undefinedEventShape != null) {
				diagramPane.hideShape(undefinedEventShape);
				undefinedEventSrcShape = null;
				undefinedEventDestShape = null;
				undefinedEventShape = null;
				return;
			} else if (isFlowInstance) {
				if (curShape instanceof LinkedEventShape) {
					return;
				}
			}
			Cursor saveCursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(curShape == null) {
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
						// The shape was already moved during the drag; the command records the
						// move from start to end so it can be undone. A release at the start point
						// records nothing.
						if (before_drag_x0 != -1) {//have been dragged.
							if (dx == before_drag_x0 && dy == before_drag_y0) {
								// the shape stayed in place
							} else {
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
				case 16: // local job
						String str;
						// Job shapes are created with one of two execution types, then given the
						// root owner as user name when one is set.
						if (commandMode == 1) {
							str = flowDiagram.getDefaultJobName();
							curShape = new JobShape(str, dx, dy, "lsf");
						} else if (commandMode == 16) {
							str = flowDiagram.getDefaultLocalJobName();
							curShape = new JobShape(str, dx, dy, "local");
						}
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
						// The template is used once; later clicks in consecutive mode find
						// templateDef cleared.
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
						templateDef = null;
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
						
				// Subflow insertion. Without user groups or a root owner, a non-admin becomes the
				// owner of the inserted flow and is told so afterwards. Otherwise the user must
				// confirm overwriting every owner with the root owner; cancel returns before
				// decideNextCommand, so the mode stays.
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
								int choice = JOptionPane.showOptionDialog(this, new MessageFormat(pattern).format(args), JFResourceBundle.getString("Set_all_jobs_to_this_user"), 
											 														JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, optComList, optComList[1]);
								// Choice 0 is the overwrite button; cancel or closing the dialog
								// inserts nothing.
								if (0 != choice) {
									return;
								}
								flowTobeInsert.removeAttribute("Owner");
								flowTobeInsert.setUserName(rootFlowUser); 
							}
							
							curShape = new FlowDiagram(flowTobeInsert, dx, dy);
							m_cmdMgr.execute(new JFAddFlowShapeCmd(this, diagramPane, curShape));
							
							m_actionState.enableAction(4);
							m_actionState.disableAction(5);
							handleDiagramModified();
							selectShape(curShape);
							if (is_owner_change) {
								JOptionPane.showConfirmDialog(this, JFResourceBundle.getString("FlowDiagramBean$INFO_changedUserNameSubFlow"), 
																																									JFUtility.getErrMsgTitle(), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
							}
							fireActionOut("ACTIONSTATE_REFRESHED");
						}catch(Exception ee) {
							JFUtility.showAppException(this, ee);
						}
						break;
				// The event dialog creates the event; a cancelled dialog or an unknown type
				// inserts nothing.
				case 4: // plug-in event
						JFEvent eventObj =null;
						JFEventBeanINF eventBean = pluginMgr.getEventBeanByType(pluginEventType);
						if(eventBean != null) {
							JFEventDialog dlg = new JFEventDialog(getMainFrame(), true, eventBean);
							if(eventBean instanceof JFTimeEventBean) {
								JFTimeEventBean timeBean = (JFTimeEventBean)eventBean;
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
				// The first click picks the source, any shape except an alarm; the second click,
				// on any image shape, finishes the event. An alarm clicked first goes straight to
				// createEventShape, which returns because no source is set.
				case 5: // dependency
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
				// Mode 6 inserts a linked event of type 0 and mode 7 one of type 1;
				// isValidDestShape treats type 0 as a valid job-array destination.
				case 6: // linked time event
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
				
				// Paste mode drops the clipboard shape where clicked.
				case 8: // paste at the clicked point
						paste_x = dx;
						paste_y = dy;
						paste();
						break;

				// Flow arrays follow the same ownership rules as subflows, applied to the array's
				// flow definition.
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

				// Dynamic flows only get the login user as owner for non-admins, with no overwrite
				// dialog; dynamic flow arrays keep their owner.
				case 18: { // dynamic flow
						if(dynamicFlowTobeInsert == null) {
							break;
						}
						try {
							boolean is_owner_change = false;
							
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
			// Returns to select mode unless consecutive or a dependency is half drawn.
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
	/**
	 * Moves the selected image shape by the distance since the last drag point, keeping the
	 * pointer at least at 1,1. Example: last point (50, 50) and pointer now at (58, 47) move the
	 * shape by (8, -3).
	 */
	private void diagramPaneMouseDragged(MouseEvent evt) {
		int x_ = evt.getX();
		int y_ = evt.getY();
		int dx = (int) ((double) x_ / scale_x);
		int dy = (int) ((double) y_ / scale_y);
		if(commandMode == 0 && editable) {
		//set current shape status.
			if(curShape == null)
				return;
			else if(!(curShape instanceof AbstractImageShape) )
				return;

			if(before_drag_x != -1) {
				if(dx < 1) dx = 1;
				if(dy < 1) dy = 1;
				
				diagramPane.moveAbstractImage( (dx - before_drag_x), (dy - before_drag_y), (AbstractImageShape) curShape);
				before_drag_x = dx;
				before_drag_y = dy;
				
				handleDiagramModified();
			}			
		}
  	
	}

    
    /**
     * Updates the tooltip when the shape under the pointer changes, and in dependency mode sets
     * the cursor and drags the rubber-band arrow after the pointer.
     */
    private void diagramPaneMouseMoved(java.awt.event.MouseEvent event) {
        int x = event.getX();
        int y = event.getY();
        int xx = (int) (x / scale_x);
        int yy = (int) (y / scale_y);
        JobFlowShapeINF tooltipShape = diagramPane.getShape(xx, yy);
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

            if (undefinedEventSrcShape == null) return;

            // On the first move after a source is picked, an empty JobShape is made the arrow's
            // moving end; later moves only relocate it between a hide and a draw.
            if (undefinedEventShape == null) {
                undefinedEventDestShape = new JobShape((JFJob) null, xx, yy);
                undefinedEventShape = new EventShape((JFEvent) null, null, undefinedEventSrcShape, undefinedEventDestShape);
                undefinedEventShape.setSelected(false);
            } else {
                diagramPane.hideShape(undefinedEventShape);
                undefinedEventDestShape.moveTo(xx, yy);
                diagramPane.drawShape(undefinedEventShape);
            }
        }
    }
    
    /**
     * In non-select modes only right presses get through, so the popup acts on the shape under the
     * pointer. The press selects that shape and, in select mode on an editable image shape,
     * records the drag start.
     */
    private void diagramPaneMousePressed(java.awt.event.MouseEvent event) {
        if (this.flowDiagram == null){
            return;
        }
        
        if (commandMode != 0){
            // in case right mouse button is clicked, we go on
            if( !SwingUtilities.isRightMouseButton(event) ) return;
        }
        int x = event.getX();
        int y = event.getY();

        before_drag_x0 = before_drag_y0 = -1;   //any previous movement info should be clear

        int xx = (int) (x / scale_x);
        int yy = (int) (y / scale_y);

        JobFlowShapeINF tmpShape = diagramPane.getShape(xx, yy);

        selectShape(tmpShape);
        fireActionOut("ACTIONSTATE_REFRESHED");
        
        // remember the before-drag coordinate
        if( commandMode == 0 && curShape != null && editable && (curShape instanceof AbstractImageShape) ){
            before_drag_x = xx;
            before_drag_y = yy;
            before_drag_x0 = xx;
            before_drag_y0 = yy;
        }
    }
    
    /**
     * Double click in select mode: shows runtime attributes in instance view, toggles a linked
     * event when editable, otherwise opens the definition.
     */
    private void diagramPaneMouseClicked(java.awt.event.MouseEvent event) {
        if (event == null) return;

        int x = event.getX();
        int y = event.getY();
        int xx = (int) (x / scale_x);
        int yy = (int) (y / scale_y);

        int clickCount = event.getClickCount();
        
        if( !SwingUtilities.isLeftMouseButton(event)) 
			return;

        switch (commandMode) {
            case 0 :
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
        decideNextCommand();
    }
    
    private void diagramPaneMouseEntered(java.awt.event.MouseEvent event) {
        resetCursor();
    }
    
    /**
     * Tests the column header only; setShowRulerOption always sets both headers together.
     */
    public boolean isRulerVisible() {
        if (this.scrollPane.getColumnHeader().getView() == null)
            return (false);
        return (true);
    }
       
    /**
     * Enables paste once the shared clipboard holds a shape, then unregisters, so later changes
     * are ignored.
     */
    public void clipBoardChangeActionPerformed(java.awt.event.ActionEvent event) {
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
        if (this.editable && (null != this.flowDiagram)){
            commandMode = 16;
            this.consectiveCommandMode = consectiveMode;
            resetCursor();
        }
    }
    

    /**
     * Owner of the shape or, when it has none or is not an image shape, the owner derived from the
     * root flow's name.
     */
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
        // True for a job-array destination or a type-0 linked event.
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
           
    /**
     * Holds one shape reference; copies are made on each getShape call, not when a shape is put.
     */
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
                // Each paste gets a new prefix: after job j1 is put, two pastes give Copy1_j1 and
                // Copy2_j1. Jobs, scripts, evaluators, arrays and flows also get addPrefix; manual
                // jobs, other batch jobs, alarms and dynamic flows only get a renamed definition,
                // and flow arrays a renamed shape.
                m_counter++;
                prefix = "Copy" + m_counter + "_";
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
                    oldShape = (AbstractImageShape) curShape;
                    oldEvent = ((PluginEventSourceShape) oldShape).getEvent();
                    if (oldEvent != null)
                        newShape = new PluginEventSourceShape((JFEvent) oldEvent.clone(), ((PluginEventSourceShape) oldShape).getEventType(), oldShape.getX(), oldShape.getY());
                } else if (curShape instanceof FlowDiagram) {
                    oldShape = (AbstractImageShape) curShape;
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
                // Other kinds, such as events and linked events, give null.
                return newShape;
            }
        }

        /**
         * Putting a different shape restarts the copy numbering; putting the same shape again
         * keeps it. Listeners are told in both cases.
         */
        public void putShape(JobFlowShapeINF shape) {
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
            // Listeners are called on a copy because a listener may remove itself while being
            // notified, as the bean's one-shot listener does.
            Vector listeners = (Vector) m_listeners.clone();
            for (int i = 0; i < listeners.size(); i++)
                ((ActionListener) listeners.get(i)).actionPerformed(new ActionEvent(this, 0, CLIPBOARD_CHANGED));
        }

    }

    /**
     * Clears a job starting point named by conditionMode on the current instance; empty or null
     * names and failures are ignored silently.
     */
    public void unSetStartingPoint(String conditionMode) {
        if (null == conditionMode || conditionMode.isEmpty()) {
            return;
        }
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
     * JFRerunFlowDialog asks first; its Cancel reruns nothing. Its user variables
     * ("name=value;...") and its from-starting-points choice go to the rerun.
     */
    private void rerunFlow(final long iid) {
        JFRerunFlowDialog dlg = new JFRerunFlowDialog(getMainFrame(), true);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
        if (!dlg.goRerun()) return;
        Properties vars = null;
        if (dlg.isWithUserVar()) {
            vars = new Properties();
            // Example: "a=1; b=x=y;c" gives a=1 and b=x=y; the key is trimmed, the value is not,
            // and entries without '=' or starting with it are skipped.
            for (String v : dlg.getUserVarList().split(";")) {
                int eq = v.indexOf('=');
                if (eq > 0) vars.setProperty(v.substring(0, eq).trim(), v.substring(eq + 1));
            }
        }
        String conditionMode = "";
        try {
            // The starting point is set on the selected item before the rerun is requested.
            conditionMode = setStartingPoint4Rerun();
            fm.rerunInstance(iid, vars, dlg.fromStartPointsOnly());
            fireActionOut("ACTIONSTATE_REFRESHED");
            fireActionOut("ITEM_STATE_CHANGED");

        } catch (Exception ex) { // catch all to unset starting points
            unSetStartingPoint(conditionMode);
            JFUtility.showAppException(JFFlowDiagramBean.this, ex);
        }
    }
    
    /**
     * True if any job instance is marked as a rerun starting point; a null array means none.
     */
    private boolean hasStartPoint(JFJobInstance[] jobs){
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
        // Only the root's own jobs and its direct subflow instances are searched.
        JFFlowInstance[] subs = m_currentFlow.getSubFlowInstances();
        if(null != subs && !hasStartPoint){
            for(JFFlowInstance fi : subs){
                if (hasStartPoint(fi.getJobInstances())){
                    hasStartPoint = true;
                    break;
                }
            }
        }
        final long flowInstId = m_currentFlow.getInstanceId();
        // With existing starting points the user confirms they will be cleared; a failed clear is
        // shown, but the rerun still goes ahead.
        if(hasStartPoint){
            StringBuilder sb = new StringBuilder();
            sb.append('<').append(m_currentFlow.getName()).append('>');
            int result = JOptionPane.showConfirmDialog(this, 
                            strWithParam(rerunConfirm, sb.toString()), itemRerunFlow, JOptionPane.YES_NO_OPTION);
            if(result != JOptionPane.YES_OPTION){
                return ;
            }
            try{
                fm.clearStartingPoint(flowInstId);
            }catch(Exception ex){
                JFUtility.showAppException(this, ex);
            }
        }
        // The rerun dialog opens after the current event has finished.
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
     * Formats a resource pattern with the values: a pattern "Rerun {0}?" with "<f1>" gives "Rerun
     * <f1>?".
     */
    private String strWithParam(String key, Object... param){
        String pattern = JFResourceBundle.getString(key);
        MessageFormat format = new MessageFormat(pattern);
        return format.format(param);
    }
             
    /**
     * Passes when the server version is unknown or at least dest, otherwise throws with the
     * localized message. Without extra arguments param is an empty array, not null, so the else
     * branch formats with no values; non-empty arguments are quoted, f1 becoming "f1".
     */
    private void checkServerCompatible(JFVersion dest, String errorKey, String... param) throws JFException, IOException{
        JFVersion version = JFConfigManager.getServerVersion(true);
        if(null == version){
            return ;
        }
        if(version.compareTo(dest) >= 0){
            return ;
        }
        
        String key = JFResource.getString(errorKey);
        MessageFormat format = new MessageFormat(key);
        if(null == param){
            throw new JFIncompatibleException(format.format(null));
        }else{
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

    /**
     * Keeps one flag per numbered action and mirrors it on the matching popup item. Undo, redo and
     * save keep only a flag.
     */
    public class ActionState {

        public static final int CUT_ACTION = 0;
        public static final int COPY_ACTION = 1;
        public static final int PASTE_ACTION = 2;
        public static final int DELETE_ACTION = 3;
        public static final int UNDO_ACTION = 4;
        public static final int REDO_ACTION = 5;
        public static final int VIEW_DEFINITION_ACTION = 6;
        public static final int EXPAND_SUBFLOW_ACTION = 7;
        public static final int RETURN_PARENT_ACTION = 8;
        public static final int SAVE_ACTION = 9;
        public static final int SET_EXIT_CONDITION_ACTION = 10;
        public static final int VIEW_SUBFLOW_ATTR_ACTION = 11;
        public static final int VIEW_FLOW_ATTR_ACTION = 12;
        public static final int SWITCH_AND_OR_ACTION = 13;
        public static final int EDIT_LABEL_ACTION = 14;
        public static final int VIEW_RUNTIME_ACTION = 15;
        public static final int VIEW_HISTORY_ACTION = 16;
        public static final int COMPLETE_MANUALJOB_ACTION = 17;
        public static final int KILL_JOB_ACTION = 18;
        public static final int RUN_JOB_ACTION = 19;
        public static final int COMPLETE_JOB_ACTION = 20;
        public static final int ZOOM_IN_ACTION = 21;
        public static final int ZOOM_OUT_ACTION = 22;
        public static final int VIEW_PROXY_ACTION = 23;
        public static final int VIEW_ELEMENTS_ACTION = 24;
        public static final int COMPLETE_DEPENDENCY_ACTION = 25;
        public static final int SET_STARTING_POINT_ACTION = 26;
        public static final int UNSET_STARTING_POINT_ACTION = 27;
        public static final int VIEW_VERSION_ACTION = 28;
        public static final int SET_FLOW_VARIABLES = 29;
        public static final int HOLD_JOB_ACTION = 30;
        public static final int RELEASE_JOB_ACTION = 31;
        public static final int SHOW_DEPENDENCY_ACTION = 32;
        public static final int HIDE_DEPENDENCY_ACTION = 33;
        private static final int RERUN_FLOW_ACTION = 34;

        /**
         * One more than the highest action number, 34.
         */
        private static final int NUM_OF_ACTIONS = 35;

        private boolean[] m_states = null;

        /**
         * All flags start false, so nothing is offered until a diagram is set.
         */
        ActionState() {
            m_states = new boolean[NUM_OF_ACTIONS];
            for (int i = 0; i < NUM_OF_ACTIONS; i++) {
                m_states[i] = false;
            }
        }

        /**
         * Out-of-range numbers throw rather than returning false.
         */
        public boolean isEnabled(int actionType) {
            if (actionType < 0 || actionType >= NUM_OF_ACTIONS) {
                throw new java.lang.IllegalArgumentException(
                "Parameter <actionType> is invalid");
            }
            return m_states[actionType];
        }

        void enableAction(int actionType) {

            switch (actionType) {
            case CUT_ACTION:
                cutPopupItem.setEnabled(true);
                break;
            case COPY_ACTION:
                copyPopupItem.setEnabled(true);
                break;
            case PASTE_ACTION:
                pastePopupItem.setEnabled(true);
                break;
            case DELETE_ACTION:
                deletePopupItem.setEnabled(true);
                break;
            // undo, redo and save have no popup item; only their state is kept
            case UNDO_ACTION:
                break;
            case REDO_ACTION:
                break;
            case VIEW_DEFINITION_ACTION:
                openDefinitionPopupItem.setEnabled(true);
                break;
            case EXPAND_SUBFLOW_ACTION:
                expandSubflowPopupItem.setEnabled(true);
                break;
            case RERUN_FLOW_ACTION:
                rerunFlow.setEnabled(true);
                break;
            case RETURN_PARENT_ACTION:
                upLevelPopupItem.setEnabled(true);
                break;
            case SAVE_ACTION:
                break;
            case SET_EXIT_CONDITION_ACTION:
                setExitConditionPopupItem.setEnabled(true);
                break;
            case VIEW_SUBFLOW_ATTR_ACTION:
                viewFlowAttrItem.setEnabled(true);
                break;
            case VIEW_FLOW_ATTR_ACTION:
                addDescriptionPopupItem.setEnabled(true);
                break;
            case SWITCH_AND_OR_ACTION:
                switchPopupItem.setEnabled(true);
                break;
            case EDIT_LABEL_ACTION:
                editLabelPopupItem.setEnabled(true);
                break;
            case VIEW_RUNTIME_ACTION:
                viewRuntimePopupItem.setEnabled(true);
                break;
            case VIEW_HISTORY_ACTION:
                viewHistoryPopupItem.setEnabled(true);
                break;
            case VIEW_ELEMENTS_ACTION:
                viewElementsPopupItem.setEnabled(true);
                break;
            case KILL_JOB_ACTION:
                killJobPopupItem.setEnabled(true);
                break;
            case COMPLETE_MANUALJOB_ACTION:
                completeManualJobPopupItem.setEnabled(true);
                break;
            case COMPLETE_JOB_ACTION:
                completeJobPopupItem.setEnabled(true);
                break;
            case RUN_JOB_ACTION:
                runJobPopupItem.setEnabled(true);
                break;
            case ZOOM_IN_ACTION:
                zoomInPopupItem.setEnabled(true);
                break;
            case ZOOM_OUT_ACTION:
                zoomOutPopupItem.setEnabled(true);
                break;
            case SET_FLOW_VARIABLES:
                setFlowVarPopupItem.setEnabled(true);
                break;
            case VIEW_VERSION_ACTION:
                viewVersionPopupItem.setEnabled(true);
                break;
            case VIEW_PROXY_ACTION:
                viewProxyPopupItem.setEnabled(true);
                break;
            case COMPLETE_DEPENDENCY_ACTION:
                completeDependencyPopupItem.setEnabled(true);
                break;
            case SET_STARTING_POINT_ACTION:
                setStartingPointPopupItem.setEnabled(true);
                break;
            case UNSET_STARTING_POINT_ACTION:
                unSetStartingPointPopupItem.setEnabled(true);
                break;
            case HOLD_JOB_ACTION:
                holdJobPopupItem.setEnabled(true);
                break;
            case RELEASE_JOB_ACTION:
                releaseJobPopupItem.setEnabled(true);
                break;
            // The dependency pair is shown or hidden rather than enabled, so only the useful
            // choice appears.
            case SHOW_DEPENDENCY_ACTION:
                showDependencyPopupItem.setVisible(true);
                break;
            case HIDE_DEPENDENCY_ACTION:
                hideDependencyPopupItem.setVisible(true);
                break;
            default:
                // Unknown numbers throw before the flag is written.
                throw new java.lang.IllegalArgumentException(
                "Parameter <actionType> is invalid");
            }
            m_states[actionType] = true;
        }

        void disableAction(int actionType) {

            switch (actionType) {
            case CUT_ACTION:
                cutPopupItem.setEnabled(false);
                break;
            case COPY_ACTION:
                copyPopupItem.setEnabled(false);
                break;
            case PASTE_ACTION:
                pastePopupItem.setEnabled(false);
                break;
            case DELETE_ACTION:
                deletePopupItem.setEnabled(false);
                break;
            case UNDO_ACTION:
                break;
            case REDO_ACTION:
                break;
            case VIEW_DEFINITION_ACTION:
                openDefinitionPopupItem.setEnabled(false);
                break;                
            case EXPAND_SUBFLOW_ACTION:
                expandSubflowPopupItem.setEnabled(false);
                break;
            case RERUN_FLOW_ACTION:
                rerunFlow.setEnabled(false);
                break;
            case RETURN_PARENT_ACTION:
                upLevelPopupItem.setEnabled(false);
                break;
            case SAVE_ACTION:
                break;
            case SET_EXIT_CONDITION_ACTION:
                setExitConditionPopupItem.setEnabled(false);
                break;
            case VIEW_SUBFLOW_ATTR_ACTION:
                viewFlowAttrItem.setEnabled(false);
                break;
            case VIEW_FLOW_ATTR_ACTION:
                addDescriptionPopupItem.setEnabled(false);
                break;
            case SWITCH_AND_OR_ACTION:
                switchPopupItem.setEnabled(false);
                break;
            case EDIT_LABEL_ACTION:
                editLabelPopupItem.setEnabled(false);
                break;
            case VIEW_RUNTIME_ACTION:
                viewRuntimePopupItem.setEnabled(false);
                break;
            case VIEW_HISTORY_ACTION:
                viewHistoryPopupItem.setEnabled(false);
                break;
            case VIEW_ELEMENTS_ACTION:
                viewElementsPopupItem.setEnabled(false);
                break;
            case KILL_JOB_ACTION:
                killJobPopupItem.setEnabled(false);
                break;
            case COMPLETE_MANUALJOB_ACTION:
                completeManualJobPopupItem.setEnabled(false);
                break;
            case COMPLETE_JOB_ACTION:
                completeJobPopupItem.setEnabled(false);
                break;
            case RUN_JOB_ACTION:
                runJobPopupItem.setEnabled(false);
                break;
            case ZOOM_IN_ACTION:
                zoomInPopupItem.setEnabled(false);
                break;
            case ZOOM_OUT_ACTION:
                zoomOutPopupItem.setEnabled(false);
                break;
            case SET_FLOW_VARIABLES:
                setFlowVarPopupItem.setEnabled(false);
                break;
            case VIEW_VERSION_ACTION:
                viewVersionPopupItem.setEnabled(false);
                break;
            case VIEW_PROXY_ACTION:
                viewProxyPopupItem.setEnabled(false);
                break;
            case COMPLETE_DEPENDENCY_ACTION:
                completeDependencyPopupItem.setEnabled(false);
                break;
            case SET_STARTING_POINT_ACTION:
                setStartingPointPopupItem.setEnabled(false);
                break;
            case UNSET_STARTING_POINT_ACTION:
                unSetStartingPointPopupItem.setEnabled(false);
                break;
            case HOLD_JOB_ACTION:
                holdJobPopupItem.setEnabled(false);
                break;
            case RELEASE_JOB_ACTION:
                releaseJobPopupItem.setEnabled(false);
                break;
            case SHOW_DEPENDENCY_ACTION:
                showDependencyPopupItem.setVisible(false);
                break;
            case HIDE_DEPENDENCY_ACTION:
                hideDependencyPopupItem.setVisible(false);
                break;
            default:
                throw new java.lang.IllegalArgumentException(
                "Parameter <actionType> is invalid");
            }

            m_states[actionType] = false;
        }

        /**
         * Also hides both dependency items, since disabling 32 and 33 changes visibility.
         */
        void disableAllActions() {
            for (int i = 0; i < NUM_OF_ACTIONS; i++) {
                disableAction(i);
            }
        }
    }

}
