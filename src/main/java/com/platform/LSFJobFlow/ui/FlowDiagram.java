/*
 * Models a job-flow diagram as a list of drawable shapes and converts between that list and the
 * flow API objects. A constructor builds the shapes from a flow definition or a running flow
 * instance in two passes: activity shapes first, then event shapes whose source and destination
 * are found by activity name among the shapes already built. Editing methods add, delete and query
 * shapes and keep a modified flag, and getFlowDefObj walks the shapes back into a JFFlow with each
 * activity's trigger event, the exit condition, mail, owner and output settings. A FlowDiagram
 * also sits as a nested shape in its parent's list, so lookups, validation and modified checks
 * recurse into sub-flows and flow-array diagrams. For an instance, shapes carry runtime state, and
 * editing and exit-condition output are skipped.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFDynamicFlowArrayEvent;
import com.platform.LSFJobFlow.api.JFDynamicFlowArrayExceptionEvent;
import com.platform.LSFJobFlow.api.JFDynamicFlowEvent;
import com.platform.LSFJobFlow.api.JFDynamicFlowExceptionEvent;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFEventInstance;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowArrayEvent;
import com.platform.LSFJobFlow.api.JFFlowArrayExceptionEvent;
import com.platform.LSFJobFlow.api.JFFlowArrayInstance;
import com.platform.LSFJobFlow.api.JFFlowDefinitionManager;
import com.platform.LSFJobFlow.api.JFFlowEvent;
import com.platform.LSFJobFlow.api.JFFlowExceptionEvent;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFHandler;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayEvent;
import com.platform.LSFJobFlow.api.JFJobArrayExceptionEvent;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.platform.LSFJobFlow.api.JFJobExceptionEvent;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFLinkEvent;
import com.platform.LSFJobFlow.api.JFLinkEventInstance;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFVariableEvent;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Serves both as the top-level canvas model and, through the constructors that take a position, as
 * a sub-flow shape inside another diagram's list; isSubFlowFlag tells the two roles apart, and
 * isInstance says whether the shapes come from a flow instance rather than a definition.
 */
public class FlowDiagram extends AbstractImageShape {
	/**
	 * Combination of the exit-condition events; these values line up with JFLinkEvent combination
	 * op 0 and 1, as read in getFlowExitCondition and written back in getFlowDefObj.
	 */
	public static final int COMB_AND = 0;
	public static final int COMB_OR = 1;
	
	/**
	 * Column width handed to JFUtility.alignString for variable names when getRuntimeAttributesStr
	 * prints local and input variables.
	 */
	public static final int VAR_NAME_LEN = 26;
	public static final int VAR_VALUE_LEN = 29;
	
	// vector for job/flow/event shapes to be drawed on the canvas
	Vector curShapes = null;
	
	// flow definition and, for an instance diagram, the flow instance
	JFFlow flowDefObj = null;
	/**
	 * Null for definition diagrams; set by the instance constructors and read by update,
	 * getRuntimeAttributesStr, getOriginalFlowDefObj and getEventInstanceByDefObj, so those need
	 * an instance diagram with a non-null instance.
	 */
	JFFlowInstance flowInstObj = null;

	/**
	 * Written to the rebuilt flow by getFlowDefObj; when true, checkIfPopupExitCondition skips the
	 * exit-condition check for this flow's own level.
	 */
	boolean m_exitConditionIgnoreWaitingActivities = false;
	
	// vector for job/flow/event shapes, which are the termination condition of the flow,
	// that is, if one or more of these jobs/flows finishes, then the whole flow finished
	Vector curTerminationShapes = null;
	/**
	 * Only meaningful together with curTerminationShapes; getFlowExitCondition leaves it unchanged
	 * when the loaded exit condition is not a JFLinkEvent.
	 */
	int combType = COMB_AND;
	
	/**
	 * Defaults for a new diagram; the definition constructors overwrite them with the attribute
	 * values, which may be null. checkIfPopupExitCondition only checks flows whose endBehaviour
	 * equals FlowStop.
	 */
	String endBehaviour = "FlowStop";
	String exitCodeRule = "FromSumOfItems";
	
	/**
	 * m_exclusive is written as Exclusive Yes or No; m_defaultUpdateType is copied into nested
	 * sub-flows and flow arrays each time getFlowDefObj runs, so the parent's value replaces the
	 * child's.
	 */
	boolean m_exclusive = false;
	String  m_defaultUpdateType = "Automatic";
					
	String m_targetFlowName;

	boolean isSubFlowFlag = false;
	
	// seq number for generating job/flow name
	// when create these objects, the seqs increase by 1 each time
	int curJobSeq = 0;
	/**
	 * Each counter backs one getDefault...Name method; initCurSeqForDefaultActivityName raises it
	 * to the highest number found in existing shape names so new default names do not collide with
	 * loaded ones.
	 */
	int curLocalJobSeq = 0;
	int curJobScriptSeq = 0;
	int curManualJobSeq = 0;
	int curOtherBatchJobSeq = 0;
	int curVariableEvaluatorSeq = 0;
	int curJobArraySeq = 0;
	int curJobArrayScriptSeq = 0;
	int curAlarmSeq = 0;
	
	// the original file name for internal use
	String fileName = null;
	// a temporary file or flow name for distinguish between files or flows
	String tempName = null;
	
	// the description of the flow
	String description = null;

	// indicate the flow is modified and need save
	boolean m_isModified = false;

	/**
	 * Set only by the instance constructors; it switches name lookup to short names, makes event
	 * shapes carry event instances, blocks setModifiedFlag and suppresses exit-condition output in
	 * getFlowDefObj.
	 */
	boolean isInstance = false;
	
	/**
	 * Flow-level trigger events and their combination op; getFlowDefObj writes them last, so they
	 * take precedence over the triggers restored from the old definition object.
	 */
	private JFEvent[] m_triggerEvents = null;
	private int m_combOp = 0;

	/**
	 * Codes for m_mailOption; initMailData maps FlowStateMailWhen strings to them and
	 * getFlowDefObj maps them back. An unrecognised string or code becomes Exit, while an absent
	 * or empty attribute reads as End.
	 */
	private static final int MAIL_WHEN_EXITS    = 0;
	private static final int MAIL_WHEN_ENDS     = 1;
	private static final int MAIL_WHEN_STARTS       = 2;
	private static final int MAIL_WHEN_STARTS_EXITS    = 3;
	private static final int MAIL_WHEN_STARTS_ENDS    = 4;
	private static final int MAIL_NONE = 5;

	private int m_mailOption = MAIL_WHEN_EXITS;
	/**
	 * Mail recipient; initMailData falls back to the logged-in user's name when the definition has
	 * no MailDestination or an empty one.
	 */
	private String m_mailDestination = null;

	/**
	 * Copied into FlowEnvVars and FlowWorkingDir of the rebuilt flow when non-null.
	 */
	private String m_envVars = null;
	private String m_cwd = null;

	// flow array diagram used when resolving activity paths
	FlowDiagram m_faDiagram = null;
	/**
	 * Reset to false whenever shapes are rebuilt from a flow or an instance.
	 */
	private boolean m_isAutoLayouted = false;
	
	// cache the flow properties internally
	private Properties m_flowProps = new Properties();
	/**
	 * Linked event shapes already built, keyed by link event name, so a link event reached from
	 * several places yields one shared LinkedEventShape instead of duplicates.
	 */
	private Hashtable m_createdLinkedEvents = new Hashtable();

	/**
	 * Owner choice: OWNER_SPECIFY when the definition carries a non-empty Owner attribute, with
	 * m_ownerName then holding it; getFlowDefObj writes Owner only when m_ownerName is non-null.
	 */
	private static final int OWNER_SUBMISSION_USER = 0;
	private static final int OWNER_SPECIFY         = 1;
	private int m_ownerOption = OWNER_SUBMISSION_USER;
	private String  m_ownerName = null;
	/**
	 * Pushed onto every EventShape when it is added and again on each drawDiagram pass, so a
	 * change shows on the next redraw.
	 */
	private boolean m_showExpression = true;
	
	/**
	 * Builds an empty definition diagram around a placeholder flow, so getFlowDefObj later reuses
	 * that object instead of creating one. Setting FlowStateMailWhen to Exit first makes
	 * initMailData pick MAIL_WHEN_EXITS, and since no MailDestination is set the mail goes to the
	 * logged-in user; with no Owner attribute the submission user owns the flow.
	 */
	public FlowDiagram() {
		super(-1, -1, false);
		isInstance = false;
		isSubFlowFlag = false;

		initCommonSteps();

		// The placeholder name is replaced by setName or by the name resolved in getFlowDefObj.
		flowDefObj = new JFFlow("dummyFlow");
		flowDefObj.setAttribute("FlowStateMailWhen", "Exit");
		initMailData(flowDefObj);
		initMainFlowOwner(flowDefObj);
	}
	
	// Constructor for flow definition
	public FlowDiagram(JFFlow flowDef) {
		super(-1, -1, false);
		isInstance = false;
		isSubFlowFlag = false;

		// initCommonSteps creates the empty shape list before the null check, so a null definition
		// still yields a usable empty diagram; flowDefObj then stays null and getFlowDefObj builds
		// a fresh JFFlow on first use.
		initCommonSteps();
		
		if (flowDef == null) return;
		
		flowDefObj = flowDef;

        // Fields are copied straight from attributes, so an absent attribute becomes null;
        // UpdateType alone keeps its Automatic default when missing.
        name = flowDef.getName();
        description = flowDef.getAttribute("Description");
        endBehaviour = flowDef.getAttribute("EndBehaviour");
        exitCodeRule = flowDef.getAttribute("ExitCodeRule");
        m_exitConditionIgnoreWaitingActivities = flowDef.getExitConditionIgnoreWaitingActivities();
        // Only the exact string Yes turns exclusive mode on; any other value or a missing
        // attribute leaves it off.
        m_exclusive = "Yes".equals(flowDef.getAttribute("Exclusive"));
        m_envVars = flowDef.getAttribute("FlowEnvVars");
        m_cwd = flowDef.getAttribute("FlowWorkingDir");
        if(flowDef.getAttribute("UpdateType") != null)
        	m_defaultUpdateType = flowDef.getAttribute("UpdateType");
        getStandardOutputAttributes(flowDef);

		// Order matters: initShapes creates the shapes, the sequence scan reads their names, and
		// getFlowExitCondition finds termination shapes by name among them.
		initShapes(flowDef);
		initCurSeqForDefaultActivityName();
		
		// update the termination conditions when initial the jobs and flows
		getFlowExitCondition(flowDef);

		initMailData(flowDef);
		initTriggerEvents(flowDef);
		initMainFlowOwner(flowDef);
	}
	
	// Constructor for flow instance
	public FlowDiagram(JFFlowInstance flowInst) {
		super(-1, -1, true);
		isSubFlowFlag = false;
		
		// setup if the object is for instance
		isInstance = true;
		
		// initCommonSteps runs before the null check so an instance diagram without an instance
		// still has an empty shape list; flowDefObj stays null in that case.
		initCommonSteps(); 
		
		flowInstObj = flowInst;
		if (flowInst == null) return;
		
		flowDefObj = flowInst.getFlowDefinition();
		
    	// The owner and trigger user feed getRuntimeAttributesStr, which prints each only when
    	// non-null.
    	owner = flowInst.getOwner();
   	    triggerUser = flowInst.getTriggerUser();
    	// Translates the instance state into the shape state code held in the inherited state
    	// field: 0 to 2, 1 to 4, 2 to 6, 3 to 9, 4 to 7, 5 to 8, 6 to 3, anything else to -1. The
    	// same table appears in the sub-flow instance constructor and in update, so all three must
    	// change together.
    	switch (flowInstObj.getState()) {
	    	case 0:
	    		state = 2;
	    		break;
	    	case 1:
	    		state = 4;
	    		break;
	    	case 2:
	    		state = 6;
	    		break;
	    	case 3:
	    		state = 9;
	    		break;
	    	case 4:
	    		state = 7;
	    		break;
	    	case 5:
	    		state = 8;
	    		break;
	    	case 6:
	    		state = 3;
	    		break;
	    	default:
	    		state = -1;
	    		break;
    	}
    	
    	// setup job/flow name
        name = flowInst.getName();

        // Descriptive fields come from the instance's definition; unlike the definition
        // constructor, UpdateType is not read here, so it keeps its default.
        description = flowInst.getFlowDefinition().getAttribute("Description");
    	endBehaviour = flowInst.getFlowDefinition().getAttribute("EndBehaviour");
    	exitCodeRule = flowInst.getFlowDefinition().getAttribute("ExitCodeRule");
        m_exitConditionIgnoreWaitingActivities = flowInst.getFlowDefinition().getExitConditionIgnoreWaitingActivities();
        m_exclusive = "Yes".equals(flowInst.getFlowDefinition().getAttribute("Exclusive"));
        m_envVars = flowInst.getFlowDefinition().getAttribute("FlowEnvVars");
        m_cwd = flowInst.getFlowDefinition().getAttribute("FlowWorkingDir");

        getStandardOutputAttributes(flowInst.getFlowDefinition());

		// initialize existing job/flows/events
		initShapes(flowInst);
		
		// update the termination conditions when initial the jobs and flows
		getFlowExitCondition(flowInst.getFlowDefinition());
		
		// initTriggerEvents is not called for instances, so m_triggerEvents stays null.
		initMailData(flowInst.getFlowDefinition());	
		initMainFlowOwner(flowInst.getFlowDefinition());
	}

	// Constructor for sub-flow definition
	public FlowDiagram(JFFlow flowDef, int posX, int posY) {
		// The given position becomes the shape's location on the parent canvas, and getFlowDefObj
		// writes it back as PositionX and PositionY because isSubFlowFlag is set.
		super(posX, posY, false);

		isInstance = false;
		isSubFlowFlag = true;
		
		flowDefObj = flowDef;

		if(flowDefObj != null) {
        	name = flowDef.getName();
        	description = flowDef.getAttribute("Description");
        	endBehaviour = flowDef.getAttribute("EndBehaviour");
	        exitCodeRule = flowDef.getAttribute("ExitCodeRule");
	        m_exitConditionIgnoreWaitingActivities = flowDef.getExitConditionIgnoreWaitingActivities();
	        m_exclusive = "Yes".equals(flowDef.getAttribute("Exclusive"));
	        m_envVars = flowDef.getAttribute("FlowEnvVars");
	        m_cwd = flowDef.getAttribute("FlowWorkingDir");
	        if(flowDef.getAttribute("UpdateType") != null)
	        	m_defaultUpdateType = flowDef.getAttribute("UpdateType");
	        getStandardOutputAttributes(flowDef);
		}

		// get image of sub-flow
		curImage = imageLoader.getSubflowDefImage(flowDef);
		
		// Runs after the attribute copy here; it only resets the shape list, the counters, the
		// modified flag and the file name, so the copied fields survive.
		initCommonSteps();
		
		// initialize existing job/flow/events for defined sub-flow
		initShapes(flowDef);
		// update current used job name and flow name,
		// so that user can use a unique name for each new job/flow
		initCurSeqForDefaultActivityName();
		
		// update the termination conditions when initialize the jobs and flows
		getFlowExitCondition(flowDef);

        initMailData(flowDef);
        initTriggerEvents(flowDef);
        initMainFlowOwner(flowDef);
	}

	// Constructor for sub-flow instance
	public FlowDiagram(JFFlowInstance flowInst, int posX, int posY) {
		super(posX, posY, true);
		
		// setup if the object is for instance
		isInstance = true;
		isSubFlowFlag = true;
		
		// get image of sub-flow
		curImage = imageLoader.getSubflowInstanceImage(flowInst);

		initCommonSteps();
		
		flowInstObj = flowInst;
		// With no instance the sub-flow shape has an image but no shapes, and flowDefObj stays
		// null.
		if (flowInstObj == null) return;
		
    	owner = flowInstObj.getOwner();
		flowDefObj = flowInst.getFlowDefinition();
		
    	switch (flowInstObj.getState()) {
	    	case 0:
	    		state = 2;
	    		break;
	    	case 1:
	    		state = 4;
	    		break;
	    	case 2:
	    		state = 6;
	    		break;
	    	case 3:
	    		state = 9;
	    		break;
	    	case 4:
	    		state = 7;
	    		break;
	    	case 5:
	    		state = 8;
	    		break;
	    	case 6:
	    		state = 3;
	    		break;
	    	default:
	    		state = -1;
	    		break;
    	}
    	
    	// setup job/flow name
        name = JFUtility.getShortInstanceName(flowInst.getName());

        description = flowInst.getFlowDefinition().getAttribute("Description");
    	endBehaviour = flowInst.getFlowDefinition().getAttribute("EndBehaviour");
    	exitCodeRule = flowInst.getFlowDefinition().getAttribute("ExitCodeRule");
        m_exitConditionIgnoreWaitingActivities = flowInst.getFlowDefinition().getExitConditionIgnoreWaitingActivities();
        m_exclusive = "Yes".equals(flowInst.getFlowDefinition().getAttribute("Exclusive"));
        m_envVars = flowInst.getFlowDefinition().getAttribute("FlowEnvVars");
        m_cwd = flowInst.getFlowDefinition().getAttribute("FlowWorkingDir");

        getStandardOutputAttributes(flowInst.getFlowDefinition());

        // initialize existing job/flow/events for defined sub-flow
		initShapes(flowInst);
		
		// update the termination conditions when initial the jobs and flows
		getFlowExitCondition(flowInst.getFlowDefinition());
		
		initMailData(flowInst.getFlowDefinition());	
		initMainFlowOwner(flowInst.getFlowDefinition());
	}
	
	public boolean isSubFlow() {
		return isSubFlowFlag;
	}
	
	/**
	 * Replaces the flow-level triggers without setting the modified flag; they reach the flow
	 * definition on the next getFlowDefObj.
	 */
	public void setTriggerEvents(JFEvent[] triggerEvents, int combOp) {
		m_triggerEvents = triggerEvents;
		m_combOp = combOp;
	}

	/**
	 * A null definition leaves the current triggers in place.
	 */
	private void initTriggerEvents(JFFlow flowDef) {
		if (flowDef == null) return;

		m_triggerEvents = flowDef.getTriggerEvents();	
		m_combOp = flowDef.getTriggerEventsCombinationOp();
	}
	
	/**
	 * With no definition, mail goes to the logged-in user on exit. Otherwise FlowStateMailWhen
	 * picks the option: absent or empty means End, unrecognised text means Exit, and for example
	 * Start selects MAIL_WHEN_STARTS.
	 */
	private void initMailData(JFFlow flowDef) {
		if (flowDef == null) {
			// if it's new flow, it send mail to submiter
			m_mailOption = MAIL_WHEN_EXITS;
			m_mailDestination = (new JFUser(JFLoginManager.getUserName())).getName();
			return;
		}

	    String mailWhen = flowDef.getAttribute("FlowStateMailWhen");
	    if(mailWhen == null || mailWhen.equals("")) {
	        m_mailOption = MAIL_WHEN_ENDS;
	    } else if (mailWhen.equals("Exit")) {
	    	m_mailOption = MAIL_WHEN_EXITS;
	    } else if (mailWhen.equals("End")) {
	    	m_mailOption = MAIL_WHEN_ENDS;
	    } else if (mailWhen.equals("Start")) {
	    	m_mailOption = MAIL_WHEN_STARTS;
	    } else if (mailWhen.equals("StartExit")) {
	    	m_mailOption = MAIL_WHEN_STARTS_EXITS;
	    } else if (mailWhen.equals("StartEnd")) {
	    	m_mailOption = MAIL_WHEN_STARTS_ENDS;
	    } else if (mailWhen.equals("None")) {
	    	m_mailOption = MAIL_NONE;
	    } else {
	        m_mailOption = MAIL_WHEN_EXITS;
	    }
	    m_mailDestination = flowDef.getAttribute("MailDestination");
	    if (m_mailDestination == null || m_mailDestination.equals("")) {
	    	m_mailDestination = (new JFUser(JFLoginManager.getUserName())).getName();
	    }
	}
	
