package com.platform.LSFJobFlow.ui;
import com.platform.LSFJobFlow.api.JFDynamicFlow;
import com.platform.LSFJobFlow.api.JFDynamicFlowArray;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFJobManager;
import com.platform.LSFJobFlow.api.JFTemplateDef;
import com.platform.LSFJobFlow.api.JFVersion;
import java.awt.Cursor;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel that shows one flow diagram and tracks the selected shape (curShape) and the current
 * insert or select mode. The selection actions below all work on curShape.
 */
public class JFFlowDiagramBean extends JPanel implements Observer
{

  /**
   * Mode codes as set by the setters below: 0 select, 1 job, 2 job array, 3 subflow, 4 plugin
   * event, 5 dependency, 6 AND, 7 OR, 8 paste, 9 manual job, 10 alarm, 11 template job, 12
   * template job array, 13 flow array, 14 job script, 15 job array script, 17 variable evaluator,
   * 18 dynamic subflow, 19 dynamic flow array, 20 other batch job.
   */
  int commandMode = 0;
  String pluginEventType = null;
  FlowDiagram flowDiagram = null;
  boolean editable = true;
  JobFlowShapeINF curShape = null;
  JFrame mainFrame = null;
  /**
   * Static, so every bean shares these dialogs. The host, host spec and queue setters push their
   * lists into the open job dialog.
   */
  static JFJobDefinitionDialog jobDefDialog = null;
  static JFAlarmDefinitionDialog alarmDefDialog = null;
  /**
   * These hold a half-built dependency. Entering dependency or select mode sets them back to null.
   */
  EventShape undefinedEventShape = null;
  AbstractImageShape undefinedEventDestShape = null;
  AbstractImageShape undefinedEventSrcShape = null;

  JFFlow flowTobeInsert = null; // flow obj to be inserted in subflow insert mode
  JFFlowArray flowArrayToBeInserted = null; // flow array obj to be inserted in flow
  // array insert mode
  JFDynamicFlow dynamicFlowTobeInsert = null; // flow obj to be inserted in dynamic
  // subflow insert mode
  JFDynamicFlowArray dynamicFlowArrayToBeInserted = null; // flow array obj to be
  // inserted in dynamic flow array insert mode
  JFTemplateDef templateDef; // when user wants to insert a job or job array based on
  // an exsiting job template
  boolean consectiveCommandMode = false; // is consecutive command mode

  /**
   * Static, so a shape cut in one bean can be pasted in another.
   */
  private static ClipBoard clipBoard = null;

  String m_owner = null;
  String m_hostList[] = null;
  String m_hostSpecs[] = null;
  String m_queueList[] = null;
  private JFCommandManager m_cmdMgr = null;

  private ActionState m_actionState = null;

  private JFFlowInstance m_currentFlow = null;

  private JFJobManager jm = null;

  private JFDiagramPanel diagramPane;

