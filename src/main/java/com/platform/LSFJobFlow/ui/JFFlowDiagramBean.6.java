package com.platform.LSFJobFlow.ui;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFDynamicFlowArrayEvent;
import com.platform.LSFJobFlow.api.JFDynamicFlowEvent;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlowArrayEvent;
import com.platform.LSFJobFlow.api.JFFlowEvent;
import com.platform.LSFJobFlow.api.JFJobArrayEvent;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.platform.LSFJobFlow.api.JFVariableEvent;
import com.platform.LSFJobFlow.api.JFVarsInfo;
import java.awt.Cursor;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

/***********************************************************************
 * Panel that shows and edits a flow diagram.
 **********************************************************************/
public class JFFlowDiagramBean extends JPanel implements Observer {

    /**
     * Selects the cursor in resetCursor and the follow-up behaviour in decideNextCommand. Mode 0
     * is the default.
     */
    int commandMode = 0;

    FlowDiagram flowDiagram = null;

    JobFlowShapeINF curShape = null;
    JFrame mainFrame = null;

    /* Special variables to help create EventShape after shape 2 specified. */
    /* undefinedEventShape are used to keep it's trace */
    EventShape undefinedEventShape = null;
    /**
     * These hold the pending event between its first and second click. createEventShape clears
     * them once the event is added.
     */
    AbstractImageShape undefinedEventDestShape = null;
    AbstractImageShape undefinedEventSrcShape = null;
    /* Hold status information to decide command and mouse status. */
    boolean consectiveCommandMode = false;

    private JFCommandManager m_cmdMgr = null;
    private ActionState m_actionState = null;
    private JFDiagramPanel diagramPane;

    /**
     * Builds the variables section of the runtime dialog. For each job ID it lists local
     * variables, then environment variables, each sorted by name with the name padded to 26
     * columns.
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
        // Returns null, so the caller appends nothing, when there are no user entries or the two
        // maps differ in size. The header already written is discarded with the buffer.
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
            // Environment variables are looked up by the same Long job ID. If that ID has no
            // entry, "<None>" is printed.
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
     * On a lookup failure this shows the error, restores the default cursor and returns null, so
     * the dialog shows runtime attributes only.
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

    void viewShapeInstance(JobFlowShapeINF s) {
        if(s == null || flowDiagram == null) {
            return;
        }

        // Linked events have no runtime attributes, so no dialog is shown for them.
        if(s instanceof LinkedEventShape) {
            return;
        } else {
            JFrame frame = getMainFrame();
            TextAreaDialog dialog = new TextAreaDialog(frame, true);

            dialog.setTitle(JFResourceBundle.getString("FlowDiagramBean$TITLE_viewRuntime"));
            String var = s.getRuntimeAttributesStr();
            if(s instanceof JobShape || s instanceof OtherBatchJobShape || s instanceof JobScriptShape) {
                try {
                    JFVarsInfo varsInfo = JFJobInstanceService.getJobVarsInfo(
                        ((AbstractJobShape)s).getInstanceObj().getName());
                    Properties vars = null;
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
                        // With default empty values enabled, global and user variables are merged
                        // into one set. User sets are put last, so they override globals of the
                        // same name, and all are substituted in a single pass.
                        var = JFUtility.substituteVariables(var, vars, null);
                    } else {
                        // Otherwise each user set is applied first, then each global set, one
                        // substitution pass per set.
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
                if("local".equals(((JobShape)s).getInstanceObj().getJobDefinition().getExecutionType())) {
                    // For local execution the Job ID line becomes a submission PID line. Because
                    // ".*" stops at a newline, only the rest of that line is replaced. The label
                    // is padded to 20 columns like the other runtime lines.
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
            if(appendStr != null) {
                if(s instanceof JobShape) {
                    if("local".equals(((JobShape)s).getInstanceObj().getJobDefinition().getExecutionType())) {
                           // Local jobs are listed by process id, so the per-job headings from
                           // appendVarsInfoStr are relabelled.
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
        // Mode 0 and any unknown mode use the default cursor. Mode 5 uses the hand cursor, and
        // modes 1–4 and 6–20 use the crosshair.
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

    void decideNextCommand() {
        // In mode 5 with a source already picked, the mode is kept so the next click can choose
        // the destination.
        if(undefinedEventSrcShape != null && commandMode == 5) {
            return;
        }
        // Unless consecutive commands are on, each finished command falls back to select mode.
        if(!consectiveCommandMode) {
            setSelectMode();
        }
    }

    /***
     * Judge the source, destination to create Event.
     */
    void createEventShape() {
        // Every early return below leaves undefinedEventSrcShape set, so the pending event stays
        // open and another destination can still be picked.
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

        // The rubber-band edge is hidden rather than removed. This happens before the trigger
        // checks below, which can still return.
        diagramPane.hideShape(undefinedEventShape); //hide it rather than remove.

        JFEvent event = null;
        String eventType = null;
        // The event and its type string depend on the source's class. Both stay null if no branch
        // matches. A linked source gets a null event of type "LinkedEvent".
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
        EventShape triggerEventShape = flowDiagram.getTriggerEventShape((AbstractImageShape)curShape);
        if(!(curShape instanceof LinkedEventShape) && triggerEventShape != null) {
            AbstractImageShape triggerEventSrcShape = triggerEventShape.getSourceShape();
            AbstractImageShape triggerEventDestShape = triggerEventShape.getDestShape();
            if(triggerEventSrcShape == null || triggerEventDestShape == null)
                return;

            // When the existing trigger already comes from a linked event, the new edge goes into
            // that linked event, after the same duplicate check made against it.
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
                // The linked event sits at the integer midpoint of the old edge's endpoints. For
                // example, (100,40) and (300,200) give (200,120); odd sums truncate.
                int linkedX = (x0 + destx) / 2;
                int linkedY = (y0 + desty) / 2;

                dstShape = new LinkedEventShape(0, linkedX, linkedY);
                // The linked shape and the two rewired edges are added straight to diagramPane.
                // Only the new event at the end goes through m_cmdMgr.
                diagramPane.addShape(dstShape);
                diagramPane.hideShape(triggerEventShape);
                // The old edge is hidden before its destination is reset and then redrawn, so it
                // is not left drawn to its former destination.
                triggerEventShape.resetDestShape(dstShape);
                ((LinkedEventShape)dstShape).addEventShape(triggerEventShape);
                diagramPane.drawShape(triggerEventShape);

                // 2. linked event --> old destination
                EventShape oldEventShape = new EventShape(
                    (JFEvent)null, "LinkedEvent", dstShape, triggerEventDestShape);
                diagramPane.addShape(oldEventShape);
            }

        }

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

}