	/**
	 * Only the Owner attribute matters: missing or empty means the submitting user owns the flow
	 * and m_ownerName is cleared; any other value is kept as the owner name.
	 */
	private void initMainFlowOwner(JFFlow flowDef) {
		if (flowDef == null) {
			// if it's new flow, the field will be empty
			m_ownerOption = OWNER_SUBMISSION_USER;
		    m_ownerName = null;
			return;
		}
		
		String ownerName = flowDef.getAttribute("Owner");
	    if(ownerName == null || ownerName.equals("")) {
	    	m_ownerOption = OWNER_SUBMISSION_USER;
		    m_ownerName = null;
	    } else {
	    	m_ownerOption = OWNER_SPECIFY;
	    	m_ownerName = ownerName;
	    }
	}
	
	/**
	 * Resets per-load state; constructors call it before initShapes because initShapes appends to
	 * curShapes and would otherwise add to an old list.
	 */
	private void initCommonSteps() {
		m_isModified = false;
		
		// initialize variables that use for initShapes method
		curShapes = new Vector();
		
        // initialize default job/flow/script/alarm name sequence
		curJobSeq = 0;
		curLocalJobSeq = 0;
		curJobScriptSeq = 0;
		curManualJobSeq = 0;
        curOtherBatchJobSeq = 0;
		curJobArraySeq = 0;
		curJobArrayScriptSeq = 0;		
		curAlarmSeq = 0;
		
		fileName = null;
	}
	
	/**
	 * Picks the sub-flow definition image for the current definition and reports whether it
	 * differs, by reference, from the one shown, so callers redraw only on change. getFlowDefObj
	 * is called here, and for definition diagrams that rebuilds the definition from the shapes as
	 * a side effect.
	 */
	public boolean updateImage() {
		Image imageDefault = imageLoader.getSubflowDefImage(getFlowDefObj());
		if (curImage == imageDefault) return false;
		
		curImage = imageDefault;
		
		return true;
	}

	public void setFlowFileName(String path) {
		fileName = path;
	}
	
	public String getFlowFileName() {
		return fileName;
	}
	
	public void setTempName(String name) {
		tempName = name;
	}
	
	public String getTempName() {
		return tempName;
	}
	
	// return the original or the latest flow definition object
	public JFFlow getOriginalFlowDefObj() {
		// if the object is instance, update flow definition with latest one
		if (isInstance) {
			// Instances re-read the definition from the instance each time, so the cached
			// flowDefObj follows it.
			flowDefObj = flowInstObj.getFlowDefinition();
		}
		return flowDefObj;
	}
	
	// Return sub-flow diagram with specified name
	// if not find any matched sub-flow, then return null
	public FlowDiagram getSubFlowDiagram(String name) {
		// Looks only at direct FlowDiagram children, not at flow-array diagrams or deeper levels;
		// getSubFlowShape also covers flow arrays.
		if (name == null) return null;
		
		int i;
		Object obj;
		for (i = 0; i < curShapes.size(); i++) {
			obj = curShapes.get(i);
			if (obj instanceof FlowDiagram) {
				FlowDiagram subDiagram = (FlowDiagram)obj;
				if (name.equals(subDiagram.getName())) return subDiagram;
			}
		}
		
		return null;
	}

	/**
	 * Reloads this sub-flow's definition from JFFlowDefinitionManager and rebuilds every shape
	 * from it. It proceeds only when the name splits into exactly two colon-separated parts, such
	 * as a:b; other names return with nothing changed. The three INTERNAL flags are read from the
	 * old object before the reload and set again on the loaded one, so they carry across.
	 */
	public void refreshSubFlowDef() throws Exception {
		if(flowDefObj == null)
			return;
		setAutoLayouted(false);
		boolean inGlobalView  = "Yes".equals(flowDefObj.getAttribute("INTERNAL_IN_GLOBAL_VIEW"));
		boolean invalid = "Yes".equals(flowDefObj.getAttribute("INTERNAL_INVALID"));
		boolean onHold =  "Yes".equals(flowDefObj.getAttribute("INTERNAL_ONHOLD_STATE"));
		String flowName = flowDefObj.getName();
		StringTokenizer st = new StringTokenizer(flowName, ":");
		if(st.countTokens() != 2)
			return;
		// The loaded definition replaces flowDefObj entirely; the shape list is rebuilt from it
		// below.
		flowDefObj = (new JFFlowDefinitionManager()).getFlow(flowName);
		if(inGlobalView)
			flowDefObj.setAttribute("INTERNAL_IN_GLOBAL_VIEW", "Yes");
		if(invalid)
			flowDefObj.setAttribute("INTERNAL_INVALID", "Yes");
		if(onHold)
			flowDefObj.setAttribute("INTERNAL_ONHOLD_STATE", "Yes");
		this.name = flowDefObj.getName();
		
        description = flowDefObj.getAttribute("Description");
        endBehaviour = flowDefObj.getAttribute("EndBehaviour");
        exitCodeRule = flowDefObj.getAttribute("ExitCodeRule");
        m_exitConditionIgnoreWaitingActivities = flowDefObj.getExitConditionIgnoreWaitingActivities();
        m_exclusive = "Yes".equals(flowDefObj.getAttribute("Exclusive"));
        m_envVars = flowDefObj.getAttribute("FlowEnvVars");
        m_cwd = flowDefObj.getAttribute("FlowWorkingDir");
        getStandardOutputAttributes(flowDefObj);
        curImage = imageLoader.getSubflowDefImage(flowDefObj);
		// Old shapes and cached link-event shapes are discarded before initShapes, or every shape
		// would appear twice. The old exit shapes go too, as getFlowExitCondition keeps them when
		// the reloaded definition has no exit activities.
		curShapes = new Vector();
		curTerminationShapes = null;
		m_createdLinkedEvents = new Hashtable();
    			
		initShapes(flowDefObj);
		
		// update the termination conditions when initial the jobs and flows
		getFlowExitCondition(flowDefObj);
		
		// Trigger events are re-read here, as in the definition constructors.
		initTriggerEvents(flowDefObj);
		initMailData(flowDefObj);
		initMainFlowOwner(flowDefObj);
	}
	
	// return the flow definition
	public JFFlow getFlowDefObj() {
		// assume this object is not changed
		if (isInstance) {
			// refresh the cached standard output attributes
			getStandardOutputAttributes(flowDefObj);
			// Instance diagrams are not rebuilt: the cached definition comes back unchanged apart
			// from refreshing the cached output attributes.
			return flowDefObj;
		}
		
		// For definition diagrams the JFFlow is rebuilt from the current shapes on every call:
		// attributes first, then one activity per shape with its trigger event, then exit
		// condition, mail, triggers, owner and output settings. Nested sub-flow shapes rebuild
		// their own definitions recursively. An existing flowDefObj is cleared and refilled rather
		// than replaced, so other holders of that same object see the new content.
		int i;
		JFFlow retObj = null;
		Object shape;
	
		JFHandler[] handlers = null;
		JFEvent[]   events   = null;
		int triggerCombOp = 0;
		
		// Name fallback order is name, then tempName, then the literal placeholder; a new diagram
		// with no name and tempName Flow1 is saved as Flow1.
		String flowName = name;
		if (flowName == null) {
			if(tempName != null) {
				flowName = tempName;
			} else {
				// will be set later
				flowName = "unamedflow";
			}
		}
		
		// No loaded definition: a fresh JFFlow is created. UpdateType is written unconditionally
		// here, while the other attributes are written only when non-null.
		if (flowDefObj == null) {
			// not opened from file, create a new one
			retObj = new JFFlow(flowName);
			if (description != null) retObj.setAttribute("Description", description);
			if (endBehaviour != null) retObj.setAttribute("EndBehaviour", endBehaviour);
			if (exitCodeRule != null) retObj.setAttribute("ExitCodeRule", exitCodeRule);
			if (m_exclusive) retObj.setAttribute("Exclusive", "Yes");
			if (m_envVars != null) retObj.setAttribute("FlowEnvVars", m_envVars);
			if (m_cwd != null) retObj.setAttribute("FlowWorkingDir", m_cwd);
			retObj.setAttribute("UpdateType", m_defaultUpdateType);
		}else {
			// Values to keep are read before clear() and put back after it, so these reads must
			// stay ahead of that call: handlers, trigger events with their op, the three INTERNAL
			// flags and the target definition name and version.
			handlers = flowDefObj.getHandlers();
			events = flowDefObj.getTriggerEvents(); 
			triggerCombOp = flowDefObj.getTriggerEventsCombinationOp();
			boolean inGlobalView = "Yes".equals(flowDefObj.getAttribute("INTERNAL_IN_GLOBAL_VIEW"));
			boolean invalid = "Yes".equals(flowDefObj.getAttribute("INTERNAL_INVALID"));
			boolean onHold = "Yes".equals(flowDefObj.getAttribute("INTERNAL_ONHOLD_STATE"));
			String targetFlowDefName = flowDefObj.getAttribute("TargetFlowDefName");
			String targetFlowDefVersion = flowDefObj.getAttribute("TargetFlowDefVersion");
			// reuse the original object
			flowDefObj.clear();

			if (description != null) flowDefObj.setAttribute("Description", description);
			if (endBehaviour != null) flowDefObj.setAttribute("EndBehaviour", endBehaviour);
			if (exitCodeRule != null) flowDefObj.setAttribute("ExitCodeRule", exitCodeRule);
			if (m_exclusive) flowDefObj.setAttribute("Exclusive", "Yes");
			if (m_envVars != null) flowDefObj.setAttribute("FlowEnvVars", m_envVars);
			if (m_cwd != null) flowDefObj.setAttribute("FlowWorkingDir", m_cwd);
			if (m_defaultUpdateType != null) flowDefObj.setAttribute("UpdateType", m_defaultUpdateType);
			if (targetFlowDefName != null) flowDefObj.setAttribute("TargetFlowDefName", targetFlowDefName);
			if (targetFlowDefVersion != null) flowDefObj.setAttribute("TargetFlowDefVersion", targetFlowDefVersion);
			
			// The reused object takes the resolved flowName, so a diagram without a name renames
			// it to tempName or the placeholder.
			flowDefObj.setName(flowName);
			for (i = 0; handlers != null && i < handlers.length; i++) {
				flowDefObj.addHandler(handlers[i]);
			}
			
			// These restored triggers are overwritten near the end by m_triggerEvents, so the
			// diagram's own fields decide the final triggers.
			flowDefObj.setTriggerEvents(events, triggerCombOp);
			if (inGlobalView) flowDefObj.setAttribute("INTERNAL_IN_GLOBAL_VIEW", "Yes");
			if (invalid) flowDefObj.setAttribute("INTERNAL_INVALID", "Yes");
			if (onHold) flowDefObj.setAttribute("INTERNAL_ONHOLD_STATE", "Yes");
			
			retObj = flowDefObj;
		}
		
		// Only nested sub-flows record their canvas position in their definition.
		if (isSubFlowFlag) {
			retObj.setAttribute("PositionX", String.valueOf(x));
			retObj.setAttribute("PositionY", String.valueOf(y));
		}

		// update job/flow definition
		JobShape jobShape = null;
		JobScriptShape jobScriptShape = null;
		AlarmShape alarmShape = null;
		OtherBatchJobShape obJobShape = null;
        ManualJobShape manulJobShape = null;
        VariableEvaluatorShape varEvalJobShape = null;
		JobArrayShape jobArrayShape = null;
		JobArrayScriptShape jobArrayScriptShape = null;
		FlowDiagram flowDefDiagram = null;
		FlowArrayShape flowArrayDef = null;
		DynamicFlowShape dyFlowDef = null;
		DynamicFlowArrayShape dyFlowArrayDef = null;
		
		JFEvent event;
		// Each activity shape adds its activity, using as trigger the first event shape that ends
		// at it when there is one. Event, linked-event and other non-activity shapes match no
		// branch and add nothing. Dynamic flows and dynamic flow arrays are added with the event
		// even when it is null.
		for (i = 0; i < curShapes.size(); i++) {
			shape = curShapes.get(i);
			if (shape instanceof JobShape) {
				jobShape = (JobShape)shape;
				event = getTriggerEvent(jobShape);
				if (event != null) {
					retObj.addJob(jobShape.getDefObj(), event);
				} else {
					retObj.addJob(jobShape.getDefObj());
				}
			} else if (shape instanceof JobScriptShape) {
				jobScriptShape = (JobScriptShape)shape;
				event = getTriggerEvent(jobScriptShape);
				if (event != null) {
					retObj.addJob(jobScriptShape.getDefObj(), event);
				} else {
					retObj.addJob(jobScriptShape.getDefObj());
				}
			} else if (shape instanceof AlarmShape) {
			    alarmShape = (AlarmShape)shape;
				event = getTriggerEvent(alarmShape);
				if (event != null) {
					retObj.addJob(alarmShape.getDefObj(), event);
				} else {
					retObj.addJob(alarmShape.getDefObj());
				}
			} else if (shape instanceof OtherBatchJobShape) {
			    obJobShape = (OtherBatchJobShape)shape;
				event = getTriggerEvent(obJobShape);
				if (event != null) {
					retObj.addJob(obJobShape.getDefObj(), event);
				} else {
					retObj.addJob(obJobShape.getDefObj());
				}
			} else if (shape instanceof ManualJobShape) {
                manulJobShape = (ManualJobShape)shape;
                event = getTriggerEvent(manulJobShape);
                if (event != null) {
                    retObj.addJob(manulJobShape.getDefObj(), event);
                } else {
                    retObj.addJob(manulJobShape.getDefObj());
                }
            } else if (shape instanceof VariableEvaluatorShape) {
                varEvalJobShape = (VariableEvaluatorShape)shape;
                event = getTriggerEvent(varEvalJobShape);
                if (event != null) {
                    retObj.addJob(varEvalJobShape.getDefObj(), event);
                } else {
                    retObj.addJob(varEvalJobShape.getDefObj());
                }
            } else if (shape instanceof JobArrayShape) {
				jobArrayShape = (JobArrayShape)shape;
				event = getTriggerEvent(jobArrayShape);
				if (event != null) {
					retObj.addJobArray(jobArrayShape.getDefObj(),
							               event);
				} else {
					retObj.addJobArray(jobArrayShape.getDefObj());
				}
			} else if (shape instanceof JobArrayScriptShape) {
				jobArrayScriptShape = (JobArrayScriptShape)shape;
				event = getTriggerEvent(jobArrayScriptShape);
				if (event != null) {
					retObj.addJobArray(jobArrayScriptShape.getDefObj(),
							               event);
				} else {
					retObj.addJobArray(jobArrayScriptShape.getDefObj());
				}
			} else if (shape instanceof FlowDiagram) {
				flowDefDiagram = (FlowDiagram) shape;
				event = getTriggerEvent(flowDefDiagram);
				// Nested sub-flows take this diagram's default update type before their definition
				// is rebuilt, so the child's own setting is replaced on each save;
				// setDefaultUpdateType may also set the child's modified flag.
				flowDefDiagram.setDefaultUpdateType(this.getDefaultUpdateType());
				if (event != null) {
					retObj.addFlow(flowDefDiagram.getFlowDefObj(), event);
				} else {
					retObj.addFlow(flowDefDiagram.getFlowDefObj());
				}
			} else if (shape instanceof FlowArrayShape) {
				flowArrayDef = (FlowArrayShape) shape;
				event = getTriggerEvent(flowArrayDef);
				flowArrayDef.setDefaultUpdateType(this.getDefaultUpdateType());
				if (event != null) {
					retObj.addFlowArray(flowArrayDef.getDef(), event);
				} else {
					retObj.addFlowArray(flowArrayDef.getDef());
				}
			} else if (shape instanceof DynamicFlowShape) {
				dyFlowDef = (DynamicFlowShape) shape;
				event = getTriggerEvent(dyFlowDef);
				retObj.addDynamicFlow(dyFlowDef.getDefObj(), event);
			} else if (shape instanceof DynamicFlowArrayShape) {
				dyFlowArrayDef = (DynamicFlowArrayShape) shape;
				event = getTriggerEvent(dyFlowArrayDef);
				retObj.addDynamicFlowArray(dyFlowArrayDef.getDef(), event);
			}
		}   
        
		retObj.setExitConditionIgnoreWaitingActivities(m_exitConditionIgnoreWaitingActivities);
		
		// termination conditions
		int exitCondIdx = 0;
		// The exit condition is written only for definition diagrams with at least one termination
		// shape; the assignment inside the test stores that count. Each termination shape
		// contributes its name and a new event of type 1 on its definition object.
		if (isInstance == false
				&& curTerminationShapes != null
				&& (exitCondIdx = curTerminationShapes.size()) > 0) {
			String[] exitActivities = new String[exitCondIdx];
			JFEvent[] exitEvents = new JFEvent[exitCondIdx];
			
			for (i = 0; i < exitCondIdx; i++) {
				Object obj = curTerminationShapes.get(i);
				if (obj instanceof JobShape) {
					exitActivities[i] = ((JobShape)obj).getName();
					exitEvents[i] = new JFJobEvent(((JobShape)obj).getDefObj(), 1);
				} else if (obj instanceof JobScriptShape) {
					exitActivities[i] = ((JobScriptShape)obj).getName();
					exitEvents[i] = new JFJobEvent(((JobScriptShape)obj).getDefObj(), 1);
				} else if (obj instanceof ManualJobShape) {
                    exitActivities[i] = ((ManualJobShape)obj).getName();
                    exitEvents[i] = new JFJobEvent(((ManualJobShape)obj).getDefObj(), 1);
                } else if (obj instanceof OtherBatchJobShape) {
					exitActivities[i] = ((OtherBatchJobShape)obj).getName();
					exitEvents[i] = new JFJobEvent(((OtherBatchJobShape)obj).getDefObj(), 1);
				} else if (obj instanceof VariableEvaluatorShape) {
                    exitActivities[i] = ((VariableEvaluatorShape)obj).getName();
                    exitEvents[i] = new JFJobEvent(((VariableEvaluatorShape)obj).getDefObj(), 1);
                } else if (obj instanceof JobArrayShape) {
					exitActivities[i] = ((JobArrayShape)obj).getName();
					exitEvents[i] = new JFJobArrayEvent(((JobArrayShape)obj).getDefObj(), 1);
				} else if (obj instanceof JobArrayScriptShape) {
					exitActivities[i] = ((JobArrayScriptShape)obj).getName();
					exitEvents[i] = new JFJobArrayEvent(((JobArrayScriptShape)obj).getDefObj(), 1);
				} else if (obj instanceof FlowDiagram) {
					exitActivities[i] = ((FlowDiagram)obj).getName();
					exitEvents[i] = new JFFlowEvent(((FlowDiagram)obj).getFlowDefObj(), 1);
				} else if (obj instanceof DynamicFlowShape) {
					exitActivities[i] = ((DynamicFlowShape)obj).getName();
					exitEvents[i] = new JFDynamicFlowEvent(((DynamicFlowShape)obj).getDefObj(), 1);
				} else if (obj instanceof FlowArrayShape) {
					exitActivities[i] = ((FlowArrayShape)obj).getName();
					exitEvents[i] = new JFFlowArrayEvent(((FlowArrayShape)obj).getDef(), 1);
				} else if (obj instanceof DynamicFlowArrayShape) {
					exitActivities[i] = ((DynamicFlowArrayShape)obj).getName();
					exitEvents[i] = new JFDynamicFlowArrayEvent(((DynamicFlowArrayShape)obj).getDef(), 1);
				}
			}
			
			JFLinkEvent event2;
			// COMB_AND maps to combination op 0 and anything else to 1; for example two
			// termination shapes with COMB_OR yield one JFLinkEvent over both events with op 1.
			if (combType == COMB_AND) {
				event2 = new JFLinkEvent(exitEvents, 0);
			} else {
				event2 = new JFLinkEvent(exitEvents, 1);
			}
			retObj.setExitCondition(exitActivities, event2);
		}
		
		// Mail settings are always written, mapping each option code back to its FlowStateMailWhen
		// string; an unknown code writes Exit.
		retObj.setAttribute("MailDestination", m_mailDestination);
		switch (m_mailOption) {
		case MAIL_WHEN_EXITS:
			retObj.setAttribute("FlowStateMailWhen", "Exit");
			break;
		case MAIL_WHEN_ENDS:
			retObj.setAttribute("FlowStateMailWhen", "End");
			break;
		case MAIL_WHEN_STARTS:
			retObj.setAttribute("FlowStateMailWhen", "Start");
			break;
		case MAIL_WHEN_STARTS_EXITS:
			retObj.setAttribute("FlowStateMailWhen", "StartExit");
			break;
		case MAIL_WHEN_STARTS_ENDS:
			retObj.setAttribute("FlowStateMailWhen", "StartEnd");
			break;		
		case MAIL_NONE:
			retObj.setAttribute("FlowStateMailWhen", "None");
			break;
		default:
			retObj.setAttribute("FlowStateMailWhen", "Exit");
			break;
		}
		
		// Written after the loop and after the earlier restore, so these fields decide the flow's
		// triggers, null included when none were ever loaded or set.
		retObj.setTriggerEvents(m_triggerEvents, m_combOp);
		
		if (m_exclusive) retObj.setAttribute("Exclusive", "Yes");
		else             retObj.setAttribute("Exclusive", "No");
		
		// Owner is written only when a name is held, which happens only for OWNER_SPECIFY as
		// loaded by initMainFlowOwner or after setFlowOwner.
		if (m_ownerName != null) {
			retObj.setAttribute("Owner", m_ownerName);
		}

		// Each standard output and error setting is copied from the m_flowProps cache, with an
		// empty string written for a setting that is absent; setFlowProperties and
		// getStandardOutputAttributes fill that cache.
		if(m_flowProps.getProperty("FlowStdout") == null)
			retObj.setAttribute("FlowStdout", "");
		else
			retObj.setAttribute("FlowStdout", 
				m_flowProps.getProperty("FlowStdout"));

		if(m_flowProps.getProperty("FlowCreateStdout") == null)
			retObj.setAttribute("FlowCreateStdout", "");
		else
			retObj.setAttribute("FlowCreateStdout", 
				m_flowProps.getProperty("FlowCreateStdout"));

		if(m_flowProps.getProperty("FlowStdoutDir") == null)
			retObj.setAttribute("FlowStdoutDir", "");
		else
			retObj.setAttribute("FlowStdoutDir", 
				m_flowProps.getProperty("FlowStdoutDir"));

		if(m_flowProps.getProperty("FlowOverrideStdout") == null)
			retObj.setAttribute("FlowOverrideStdout", "");
		else
			retObj.setAttribute("FlowOverrideStdout", 
				m_flowProps.getProperty("FlowOverrideStdout"));

		if(m_flowProps.getProperty("FlowStdoutAutoIndex") == null)
			retObj.setAttribute("FlowStdoutAutoIndex", "");
		else
			retObj.setAttribute("FlowStdoutAutoIndex", 
				m_flowProps.getProperty("FlowStdoutAutoIndex"));

		if(m_flowProps.getProperty("FlowUseStdoutFrom") == null)
			retObj.setAttribute("FlowUseStdoutFrom", "");
		else
			retObj.setAttribute("FlowUseStdoutFrom", 
				m_flowProps.getProperty("FlowUseStdoutFrom"));

		if(m_flowProps.getProperty("FlowStderr") == null)
			retObj.setAttribute("FlowStderr", "");
		else
			retObj.setAttribute("FlowStderr", 
				m_flowProps.getProperty("FlowStderr"));

		if(m_flowProps.getProperty("FlowCreateStderr") == null)
			retObj.setAttribute("FlowCreateStderr", "");
		else
			retObj.setAttribute("FlowCreateStderr", 
				m_flowProps.getProperty("FlowCreateStderr"));

		if(m_flowProps.getProperty("FlowStderrDir") == null)
			retObj.setAttribute("FlowStderrDir", "");
		else
			retObj.setAttribute("FlowStderrDir", 
				m_flowProps.getProperty("FlowStderrDir"));

		if(m_flowProps.getProperty("FlowOverrideStderr") == null)
			retObj.setAttribute("FlowOverrideStderr", "");
		else
			retObj.setAttribute("FlowOverrideStderr", 
				m_flowProps.getProperty("FlowOverrideStderr"));

		if(m_flowProps.getProperty("FlowStderrAutoIndex") == null)
			retObj.setAttribute("FlowStderrAutoIndex", "");
		else
			retObj.setAttribute("FlowStderrAutoIndex", 
				m_flowProps.getProperty("FlowStderrAutoIndex"));

		if(m_flowProps.getProperty("FlowUseStderrFrom") == null)
			retObj.setAttribute("FlowUseStderrFrom", "");
		else
			retObj.setAttribute("FlowUseStderrFrom", 
				m_flowProps.getProperty("FlowUseStderrFrom"));

		return retObj;
	}
	
