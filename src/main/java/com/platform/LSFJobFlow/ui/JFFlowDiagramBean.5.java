package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFTemplateJob;
import com.platform.LSFJobFlow.api.JFUserGroup;
import java.util.List;
import java.util.Observer;
import javax.swing.JPanel;

/**
 * Flow diagram Bean. This component allows the user
 * to interactively edit a flow definition. The result
 * flow definition can be retrieved from this component.
 */
public class JFFlowDiagramBean extends JPanel 
  implements Observer {

  FlowDiagram flowDiagram = null; 
  /**
   * When false, dialogs open with editing off and no change is applied to the diagram or its
   * shapes.
   */
  boolean editable = true;

  // editable dialogs for main window use
  static JFJobDefinitionDialog jobDefDialog = null;
  static JFJobScriptDefinitionDialog jobScriptDefDialog = null;
  static JFManualJobDefinitionDialog manualJobDefDialog = null;
  static JFAlarmDefinitionDialog  alarmDefDialog = null;
  static JFVariableEvaluatorDialog variableEvaluatorDialog = null;

  // plugin event manager
  JFPluginEventManager pluginMgr = null;

  // loaded host list
  boolean m_isJFAdmin = false;
  /**
   * These lists are only passed to the shared job dialog when it is first created.
   */
  String[] m_hostList = null;
  String[] m_hostSpecs = null;
  String[] m_queueList = null;
  private List<JFUserGroup> m_lsfUserGroups = null;
  private JFDiagramPanel diagramPane;


  // Opens the corresponding dialog for the object that is 
  // represented by the corresponding shape.
  // For link shape, no corresponding dialog.
  void openShapeDefinition(JobFlowShapeINF shape) {
    // Does nothing when there is no shape or no flow diagram. Each shape type opens its own
    // dialog. When the bean is editable and the dialog reports a change, the diagram is marked
    // modified and the shape is redrawn once if its image, dummy flag, name or on-hold state
    // changed.
    if (shape==null) return;
    if(flowDiagram == null) return; 

    JFJobInstance jobInstance = null;

    // get main flow owner
    String mainFlowOwner = getMainFlowOwner();

    // The dialogs are static, so every bean instance shares them. The JFAdmin flag, host, host
    // spec, queue and user-group lists, and main flow owner are applied only when a dialog is
    // first built. Values loaded later never reach a dialog that already exists.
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

      // Template jobs are checked first and get a fresh template dialog. Otherwise a "local"
      // execution type gets a fresh local dialog, and any other type uses the shared job dialog.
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

        // The local dialog gets the instance owner, or null when the job has no instance.
        localDialog.setJobOwner(jobOwner);
        localDialog.setJFAdmin(m_isJFAdmin);
        if (m_lsfUserGroups != null)
          localDialog.setLSFUserGroups(m_lsfUserGroups);

        objectModified = localDialog.openJob(jobDef,editable);
      } else {
        // system job
        jobName = jobDef.getName();
        String jobOwner = null;
        jobDefDialog.setJobsName(getJobsName(jobName));
        if(jobInst != null) {
          jobOwner = jobInst.getOwner();
        }
        // The shared job dialog keeps the owner from the previous open, so the owner is always set
        // here, even to null, so no earlier job's owner carries over.
        jobDefDialog.setJobOwner(jobOwner);

        
        // Failures while handing the dialog the current flow, job list or selection path are only
        // printed. The dialog still opens without that context.
        try {
            jobDefDialog.setCurrentFlow(getFlowDefinition());
            jobDefDialog.setAvailableJobs(jobName);
            String fullFlowName = getCurSelectionPath(':');
            jobDefDialog.setFullFlowName(fullFlowName);
        } catch(Exception e){ e.printStackTrace(); };

        
        objectModified = jobDefDialog.openJob(jobDef,editable);
      }

      // Nothing is applied to the diagram unless the bean is editable and the dialog reports a
      // change. The diagram is marked modified before any shape check, even if the shape itself
      // needs no redraw.
      if(editable && objectModified) {
        handleDiagramModified();

        modified = false;

        if(jobShape.updateImage()) {
          modified = true;
        }

        // A dummy shape becomes a real one after its first accepted edit and is hidden so it can
        // be redrawn.
        if(jobShape.isDummyShape()) {
          jobShape.setDummyShapeFlag(false);
          diagramPane.hideShape(jobShape);
          modified = true;
        }

        defName = jobDef.getName();
        shapeName = jobShape.getName();
        // The shape name follows the definition name. A null shape name counts as a mismatch, so
        // it always gets the definition name.
        if(shapeName == null || !shapeName.equals(defName)) {
          // The shape is hidden under its old name before renaming, so the old label is erased
          // before the new one is drawn.
          diagramPane.hideShape(jobShape);
          jobShape.setName(defName);
          modified = true;
        }

        // update on-hold status from the instance or the "OnHold" definition attribute
        if ((jobInst != null && jobInst.isOnHold() != jobShape.isOnHold())
            || (jobDef.getAttribute("OnHold") == null && jobShape.isOnHold())
            || (jobDef.getAttribute("OnHold") != null && !jobShape.isOnHold())) {
          // The flag is flipped, not assigned. Each condition above means the shape disagrees with
          // the instance or with the presence of the "OnHold" attribute, and a single flip is made
          // even when more than one of them holds.
          diagramPane.hideShape(jobShape);
          jobShape.setOnHold(!jobShape.isOnHold());
          modified = true;
        }

        // All changes above are batched into one redraw, made after the hides so the shape is
        // drawn in its new state.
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
          // The owner is set on every open, null included, because the script dialog is shared and
          // would otherwise keep the last job's owner.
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
	    JFOtherBatchJobDefinitionDialog otherBatchJobDialog = null;
        try {
          OtherBatchJobShape otherBatchJobShape 
            = (OtherBatchJobShape) shape;
          JFJob otherBatchJobDef = otherBatchJobShape.getDefObj();

          // A new dialog is built for every open, constructed with the definition being edited,
          // and is not kept in a static field.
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

      // The template check looks at the job definition inside the array, not at the array itself.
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
          // The array owner comes from the array's job instance. It is cleared to null on the
          // shared dialog when there is no instance or no job instance.
          jobDefDialog.setJobOwner(jobOwner);

          
          try {
               jobDefDialog.setCurrentFlow(getFlowDefinition());
               jobDefDialog.setAvailableJobs(arrayDef.getName());
               String fullFlowName = getCurSelectionPath(':');
               jobDefDialog.setFullFlowName(fullFlowName);
          } catch(Exception e){ e.printStackTrace(); };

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
      // Flow and flow array shapes have no definition dialog. Opening one expands the selected
      // subflow instead.
      expandSubflowOnSelection();
    } else if(shape instanceof PluginEventSourceShape) {
      PluginEventSourceShape eventShape = 
        (PluginEventSourceShape) shape;
      String eventType = eventShape.getEventType();

      try {
        // A missing event type or unknown plugin bean is raised as an exception, so it is reported
        // through the same handler as dialog failures.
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

        if(event != null) {
          // The shape is hidden before its event is replaced, so the old rendering is erased.
          // Linked events are flagged modified before the new event is set. A null result from the
          // dialog leaves the shape untouched.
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
      // Events of type "LinkedEvent" are not edited here and fall through to the remaining
      // branches.
      EventShape eventShape = (EventShape) shape;

      String eventType = eventShape.getEventType();
      if(eventType == null) {
        JFUtility.showAppErrorMsg(this,JFResourceBundle.getString(
            "FlowDiagramBean$ERR_nullEventType"));
        return;
      } 

      JFEventBeanINF eventBean  = null;
      // Built-in event types map to fixed beans. Any other type is looked up through the plugin
      // manager, and an unknown type shows an error and returns without opening a dialog.
      if(eventType.equals("jobEvent")) {
        eventBean = new JFJobEventBean();
      } else if(eventType.equals("variableEvent")) {
        eventBean = new JFVariableEventBean();
      } else if(eventType.equals("jobarrayEvent")) {
        // The job array event bean is told whether this event shape is a valid destination.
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

        // Unlike plugin event sources, the shape is not hidden or redrawn here. Only its event is
        // replaced and the diagram marked modified.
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
            // Proxy event shapes only show a summary of their locations. Nothing is modified, and
            // failures are only printed.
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

}