  /**
   * Only job-like shapes can be run; any other selection does nothing. Failures are shown to the
   * user and are not thrown.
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
        JFRerunJobArrayOptionDialog dialog =
            new JFRerunJobArrayOptionDialog(this.getMainFrame(), true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        exitedElements = dialog.isExitedElementsSelected();
        // Cancel returns before anything runs. The exited-elements choice takes effect only after
        // OK.
        if (!dialog.isOkPressed()) {
          return;
        }
      }

      jobName = ((JobArrayShape)curShape).getInstanceObj().getName();
      try {
        JFJobInstanceService.runJobArray(jobName, exitedElements);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
      }
    } else if (curShape instanceof JobArrayScriptShape) {
      int jobState =
          ((JobArrayScriptShape)curShape).getInstanceObj().getState();
      boolean exitedElements = false;
      // State 9 is the same exited state as above, with the same rerun prompt.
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
   * Returns the name of the job or subflow acted on, even when the kill failed, and null when the
   * selection is not killable. It returns "" when the server check fails or the subflow has no job
   * instances.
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
        // The cursor is set back to the default before the error return.
        this.setCursor(java.awt.Cursor.getDefaultCursor());
        return "";
      }

      JFFlowInstance fi = ((FlowDiagram)curShape).getInstanceObj();
      // A subflow with no job instances has nothing to kill, so the server is not called.
      if (null == fi.getJobInstances()) {
        return "";
      }

      try {
        jobName = fi.getName();
        jm.killSubflow(jobName);
        this.fireActionOut("ITEM_STATE_CHANGED");
      } catch (Exception e) {
        JFUtility.showAppException(this, e);
        return jobName;
      }
    }
    return jobName;
  }

  public void viewProxyOnSelection()
  {
    this.fireActionOut("VIEW_PROXY");
  }

  /**
   * Queries the JOB, ALARM or FLOW history for the selected shape. Variable evaluators, job arrays
   * and manual jobs count as JOB, and flow arrays count as FLOW. Any other selection returns
   * without showing anything.
   */
  public void viewHistoryOnSelection()
  {
    String historyObjType = null;
    String historyObj = null;
    String owner = null;

    if (curShape instanceof JobShape) {
      historyObj = "JOBNAME=" + ((JobShape)curShape).getInstanceObj().getName();
      owner = ((JobShape)curShape).getInstanceObj().getOwner();
      // Without an instance owner, the definition's UserName is used; flows fall back to m_owner.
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
      return;
    }

    JFUtility.substituteVariables(owner, m_currentFlow.getLocalVariables(), null);

    // A job named a gives "SELECT * FROM JOB WHERE JOBNAME=a"; the name goes into the text
    // unquoted.
    String historySQL = "SELECT * FROM " + historyObjType;
    historySQL += " WHERE ";
    historySQL += historyObj;
    // The previous cursor is restored on both the error path and the success path before any
    // dialog opens.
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
      // Every lowercase "job" is relabelled, and each line holding "JobId=" is removed with one
      // newline kept in its place.
      strHistoryInfo =
          strHistoryInfo.replaceAll("job", "variable evaluator").replaceAll(
              "\n.*JobId=.*\n",
              "\n");
    }

    this.setCursor(oldCursor);

    // An empty result shows an error instead of an empty dialog.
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
   * Each insert-mode setter has no effect when the bean is not editable or no diagram is loaded.
   * The consecutive flag is stored along with the mode.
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
   * The flow to insert is kept until the next click places it.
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
   * Selection and any partial dependency are cleared so that a new link starts from nothing.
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
   * Applies even when not editable, and always leaves consecutive mode.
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
   * Paste never runs in consecutive mode.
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
   * False when the bean is not editable or has no command manager.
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

  /**
   * After undoing, the undo and redo actions are enabled to match the command manager, and
   * listeners are told to refresh.
   */
  public void undo()
  {
    if (!this.editable || m_cmdMgr == null) {
      return;
    }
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

  public void refresh()
  {
    // The dialogs are static and may not exist yet; each is refreshed only if created.
    if (this.jobDefDialog != null) {
      this.jobDefDialog.refresh();
    }
    if (this.alarmDefDialog != null) {
      this.alarmDefDialog.refresh();
    }
  }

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

  public void deleteOnSelection()
  {
    if (this.flowDiagram == null || !this.editable) {
      return;
    }
    if (this.curShape != null && this.editable) {

      // The confirmation is shown only when the diagram asks for one. Cancel returns before
      // anything changes.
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

      // Deleting goes through the command manager so it can be undone. A fresh command leaves
      // nothing to redo, so undo is enabled and redo is disabled.
      m_cmdMgr.execute(new JFDeleteFlowShapeCmd(
          this,
          this.diagramPane,
          this.flowDiagram,
          this.curShape));
      this.m_actionState.enableAction(4);
      this.m_actionState.disableAction(5);
      // The deleted shape can no longer stay selected.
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

      // The shape goes on the clipboard before the delete command runs, and paste (action 2) is
      // then enabled.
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

}