	// get modified flow instance object
	public JFFlowInstance getInstanceObj( ) {
		return flowInstObj;
	}
	
	// collect the event shapes in the flow that overlap the given event shape
	public Vector getOverLappingEventShapes(EventShape evntShape) {
		// Tests every event shape against the given one with EventShape.overlaps, in list order;
		// non-event shapes are ignored, and the result is empty rather than null when nothing
		// overlaps.
		Vector result = new Vector();
		
		int i;
		Object obj;
		for (i = 0; i < curShapes.size(); i++) {
			obj = curShapes.get(i);
			if (obj instanceof EventShape) {
				EventShape tempEvntShape = (EventShape) obj;
				
				if(evntShape.overlaps(tempEvntShape)){					
					result.add(tempEvntShape);					
				}
			}
		}
		
		return result;
	}

	// return all the shapes in from the diagram
	public Iterator getShapes( ) {
		// Null only if the list was never created; the iterator walks the live list, so shapes
		// must not be added or removed during iteration.
		if (curShapes == null) return null;
		return curShapes.iterator();
	}
	
	// return the sub-flow (or flow array) diagram with the given name
	public FlowDiagram getSubFlowShape(String name) {
		// Unlike getSubFlowDiagram, a flow-array shape is searched through its inner diagram, so a
		// flow array is found by the name of that diagram.
		if(name == null || curShapes == null)
			return null;
	
		int vSize = curShapes.size();
		FlowDiagram subFlowDiagram = null;
		String curName = null;
		
		for (int i = 0; i < vSize; i++) {
			if(curShapes.elementAt(i) instanceof FlowDiagram)
				subFlowDiagram = (FlowDiagram) curShapes.elementAt(i);
			else if(curShapes.elementAt(i) instanceof FlowArrayShape)
				subFlowDiagram = ((FlowArrayShape)curShapes.elementAt(i)).getFlowDiagram();
			if(subFlowDiagram != null) {
				curName = subFlowDiagram.getName();
				if(curName != null && curName.equals(name)) {
					return subFlowDiagram;
				}
			}
		}		
		return null;
	}
	
	//After changing sub flow array shape configration, we need to update the image drawn on main flow
	public void updateFlowArrayShapes() {
		// Asks each flow-array shape to refresh its own image; other shapes are untouched and the
		// modified flag is not set.
		Object shape = null;
		Iterator iterator = curShapes.iterator();
		while(iterator.hasNext()) {
			shape = iterator.next();
			if(shape instanceof FlowArrayShape) {
				((FlowArrayShape)shape).updateImage();
			}
		}		
	}

	/**
	 * Returns true and marks the diagram modified only when the value actually changes.
	 */
	public boolean setExitConditionIgnoreWaitingActivities(boolean m_exitConditionIgnoreWaitingActivities) {
		if( this.m_exitConditionIgnoreWaitingActivities!= m_exitConditionIgnoreWaitingActivities) {
			this.m_exitConditionIgnoreWaitingActivities =  m_exitConditionIgnoreWaitingActivities; 
			m_isModified = true;
			return true;
		}

		return false;
	}
	
	// Return the Vector which stores the shapes of jobs/flows which 
	// are the termination conditions of the sub-flow
	public Iterator getTerminationShapes( ) {
		// Null means no exit activities were loaded or set; callers must check before iterating.
		if (curTerminationShapes != null) {
			return curTerminationShapes.iterator();
		}
		
		return null;
		
	}
	
	// Return the combination type of the termination conditions of the sub-flow
	public int getTerminationCombType( ) {
		return combType;
	}
	
	public String getEndBehaviour( ) {
		return endBehaviour;
	}
	
	public String getExitCodeRule( ) {
		return exitCodeRule;
	}

	public boolean setExclusive(boolean isExclusive) {
		boolean isChanged = false;

		if (m_exclusive != isExclusive) {
			// The modified flag is set only on a real change, so setting the same value twice
			// leaves the diagram clean.
			m_exclusive = isExclusive;
			isChanged = true;
		}

		if (isChanged) m_isModified = true;

		return isChanged;
	}
	
	public boolean isExclusive() {
		return m_exclusive;
	}
	
	public boolean setDefaultUpdateType(String defUpdateType) {
		boolean isChanged = false;

		if (m_defaultUpdateType != defUpdateType) {
			m_defaultUpdateType = defUpdateType;
			isChanged = true;
		}

		if (isChanged) m_isModified = true;

		return isChanged;
	}

	public String getDefaultUpdateType() {
		return m_defaultUpdateType;
	}
	
	/**
	 * Collects the colon-joined paths of flows that have no exit condition yet contain a shape for
	 * which needsExitCondition holds. A flow is checked only when it does not ignore waiting
	 * activities and its end behaviour is FlowStop; sub-flows and flow-array diagrams are then
	 * checked recursively with their name appended, so a root path main and a failing sub-flow S
	 * give main:S. Calling it rebuilds the definition through getFlowDefObj.
	 */
	public Set checkIfPopupExitCondition(String flowPath){
		JFFlow flowDef = getFlowDefObj();
		if(flowDef == null)
			return null;
		
		Set result = new HashSet();
		if(flowDef.getExitCondition() == null && 
				this.m_exitConditionIgnoreWaitingActivities == false && "FlowStop".equals(endBehaviour)) {
			// One matching shape is enough to report this flow; the loop stops at the first.
			for(Iterator it = curShapes.iterator(); it.hasNext();)
				if(needsExitCondition(it.next())) {
					result.add(flowPath);
					break;
				}	
		}
			
		Object obj = null;
		for(Iterator it = curShapes.iterator(); it.hasNext();) {
			obj = it.next();
			if(obj instanceof FlowArrayShape)
				obj=((FlowArrayShape)obj).getFlowDiagram();
			
			FlowDiagram subflow = null;
			if(obj instanceof FlowDiagram) {
				subflow= (FlowDiagram)obj;
				result.addAll(subflow.checkIfPopupExitCondition(flowPath + ":" + subflow.getName()));
			}
		}
		
		return result;
		
	}
	
	// returns true for a linked event shape of type 1, or for an event shape whose
	// event is not of type 0 (or is a variable event) and that does not lead to an alarm
	private boolean needsExitCondition(Object obj){
		EventShape evntShape=null;
		boolean needsExitCondition=false;
		if(obj instanceof LinkedEventShape) {
			LinkedEventShape linkedEventShape = (LinkedEventShape) obj;
			// A linked event shape counts only when its shape type is 1, whatever events it
			// combines.
			if(linkedEventShape.getShapeType() == 1)
				needsExitCondition = true;				
		}else if(obj instanceof EventShape) {
			evntShape = (EventShape) obj;
			
			// Each typed branch needs a non-zero event type, and an event whose destination is an
			// alarm never counts; a variable event counts whenever it does not lead to an alarm.
			if(evntShape.getEvent() instanceof JFFlowEvent){
				if(((JFFlowEvent)evntShape.getEvent()).getEventType() != 0 && !(evntShape.getDestShape() instanceof AlarmShape))
					needsExitCondition=true;
			}else if(evntShape.getEvent() instanceof JFDynamicFlowEvent){
				if(((JFDynamicFlowEvent)evntShape.getEvent()).getEventType() != 0 && !(evntShape.getDestShape() instanceof AlarmShape))
					needsExitCondition=true;
			}else if(evntShape.getEvent() instanceof JFDynamicFlowArrayEvent){
				if(((JFDynamicFlowArrayEvent)evntShape.getEvent()).getEventType() != 0 && !(evntShape.getDestShape() instanceof AlarmShape))
					needsExitCondition=true;
			}else if(evntShape.getEvent() instanceof JFJobArrayEvent){
				if(((JFJobArrayEvent)evntShape.getEvent()).getEventType() != 0 && !(evntShape.getDestShape() instanceof AlarmShape))
				   needsExitCondition=true;
			}else if(evntShape.getEvent() instanceof JFJobEvent){
				if(((JFJobEvent)evntShape.getEvent()).getEventType() != 0 && !(evntShape.getDestShape() instanceof AlarmShape))
					needsExitCondition=true;
			}else if(evntShape.getEvent() instanceof JFFlowArrayEvent){
				if(((JFFlowArrayEvent)evntShape.getEvent()).getEventType() != 0 && !(evntShape.getDestShape() instanceof AlarmShape))
	                  needsExitCondition=true;
			}else if(evntShape.getEvent() instanceof JFVariableEvent){
                  if(!(evntShape.getDestShape() instanceof AlarmShape))
                     needsExitCondition=true;
            }
			
		}
		return needsExitCondition;
	}
	
	// Set the combination type of the termination conditions of the sub-flow
	public boolean setTerminationCondition(int type, Object[] condShapes ) {
		// Replaces the combination type and the termination shape list and returns whether either
		// changed. A null or empty array leaves an absent list absent, an existing list is
		// compared element by element with Vector.equals, and a null array against an existing
		// list sets it to null.
		boolean isChanged = false;
		
		if (combType != type) {
			combType = type;
			isChanged = true;
		}
		
		Vector termShapes = null;

		if (condShapes != null) {
			// The array is copied into a new Vector, so later changes to the caller's array do not
			// reach the list.
			termShapes = new Vector(Arrays.asList(condShapes));
		}
		if (curTerminationShapes == null) {
			if (termShapes == null || termShapes.size() <= 0) {
				// no need change anything
			} else {
				curTerminationShapes = termShapes;
				isChanged = true;
			}
		} else if (!curTerminationShapes.equals(termShapes)) {
			// there is different
			curTerminationShapes = termShapes;
			isChanged = true;
		}

		if (isChanged) m_isModified = true;
		return isChanged;
	}
	
	public boolean setEndBehaviour(String type ) {
		boolean isChanged = false;

		// A null type is ignored and reports no change.
		if (type == null) return false;
		
		if (endBehaviour == null || endBehaviour != type) {
			endBehaviour = type;
			isChanged = true;
		}

		if (isChanged) m_isModified = true;
		return isChanged;
	}
	
	public boolean setExitCodeRule(String type ) {
		boolean isChanged = false;

		if (type == null) return false;
		
		// A null type is ignored; any other value is stored and the diagram marked modified when
		// it counts as different.
		if (exitCodeRule == null || exitCodeRule != type) {
			exitCodeRule = type;
			isChanged = true;
		}

		if (isChanged) m_isModified = true;
		return isChanged;
	}
	
	public boolean isEmpty() {
		if (curShapes != null && curShapes.size() > 0) return false;
		
		return true;
	}

	public void setModifiedFlag(boolean modifiedFlag) {
		// Instance diagrams keep their flag as it is.
		if (isInstance) return;
		
		// if the flag is set, there is nothing else to update
		m_isModified = modifiedFlag;
		if (m_isModified) return;
		
		// reset the modified flag of flow array shapes and sub-flows
		if (curShapes == null || curShapes.size() <= 0) return;
		// Clearing walks down into nested sub-flows and clears flow-array shapes, so that a later
		// isModified on the parent does not report a change that has just been saved.
		Object obj;
        Iterator itr = curShapes.iterator();
        while (itr.hasNext()) {
        	obj = itr.next();
        	if (obj instanceof FlowArrayShape) {
    		    ((FlowArrayShape)obj).setModified(false);
        	}
        	if (obj instanceof FlowDiagram) {
        		((FlowDiagram)obj).setModifiedFlag(false);
        	}
        }
	}
	
	// return true if this flow or any of its flow arrays or sub-flows is modified
	public boolean isModified() {
		if (m_isModified) return true;
		
		// check if any flow array shape has been modified
		if (curShapes == null || curShapes.size() <= 0) return false;
		Object obj;
        Iterator itr = curShapes.iterator();
        while (itr.hasNext()) {
        	obj = itr.next();
        	if (obj instanceof FlowArrayShape) {
    		    if (((FlowArrayShape)obj).isModified()) return true;
        	}
        	// Nested sub-flows are checked recursively, so a change at any depth makes every
        	// enclosing diagram report modified.
        	if (obj instanceof FlowDiagram) {
        		if (((FlowDiagram)obj).isModified() == true) return true;
        	}
        }
        
		return false;
	}
	
	/**
	 * Returns the given shape first, followed by every event shape whose associateWith reports a
	 * link to it, in list order; null for a null shape or an empty diagram. deleteShape removes
	 * every shape in the result.
	 */
	public Vector getDeletedShapes(AbstractImageShape specialShape){
		if(specialShape == null || curShapes == null || curShapes.size() == 0) return null;
		JobFlowShapeINF shapeObj = null;
		EventShape  eventShapeObj = null;
		Iterator itr = curShapes.iterator();
		
		Vector deletedShapes = null;
		Vector containSpecialShape = null;
		containSpecialShape = new Vector();
		containSpecialShape.add(specialShape);
		
		while(itr.hasNext()){
			// Every element of curShapes is cast to JobFlowShapeINF here, so the list must hold
			// only such shapes.
			shapeObj = (JobFlowShapeINF)itr.next();
			if(shapeObj == null || !(shapeObj instanceof EventShape))
				continue;
			else{
				eventShapeObj = (EventShape)shapeObj;
				if(eventShapeObj != null){
					if(eventShapeObj.associateWith(specialShape))
						containSpecialShape.add(shapeObj);
				}
			}
		}
		deletedShapes = containSpecialShape;
		return deletedShapes;
	}

	/**
	 * Returns the destination of the first event shape, in list order, that starts at the given
	 * shape; null when none starts there.
	 */
	public AbstractImageShape getFirstSuccessor(AbstractImageShape shape){
		Object obj = null;
		
		for(Iterator iter = curShapes.iterator(); iter.hasNext(); ) {
			obj = iter.next();
			if(obj != null && obj instanceof EventShape) {
				EventShape eventShape = (EventShape)obj;
				if(eventShape.getSourceShape()==shape)
					return eventShape.getDestShape();
			}
			
		}
		
		return null;
	}
	
	/**
	 * Returns the first selected shape in list order; null entries are skipped and null comes back
	 * when nothing is selected.
	 */
	public JobFlowShapeINF getCurrentSelectedShape(){
		if(curShapes == null || curShapes.size() == 0)
			return null;
		else{
			for(Iterator iter = curShapes.iterator(); iter.hasNext(); ) {
				JobFlowShapeINF shape = (JobFlowShapeINF)iter.next();
				if(shape == null) continue;
				else if(shape.isSelected()) return shape;
			}
		}			
		return null;
	}
	
    /**
     * True when some handler of the flow definition listens to an event on the given activity's
     * definition object. Jobs, flows and dynamic flows match by identity of their definition
     * object, job arrays by identity of their inner job definition.
     */
    public boolean needsConfirmDelete(JobFlowShapeINF shapeObj) {
        if (shapeObj == null || curShapes == null || curShapes.size() <= 0) {
            return false;
        }
        
        // getOriginalFlowDefObj refreshes flowDefObj first for instances, so the handlers come
        // from the latest definition.
        JFHandler[] handlers = getOriginalFlowDefObj().getHandlers();
        for (int iter=0; iter<handlers.length; iter++) {
           JFEvent event =handlers[iter].getEvent();
           if ((event instanceof JFJobEvent) && (shapeObj instanceof JobShape)
             && (((JFJobEvent)event).getEventJob() == ((JobShape)shapeObj).getDefObj())) {
               return true;
           } else if ((event instanceof JFJobEvent) && (shapeObj instanceof JobScriptShape)
             && (((JFJobEvent)event).getEventJob() == ((JobScriptShape)shapeObj).getDefObj())) {
               return true;
           } else if ((event instanceof JFJobArrayEvent) && (shapeObj instanceof JobArrayShape)
             && ((JFJobArrayEvent)event).getEventJobArray().getJobDefinition() == ((JobArrayShape)shapeObj).getDefObj().getJobDefinition()) {
               return true;
           } else if ((event instanceof JFJobArrayEvent) && (shapeObj instanceof JobArrayScriptShape)
             && ((JFJobArrayEvent)event).getEventJobArray().getJobDefinition() == ((JobArrayScriptShape)shapeObj).getDefObj().getJobDefinition()) {
               return true;
           } else if ((event instanceof JFFlowEvent) && (shapeObj instanceof FlowDiagram)
             && (((JFFlowEvent)event).getEventFlow() == ((FlowDiagram)shapeObj).getFlowDefObj())) {
               return true;	
           } else if ((event instanceof JFFlowArrayEvent) && (shapeObj instanceof FlowArrayShape)
             && (((JFFlowArrayEvent)event).getEventFlowArray() == ((FlowArrayShape) shapeObj).getDef())) {
               return true;	
           } else if ((event instanceof JFDynamicFlowEvent) && (shapeObj instanceof DynamicFlowShape)
                   && (((JFDynamicFlowEvent)event).getEventDynamicFlow() == ((DynamicFlowShape)shapeObj).getDefObj())) {
               return true;	
           } else if ((event instanceof JFDynamicFlowArrayEvent) && (shapeObj instanceof DynamicFlowArrayShape)
             && (((JFDynamicFlowArrayEvent)event).getEventDynamicFlowArray() == ((DynamicFlowArrayShape) shapeObj).getDef())) {
               return true;	
           }
       }
       return false;
    }
	
	/**
	 * Removes an activity with everything tied to it: handlers listening to its events, its entry
	 * in the termination list, the event shapes associated with it, and those event shapes'
	 * membership in linked event shapes. The image is refreshed only when a handler was removed,
	 * and the diagram is always marked modified.
	 */
	public void deleteShape(JobFlowShapeINF shapeObj){
		if(shapeObj == null || curShapes == null || curShapes.size() <= 0) return ;
		
		JFHandler[] handlers = getOriginalFlowDefObj().getHandlers();
		boolean flag;
		boolean needToDelHandler = false;
		// This loop checks the same shape types as needsConfirmDelete.
		for(int iter=0; iter<handlers.length; iter++){
			JFEvent event =handlers[iter].getEvent();
			// flag starts false for each handler and is set by whichever branch matches this
			// handler's event to the shape.
			flag = false;
			if((event instanceof JFJobEvent) && (shapeObj instanceof JobShape)
			  && (((JFJobEvent)event).getEventJob() == ((JobShape)shapeObj).getDefObj()))
				flag = !flag;
			else if((event instanceof JFJobArrayEvent) && (shapeObj instanceof JobArrayShape)
			  && ((JFJobArrayEvent)event).getEventJobArray().getJobDefinition() == ((JobArrayShape)shapeObj).getDefObj().getJobDefinition())
				flag = !flag;
			else if((event instanceof JFJobEvent) && (shapeObj instanceof JobScriptShape)
			  && (((JFJobEvent)event).getEventJob() == ((JobScriptShape)shapeObj).getDefObj()))
				flag = !flag;
			else if((event instanceof JFJobArrayEvent) && (shapeObj instanceof JobArrayScriptShape)
			  && ((JFJobArrayEvent)event).getEventJobArray().getJobDefinition() == ((JobArrayScriptShape)shapeObj).getDefObj().getJobDefinition())
				flag = !flag;
			else if((event instanceof JFFlowEvent) && (shapeObj instanceof FlowDiagram)
			  && (((JFFlowEvent)event).getEventFlow() == ((FlowDiagram)shapeObj).getFlowDefObj()))
				flag = !flag;
			else if((event instanceof JFFlowArrayEvent) && (shapeObj instanceof FlowArrayShape)
			  && (((JFFlowArrayEvent)event).getEventFlowArray() == ((FlowArrayShape)shapeObj).getDef()))
				flag = !flag;
			else if((event instanceof JFDynamicFlowEvent) && (shapeObj instanceof DynamicFlowShape)
			  && (((JFDynamicFlowEvent)event).getEventDynamicFlow() == ((DynamicFlowShape)shapeObj).getDefObj()))
				flag = !flag;
			else if((event instanceof JFDynamicFlowArrayEvent) && (shapeObj instanceof DynamicFlowArrayShape)
			  && (((JFDynamicFlowArrayEvent)event).getEventDynamicFlowArray() == ((DynamicFlowArrayShape)shapeObj).getDef()))
				flag = !flag;
			if(flag){
				// Handlers are removed from flowDefObj, which getOriginalFlowDefObj has just
				// returned, so lookup and removal use the same object.
				flowDefObj.removeHandler(handlers[iter]);
				needToDelHandler = true;
			}
		}
		
		if(curTerminationShapes != null)
			curTerminationShapes.remove(shapeObj);
		
		Vector deletedShapes = null;
		// Image shapes take their associated event shapes with them; any other shape, such as a
		// single event shape, is removed alone.
		if(shapeObj instanceof AbstractImageShape)
			deletedShapes = getDeletedShapes((AbstractImageShape)shapeObj);
		else{
			deletedShapes = new Vector();
			deletedShapes.add(shapeObj);
		}
		
		int deleteShapesNum = 0;
		if(deletedShapes == null || (deleteShapesNum = deletedShapes.size()) == 0)
			return;
		
		Object deleteObjInDiagram = null;
	    AbstractImageShape deleteLinkEventShapeInDiagram = null;
		for(int k = 0; k < deleteShapesNum; k++){
			deleteObjInDiagram = deletedShapes.elementAt(k);
			curShapes.remove(deleteObjInDiagram);
			// An event feeding a linked event shape is also taken off that shape's own list, so
			// the linked shape no longer combines it.
			if(deleteObjInDiagram instanceof EventShape) {
				deleteLinkEventShapeInDiagram = ((EventShape)deleteObjInDiagram).getDestShape();
				if(deleteLinkEventShapeInDiagram instanceof LinkedEventShape) {
					((LinkedEventShape)deleteLinkEventShapeInDiagram).removeEventShape((EventShape)deleteObjInDiagram);
				}
				
			}
		}

		// updateImage runs getFlowDefObj, so the definition is rebuilt from the remaining shapes
		// before the image is chosen.
		if(needToDelHandler)
			updateImage();
		m_isModified = true;
		return;
	}
	
	/**
	 * Appends a shape and marks the diagram modified; event shapes take the current showExpression
	 * setting. Duplicates are not checked.
	 */
	public void addShape(JobFlowShapeINF shapeObj){
		if(shapeObj == null)
			return;
		if(shapeObj instanceof EventShape)
			((EventShape)shapeObj).setShowExpression(m_showExpression);
		curShapes.add(shapeObj);
		m_isModified = true;
	}
	public void setShowExpression(boolean showExp) {
		m_showExpression = showExp;
	}
	public boolean getShowExpression() {
		return m_showExpression;
	}
	/**
	 * Draws in list order, so later shapes paint over earlier ones; each shape is erased before it
	 * is drawn and event shapes first pick up the showExpression setting.
	 */
	public void drawDiagram(Graphics2D g2){
		if(curShapes == null)
			return;
		if(g2 == null)
			return;
		JobFlowShapeINF shapeObj = null;
		for(Iterator iter = curShapes.iterator(); iter.hasNext(); ) {
			shapeObj = (JobFlowShapeINF)iter.next();
			// at first, they will be erased then drawed
			shapeObj.erase(g2);
			if(shapeObj instanceof EventShape)
				((EventShape)shapeObj).setShowExpression(m_showExpression);
			
			shapeObj.draw(g2);
		}
	}
	
	/**
	 * Returns the event shapes associated with the given shape in list order, or null rather than
	 * an empty array when there are none.
	 */
	public EventShape[] getAssociateEvents(AbstractImageShape shape){
		EventShape[] toReturnEvent= null;
		if(shape == null || curShapes == null || curShapes.size() == 0) return null;
		JobFlowShapeINF shapeObj = null;
		EventShape  eventShapeObj = null;
		Iterator itr = curShapes.iterator();
		
		LinkedList associateEvents = new LinkedList();
		int toReturnEventNum = 0;
		int arraySeq = 0;
		
		while(itr.hasNext()){
			shapeObj = (JobFlowShapeINF)itr.next();
			if(shapeObj == null || !(shapeObj instanceof EventShape))
				continue;
			else{
				eventShapeObj = (EventShape)shapeObj;

				if(eventShapeObj != null){
					if(eventShapeObj.associateWith(shape))
					    associateEvents.add(shapeObj);
				}
			}
		}
		
		toReturnEventNum = associateEvents.size();
		if(toReturnEventNum > 0){
			toReturnEvent = new EventShape[toReturnEventNum];
			for(Iterator iter = associateEvents.iterator(); iter.hasNext(); ){
				eventShapeObj = (EventShape) iter.next();
				toReturnEvent[arraySeq++] = eventShapeObj;
			}
		} 
		return toReturnEvent;
	}

	/**
	 * True when some event shape ends at the given shape, meaning the activity has a trigger.
	 */
	public boolean hasTriggerEventShape(AbstractImageShape shape){
		boolean flag = false;
		if(shape == null || curShapes == null || curShapes.size() == 0) return flag;
		JobFlowShapeINF shapeObj = null;
		for(Iterator iter = curShapes.iterator(); iter.hasNext(); ) {
			shapeObj = (JobFlowShapeINF)iter.next();
			if(shapeObj == null)continue;
			if(shapeObj instanceof EventShape){
				if(((EventShape)shapeObj).getDestShape() == shape) {
					flag = true;
					break;
				}
			}

		}
		
		return flag;
	}

	/**
	 * Pre-increments the counter, so after initCurSeqForDefaultActivityName found J4 the next call
	 * yields J5. Each call consumes a number even when the name is not used.
	 */
	public String getDefaultJobName() {
		String jobName = "J" + String.valueOf(++curJobSeq);
		return jobName;
	}

	public String getDefaultLocalJobName() {
		String jobName = "LJ" + String.valueOf(++curLocalJobSeq);
		return jobName;
	}

	public String getDefaultJobScriptName() {
		String jobName = "S" + String.valueOf(++curJobScriptSeq);
		return jobName;
	}

	public String getDefaultManualJobName() {
		// Same scheme with prefix M; the manual counter is raised by the sequence scan from names
		// such as M3.
		String jobName = "M" + String.valueOf(++curManualJobSeq);
		return jobName;
	}
	
    public String getDefaultOtherBatchJobName() {
        String jobName = "OB" + String.valueOf(++curOtherBatchJobSeq);
        return jobName;
    }

    /**
     * Same scheme with prefix VE; initCommonSteps does not reset this counter, unlike the others.
     */
    public String getDefaultVariableEvaluatorName() {
        String varEvalName = "VE" + String.valueOf(++curVariableEvaluatorSeq);
        return varEvalName;
    }
    
	public String getDefaultJobArrayName() {
		String jobName = "A" + String.valueOf(++curJobArraySeq);
		return jobName;
	}

	public String getDefaultJobArrayScriptName() {
		String jobName = "AS" + String.valueOf(++curJobArrayScriptSeq);
		return jobName;
	}
	
	public String getDefaultAlarmName() {
		String jobName = "Alarm" + String.valueOf(++curAlarmSeq);
		return jobName;
	}
	
	/**
	 * Top-level call: names of shapes in this diagram carry no prefix, names from nested diagrams
	 * carry their path.
	 */
	public ArrayList getDummyShapeList() {
		return getDummyShapeList((String) null);
	}
	
	// Check if any linked event shape is undefined or has no outgoing event,
	// also in sub-flows and flow arrays
	public boolean hasDummyLinkedNode(){
		if (curShapes == null || curShapes.size() <= 0) return false;
		Object obj;
        int i;
        LinkedEventShape tempShape =null;
        boolean hasLinkedEventNode = false;
        for(i = 0; i < curShapes.size(); i++){
        	obj = curShapes.get(i);
        	hasLinkedEventNode = false;
    		// A linked event shape counts when it is undefined or when no event shape starts from
    		// it; the inner loop clears the flag once an outgoing event is found.
    		if (obj instanceof LinkedEventShape){
    			hasLinkedEventNode = true;
				tempShape = (LinkedEventShape)obj;
				if(tempShape.isUndefinedShape()) return true;
				for(int j=0; j < curShapes.size(); j++){
					Object obj1 = curShapes.get(j);
					if(obj1 instanceof EventShape){
						if(((EventShape)obj1).getSourceShape() == tempShape){
							hasLinkedEventNode = false;
							break;
						}
					}
				}
		    }
    		else if (obj instanceof FlowDiagram)
    			hasLinkedEventNode = ((FlowDiagram) obj).hasDummyLinkedNode();
    		else if (obj instanceof FlowArrayShape)
    			hasLinkedEventNode = ((FlowArrayShape) obj).getFlowDiagram().hasDummyLinkedNode();
    		
    		// The flag is reset for every shape, so the loop must stop as soon as one shape sets
    		// it, or a later shape would clear it.
    		if (hasLinkedEventNode) break;	
        }	
		return hasLinkedEventNode;
	}

        //Check if any isolated plugin event source shape, if true return true
        public boolean hasIsolatedPluginEventShape(){
            if (curShapes == null || curShapes.size() <= 0) return false;
            boolean hasIsolatedPluginEventSourceNode = false;
            for(int i = 0; i < curShapes.size(); i++){
                hasIsolatedPluginEventSourceNode = false;
                Object nodeObj = curShapes.get(i);
                // A plugin event source counts as isolated when no event shape starts from it;
                // sub-flows and flow arrays are searched recursively.
                if(nodeObj instanceof PluginEventSourceShape){
                    hasIsolatedPluginEventSourceNode = true;
                    PluginEventSourceShape tempShape = (PluginEventSourceShape) nodeObj;
                    for(int j=0; j < curShapes.size(); j++){
                        Object obj1 = curShapes.get(j);
                        if(obj1 instanceof EventShape){
                            if(((EventShape)obj1).getSourceShape() == tempShape){
                                hasIsolatedPluginEventSourceNode = false;
                                break;
                            }
                        }
                    }
                }
                else if (nodeObj instanceof FlowDiagram)
                    hasIsolatedPluginEventSourceNode = ((FlowDiagram) nodeObj).hasIsolatedPluginEventShape();
                else if (nodeObj instanceof FlowArrayShape)
                    hasIsolatedPluginEventSourceNode = ((FlowArrayShape) nodeObj).getFlowDiagram().hasIsolatedPluginEventShape();
                
                if (hasIsolatedPluginEventSourceNode) break;    
            }	
            return hasIsolatedPluginEventSourceNode;
        }
        
	/**
	 * Returns the first event shape in list order whose destination is the given shape.
	 * getFlowDefObj uses that event as the activity's single trigger, so a second event ending at
	 * the same activity is not written as a trigger.
	 */
	public EventShape getTriggerEventShape(AbstractImageShape shape) {
		if (shape == null) return null;

		Object obj;
        Iterator itr = curShapes.iterator();
        EventShape eventShape = null;
        while (itr.hasNext()) {
        	obj = itr.next();
        	if (obj instanceof EventShape) {
        		eventShape = (EventShape)obj;
        		if (eventShape != null) {
					if (eventShape.getDestShape() == shape) {
						return eventShape;
					}
        		}
        	}
        }
		
		return null;
	}
	
	// check if current flow is layouted, if a sub-flow not layouted, then return false
	public boolean isLayouted() {
		// A missing list counts as laid out. Any image shape whose x or y is zero or less means
		// not laid out, and nested sub-flows are checked recursively; initShapes sets -1 for
		// missing positions, so shapes without stored positions fail this test.
		if (curShapes == null) return true;
		
		int i;
		Object obj;
		AbstractImageShape imgObj;
		boolean needLayout = true;
		
		for (i = 0; i < curShapes.size(); i++) {
			obj = curShapes.get(i);
			if (!(obj instanceof AbstractImageShape)) {
				continue;
			}
			imgObj = (AbstractImageShape)obj;
			if (imgObj.getX() <= 0 || imgObj.getY() <= 0) {
				// not layouted
				needLayout = false;
				break;
			} else if (imgObj instanceof FlowDiagram) {
				if (((FlowDiagram)imgObj).isLayouted() == false) {
					needLayout = false;
					break;
				}
			}
		}
		
		return needLayout;
	}
	
    /**
     * An event in either direction between the two shapes counts as a duplicate.
     */
    public boolean willbeDuplicateEventShape(AbstractImageShape startShape, AbstractImageShape endShape){
        if(startShape == null || endShape == null || curShapes == null) return false;
        Object obj = null;
        for (Iterator iter = curShapes.iterator(); iter.hasNext(); ) {
            obj = iter.next();
            if ( obj instanceof EventShape 
              && (((EventShape)obj).getSourceShape()==startShape) 
              && (((EventShape)obj).getDestShape()==endShape)){
                return true;
            } else if (
                obj instanceof EventShape 
              && (((EventShape)obj).getSourceShape()==endShape) 
              && (((EventShape)obj).getDestShape()==startShape)){
                return true;
            }
        }
        return false;
    }

    // set/get name of the job/flow
	@Override
	public void setName(String name) {
        // Keeps the definition object's name in step with the shape name; the definition is
        // unchanged when there is none.
        this.name = name;
        if (flowDefObj != null) flowDefObj.setName(name);
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public void setDescription(String descrip) {
        this.description = descrip;
        if(flowDefObj != null) flowDefObj.setAttribute("Description", description);
	}
	
	public String getDescription() {
		return description;
	}
	
	@Override
	public String toString() {
    	// The label depends on INTERNAL_IN_GLOBAL_VIEW; flowDefObj must be non-null here.
    	if("Yes".equals(flowDefObj.getAttribute("INTERNAL_IN_GLOBAL_VIEW")))   
    		return JFResourceBundle.getString("Flow") + "[" + name + "]";
    	else
    		return JFResourceBundle.getString("Subflow") + "[" + name + "]";
	}
	
	@Override
	public String getTipString() {
		// Instances add their state through the A_is_B pattern, with this label as argument 0 and
		// the state string as argument 1.
		if (this.isInstance) {
			Object[] arg = {this.toString(), this.getCurStateString()};
			String pattern = JFResourceBundle.getString("A_is_B");
			MessageFormat format = new MessageFormat(pattern);
			
			return format.format(arg);
		}
		
		return toString();
	}

	@Override
	public String getRuntimeAttributesStr() {
		// Builds the multi-line runtime summary of an instance: name, owner, trigger user, state,
		// exit code, start and finish times, then local and input variables. Definition diagrams
		// return null.
		if (flowInstObj == null ) return null;
		
		String content = "[" + JFResourceBundle.getString("Flow_name") + "]       : " + name;
		if (owner != null) {
			content += "\n[" + JFResourceBundle.getString("Flow_owner") + "]       : " + owner;
		}
		
		if(triggerUser != null) {
			content += "\n[" + JFResourceBundle.getString("Trigger_User") + "] : " + triggerUser.toJSUserName();
		}
		
		content += "\n[" + JFResourceBundle.getString("State") + "]           : " + getCurStateString();

		// The exit code line appears only for shape states 6 and 9, which the state table maps
		// from instance states 2 and 3.
		if (state == 6 || state == 9) {
			content += "\n[" + JFResourceBundle.getString("Exit_code") + "]       : " + flowInstObj.getStatus();
		}
		
		content += "\n[" + JFResourceBundle.getString("Start_time") + "]      : ";
		String dateStr = flowInstObj.getStartTimeString();
		if (dateStr != null) content += dateStr;

		content += "\n[" + JFResourceBundle.getString("Finish_time") + "]     : ";
		dateStr = flowInstObj.getFinishTimeString();
		if (dateStr != null) {
			content += dateStr.toString();
		}
		
		content += "\n";
		content += "\n[" + JFResourceBundle.getString("Local_Variables") + "] : ";
		Properties varProps = flowInstObj.getLocalVariables();
		if (varProps == null || varProps.size() == 0) {
			content += "<" + JFResourceBundle.getString("None") + ">";
		} else {
			content += "\n" + JFUtility.alignString(JFResourceBundle.getString("NAME"), VAR_NAME_LEN) 
			         +        JFResourceBundle.getString("VALUE");
			content += "\n----------------------------------------------------";
	        // Property names are copied and sorted so variables print in a stable order; each name
	        // is aligned to VAR_NAME_LEN before its value.
	        Enumeration keysEnum = varProps.propertyNames();
	        Enumeration items;
	        Vector nameList = new Vector();
	        while (keysEnum.hasMoreElements()) {
	        	nameList.add(keysEnum.nextElement());
	        }
	        Collections.sort(nameList);
	        items = nameList.elements();
	        while (items.hasMoreElements()) {
	        	String varName = (String)items.nextElement();
	        	String varValue = varProps.getProperty(varName); 
	        	content += "\n" + JFUtility.alignString(varName, VAR_NAME_LEN) 
                + varValue;
	        }
		}
		
		content += "\n";
		content += "\n[" + JFResourceBundle.getString("Input_Variables") + "] : ";
		varProps = flowInstObj.getInputVariables();
		if (varProps == null || varProps.size() == 0) {
			content += "<" + JFResourceBundle.getString("None") + ">";
		} else {
			content += "\n" + JFUtility.alignString(JFResourceBundle.getString("NAME"), VAR_NAME_LEN) 
		             +        JFResourceBundle.getString("VALUE");
	        content += "\n----------------------------------------------------";
	        Enumeration keysEnum = varProps.propertyNames();
	        Enumeration items;
	        Vector nameList = new Vector();
	        while (keysEnum.hasMoreElements()) {
	        	nameList.add(keysEnum.nextElement());
	        }
	        Collections.sort(nameList);
	        items = nameList.elements();
	        while (items.hasMoreElements()) {
	        	String varName = (String)items.nextElement();
	        	String varValue = varProps.getProperty(varName); 
	        	content += "\n" + JFUtility.alignString(varName, VAR_NAME_LEN) 
                + varValue;
	        }
		}

		return content;
	}
	
	// Get the external dimension, including the shapes that are out of the
	// image's rectangle when drawing
	public Dimension getDimension(Graphics2D g2) {
		// Returns null for an empty diagram. The extent is the largest shape position plus outline
		// size, so a shape at (100, 40) with a 60 by 30 outline makes the result at least 160 by
		// 70.
		if (curShapes == null || curShapes.size() <= 0) return null;

		Object obj;
		AbstractImageShape imgObj;
		int  maxX = 0, maxY = 0, curX, curY;
		
        Iterator itr = curShapes.iterator();
        while (itr.hasNext()) {
        	obj = itr.next();
        	if (obj instanceof AbstractImageShape) {
        		imgObj = (AbstractImageShape)obj;
        		Rectangle rt = imgObj.getOutline(g2);
        		
        		curX = imgObj.getX() + rt.width;
        		curY = imgObj.getY() + rt.height;
        		if (curX > maxX) maxX = curX;
        		if (curY > maxY) maxY = curY;
        	}
        }
        
		return (new Dimension(maxX, maxY));
	}
	
	// initialize the shapes (including jobs and flows) from the specified flow
	private void initShapes(JFFlow flowDef) {
		// Builds every shape for a definition in two passes. The first creates one shape per
		// activity at its stored position; the second creates event shapes for each activity's
		// event, which must come afterwards because sources and destinations are found by name
		// among the shapes already created. Internal proxy event shapes come last.
		if(flowDef == null) return;
		setAutoLayouted(false);
        
		int i;

		JFJob[] jobs = flowDef.getJobs();
		JFJobArray[] jobArrays = null;
		JFFlow[] flows = null;
		JFDynamicFlowArray[] dyFlowArrays = null;
		JFDynamicFlow[] dyflows = null;
		JFFlowArray[]  flowArrays  = null;
		
		Object obj;
		int  posX, posY;
		
		//
		// First round, create job/flow/jobarray/flow array/dynamicflow/dynamicflow array shapes
		//
		for (i = 0; jobs != null && i < jobs.length; i++) {
			JFJob job = jobs[i];
            try{
                // A missing or non-numeric position becomes -1, which isLayouted treats as not
                // laid out.
                posX = Integer.parseInt(job.getAttribute("PositionX"));
            }catch(Exception e){
                posX = -1;
            }
            try{
                posY = Integer.parseInt(job.getAttribute("PositionY"));
            }catch(Exception e){
                posY = -1;
            }
			// The execution type picks the shape class; any type not listed becomes a plain
			// JobShape.
			if (job.getExecutionType().equals("alarm")) {
				obj = new AlarmShape(job, posX, posY);
				curShapes.add(obj);
			} else if (job.getExecutionType().equals("manual")) {
                obj = new ManualJobShape(job, posX, posY);
                curShapes.add(obj);
            } else if (job.getExecutionType().equals("variable")) {
                obj = new VariableEvaluatorShape(job, posX, posY);
                curShapes.add(obj);
            } else if (job.getExecutionType().equals("script")) {
                obj = new JobScriptShape(job, posX, posY);
                curShapes.add(obj);
            } else if (job.getExecutionType().equals("otherbatch")) {
                obj = new OtherBatchJobShape(job, posX, posY);
                curShapes.add(obj);
            } else {
				obj = new JobShape(job, posX, posY);
				curShapes.add(obj);
			}
		}
		
		jobArrays = flowDef.getJobArrays();
		// Job arrays keep their position on the inner job definition, and a script execution type
		// there selects the script array shape.
		for (i = 0; jobArrays != null && i < jobArrays.length; i++) {
			JFJobArray jobA = jobArrays[i];
			JFJob jobDef = jobA.getJobDefinition();
            try{
                posX = Integer.parseInt(jobDef.getAttribute("PositionX"));
            }catch(Exception e){
                posX = -1;
            }
            try{
                posY = Integer.parseInt(jobDef.getAttribute("PositionY"));
            }catch(Exception e){
                posY = -1;
            }
			if (jobA.getJobDefinition().getExecutionType().equals("script")) {
				obj = new JobArrayScriptShape(jobA, posX, posY);
				curShapes.add(obj);
			} else {
				obj = new JobArrayShape(jobA, posX, posY);
				curShapes.add(obj);
			}
		}
		
		flows = flowDef.getFlows();
		for (i = 0; flows != null && i < flows.length; i++) {
			JFFlow flow = flows[i];
            try{
                posX = Integer.parseInt(flow.getAttribute("PositionX"));
            }catch(Exception e){
                posX = -1;
            }
            try{
                posY = Integer.parseInt(flow.getAttribute("PositionY"));
            }catch(Exception e){
                posY = -1;
            }
			// Each sub-flow becomes a nested FlowDiagram whose constructor builds its own shapes
			// recursively.
			obj = new FlowDiagram(flow, posX, posY);
			curShapes.add(obj);
		}
		dyflows = flowDef.getDynamicFlows();
		for (i = 0; dyflows != null && i < dyflows.length; i++) {
			JFDynamicFlow dyFlow = dyflows[i];
            try{
                posX = Integer.parseInt(dyFlow.getAttribute("PositionX"));
            }catch(Exception e){
                posX = -1;
            }
            try{
                posY = Integer.parseInt(dyFlow.getAttribute("PositionY"));
            }catch(Exception e){
                posY = -1;
            }
			obj = new DynamicFlowShape(dyFlow, posX, posY);
			curShapes.add(obj);
		}
		
		// Flow arrays read their position from the inner flow definition.
		flowArrays = flowDef.getFlowArrays();
		for (i = 0; flowArrays != null &&  i < flowArrays.length; i++) {
			JFFlowArray flowA = flowArrays[i];
			JFFlow flowDef2 = flowA.getFlowDefinition();
            try{
                posX = Integer.parseInt(flowDef2.getAttribute("PositionX"));
            }catch(Exception e){
                posX = -1;
            }
            try{
                posY = Integer.parseInt(flowDef2.getAttribute("PositionY"));
            }catch(Exception e){
                posY = -1;
            }
			curShapes.add(new FlowArrayShape(flowA, posX, posY));
		}
		
		dyFlowArrays = flowDef.getDynamicFlowArrays();
		for (i = 0; dyFlowArrays != null &&  i < dyFlowArrays.length; i++) {
			JFDynamicFlowArray dyFlowA = dyFlowArrays[i];
			JFDynamicFlow dyFlowDef = dyFlowA.getFlowDefinition();
            try{
                posX = Integer.parseInt(dyFlowDef.getAttribute("PositionX"));
            }catch(Exception e){
                posX = -1;
            }
            try{
                posY = Integer.parseInt(dyFlowDef.getAttribute("PositionY"));
            }catch(Exception e){
                posY = -1;
            }
			curShapes.add(new DynamicFlowArrayShape(dyFlowA, posX, posY));
		}
		
		//
		// Second round, create event shapes using array shapes
		//
		jobs = flowDef.getJobs(); 
		// createEventShapes adds nothing when either the destination shape or the event's source
		// shape cannot be found.
		String shapeName;
		for (i = 0; jobs != null && i < jobs.length; i++) {
			JFJob job = jobs[i];
			
			if (job == null) continue;
			
			shapeName = job.getName();
			AbstractImageShape devShape = getImageShapeByName(shapeName);
			createEventShapes(devShape, flowDef.getEvent(shapeName));
		}
		
		jobArrays = flowDef.getJobArrays();
		for (i = 0; jobArrays != null && i < jobArrays.length; i++) {
			JFJobArray jobA = jobArrays[i];
			
			if (jobA == null) continue;
			
			shapeName = jobA.getName();
			AbstractImageShape devShape = getImageShapeByName(shapeName);
			createEventShapes(devShape, flowDef.getEvent(shapeName));
		}
		
		flows = flowDef.getFlows();
		for (i = 0; flows != null && i < flows.length; i++) {
			JFFlow flow = flows[i];
			
			if (flow == null) continue;
			
			shapeName = flow.getName();
			AbstractImageShape devShape = getImageShapeByName(shapeName);
			createEventShapes(devShape, flowDef.getEvent(shapeName));
		}
		dyflows = flowDef.getDynamicFlows();
		for (i = 0; dyflows != null && i < dyflows.length; i++) {
			JFDynamicFlow dyFlow = dyflows[i];
			
			if (dyFlow == null) continue;
			
			shapeName = dyFlow.getName();
			AbstractImageShape devShape = getImageShapeByName(shapeName);
			createEventShapes(devShape, flowDef.getEvent(shapeName));
		}
		
		flowArrays = flowDef.getFlowArrays();
		for (i = 0; flowArrays != null &&  i < flowArrays.length; i++) {
			JFFlowArray flowA = flowArrays[i];
			
			if (flowA == null) continue;
			
			shapeName = flowA.getName();
			AbstractImageShape devShape = getImageShapeByName(shapeName);
			createEventShapes(devShape, flowDef.getEvent(shapeName));
		}
		
		dyFlowArrays = flowDef.getDynamicFlowArrays();
		for (i = 0; dyFlowArrays != null &&  i < dyFlowArrays.length; i++) {
			JFDynamicFlowArray dyFlowA = dyFlowArrays[i];
			
			if (dyFlowA == null) continue;
			
			shapeName = dyFlowA.getName();
			AbstractImageShape devShape = getImageShapeByName(shapeName);
			createEventShapes(devShape, flowDef.getEvent(shapeName));
		}
		
		// create internal event shapes
		createInternalProxyEventShapes();
	}
	
	/**
	 * For each sub-flow of flowDefObj that reports proxy locations, adds one internal proxy shape
	 * per activity name, linking that activity's shape to the sub-flow shape with the stored
	 * location list. It reads flowDefObj rather than the flow passed to initShapes, so flowDefObj
	 * must be set first.
	 */
	private void createInternalProxyEventShapes() {
		int i;
		
		JFFlow[] flows = flowDefObj.getFlows();
		for (i = 0; flows != null && i < flows.length; i++) {
			JFFlow subflow = flows[i];
			if (subflow == null) continue;
			
			// A sub-flow without proxy locations is skipped.
			Map internalProxyLocations = subflow.getProxyLocations();
			if (internalProxyLocations == null) continue;
			
			AbstractImageShape subFlowShape = getImageShapeByName(subflow.getName());
			createInternalEventShapes(subFlowShape, internalProxyLocations);
		}
	}
	
	private void createInternalEventShapes(AbstractImageShape subFlowShape, 
			Map internalProxyLocations) {
		if (internalProxyLocations == null || subFlowShape == null) return;
		
		String activityName;
		for (Iterator itr = internalProxyLocations.keySet().iterator(); itr.hasNext();) {
			activityName = (String)itr.next();
			List l = (List)internalProxyLocations.get(activityName);
			// Keys are activity names and values are the location lists passed to the proxy shape;
			// names without a matching shape are skipped.
			AbstractImageShape shape = getImageShapeByName(activityName);
			if (shape == null) continue;
			
			JFInternalProxyEventShape proxyShape = new JFInternalProxyEventShape(l, shape, subFlowShape);
			curShapes.add(proxyShape);
		}
	}
	
	// get the events that are destined to the specified shape
	// return null if no such event
	private JFEvent[] getDefEvents(AbstractImageShape destShape) {
		// Collects the events of all event shapes ending at the given shape, in list order; null
		// when there are none.
		if (destShape == null) return null;

        Iterator itr = curShapes.iterator();
        EventShape eventShape = null;
        JFEvent[] toReturnEvent = null;
        Object obj = null;
        int toReturnEventNum = 0;
        int arraySeq = 0;
        Vector destEvents = new Vector();
        
        while (itr.hasNext()) {
        	obj = itr.next();
        	if (obj instanceof EventShape) {
        		eventShape = (EventShape)obj;
        		if (eventShape != null) {
					if (eventShape.getDestShape() == destShape)
						destEvents.add(eventShape.getEvent());
				}
        	}
        }

        toReturnEventNum = destEvents.size(); 			
		if (toReturnEventNum > 0) {
			toReturnEvent = new JFEvent[toReturnEventNum];
			for (int i = 0; i < toReturnEventNum; i++) {
				toReturnEvent[arraySeq++] = (JFEvent)destEvents.get(i);				 
			}
		}
		
		return toReturnEvent;
	}
	
	// get the event that will trigger the specified shape
	// return null if no such event
	private JFEvent getTriggerEvent(AbstractImageShape destShape) {
		EventShape eventShape = getTriggerEventShape(destShape);
		if (eventShape != null) return eventShape.getEvent();
		
		return null; 
	}
	
	// create event shape for the specified event and associate it
	// to the specified shape
	// if the method can't find proper event generator and target shape
	// then return null instead of a valid event shape
	private EventShape createEventShapes(AbstractImageShape shape, 
			                            JFEvent event){
		// Finds the source shape by event type: most types by the name of the job, array or flow
		// they watch, link events by building or reusing a LinkedEventShape, and proxy or
		// unrecognised events through a plugin event source shape. In an instance diagram,
		// non-link events are wrapped with the matching event instance from
		// getEventInstanceByDefObj, which may be null.
		if(event == null || shape == null) return null;
		EventShape eventShape = null;
		String evntGenName = null;
	    AbstractImageShape sourceShape = null;
		
		// isProxy is tested before the type checks, so a proxy job or flow event still goes to a
		// plugin source shape.
		if (event.isProxy()) {
			evntGenName = "Proxy";
			sourceShape = getPluginEventSourceShape(event);
		} else if (event instanceof JFJobEvent) {
			sourceShape = getImageShapeByName(((JFJobEvent)event).getEventJob().getName());
			evntGenName = "jobEvent";
		} else if (event instanceof JFVariableEvent) {
            sourceShape = getImageShapeByName(((JFVariableEvent)event).getEventJob().getName());
            evntGenName = "variableEvent";
        } else if (event instanceof JFJobArrayEvent) {
			sourceShape = getImageShapeByName(((JFJobArrayEvent)event).getEventJobArray().getName());
			evntGenName = "jobarrayEvent";			
		} else if (event instanceof JFDynamicFlowEvent) {
			sourceShape = getImageShapeByName(((JFDynamicFlowEvent)event).getEventDynamicFlow().getName());
			evntGenName = "dynamicflowEvent";
		} else if (event instanceof JFDynamicFlowArrayEvent) {
			sourceShape = getImageShapeByName(((JFDynamicFlowArrayEvent)event).getEventDynamicFlowArray().getName());
			evntGenName = "dynamicflowarrayEvent";
		} else if (event instanceof JFFlowEvent) {
			sourceShape = getImageShapeByName(((JFFlowEvent)event).getEventFlow().getName());
			evntGenName = "flowEvent";				
		} else if (event instanceof JFLinkEvent) {
			sourceShape = createLinkedEventShape((JFLinkEvent)event);
			evntGenName = "LinkedEvent";
		} else if (event instanceof JFJobExceptionEvent) {
			sourceShape = getImageShapeByName(((JFJobExceptionEvent)event).getEventJob().getName());
			evntGenName = "jobEvent";
		} else if (event instanceof JFJobArrayExceptionEvent) {
			sourceShape = getImageShapeByName(((JFJobArrayExceptionEvent)event).getEventJobArray().getName());
			evntGenName = "jobarrayEvent";
		} else if (event instanceof JFDynamicFlowExceptionEvent) {
			sourceShape = getImageShapeByName(((JFDynamicFlowExceptionEvent)event).getFlowName());
			evntGenName = "dynamicflowEvent";
		}  else if (event instanceof JFFlowExceptionEvent) {
			sourceShape = getImageShapeByName(((JFFlowExceptionEvent)event).getFlowName());
			evntGenName = "flowEvent";
		} else if (event instanceof JFFlowArrayEvent) {
			sourceShape = getImageShapeByName(((JFFlowArrayEvent)event).getEventFlowArray().getName());
			evntGenName = "flowarrayEvent";
		} else if (event instanceof JFDynamicFlowArrayExceptionEvent) {
			sourceShape = getImageShapeByName(((JFDynamicFlowArrayExceptionEvent)event).getEventDynamicFlowArray().getName());
			evntGenName = "dynamicflowarrayEvent";
		} else if (event instanceof JFFlowArrayExceptionEvent) {
			sourceShape = getImageShapeByName(((JFFlowArrayExceptionEvent)event).getEventFlowArray().getName());
			evntGenName = "flowarrayEvent";
		} else {
			evntGenName = event.getEventGeneratorType();
			sourceShape = getPluginEventSourceShape(event);
		}
		
		// A missing source means no shape is added and the event does not appear on the diagram.
		if(sourceShape == null) return null;
		
		// create event shape for this event
		if(shape != null) {
			if (isInstance && !(event instanceof JFLinkEvent)) {
				// If it's are instance, we need to generate a event shape
				// with state
				JFEventInstance eventInst = this.getEventInstanceByDefObj(event);
                // The event instance found may be null when no activity instance holds a matching
                // event.
                eventShape = new EventShape(eventInst, evntGenName, sourceShape, shape);
            } else {
        		eventShape = new EventShape(event, evntGenName, sourceShape, shape);
            }
		} else return null;
		
		if(eventShape != null)
            curShapes.add(eventShape);
		return eventShape;
	}
    
    /**
     * Reuses a plugin source shape when its event equals the given one and the given event's
     * position is either absent or the same as the stored one; otherwise builds a new source shape
     * and appends it.
     */
    private PluginEventSourceShape getPluginEventSourceShape(JFEvent event){
        if(event == null) return null;
        PluginEventSourceShape toReturn = null;
        Object curShape = null;
        PluginEventSourceShape curEventShape = null;
        JFEvent curEvent = null;
        if(curShapes != null){
            int i = 0;
            int size = curShapes.size();
            for(; i < size; i++){
                curShape = curShapes.get(i);
                if(curShape instanceof PluginEventSourceShape){
                    curEventShape = (PluginEventSourceShape)curShape;
                    curEvent = curEventShape.getEvent();
                    if(event.equals(curEvent)){
                        String curX = curEvent.getAttribute("PositionX");
                        String curY = curEvent.getAttribute("PositionY");
                        String newX = event.getAttribute("PositionX");
                        String newY = event.getAttribute("PositionY");
                        // A null position on the new event matches any stored position.
                        if((newX == null || newX.equals(curX)) && (newY == null || newY.equals(curY)))
                        {
                            toReturn = (PluginEventSourceShape)curShape;
                            break;
                        }
                    }
                }
            }
        }
        if(toReturn == null){
            String evntGenName = null; 
            if (event.isProxy()) {
                evntGenName = "Proxy";
            } else {
                evntGenName = event.getEventGeneratorType();
            }
            int posX = 0;
            int posY = 0;
            // Both coordinates share one try, so if either fails to parse both become -1.
            try{
                posX = Integer.parseInt(event.getAttribute("PositionX"));
                posY = Integer.parseInt(event.getAttribute("PositionY"));
            }catch(Exception e){
                posX = -1;
                posY = -1;
            }
            toReturn = new PluginEventSourceShape(event, evntGenName, posX, posY);
            if(toReturn!= null)
                curShapes.add(toReturn);
        }
        return toReturn;
    }
	
	/**
	 * Instance counterpart of createEventShapes. Job and variable events look up the short job
	 * name first and fall back to the definition's job name; proxy job, array and flow events go
	 * to a plugin source shape, which is then given the event instance.
	 */
	private EventShape createEventInstShapes(AbstractImageShape shape, 
			                                JFEventInstance eventInst){
		if(eventInst == null || shape == null) return null;
		EventShape eventShape = null;
		String evntGenName = null;
		
		JFJobEvent curJobEvent = null;
		JFJobArrayEvent curJobArrayEvent = null;
		JFFlowEvent curFlowEvent = null;
		JFFlowArrayEvent curFlowArrayEvent = null;
		
		String shapeName = null;
	    AbstractImageShape sourceShape = null;
	    
		if ((Object) eventInst instanceof JFLinkEventInstance) {
		    // Link event instances build or reuse a linked event shape whose inputs are the
		    // contained event instances.
		    sourceShape = createLinkedEventInstShape((JFLinkEventInstance) (Object) eventInst);
			evntGenName = "LinkedEvent";
		} else if (eventInst.getEventDefinition() instanceof JFJobEvent) {
			curJobEvent = (JFJobEvent)(eventInst.getEventDefinition());
            if (curJobEvent != null && curJobEvent.isProxy()) {
                sourceShape = getPluginEventSourceShape(curJobEvent);
                evntGenName = "Proxy";
            } else {
                // the job name in an instance includes the flow name, so use the short name
                sourceShape = getImageShapeByName(JFUtility.getShortInstanceName(curJobEvent.getJobName()));
                if(sourceShape == null)
                	sourceShape = getImageShapeByName(curJobEvent.getEventJob().getName());
                evntGenName = "jobEvent";
            }
		} else if (eventInst.getEventDefinition() instanceof JFVariableEvent) {
            JFVariableEvent varEvent = (JFVariableEvent)(eventInst.getEventDefinition());
            // the job name in an instance includes the flow name, so use the short name
            sourceShape = getImageShapeByName(JFUtility.getShortInstanceName(varEvent.getJobName()));
            if(sourceShape == null)
                sourceShape = getImageShapeByName(varEvent.getEventJob().getName());
            evntGenName = "variableEvent";
        } else if (eventInst.getEventDefinition() instanceof JFJobArrayEvent) {
			curJobArrayEvent = (JFJobArrayEvent)eventInst.getEventDefinition();
            if(curJobArrayEvent != null && curJobArrayEvent.isProxy()) {
                sourceShape = getPluginEventSourceShape(curJobArrayEvent);
                evntGenName = "Proxy";
            } else {
                // Job array, flow and flow array events are looked up by the name of the watched
                // definition, without shortening.
                shapeName = curJobArrayEvent.getEventJobArray().getName(); 
                sourceShape = getImageShapeByName(shapeName);
                evntGenName = "jobarrayEvent";
            }
		} else if (eventInst.getEventDefinition() instanceof JFFlowEvent) {
			curFlowEvent = (JFFlowEvent)eventInst.getEventDefinition();
            if(curFlowEvent != null && curFlowEvent.isProxy()) {
                sourceShape = getPluginEventSourceShape(curFlowEvent);
                evntGenName = "Proxy";
            } else {
                shapeName = curFlowEvent.getEventFlow().getName();
                sourceShape = getImageShapeByName(shapeName);
                evntGenName = "flowEvent";				
            }
		} else if (eventInst.getEventDefinition() instanceof JFFlowArrayEvent) {
			curFlowArrayEvent = (JFFlowArrayEvent)eventInst.getEventDefinition();
            if(curFlowArrayEvent != null && curFlowArrayEvent.isProxy()) {
                sourceShape = getPluginEventSourceShape(curFlowArrayEvent);
                evntGenName = "Proxy";
            } else {
                shapeName = curFlowArrayEvent.getEventFlowArray().getName(); 
                sourceShape = getImageShapeByName(shapeName);
                evntGenName = "flowarrayEvent";
            } 
		} else if (eventInst.getEventDefinition() instanceof JFJobExceptionEvent) {
			shapeName = ((JFJobExceptionEvent)eventInst.getEventDefinition()).getEventJob().getName(); 
			sourceShape = getImageShapeByName(shapeName);
			evntGenName = "jobEvent";
		} else if (eventInst.getEventDefinition() instanceof JFJobArrayExceptionEvent) {
			shapeName = ((JFJobArrayExceptionEvent)eventInst.getEventDefinition()).getEventJobArray().getName(); 
			sourceShape = getImageShapeByName(shapeName);
			evntGenName = "jobarrayEvent";
		} else if (eventInst.getEventDefinition() instanceof JFFlowExceptionEvent) {
			shapeName = ((JFFlowExceptionEvent)eventInst.getEventDefinition()).getEventFlow().getName(); 
            sourceShape = getImageShapeByName(shapeName);
			evntGenName = "flowEvent";
		} else if (eventInst.getEventDefinition() instanceof JFFlowArrayEvent) {
			shapeName = ((JFFlowArrayEvent)eventInst.getEventDefinition()).getEventFlowArray().getName(); 
            sourceShape = getImageShapeByName(shapeName);
			evntGenName = "flowarrayEvent";
		} else if (eventInst.getEventDefinition() instanceof JFFlowArrayExceptionEvent) {
			shapeName = ((JFFlowArrayExceptionEvent)eventInst.getEventDefinition()).getEventFlowArray().getName(); 
            sourceShape = getImageShapeByName(shapeName);
			evntGenName = "flowarrayEvent";
		} else {
			evntGenName = eventInst.getEventDefinition().getEventGeneratorType();
			sourceShape = getPluginEventSourceShape(eventInst.getEventDefinition());
		} 
		
		if(sourceShape == null) return null;
		
		// create event shape for this event
		if(shape != null){
			eventShape = new EventShape(eventInst, evntGenName, sourceShape, shape);
            if(sourceShape instanceof PluginEventSourceShape)
                ((PluginEventSourceShape)sourceShape).setEvent(eventInst);
        }else
			return null;
		
		if(eventShape != null)
			curShapes.add(eventShape);
		return eventShape;
	}
	
	/**
	 * Returns the cached shape for a link event name, otherwise builds one. Shape type 0 is used
	 * for combination op 0 and type 1 for anything else. The new shape is appended first, then
	 * each contained event becomes an event shape ending at it and is registered on it through
	 * addEventShape. A missing or bad position gives -1 for both coordinates.
	 */
	private LinkedEventShape createLinkedEventShape(JFLinkEvent linkedEvent){
		LinkedEventShape toReturn = null;
		if(linkedEvent == null){
			return toReturn;
		}
		// check whether linked event shape has been created
		LinkedEventShape existShape = (LinkedEventShape)m_createdLinkedEvents.get(linkedEvent.getName());
		if (existShape != null) {
			return existShape;
		}
		
        int posX, posY;
        try{
            posX = Integer.parseInt(linkedEvent.getAttribute("PositionX"));
            posY = Integer.parseInt(linkedEvent.getAttribute("PositionY"));
        }catch(Exception e){
            posX = -1;
            posY = -1;
        }

		// For example a link with op 1 gives a type 1 shape, which needsExitCondition and
		// getInvalidEventShapeList treat differently from type 0.
		if(linkedEvent.getEventCombinationOp() == 0)
			toReturn = new LinkedEventShape(0, posX, posY, linkedEvent);
		else
			toReturn = new LinkedEventShape(1, posX, posY, linkedEvent);

		
		curShapes.add(toReturn);
		JFEvent[] eventObjs = linkedEvent.getEvents();
		EventShape eventShap = null;
		for(int j = 0; eventObjs != null && j < eventObjs.length; j++){
			eventShap = createEventShapes(toReturn, eventObjs[j]);	
			if(eventShap != null && toReturn != null)
				toReturn.addEventShape(eventShap);
		}
		
		//add to linked event hash table, so same event will not created again
		m_createdLinkedEvents.put(linkedEvent.getName(), toReturn);
		
		return toReturn;
	}
	
	/**
	 * Same as createLinkedEventShape but for an instance, keyed by the name of the link event
	 * definition, so both methods use the same cache keys.
	 */
	private LinkedEventShape createLinkedEventInstShape(JFLinkEventInstance linkedEventInst){
		LinkedEventShape toReturn = null;
		if(linkedEventInst == null){
			return toReturn;
		}
		
		// check whether linked event shape has been created
		LinkedEventShape existShape = (LinkedEventShape)m_createdLinkedEvents.get(((JFLinkEvent)linkedEventInst.getEventDefinition()).getName());
		if (existShape != null) {
			return existShape;
		}

        int posX, posY;
        try{
            posX = Integer.parseInt(linkedEventInst.getEventDefinition().getAttribute("PositionX"));
            posY = Integer.parseInt(linkedEventInst.getEventDefinition().getAttribute("PositionY"));
        }catch(Exception e){
            posX = -1;
            posY = -1;
        }
        
		if(linkedEventInst.getEventCombinationOp() == 0)
			toReturn = new LinkedEventShape(0, posX, posY, linkedEventInst);
		else
			toReturn = new LinkedEventShape(1, posX, posY, linkedEventInst);
        
		curShapes.add(toReturn);
		JFEventInstance[] instObjs = linkedEventInst.getEventInstances();
		EventShape eventShap = null;
		for(int j = 0; instObjs != null && j < instObjs.length; j++){
			eventShap = createEventInstShapes(toReturn, instObjs[j]);	
			if(eventShap != null && toReturn != null)
				toReturn.addEventShape(eventShap);
		}
		//add to linked event hash table, so same event will not created again
		m_createdLinkedEvents.put(((JFLinkEvent)linkedEventInst.getEventDefinition()).getName(), toReturn);
		return toReturn;
	}
	
	/**
	 * Returns the first image shape matching the name. In instance diagrams a shape name is
	 * compared after dropping everything up to its last colon, so f:J1 matches J1; job,
	 * variable-evaluator and script shapes also match on the short instance name of their job
	 * definition.
	 */
	private AbstractImageShape getImageShapeByName(String name) {
		if (name == null) return null;

        Iterator itr = curShapes.iterator();
        if (itr == null) return null;
        
        Object obj;
        AbstractImageShape shapeObj = null;
        String defaultName;
        
        while (itr.hasNext()) {
        	obj = itr.next();
        	if (obj instanceof AbstractImageShape) {
        		shapeObj = (AbstractImageShape)obj;
	        	if (shapeObj == null) continue;
	        	
	        	defaultName = shapeObj.getName();
	        	if (defaultName == null)
	        		continue;
	        	// Shortening happens only for instances; in a definition diagram the full shape
	        	// name must match.
	        	if (isInstance) { // get short job name without flow name
                	int index = defaultName.lastIndexOf(":");
                	if (index != -1) {
                		defaultName = defaultName.substring(index+1, defaultName.length());
                	}
                }
	        	// check name
	        	if (defaultName.equals(name)) return shapeObj;
	        	// check the definition name
	        	if (shapeObj instanceof JobShape) {
	        		JFJob jobDef = ((JobShape)shapeObj).getDefObj();
	        		if (jobDef == null) continue;
	        		if (name.equals(JFUtility.getShortInstanceName(jobDef.getName()))) return shapeObj;
	        	} 
				if (shapeObj instanceof VariableEvaluatorShape) {
                    VariableEvaluatorShape varEvalShape = (VariableEvaluatorShape)shapeObj;
                    JFJob varEvalJobDef = varEvalShape.getDefObj();
                    if (varEvalJobDef == null) continue;
                    if (name.equals(JFUtility.getShortInstanceName(varEvalJobDef.getName()))) return shapeObj;
                } 
                if (shapeObj instanceof JobScriptShape) {
					JobScriptShape aScriptShape = (JobScriptShape)shapeObj;
					JFJob aScriptDef = aScriptShape.getDefObj();
					if (aScriptDef == null) continue;
	        		if (name.equals(JFUtility.getShortInstanceName(aScriptDef.getName()))) {
	        			return shapeObj;
	        		}
		        }
        	}
        }
        
		return null;
	}

	// return the JFEventInstance object for the specified event definition
	// if failed then return null
	// if it's not instance or invalid, then return null
	JFEventInstance getEventInstanceByDefObj(JFEvent eventDef) {
		// Searches event instances of job instances, then each job array's job instance, then
		// sub-flow instances, then flow-array instances, returning the first whose definition
		// equals the given event. Null for definition diagrams or when nothing matches.
		if (isInstance == false || flowInstObj == null || eventDef == null) return null;

		int i, j;
		JFEventInstance[] eventInsts;
		
		// get all event instances
		JFJobInstance[] jobInsts = flowInstObj.getJobInstances();
		for (i = 0; jobInsts != null && i < jobInsts.length; i++) {
			eventInsts = jobInsts[i].getEventInstances();
			for (j = 0; eventInsts != null && j < eventInsts.length; j++) {
				JFEventInstance eventInst = eventInsts[j];
				if (eventInst.getEventDefinition().equals(eventDef)) {
					return eventInst;
				}
			}
		}
		
		JFJobArrayInstance[] jArrayInsts = flowInstObj.getJobArrayInstances();
		for (i = 0; jArrayInsts != null && i < jArrayInsts.length; i++) {
		    JFJobInstance jobInst = jArrayInsts[i].getJobInstance();
            if (jobInst != null) {
                eventInsts = jobInst.getEventInstances();
                for (j = 0; eventInsts != null && j < eventInsts.length; j++) {
                    JFEventInstance eventInst = eventInsts[j];
                    if (eventInst.getEventDefinition().equals(eventDef)) {
                        return eventInst;
                    }
                }
            }
        }
		
		JFFlowInstance[] fleInsts = flowInstObj.getSubFlowInstances();
		for (i = 0; fleInsts != null && i < fleInsts.length; i++) {
			eventInsts = fleInsts[i].getEventInstances();
			for (j = 0; eventInsts != null && j < eventInsts.length; j++) {
				JFEventInstance eventInst = eventInsts[j];
				if (eventInst.getEventDefinition().equals(eventDef)) {
					return eventInst;
				}
			}
		}
		
		JFFlowArrayInstance[] fleArrayInsts = flowInstObj.getFlowArrayInstances();
		for (i = 0; fleArrayInsts != null && i < fleArrayInsts.length; i++) {
			eventInsts = fleArrayInsts[i].getEventInstances();
			for (j = 0; eventInsts != null && j < eventInsts.length; j++) {
				JFEventInstance eventInst = eventInsts[j];
				if (eventInst.getEventDefinition().equals(eventDef)) {
					return eventInst;
				}
			}
		} 
		
		return null;
	}
	
	// initialize the shapes (including jobs and flows) from the specified flow
	private void initShapes(JFFlowInstance flowInst) {
		// Instance form of initShapes with the same two passes, but only jobs, job arrays,
		// sub-flows and flow arrays get shapes, and event shapes come from each activity's event
		// instances. Internal proxy event shapes are not built for instances.
		if(flowInst == null) return;
		setAutoLayouted(false);
		int i, j;

		JFJobInstance[] jobInsts = flowInst.getJobInstances();
		JFJobArrayInstance[] jobArrayInsts = null;
		JFFlowInstance[] fleInsts = null;
		JFFlowArrayInstance[] fleArrayInsts = null;
		
		Object obj = null;
		int  posX, posY;
		
		//
		// First round, create job/flow/jobarray/flow array shapes
		//
		for (i = 0; jobInsts != null && i < jobInsts.length; i++) {
			JFJobInstance j_inst = jobInsts[i];
			JFJob job = j_inst.getJobDefinition();
            try{
                posX = Integer.parseInt(job.getAttribute("PositionX"));
            }catch(Exception e){
                posX = -1;
            }
            try{
                posY = Integer.parseInt(job.getAttribute("PositionY"));
            }catch(Exception e){
                posY = -1;
            }
			if (job.getExecutionType().equals("alarm")) {
				obj = new AlarmShape(j_inst, posX, posY);
				curShapes.add(obj);
			} else if (job.getExecutionType().equals("manual")) {
                obj = new ManualJobShape(j_inst, posX, posY);
                curShapes.add(obj);
            } else if (job.getExecutionType().equals("otherbatch")) {
                obj = new OtherBatchJobShape(j_inst, posX, posY);
                curShapes.add(obj);
            } else if (job.getExecutionType().equals("variable")) {
                obj = new VariableEvaluatorShape(j_inst, posX, posY);
                curShapes.add(obj);
            } else if (job.getExecutionType().equals("script")) {
                obj = new JobScriptShape(j_inst, posX, posY);
                curShapes.add(obj);
            } else {
				obj = new JobShape(j_inst, posX, posY);
				curShapes.add(obj);
			}
		}
		
		jobArrayInsts = flowInst.getJobArrayInstances();
		for (i = 0; jobArrayInsts != null && i < jobArrayInsts.length; i++) {
			JFJobArrayInstance ja_inst = jobArrayInsts[i];
            // Both coordinates fall back to -1 together here, unlike the job loop above where each
            // is parsed separately.
            try{
                JFJob job = ja_inst.getJobInstance().getJobDefinition();
                posX = Integer.parseInt(job.getAttribute("PositionX"));
                posY = Integer.parseInt(job.getAttribute("PositionY"));
            }catch(Exception e){
                posX = -1;
                posY = -1;
            }
            // The array shape class is chosen from the array definition's inner job, while the
            // position came from the job instance's definition.
            if(ja_inst.getJobArrayDefinition().getJobDefinition().getExecutionType().equals("script")){
                obj = new JobArrayScriptShape(ja_inst, posX, posY);
                curShapes.add(obj);
            } else {
                obj = new JobArrayShape(ja_inst, posX, posY);
                curShapes.add(obj);
            }
		}
		
		fleInsts = flowInst.getSubFlowInstances();
		for (i = 0; fleInsts != null && i < fleInsts.length; i++) {
			// get proper sub-flow diagram, including full render image
			JFFlowInstance subInst = fleInsts[i];
			JFFlow subDef = subInst.getFlowDefinition(); 
            try{
                posX = Integer.parseInt(subDef.getAttribute("PositionX"));
            }catch(Exception e){
                posX = -1;
            }
            try{
                posY = Integer.parseInt(subDef.getAttribute("PositionY"));
            }catch(Exception e){
                posY = -1;
            }
			// Each sub-flow instance becomes a nested instance FlowDiagram that builds its own
			// shapes.
			obj = new FlowDiagram(subInst, posX, posY);
			curShapes.add(obj);
		}
        
		fleArrayInsts = flowInst.getFlowArrayInstances();
		for (i = 0; fleArrayInsts != null && i < fleArrayInsts.length; i++) {
			// get proper sub-flow diagram, including full render image
			JFFlowArrayInstance  subFArrayInst = fleArrayInsts[i];
			JFFlow subDef = subFArrayInst.getFlowDefinition(); 
            try{
                posX = Integer.parseInt(subDef.getAttribute("PositionX"));
            }catch(Exception e){
                posX = -1;
            }
            try{
                posY = Integer.parseInt(subDef.getAttribute("PositionY"));
            }catch(Exception e){
                posY = -1;
            }
			obj = new FlowArrayShape(subFArrayInst, posX, posY);
			curShapes.add(obj);
		}
		
		//
		// Second round, create event shapes using shapes
		//
		jobInsts = flowInst.getJobInstances(); 
		String shapeName;
		int  index;
		for (i = 0; jobInsts != null && i < jobInsts.length; i++) {
			JFJobInstance j_inst = jobInsts[i];
			if (j_inst == null) continue;
			shapeName = j_inst.getName();
            // get short job name without flow name
			index = shapeName.lastIndexOf(":");
			if (index != -1) shapeName = shapeName.substring(index+1, shapeName.length());
            AbstractImageShape devShape = getImageShapeByName(shapeName);
			
			JFEventInstance[] eventInsts = j_inst.getEventInstances();
			for (j = 0; eventInsts != null && j < eventInsts.length; j++) {
				createEventInstShapes(devShape, eventInsts[j]);
			}
		}

		jobArrayInsts = flowInst.getJobArrayInstances();
		for (i = 0; jobArrayInsts != null && i < jobArrayInsts.length; i++) {
			JFJobArrayInstance j_inst = jobArrayInsts[i];
			if (j_inst == null) continue;
			shapeName = j_inst.getName();
			// get short job name without flow name
			index = shapeName.lastIndexOf(":");
			if (index != -1) shapeName = shapeName.substring(index+1, shapeName.length());
            AbstractImageShape devShape = getImageShapeByName(shapeName);
			
			JFEventInstance[] eventInsts = j_inst.getJobInstance().getEventInstances();
			for (j = 0; eventInsts != null && j < eventInsts.length; j++) {
				createEventInstShapes(devShape, eventInsts[j]);
			}
		}
		
		fleInsts = flowInst.getSubFlowInstances();
		for (i = 0; fleInsts != null && i < fleInsts.length; i++) {
			JFFlowInstance f_inst = fleInsts[i];
			
			if (f_inst == null) continue;
			
			shapeName = f_inst.getName();
			// get short job name without flow name
			index = shapeName.lastIndexOf(":");
			if (index != -1) shapeName = shapeName.substring(index+1, shapeName.length());
            AbstractImageShape devShape = getImageShapeByName(shapeName);
			
			JFEventInstance[] eventInsts = f_inst.getEventInstances();
			for (j = 0; eventInsts != null && j < eventInsts.length; j++) {
				createEventInstShapes(devShape, eventInsts[j]);
			}
		}
		
		fleArrayInsts = flowInst.getFlowArrayInstances();
		for (i = 0; fleArrayInsts != null && i < fleArrayInsts.length; i++) {
			JFFlowArrayInstance f_inst = fleArrayInsts[i];
			
			if (f_inst == null) continue;
			
			shapeName = f_inst.getName();
			// get short job name without flow name
			index = shapeName.lastIndexOf(":");
			if (index != -1) shapeName = shapeName.substring(index+1, shapeName.length());
            AbstractImageShape devShape = getImageShapeByName(shapeName);
			
			JFEventInstance[] eventInsts = f_inst.getEventInstances();
			for (j = 0; eventInsts != null && j < eventInsts.length; j++) {
				createEventInstShapes(devShape, eventInsts[j]);
			}
		}
	}
    
	// Find the job/flow's current state to decide default name sequence, so that user can use
	// a unique default job/flow name
	// This method must be called after method initShapes because
	// initShapes method will create all existing job and flow shapes.
	void initCurSeqForDefaultActivityName() {
        // Raises each counter to the highest number found after its prefix; shapes J3 and J7 set
        // curJobSeq to 7, so the next default job name is J8. Names that start with a prefix but
        // have no number after it parse as -1 and never lower a counter.
        if(curShapes == null || curShapes.size() <= 0) return;
		int i, curSeq;
		String shapeName;

		for (i = 0; i < curShapes.size(); i++) {
			Object obj = curShapes.get(i);
			if (obj instanceof JobShape) {
				shapeName = ((JobShape)obj).getName();
				if (shapeName == null) continue;
				
				// J is tested before LJ, which works because LJ names start with L and never match
				// J.
				if (shapeName.startsWith("J")) {
					try {
						curSeq = Integer.parseInt(shapeName.substring(1));
					} catch (Exception e) {
						// cannot translate, so set as invalid value
						curSeq = -1;
					}
					if (curJobSeq < curSeq) {
						// replace the saved sequence with found one
						curJobSeq = curSeq;
					}
				} else if (shapeName.startsWith("LJ")) {
					try {
						curSeq = Integer.parseInt(shapeName.substring(2));
					} catch (Exception e) {
						// cannot translate, so set as invalid value
						curSeq = -1;
					}
					if (curLocalJobSeq < curSeq) {
						// replace the saved sequence with found one
						curLocalJobSeq = curSeq;
					}
				}
			} else if (obj instanceof JobScriptShape) {
				shapeName = ((JobScriptShape)obj).getName();
				if (shapeName == null) continue;
				
				if (shapeName.startsWith("S")) {					
					try {
						curSeq = Integer.parseInt(shapeName.substring(1));
					} catch (Exception e) {
						// cannot translate, so set as invalid value
						curSeq = -1;
					}
					if (curJobScriptSeq < curSeq) {
						// replace the saved sequence with found one
						curJobScriptSeq = curSeq;
					}
				}
            } else if (obj instanceof OtherBatchJobShape) {
                shapeName = ((OtherBatchJobShape)obj).getName();
                if (shapeName == null) continue;
                
                if (shapeName.startsWith("OB")) {                 
                    try {
                        curSeq = Integer.parseInt(shapeName.substring(2));
                    } catch (Exception e) {
                        // cannot translate, so set as invalid value
                        curSeq = -1;
                    }
                    if (curOtherBatchJobSeq < curSeq) {
                        // replace the saved sequence with found one
                        curOtherBatchJobSeq = curSeq;
                    }
                }
            } else if (obj instanceof ManualJobShape) {
                shapeName = ((ManualJobShape)obj).getName();
                if (shapeName == null) continue;
                
                if (shapeName.startsWith("M")) {                 
                    try {
                        curSeq = Integer.parseInt(shapeName.substring(1));
                    } catch (Exception e) {
                        // cannot translate, so set as invalid value
                        curSeq = -1;
                    }
                    if (curManualJobSeq < curSeq) {
                        // replace the saved sequence with found one
                        curManualJobSeq = curSeq;
                    }
                }
            } else if (obj instanceof VariableEvaluatorShape) {
                shapeName = ((VariableEvaluatorShape)obj).getName();
                if (shapeName == null) continue;
                
                if (shapeName.startsWith("VE")) {                 
                    try {
                        curSeq = Integer.parseInt(shapeName.substring(2));
                    } catch (Exception e) {
                        // cannot translate, so set as invalid value
                        curSeq = -1;
                    }
                    if (curVariableEvaluatorSeq < curSeq) {
                        // replace the saved sequence with found one
                        curVariableEvaluatorSeq = curSeq;
                    }
                }
            } else if (obj instanceof JobArrayShape) {
				shapeName = ((JobArrayShape)obj).getName();
				if (shapeName == null) continue;
				
				// A job array named like AS2 starts with A, so substring(1) gives S2, which fails
				// to parse and is ignored.
				if (shapeName.startsWith("A")) {
					try {
						curSeq = Integer.parseInt(shapeName.substring(1));
					} catch (Exception e) {
						// cannot translate, so set as invalid value
						curSeq = -1;
					}
					if (curJobArraySeq < curSeq) {
						// replace the saved sequence with found one
						curJobArraySeq = curSeq;
					}
				}
			} else if (obj instanceof JobArrayScriptShape) {
				shapeName = ((JobArrayScriptShape)obj).getName();
				if (shapeName == null) continue;
				
				if (shapeName.startsWith("AS")) {
					try {
						curSeq = Integer.parseInt(shapeName.substring(2));
					} catch (Exception e) {
						// cannot translate, so set as invalid value
						curSeq = -1;
					}
					if (curJobArrayScriptSeq < curSeq) {
						// replace the saved sequence with found one
						curJobArrayScriptSeq = curSeq;
					}
				}
			} else if (obj instanceof AlarmShape) {
			    shapeName = ((AlarmShape)obj).getName();
			    if (shapeName == null) continue;
				
				if (shapeName.startsWith("Alarm")) {
					try {
						curSeq = Integer.parseInt(shapeName.substring(5));
					} catch (Exception e) {
						// cannot translate, so set as invalid value
						curSeq = -1;
					}
					if (curAlarmSeq < curSeq) {
						// replace the saved sequence with found one
						curAlarmSeq = curSeq;
					}
				}
			}
        }
	}

	public boolean getExitConditionIgnoreWaitingActivities() {
		return m_exitConditionIgnoreWaitingActivities;
	}
	
	// Find the job/flow shapes that are included in the exit condition in the specified flow definition,
	// and mark the shape(s) as "termination shapes"
	void getFlowExitCondition(JFFlow flowDef) {
		if (flowDef == null) return;
		
		String[] exitJobNames = flowDef.getExitActivities();
		// Without exit activities the existing termination list and combination type stay as they
		// are.
		if (exitJobNames == null) return;
		
		curTerminationShapes = new Vector();
		Object shapeObj;
		for (int i = 0; i < exitJobNames.length; i++) {
			String exitJobName = exitJobNames[i];
			// search over curShapes for the corresponding shape
			shapeObj = getImageShapeByName(exitJobName);
			// Names without a matching shape are dropped, so the list can be shorter than the exit
			// activities.
			if (shapeObj != null) curTerminationShapes.add(shapeObj);
		}

		// get combination type
		JFEvent exitCond =  flowDef.getExitCondition();
		// The combination type changes only when the exit condition is a JFLinkEvent; otherwise
		// the previous value stays.
		if (exitCond instanceof JFLinkEvent) {
			if (((JFLinkEvent)exitCond).getEventCombinationOp() == 0) {
				combType = COMB_AND;
			} else {
				combType = COMB_OR;
			}
		}
	}

	/**
	 * Caches the twelve standard output and error attributes, storing an empty string where an
	 * attribute is missing. The presence test reads flowDefObj while the value comes from the
	 * argument, so flowDefObj must be assigned before this runs.
	 */
	void getStandardOutputAttributes(JFFlow flowDef) {
		if(m_flowProps == null)
			return;

		if(flowDefObj.getAttribute("FlowStdout") == null)
		{
			m_flowProps.setProperty("FlowStdout","");
		}
		else
		{
			m_flowProps.setProperty("FlowStdout", flowDef.getAttribute("FlowStdout"));
		}

		if(flowDefObj.getAttribute("FlowCreateStdout") == null)
		{
			m_flowProps.setProperty("FlowCreateStdout","");
		}
		else
		{
			m_flowProps.setProperty("FlowCreateStdout", flowDef.getAttribute("FlowCreateStdout"));
		}

		if(flowDefObj.getAttribute("FlowOverrideStdout") == null)
		{
			m_flowProps.setProperty("FlowOverrideStdout","");
		}
		else
		{
			m_flowProps.setProperty("FlowOverrideStdout", flowDef.getAttribute("FlowOverrideStdout"));
		}

		if(flowDefObj.getAttribute("FlowStdoutDir") == null)
		{
			m_flowProps.setProperty("FlowStdoutDir","");
		}
		else
		{
			m_flowProps.setProperty("FlowStdoutDir", flowDef.getAttribute("FlowStdoutDir"));
		}

		if(flowDefObj.getAttribute("FlowStdoutAutoIndex") == null)
		{
			m_flowProps.setProperty("FlowStdoutAutoIndex","");
		}
		else
		{
			m_flowProps.setProperty("FlowStdoutAutoIndex", flowDef.getAttribute("FlowStdoutAutoIndex"));
		}

		if(flowDefObj.getAttribute("FlowUseStdoutFrom") == null)
		{
			m_flowProps.setProperty("FlowUseStdoutFrom","");
		}
		else
		{
			m_flowProps.setProperty("FlowUseStdoutFrom", flowDef.getAttribute("FlowUseStdoutFrom"));
		}

		if(flowDefObj.getAttribute("FlowStderr") == null)
		{
			m_flowProps.setProperty("FlowStderr","");
		}
		else
		{
			m_flowProps.setProperty("FlowStderr", flowDef.getAttribute("FlowStderr"));
		}

		if(flowDefObj.getAttribute("FlowCreateStderr") == null)
		{
			m_flowProps.setProperty("FlowCreateStderr","");
		}
		else
		{
			m_flowProps.setProperty("FlowCreateStderr", flowDef.getAttribute("FlowCreateStderr"));
		}

		if(flowDefObj.getAttribute("FlowOverrideStderr") == null)
		{
			m_flowProps.setProperty("FlowOverrideStderr","");
		}
		else
		{
			m_flowProps.setProperty("FlowOverrideStderr", flowDef.getAttribute("FlowOverrideStderr"));
		}

		if(flowDefObj.getAttribute("FlowStderrDir") == null)
		{
			m_flowProps.setProperty("FlowStderrDir","");
		}
		else
		{
			m_flowProps.setProperty("FlowStderrDir", flowDef.getAttribute("FlowStderrDir"));
		}

		if(flowDefObj.getAttribute("FlowStderrAutoIndex") == null)
		{
			m_flowProps.setProperty("FlowStderrAutoIndex","");
		}
		else
		{
			m_flowProps.setProperty("FlowStderrAutoIndex", flowDef.getAttribute("FlowStderrAutoIndex"));
		}

		if(flowDefObj.getAttribute("FlowUseStderrFrom") == null)
		{
			m_flowProps.setProperty("FlowUseStderrFrom","");
		}
		else
		{
			m_flowProps.setProperty("FlowUseStderrFrom", flowDef.getAttribute("FlowUseStderrFrom"));
		}

	}

	// use this mehod to update current flow properties
	// this will allow to have all properties in sync with this object
	public void setFlowProperties(Properties theProps) {
		// Copies the twelve output settings from theProps, which must be non-null, with defaults
		// for missing keys: the stdout and stderr file patterns default to
		// output.#{JS_FLOW_FULL_NAME}.%J and error.#{JS_FLOW_FULL_NAME}.%J, the create flags to
		// No, the rest to empty. The modified flag is not set.
		if(m_flowProps == null)
			return;
		m_flowProps.setProperty("FlowStdout", 
			theProps.getProperty("FlowStdout", "output.#{JS_FLOW_FULL_NAME}.%J"));
		m_flowProps.setProperty("FlowCreateStdout",
			theProps.getProperty("FlowCreateStdout", "No"));
		m_flowProps.setProperty("FlowOverrideStdout", 
			theProps.getProperty("FlowOverrideStdout", ""));
		m_flowProps.setProperty("FlowStdoutDir", 
			theProps.getProperty("FlowStdoutDir", ""));
		m_flowProps.setProperty("FlowStdoutAutoIndex", 
			theProps.getProperty("FlowStdoutAutoIndex", ""));
		m_flowProps.setProperty("FlowUseStdoutFrom", 
			theProps.getProperty("FlowUseStdoutFrom", ""));

		m_flowProps.setProperty("FlowStderr", 
			theProps.getProperty("FlowStderr", "error.#{JS_FLOW_FULL_NAME}.%J"));
		m_flowProps.setProperty("FlowCreateStderr",
			theProps.getProperty("FlowCreateStderr", "No"));
		m_flowProps.setProperty("FlowOverrideStderr", 
			theProps.getProperty("FlowOverrideStderr", ""));
		m_flowProps.setProperty("FlowStderrDir", 
			theProps.getProperty("FlowStderrDir", ""));
		m_flowProps.setProperty("FlowStderrAutoIndex", 
			theProps.getProperty("FlowStderrAutoIndex", ""));
		m_flowProps.setProperty("FlowUseStderrFrom", 
			theProps.getProperty("FlowUseStderrFrom", ""));
	}
	
	/**
	 * Lists the names of dummy shapes here and in nested sub-flows and flow arrays, each prefixed
	 * with its colon-joined path. With no prefix at the root, a dummy J2 inside sub-flow F1
	 * appears as F1:J2, and one inside F1's sub-flow G as F1:G:J2.
	 */
	ArrayList getDummyShapeList(String prefix) {
		ArrayList toReturn = null;
		Object obj = null;
		int i;
		if(curShapes == null) return toReturn;
		Iterator itr = curShapes.iterator();
		AbstractImageShape shape =  null;
		ArrayList dummyList = null;
		dummyList = new ArrayList();
		while(itr.hasNext()){
			obj = itr.next();
			if(obj instanceof AbstractImageShape){
				shape = (AbstractImageShape)obj;
				if(shape.isDummyShape()){
				    if(prefix==null)
					    dummyList.add(shape.getName());
				    else
				        dummyList.add(prefix+":"+shape.getName());
				}
			}
		}

		// Flow-array shapes are searched through their inner diagram, which names the path
		// segment.
		for( i = 0; i < curShapes.size(); i++){
			obj = curShapes.get(i);
			if(obj instanceof FlowArrayShape)
				obj = ((FlowArrayShape)obj).getFlowDiagram();
			if(obj instanceof FlowDiagram){
				FlowDiagram diagram   = (FlowDiagram)obj;
				ArrayList    listTemp = null;
				if(prefix==null)
				    listTemp = diagram.getDummyShapeList(diagram.getName());
			    else
			        listTemp = diagram.getDummyShapeList(prefix+":"+diagram.getName());
				
				if(listTemp != null)
					dummyList.addAll(listTemp);
			
			}
		}
		return dummyList;
	}
	
	public ArrayList getInvalidEventShapeList(){
		return getInvalidEventShapeList((String) null);
	}
	/**
	 * Counts indices in one segment of an array index: a single value gives 1, start-end gives
	 * end-start+1, and start-end:step gives (end-start)/step+1 with integer division; 1-10 gives
	 * 10 and 1-10:3 gives 4. Non-numeric parts throw NumberFormatException.
	 */
	private int getJobArrayElementNum(String elemName){
		int toReturn = 0;
		if((elemName.indexOf("-"))== -1)
		{
			toReturn = 1;
		}	
		else if(elemName.indexOf(":")==-1)
		{
			String startNumStr=elemName.substring(0,elemName.indexOf("-")).trim();
			String endNumStr=elemName.substring(elemName.indexOf("-")+1,elemName.length()).trim();
			int startNum = Integer.parseInt(startNumStr);
			int endNum   = Integer.parseInt(endNumStr);
			toReturn = endNum-startNum+1;
		}
		else
		{
			String stepStr;
			String endNumStr;
			String startNumStr=elemName.substring(0,elemName.indexOf("-")).trim();
			endNumStr = elemName.substring(elemName.indexOf("-")+1,elemName.indexOf(":")).trim();
			stepStr = elemName.substring(elemName.indexOf(":")+1, elemName.length()).trim();
			int startNum = Integer.parseInt(startNumStr);
			int endNum   = Integer.parseInt(endNumStr);
			int step = Integer.parseInt(stepStr);
			toReturn = (endNum-startNum)/step + 1;
		}
		return toReturn;
	}
	
	/**
	 * Compares two array index strings such as [1-10,20] after dropping their first and last
	 * characters and splitting on commas. The segment counts must match, and each pair of segments
	 * must give the same element count, except that any segment containing #{ is skipped. [1-10]
	 * against [1-20:2] passes with 10 elements each; index strings shorter than two characters
	 * always pass.
	 */
	private boolean checkJobArrayElementNum(JobArrayShape sourceShape,JobArrayShape destShape){
		String sourceElemenStr = sourceShape.getDefObj().getArrayIndex();
		String destElemenStr   = destShape.getDefObj().getArrayIndex();
		if(sourceElemenStr.length() < 2 || destElemenStr.length() < 2)
			return true;
		String sourceFixStr = sourceElemenStr.substring(1,sourceElemenStr.length()-1);
		String destFixStr = destElemenStr.substring(1,destElemenStr.length()-1);
		ArrayList sourceStrList =  new ArrayList();
		ArrayList destStrList = new ArrayList();
		StringTokenizer strSt = new StringTokenizer(sourceFixStr,",");
		StringTokenizer strSt2 = new StringTokenizer(destFixStr,",");
		while(strSt.hasMoreTokens())
			sourceStrList.add(strSt.nextToken());
		while(strSt2.hasMoreTokens())
			destStrList.add(strSt2.nextToken());
		if(sourceStrList.size()!=destStrList.size())
			return false;
		for(int i = 0; i< sourceStrList.size(); i++){
			String sourceSegment = null;
			String destSegment = null;
			sourceSegment = (String)sourceStrList.get(i);
			destSegment = (String)destStrList.get(i);
			if(sourceSegment.contains("#{") || destSegment.contains("#{"))
				continue;
			else if(getJobArrayElementNum(sourceSegment) == getJobArrayElementNum(destSegment))
				continue;
			else
				return false;
		}
		return true;
	}
	
	/**
	 * Event shapes that start at the given shape, in list order; an empty vector when none, null
	 * only for a null shape or an empty diagram.
	 */
	private Vector getEventShapeOutOfImageShape(AbstractImageShape shape){
		if(shape == null || curShapes == null || curShapes.size() == 0) return null;
		JobFlowShapeINF shapeObj = null;
		EventShape  eventShapeObj = null;
		Iterator itr = curShapes.iterator();
		
		Vector eventHasSourceShape = null;
		Vector sourceIsShape       = null;
		sourceIsShape               = new Vector();
		
		while(itr.hasNext()){
			shapeObj = (JobFlowShapeINF)itr.next();
			if(shapeObj == null || !(shapeObj instanceof EventShape))
				continue;
			else{
				eventShapeObj = (EventShape)shapeObj;
				if(eventShapeObj != null){
					if(eventShapeObj.getSourceShape() == shape)
						  sourceIsShape.add(shapeObj);
				}
			}
		}
		eventHasSourceShape = sourceIsShape;
		return eventHasSourceShape;
	}
	
	/**
	 * Follows outgoing events to the first destination that is not a linked event shape, looking
	 * at direct destinations first and then depth first through each linked destination; null when
	 * none is reachable.
	 */
	private AbstractImageShape getImageShapeFromCurrentShape(AbstractImageShape shape){
		Vector eventHasSourceShape = null;
		AbstractImageShape destShape = null;
		EventShape eventTmp = null;
		eventHasSourceShape = getEventShapeOutOfImageShape(shape);
		for(int i=0; i < eventHasSourceShape.size(); i++){
			eventTmp =(EventShape)eventHasSourceShape.get(i);
			destShape= eventTmp.getDestShape();
			if(!(destShape instanceof LinkedEventShape))
				return destShape;
		}
		for(int i=0; i < eventHasSourceShape.size(); i++){
			eventTmp =(EventShape)eventHasSourceShape.get(i);
			destShape = getImageShapeFromCurrentShape(eventTmp.getDestShape());
			if(destShape != null)
				break;
		}
		return destShape;
	}
	
	/**
	 * Builds one entry of three strings: the error code, the source name and the target name, both
	 * prefixed with the path when one is given. A missing target yields an empty string and a
	 * target without a name yields OR.
	 */
	private ArrayList addToArrayList(String prefix ,int errorType,JobArrayShape sourceShape,AbstractImageShape targetShape){
		ArrayList toReturn = new ArrayList();
		String targetStr   = "";
		toReturn.add(String.valueOf(errorType));
		if(targetShape != null)
			targetStr = targetShape.getName();
		if(targetStr == null) targetStr = "OR";
		
		if(prefix==null){
		    toReturn.add(sourceShape.getName());
		    toReturn.add(targetStr);
		}
		else{
		    toReturn.add(prefix + ":" + sourceShape.getName());
		    toReturn.add(prefix + ":" + targetStr);
		}
		return toReturn;
	}
	/**
	 * Checks job-array events of types 20 to 23 and appends three strings per problem to a flat
	 * list, then recurses into nested sub-flows and flow arrays with their path as prefix. Code 2
	 * means the arrays differ in element count; code 1 means the event, or a type-0 link it feeds,
	 * reaches something else than an array or link; codes 3 and 4 mean a type-0 link leads to
	 * another link of type 0 or of another type.
	 */
	ArrayList getInvalidEventShapeList(String prefix) {
		ArrayList toReturn = null;
		Object obj = null;
		int i;
		if(curShapes == null) return toReturn;
		Iterator itr = curShapes.iterator();
		
		EventShape shapeObj =  null;
		AbstractImageShape  destShape   = null;
		ArrayList invalidEventList = null;
		
		int errorType = 0;
		invalidEventList = new ArrayList();
		
		while(itr.hasNext()){
			obj = itr.next();
			if(obj instanceof EventShape){
				shapeObj = (EventShape)obj;
				// The generator type jobarray is taken to mean a JFJobArrayEvent with a
				// JobArrayShape source; the casts below rely on that.
				if(shapeObj.getEvent() != null && shapeObj.getEvent().getEventGeneratorType().equals("jobarray")){
					errorType = ((JFJobArrayEvent)shapeObj.getEvent()).getEventType();
					if(errorType >= 20 && errorType <= 23){
						JobArrayShape sourceShape = (JobArrayShape)shapeObj.getSourceShape();
						destShape   = shapeObj.getDestShape();
						if(destShape instanceof JobArrayShape){
							if(!checkJobArrayElementNum(sourceShape, (JobArrayShape)destShape))
								invalidEventList.addAll(addToArrayList(prefix,2,sourceShape,destShape));
						}
						else if(destShape instanceof LinkedEventShape){
							AbstractImageShape destShape2 = null;
							Vector eventHasSourceShape    = null;
							if(((LinkedEventShape)destShape).getShapeType() != 0){
									invalidEventList.addAll(addToArrayList(prefix,1,sourceShape,destShape));
							}
							else
							{
								eventHasSourceShape = getEventShapeOutOfImageShape(destShape);
								for(int j = 0; j < eventHasSourceShape.size();j++)
								{
									destShape2 = ((EventShape)eventHasSourceShape.get(j)).getDestShape();
									if(destShape2 instanceof JobArrayShape){
										if(!checkJobArrayElementNum(sourceShape,(JobArrayShape)destShape2)){
											invalidEventList.addAll(addToArrayList(prefix,2,sourceShape,destShape2));
										}
									}
									else if(destShape2 instanceof LinkedEventShape){
										// destShape3 is the first real activity found past the
										// second link and serves only as the target name in the
										// report.
										AbstractImageShape destShape3 = getImageShapeFromCurrentShape(destShape2);
										if(((LinkedEventShape)destShape2).getShapeType() == 0){
											invalidEventList.addAll(addToArrayList(prefix,3,sourceShape,destShape3));
										}
										else {
											invalidEventList.addAll(addToArrayList(prefix,4,sourceShape,destShape3));
										}
									}
									else
										invalidEventList.addAll(addToArrayList(prefix,1,sourceShape,destShape2));
								}
							}
						}
						else
							invalidEventList.addAll(addToArrayList(prefix,1,sourceShape,destShape));
					}
				}
			}
		}

		// Nested results are appended after this diagram's own entries, keeping triples intact.
		for(i = 0; i < curShapes.size(); i++){
			obj = curShapes.get(i);
			if(obj instanceof FlowArrayShape)
				obj = ((FlowArrayShape)obj).getFlowDiagram();
			if(obj instanceof FlowDiagram){
				FlowDiagram diagram   = (FlowDiagram)obj;
				ArrayList    listTemp = null;
				if(prefix==null)
				    listTemp = diagram.getInvalidEventShapeList(diagram.getName());
			    else
			        listTemp = diagram.getInvalidEventShapeList(prefix + ":" + diagram.getName());
				if(listTemp != null)
					invalidEventList.addAll(listTemp);
			
			}
		}
		return invalidEventList;
	}
	
    public void setMailDestination(String name){
    	m_mailDestination = name;
    }

    public String getMailDestination(){
    	return m_mailDestination;
    }

    /**
     * Takes one of the MAIL codes 0 to 5; any other value is written as Exit by getFlowDefObj.
     */
    public void setMailOption(int option){
    	m_mailOption = option;
    }

    public int getMailOption(){
    	return m_mailOption;
    }
    
	public void setFlowOwner(String name){
		m_ownerName	= name;
	}
    
	public String getFlowOwner(){
		return m_ownerName;
	}
	
	public void setFlowOwnerOption(int option){
		m_ownerOption = option;
	}
	
	public int getFlowOwnerOption(){
		return m_ownerOption;
	}
	
	/**
	 * Sets the user name on the definition object and marks the diagram modified; shapes are not
	 * touched.
	 */
	public void applyFlowOwnertoFlowElements(String owner) {
		if (flowDefObj == null) return;
		m_isModified = true;
		flowDefObj.setUserName(owner);
	}
	
	public void setEnvVars(String envVars) {
		m_envVars = envVars;
	}

	public String getEnvVars() {
		return m_envVars;
	}
	
	public void setCWD(String cwd) {
		m_cwd = cwd;
	}

	public String getCWD() {
		return m_cwd;
	}
	
	/**
	 * Resolves colon-separated activity paths to shapes, one result per input, in order. The first
	 * three tokens are skipped; tokens from the fourth to the second-to-last name nested diagrams,
	 * where a token containing ( moves to the registered flow-array diagram and any other to the
	 * named sub-flow. A path that cannot be followed stops at the deepest diagram found, and an
	 * unmatched last token adds null; a:b:c:S:J1 enters sub-flow S and looks for J1.
	 */
	public AbstractImageShape[] getShapeList(String[] activityNames) {
		if (activityNames == null) return null;

		int i, j;
		String activityName;
		
		List shapes = new LinkedList();
		
		for (i = 0; i < activityNames.length; i++) {
			activityName = activityNames[i];
			
			// extract activity full names
			StringTokenizer tk = new StringTokenizer(activityName, ":");
			String autoNames[] = new String[tk.countTokens()];
			j = 0;
			while (tk.hasMoreTokens()) {
				autoNames[j] = tk.nextToken();
				j++;
			}
			
			// root flow layout is ok, so start searching sub-flows
			FlowDiagram subDiagram = this;
			for (j = 3; j < autoNames.length-1; j++) {
				FlowDiagram nextDiagram;
				if(autoNames[j].indexOf("(")!=-1)
					nextDiagram = subDiagram.m_faDiagram;
				else
					nextDiagram = subDiagram.getSubFlowDiagram(autoNames[j]);
				if (nextDiagram == null) {
					// cannot find sub-flow diagram
					break;
				}
				subDiagram = nextDiagram;
			}
			
			shapes.add(getShape(subDiagram, autoNames[autoNames.length-1]));
		}
		
		AbstractImageShape[] ash = new AbstractImageShape[shapes.size()];
		shapes.toArray(ash);
		
		return ash;
	}

	@Override
	public void update() {
	    // Re-reads the instance state with the same translation table as the instance
	    // constructors; flowInstObj must be non-null.
	    switch (flowInstObj.getState()) {
	    case 0:
    		state = 2;
    		break;
    	case 1:
    		state = 4;
    		break;
    	case 2:
    		state = 6;
    		break;
    	case 3:
    		state = 9;
    		break;
    	case 4:
    		state = 7;
    		break;
    	case 5:
    		state = 8;
    		break;
    	case 6:
    		state = 3;
    		break;
    	default:
    		state = -1;
    		break;
	    }
	}
	
	/**
	 * Applies the name rules of getImageShapeByName to the given diagram, but without shortening
	 * shape names and without the variable-evaluator case.
	 */
	private AbstractImageShape getShape(FlowDiagram subDiagram,
			String activityName) {
		Iterator itr = subDiagram.curShapes.iterator();
		if (itr == null) return null;

		Object obj;
		AbstractImageShape shapeObj = null;
		String defaultName;
		
		while (itr.hasNext()) {
			obj = itr.next();
			if (obj instanceof AbstractImageShape) {
				shapeObj = (AbstractImageShape) obj;
				if (shapeObj == null)
					continue;

				defaultName = shapeObj.getName();
				if (defaultName == null)
					continue;
				// check name
				if (defaultName.equals(activityName))
					return shapeObj;

				// check the definition name
				if (shapeObj instanceof JobShape) {
					JFJob jobDef = ((JobShape) shapeObj).getDefObj();
					if (jobDef == null)
						continue;

					if (activityName.equals(JFUtility.getShortInstanceName(jobDef
							.getName())))
						return shapeObj;
				}

				if (shapeObj instanceof JobScriptShape) {
					JobScriptShape aScriptShape = (JobScriptShape) shapeObj;
					JFJob aScriptDef = aScriptShape.getDefObj();
					if (aScriptDef == null)
						continue;

					if (activityName.equals(JFUtility.getShortInstanceName(aScriptDef
							.getName()))) {
						return shapeObj;
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * Identity test over this diagram's own list; shapes inside nested sub-flows are not found.
	 */
	public boolean isShapeInCurrentDiagram(AbstractImageShape s) {
		if (s == null) {
			return false;
		}
		
		for (Iterator it = getShapes(); it.hasNext();) {
			if (it.next() == s) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Sets the diagram that getShapeList enters for path tokens containing an opening parenthesis;
	 * the overload without arguments clears it.
	 */
	void registerFlowArrayDiagram(FlowDiagram flowDiagram) {
		m_faDiagram = flowDiagram;
	}
	
	void registerFlowArrayDiagram() {		
		m_faDiagram = null;
	}
	
    /**
     * Marks every linked event shape fed directly by the given plugin source as modified.
     */
    public void setLinkedEventModified(PluginEventSourceShape shape){
        for(int i = 0; i < curShapes.size(); i++){
            Object obj = curShapes.get(i);
            if(obj instanceof EventShape){
                EventShape eventShape = (EventShape)obj;
                if(eventShape.getSourceShape() == shape){
                    if(eventShape.getDestShape() instanceof LinkedEventShape)
                        ((LinkedEventShape)eventShape.getDestShape()).setModified();
                }
            }
        }
    }
    
    /**
     * Returns the furthest right and bottom edges of all shapes, starting from (0, 0). Internal
     * proxy shapes supply their own corner point and are skipped when it is null; other image
     * shapes use the outline from g2, or their image outline when g2 is null. An outline at x 50
     * with width 80 gives a right bound of at least 130.
     */
    public Point getBottomRightBound(Graphics2D g2) {
		Point p = new Point(0,0);
    	if(curShapes == null){
			return p;
		}
		Iterator itr = curShapes.iterator();

		int rightBound = 0;
		int bottomBound = 0;

		Object obj;
		AbstractImageShape imgObj;
		int  curX, curY;
		Rectangle rt;
		while (itr != null && itr.hasNext()) {
			obj = itr.next();
			// internal proxy event shapes report their own bound
			if (obj instanceof JFInternalProxyEventShape) {
				Point proxyPoint = ((JFInternalProxyEventShape)obj).getBottomRightBound();
				if (proxyPoint == null) continue ;
				curX = proxyPoint.x ;
				if (curX > rightBound) rightBound = curX;

				curY = proxyPoint.y ;
				if (curY > bottomBound) bottomBound = curY;
			} else if (obj instanceof AbstractImageShape) {
				imgObj = (AbstractImageShape)obj;
				if (g2 != null) {
					rt = imgObj.getOutline(g2);
				} else {
					rt = imgObj.getImageOutline();
				}
				
				curX = rt.x + rt.width;
				curY = rt.y + rt.height;
				if (curX > rightBound) rightBound = curX;
				if (curY > bottomBound) bottomBound = curY;
			}
		}
		p.x = rightBound;
		p.y = bottomBound;
		return p;
	}
	
	boolean isAutoLayouted() {
		return m_isAutoLayouted;
	}

	void setAutoLayouted(boolean autoLayouted) {
		m_isAutoLayouted = autoLayouted;
	}
}
