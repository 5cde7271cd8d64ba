/*
 * Modal Swing dialog for showing and editing the attributes of a main flow, a subflow or a flow
 * array. Each open method records the flow kind, whether editing is allowed and which object to
 * write back to. It calls reset to show or hide controls for that kind, then loads fields from the
 * flow's attributes through the set helpers, and shows the dialog. The OK handler validates the
 * input, compares fields with the values captured at open time, writes changes to the FlowDiagram
 * or FlowArrayShape and sets m_isModified, which the edit open methods return. Role flags computed
 * once in the constructor decide who may change the flow owner.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFUserGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * One instance can be opened many times; every open method overwrites the type, editability and
 * baseline fields before calling reset. Tabs removed from jTabbedPane1 by the flow-array open or
 * by setTriggerEvents are not added back by any method here, so they stay gone for later opens of
 * the same instance.
 */
public class JFFlowAttrDialog extends JDialog 
{
   /**
    * Target of writes on OK for main flows and subflows; openViewFlowAttrWindow sets it to null,
    * which is only safe because that path is read-only.
    */
   private FlowDiagram m_flowDiagram = null;
   /**
    * Target of writes on OK when m_type is FLOW_ARRAY; it is not cleared by the other open
    * methods.
    */
   private FlowArrayShape m_flowArrayShape = null; 
   
   /**
    * False in view mode; the OK handler then only hides the dialog and every field is made
    * read-only by reset.
    */
   private boolean m_editable = true;
   /**
    * Set by typing in the name, description or owner field, by "set all jobs" and by the OK
    * handler; Cancel clears it. The edit open methods return it once the modal dialog is hidden.
    */
   private boolean m_isModified = false;
   /**
    * Name captured at open; OK writes a new name only when the field text differs from it.
    */
   private String m_flowName = null;
   
   /**
    * Description captured at open, used as the baseline in the OK handler's change check.
    */
   private String m_descr = null;
   /**
    * True means the name field is editable and checked on OK; false means OK skips the name and
    * instead reads back mail and owner settings for a main flow.
    */
   private boolean m_toModifyName = true;
   
   /**
    * Flow kinds stored in m_type; they choose which panels reset shows and which branches the OK
    * handler takes.
    */
   private static final int MAIN_FLOW = 0;
   private static final int SUBFLOW   = 1;
   private static final int FLOW_ARRAY = 2;
   private int m_type;

   /**
    * Baselines loaded at open and compared with the field text on OK to detect changes.
    */
   private String m_mailDestination = null;
   private String m_envVars = null;
   private String m_cwd = null;
   /**
    * Values 0 to 4 equal the item indices of jNotifyComboBox, so a combo index converts straight
    * to an option; MAIL_NONE has no combo item and is shown as an unchecked notify box instead.
    */
   private static final int MAIL_WHEN_EXITS = 0;
   private static final int MAIL_WHEN_ENDS = 1;
   private static final int MAIL_WHEN_STARTS = 2;
   private static final int MAIL_WHEN_STARTS_EXITS = 3;
   private static final int MAIL_WHEN_STARTS_ENDS = 4;
   private static final int MAIL_NONE = 5;
   private int m_mailOption = MAIL_WHEN_EXITS;

   /**
    * True when the flow's INTERNAL_IN_GLOBAL_VIEW attribute is "Yes"; a subflow in that view gets
    * the email, options and owner controls that are otherwise hidden for subflows.
    */
   private boolean m_inGlobalView = false;
   private JFEvent[] m_triggerEvents = null;
   private int m_combOp = 0;
   
   /**
    * Static, so it is shared by every instance; the modify-button handler replaces it with a new
    * dialog on each click.
    */
   private static JFEnvVarsDialog m_envVarsDialog = null;
   
   private static final int OWNER_SUBMISSION_USER = 0;
   private static final int OWNER_SPECIFY = 1;
   /**
    * Owner choice captured at open as the baseline for the OK handler; it keeps its old value
    * across opens unless setFlowOwner finds an owner or m_noSpecifiedFlowOwner is set.
    */
   private int m_ownerOption = OWNER_SUBMISSION_USER;
   private String m_ownerName = null;
   /**
    * Login name read once in the constructor; a group administrator may name this user as owner
    * when owners are not limited to group members.
    */
   private String m_currentUserName;
   /**
    * True when the administration manager reports a root administrator; such a user skips every
    * group-membership check on the owner.
    */
   private boolean m_isJFAdmin = false; 
   /**
    * User groups from the administration manager, fetched only when group administration is
    * enabled; the owner checks iterate it when the user is a group administrator.
    */
   private List<JFUserGroup> m_lsfUserGroups = null;
   /**
    * Can only become true in the same try block that fetches m_lsfUserGroups, so a true value
    * means that fetch returned without throwing.
    */
   private boolean m_isGroupAdmin = false;
   /**
    * Result of asking whether the current user is a group administrator for themselves; when true,
    * the owner radio buttons are not locked to "specify".
    */
   private boolean m_isMemberForSelf = false;
   /**
    * Whether group administration is enabled at all; when false, the group list and group-admin
    * flag are never queried.
    */
   private boolean m_isEnableGroupAdmin = false;
   /**
    * When true, a group administrator may only pick owners found in one of the groups, not
    * themselves by default.
    */
   private boolean m_isLimitGroupFlowOwner = false;
   /**
    * Default owner found by findDefaultOwenr; used to prefill the owner field when "specify" is
    * selected and no owner is stored.
    */
   private String m_defaultFlowOwner = null;
   /**
    * True when the only group has a default owner and exactly one member; it makes the owner field
    * read-only unless the stored owner differs from that default.
    */
   private boolean m_onlyOneValidMember = false;
   
   /**
    * Set through setNoSpecifiedFlowOwner before opening; when "specify" applies, setFlowOwner then
    * leaves the owner field blank instead of filling it.
    */
   private boolean m_noSpecifiedFlowOwner = false;
   
   /**
    * Standard output and error settings, filled with defaults or flow values by setStandardOutput
    * and overwritten from jFStandardOutputBean1 by the OK handler before being written to the
    * flow.
    */
   private Properties m_flowProps = new Properties();
	
    /** Creates new form JFFlowAttrDialog */
    public JFFlowAttrDialog(java.awt.Frame parent, boolean modal) 
    {
       // initComponents must run first: every widget field is null until it creates them, and all
       // later steps use them.
       super(parent, modal);
       initComponents();

       // Captured before setUserRole and the owner checks, which compare an entered owner against
       // this name.
       m_currentUserName = JFLoginManager.getUserName();
       // Replaces the placeholder titles given in initComponents; index 0 to 2 relies on the tabs
       // being added in General, Triggering Events, Exception Handling order.
       jTabbedPane1.setTitleAt(0, JFResourceBundle.getString("General"));
       jTabbedPane1.setTitleAt(1, JFResourceBundle.getString("Triggering_Events"));
       jTabbedPane1.setTitleAt(2, JFResourceBundle.getString("Exception_Handling"));
       
       // Runs after initComponents because it copies label texts and tooltips that initComponents
       // sets.
       setInputAccessibleInfo();
       
       
       // assign enter button to ok button
       getRootPane().setDefaultButton(m_okButton);

       // Defaults for a dialog not yet opened; each open method overwrites them before showing the
       // dialog.
       setTitle(JFResourceBundle.getString("Flow_Attribute"));
       m_type = SUBFLOW;
       m_toModifyName = true;
       m_editable = true;
       m_mailOption = MAIL_WHEN_EXITS;
       m_inGlobalView = false;
       m_flowProps = new Properties();
       
       // Role flags must exist before setFlowOwner, which reads them to decide whether the owner
       // controls are enabled.
       setUserRole();
       // With SUBFLOW and m_inGlobalView false, reset hides the email, options and owner controls,
       // so the null-flow setters below return early or only set defaults.
       reset();    
       setEmailNotification(null);     
       setExclusiveFlow(null);   
       setDefaultUpdateType(null);
       setFlowOwner(null);
    }

    /**
     * Read-only view of a flow with no diagram to write to; m_editable is false, so OK just hides
     * the dialog and nothing is written back. toModifyName true opens it as a subflow and false as
     * a main flow, and a null flow returns without showing anything.
     */
    public void openViewFlowAttrWindow(JFFlow flow,
		    boolean toModifyName)
    {
       if (flow == null) {
	  return;
       }

       if (toModifyName) {
	    m_type = SUBFLOW;
       } else {
	    m_type = MAIN_FLOW;
       }
       m_toModifyName = toModifyName;

       m_isModified = false;
       m_flowDiagram = null;    
       // Cleared so the OK handler's early return for read-only mode applies and the null
       // m_flowDiagram is never written to.
       m_editable = false;

       // Must be set before reset and the setters, which all read it to decide which controls to
       // show and load.
       m_inGlobalView = "Yes".equals(flow.getAttribute("INTERNAL_IN_GLOBAL_VIEW"));

       m_flowName = flow.getName();
       // A name with "(" after its first character is treated as a subflow whatever toModifyName
       // said; for example "a(b)" has "(" at index 1 and becomes SUBFLOW, while "(x)" at index 0
       // does not.
       if ((m_flowName != null) && (m_flowName.indexOf("(") > 0)) {
	    m_type = SUBFLOW;
       }
       // reset runs before loading values because it clears the check boxes and writes the
       // working-directory hint text; the setters below then overwrite those defaults with the
       // flow's attributes.
       reset();
       // The name field is hidden when editable and the name is not modifiable, so the text is
       // only loaded when it will be seen.
       if (nameFLD.isVisible() && (m_flowName != null)) {
           nameFLD.setText(m_flowName);
       }
       
       m_descr = flow.getAttribute("Description");
       if (m_descr != null) {
	    descriptionPane.setText(m_descr);
       }

       // These setters dereference the flow for its attributes; the null check at the top of the
       // method guards them.
       setEnvVars(flow);
       setCWD(flow);
       setEmailNotification(flow);     
       setExclusiveFlow(flow);   
       setDefaultUpdateType(flow);
       setTriggerEvents(flow);
       setStandardOutput(flow);
       
       // The exception handler tab reads its handlers from the same flow object.
       m_exceptionPane.setSource(flow);
       setFlowOwner(flow);
       setVisible(true);
    }

    // Returns true if the flow attributes were modified.
    public boolean openFlowAttrWindown(FlowDiagram flowDiagram,
		    boolean editable,
		    boolean toModifyName)
    {
       // Edit mode for a flow diagram; the diagram's flow definition object supplies every
       // attribute. With a modal dialog, setVisible returns only after OK, Cancel or window
       // closing hides it, so the returned flag reflects what the user did.
       if (flowDiagram == null) {
	  return false;
       }
       m_toModifyName  = toModifyName;
       // The diagram's own subflow flag sets the type first; a "(" in the name later in this
       // method can still force SUBFLOW.
       if (flowDiagram.isSubFlow()) {
	  m_type = SUBFLOW;
       } else {
	  m_type = MAIN_FLOW;
       }
       m_isModified = false;
       m_flowDiagram = flowDiagram;
       m_editable = editable;

       // getFlowDefObj is dereferenced right away, so the diagram must carry a flow definition.
       JFFlow flowDefObj = m_flowDiagram.getFlowDefObj();

       m_inGlobalView = "Yes".equals(flowDefObj.getAttribute("INTERNAL_IN_GLOBAL_VIEW"));

       m_flowName = m_flowDiagram.getName();
       if ((m_flowName != null) && (m_flowName.indexOf("(") > 0)) {
	    m_type = SUBFLOW;
       }
       reset();
       if (nameFLD.isVisible() && (m_flowName != null)) {
          nameFLD.setText(m_flowName);
       }
       
       // The description comes from the diagram rather than from the flow definition's attribute.
       m_descr = m_flowDiagram.getDescription();
       if (m_descr != null) {
	    descriptionPane.setText(m_descr);
       }

       m_exceptionPane.setSource(flowDefObj);
       setEnvVars(flowDefObj);  
       setCWD(flowDefObj);          
       setEmailNotification(flowDefObj);     
       setExclusiveFlow(flowDefObj);   
       setDefaultUpdateType(flowDefObj);   
       // For anything but a main flow this removes the trigger tab from the tabbed pane.
       setTriggerEvents(flowDefObj);
       setStandardOutput(flowDefObj);
       
       setFlowOwner(flowDefObj);
       setVisible(true);
       
       return m_isModified;
    }

   // Returns true if the flow array attributes were modified.
   public boolean openFlowAttrWindown(FlowArrayShape flowArrayShape,
		    boolean editable,
		    boolean toModifyName)
   {
      // Edit mode for a flow array: only the General tab's array, name, description and standard
      // output settings apply. Attributes come from the definition flow behind the array shape,
      // and the return value is m_isModified after the modal dialog is hidden.
      if (flowArrayShape == null) {
	 return false;
      }
      m_toModifyName  = toModifyName;
      m_type = FLOW_ARRAY;
      m_isModified = false;
      m_flowArrayShape = flowArrayShape;
      m_editable = editable;

      m_flowName = m_flowArrayShape.getName();
      reset();
      if (nameFLD.isVisible() && (m_flowName != null)) {
          nameFLD.setText(m_flowName);
      }
      
      m_descr = m_flowArrayShape.getDescription();
      if (m_descr != null) {
	   descriptionPane.setText(m_descr);
      }
      
      // The first and last elements are held as text, so macro values can be shown as they are.
      jFirstElementTxt.setText(m_flowArrayShape.getFirstElement());
      jLastElementTxt.setText(m_flowArrayShape.getLastElement());


      // The array shape's definition object supplies the flow whose env vars, working directory,
      // output and update type are loaded.
      JFFlow flowDef = m_flowArrayShape.getDef().getFlowDefinition();
      setEnvVars(flowDef);  
      setCWD(flowDef);
      setStandardOutput(flowDef);
      setDefaultUpdateType(flowDef);
      // Only the sequential button is set here; if the shape is not exclusive, the parallel button
      // keeps whatever state the button group already had, which is parallel on a new dialog.
      m_inSequential.setSelected(m_flowArrayShape.isExclusive());

      //only need attributes "General" tab
      jTabbedPane1.remove(m_exceptionPane);
      jTabbedPane1.remove(m_triggerEventsPane);
      
      setVisible(true);
       
      return m_isModified;
   }
   
   /**
    * Fills the role flags in stages, each running only if the earlier ones succeeded: root admin,
    * then whether group administration is enabled, then groups and group-admin status, then the
    * owner limit and self-administration. Any exception is printed and its flags fall back to
    * false or null, so a failure leaves the user with fewer rights.
    */
   private void setUserRole() {
      JFAdminManager adminManager = null;
      
      //checks if the user is an administrator
      try {
         // A failure here leaves adminManager null, which skips every later query.
         adminManager = new JFAdminManager();
         m_isJFAdmin = adminManager.isRootAdminCached();
      } catch (Exception e) {
         Debug.printStackTrace(e);
         m_isJFAdmin = false;
         adminManager = null;
      }
      
      if (!(adminManager == null)) {
         try {
            m_isEnableGroupAdmin = adminManager.isEnableGroupAdminCached();
         } catch (Exception e) {
            Debug.printStackTrace(e);
            m_isEnableGroupAdmin = false;
         }
      }
      
      // Groups and group-admin status are queried only when group administration is enabled.
      if (!(adminManager == null) && m_isEnableGroupAdmin) {
         try {
            m_lsfUserGroups = adminManager.getUserGroupsCached();
            m_isGroupAdmin = adminManager.isGroupAdmin();
         } catch (Exception e) {
            Debug.printStackTrace(e);
            m_lsfUserGroups = null;
            m_isGroupAdmin = false;
         }
      }
      
      // The owner limit and self-administration only matter for a group administrator, so they are
      // queried only in that case.
      if (!(adminManager == null) && m_isEnableGroupAdmin && m_isGroupAdmin) {
         try {
            m_isLimitGroupFlowOwner = adminManager.isLimitGroupFlowOwnerCached();
            m_isMemberForSelf = adminManager.isGroupAdminFor(JFLoginManager.getUserName());
         } catch (Exception e) {
            Debug.printStackTrace(e);
            m_isLimitGroupFlowOwner = false;
            m_isMemberForSelf = false;
         }
      }
      
      // A default owner is needed only when the owner radio buttons will be locked to "specify",
      // the same condition setFlowOwner uses.
      if (!m_isJFAdmin && m_isGroupAdmin && m_isLimitGroupFlowOwner && !m_isMemberForSelf){
         findDefaultOwenr();
      }
   }
   
   /**
    * With no groups nothing is set. With one group, its default owner is taken, and if that group
    * also has exactly one member m_onlyOneValidMember is set. With several groups, the first group
    * in list order that has a default owner supplies it.
    */
   private void findDefaultOwenr(){
      
      if (m_lsfUserGroups == null || m_lsfUserGroups.size() == 0) {
         return;
      } 
      
      if (m_lsfUserGroups.size() == 1) {
         JFUserGroup group = m_lsfUserGroups.get(0);
         JFUser defUser = group.getDefaultFlowOwner();
         // A default owner whose scheduler user name is null is ignored, so m_defaultFlowOwner
         // stays as it was.
         if (defUser != null && defUser.toJSUserName() != null) {
            m_defaultFlowOwner = defUser.toJSUserName();
         }
         HashSet<JFUser> members = group.getGroupMembers();
         // The one-member flag is set only when a default owner was found; for example, a group
         // with default owner "u1" and members {u1} sets it.
         if (m_defaultFlowOwner != null && members != null
               && members.size() == 1) {
            m_onlyOneValidMember = true;
         }
      }else{
         for (JFUserGroup group : m_lsfUserGroups) {
            JFUser defUser = group.getDefaultFlowOwner();
            if (defUser != null && defUser.toJSUserName() != null) {
               m_defaultFlowOwner = defUser.toJSUserName();
               break;
            }
         }
      }
   }
   
   /**
    * Only a main flow has triggering events: its pane is loaded and made editable or not, while
    * every other kind has the tab removed from the tabbed pane.
    */
   private void setTriggerEvents(JFFlow flow) {
      if (m_type == MAIN_FLOW) {
         m_triggerEventsPane.viewFlowTriggeringEvents(flow);
         m_triggerEventsPane.setEditable(m_editable);
      } else {
         jTabbedPane1.remove(m_triggerEventsPane);
      }
   }

   /**
    * Converts the FlowStateMailWhen attribute to an option and loads the destination. "Exit",
    * "End", "Start", "StartExit", "StartEnd" and "None" map to their constants; any other
    * non-empty value gives MAIL_WHEN_STARTS_EXITS, a missing or empty value gives MAIL_WHEN_ENDS,
    * and a null flow gives MAIL_WHEN_EXITS. A subflow outside the global view is skipped entirely.
    */
   private void setEmailNotification(JFFlow flow) {
       if ((m_type == SUBFLOW) && (!m_inGlobalView)){
          return; 
       }

       if (flow != null) {
          String str = flow.getAttribute("FlowStateMailWhen");
          if (str != null && !str.equals("")) {
             if (str.equals("Exit")) {
                m_mailOption = MAIL_WHEN_EXITS;
             } else if (str.equals("End")) {
                m_mailOption = MAIL_WHEN_ENDS;
             } else if (str.equals("Start")) {
                m_mailOption = MAIL_WHEN_STARTS;
             } else if (str.equals("StartExit")) {
                m_mailOption = MAIL_WHEN_STARTS_EXITS;
             } else if (str.equals("StartEnd")) {
                m_mailOption = MAIL_WHEN_STARTS_ENDS;
             } else if (str.equals("None")) {
                m_mailOption = MAIL_NONE;
             } else {
                m_mailOption = MAIL_WHEN_STARTS_EXITS;
             }
          } else {
             // For example a flow with no FlowStateMailWhen attribute opens with "ends" selected
             // in the combo box.
             m_mailOption = MAIL_WHEN_ENDS;
          }

          m_mailDestination = flow.getAttribute("MailDestination");
       } else {
          m_mailOption = MAIL_WHEN_EXITS;
          m_mailDestination = null;
       }

       // A missing or empty destination defaults to the login user's name as converted by JFUser.
       if ((m_mailDestination == null) || m_mailDestination.equals("")) {
	         m_mailDestination = new JFUser(JFLoginManager.getUserName()).getName();
       }
       jEmailAddrTextField.setText(m_mailDestination);

       // MAIL_NONE (5) is not a valid combo index, so it is shown by unchecking the notify box and
       // disabling the email controls explicitly.
       if (m_mailOption == MAIL_NONE) {
	   jNotifyCheckBox.setSelected(false);
	   jNotifyComboBox.setEnabled(false);
	   jNotifyComboBox.setOpaque(false);
	   jEmailAddrTextField.setEnabled(false);
	   jEmailAddrTextField.setEditable(false);
	   jEmailAddrTextField.setOpaque(false);
       } else {
           jNotifyCheckBox.setSelected(true);
           // Index equals the option, for example MAIL_WHEN_STARTS_EXITS (3) selects the fourth
           // combo item "starts_and_exits".
           jNotifyComboBox.setSelectedIndex(m_mailOption);
       }
   }
   
   /**
    * Must be called before an open method, since setFlowOwner reads the flag while loading.
    */
   public void setNoSpecifiedFlowOwner(boolean isNoSpecified){
      this.m_noSpecifiedFlowOwner = isNoSpecified;
   }

   /**
    * Loads the owner controls from the flow's Owner attribute and the role flags. Only root and
    * group administrators get enabled controls. A group administrator limited to group owners and
    * not self-administering has "specify" forced and "submission user" disabled. The field text
    * is, in order of priority: blank when m_noSpecifiedFlowOwner applies, the stored owner, the
    * default owner when "specify" is selected, else blank.
    */
   private void setFlowOwner(JFFlow flow) {
      boolean editable = m_editable;
      boolean isSpecify = false;
      boolean specifyLocked = false;
      boolean isWrongUser = false;
      String ownName = null;
      
      // Only a main flow or a flow in the global view shows owner controls; reset hides them
      // otherwise.
      if ((m_type != MAIN_FLOW) && (!m_inGlobalView)){
         return; 
      }
      
      if (!m_isJFAdmin && !m_isGroupAdmin) {
         editable = false;
      }
      
      if (flow != null) {
         String str = flow.getAttribute("Owner");
         if (str != null && !str.equals("")) {
            ownName = str;
            // With a single-member group, a stored owner other than the default marks the user as
            // wrong; for example default "u1" and stored "u2" keeps the field editable so it can
            // be corrected.
            if (m_onlyOneValidMember && !ownName.equals(m_defaultFlowOwner)) {
               isWrongUser = true;
            }
         }
      }
      
      // Only editable dialogs lock the choice; in read-only mode the stored owner alone decides
      // the selection.
      if(editable && !m_isJFAdmin && m_isGroupAdmin && m_isLimitGroupFlowOwner && !m_isMemberForSelf){
         isSpecify = true;
         specifyLocked = true;
      }else if (ownName != null) {
         isSpecify = true;
      }
      
      submissionUserRadioBtn.setSelected(!isSpecify);
      submissionUserRadioBtn.setEnabled(editable && !specifyLocked);
      specifyUserRadioBtn.setSelected(isSpecify);
      specifyUserRadioBtn.setEnabled(editable);
      specifyUserFLD.setEnabled(editable && specifyUserRadioBtn.isSelected());
      // The field is editable unless the only group has one member; then it stays editable only to
      // fix a wrong stored owner.
      specifyUserFLD.setEditable(editable && (!m_onlyOneValidMember || isWrongUser));
      // These branches also set the owner baseline used by OK; with no stored owner and no
      // m_noSpecifiedFlowOwner, m_ownerOption and m_ownerName keep their previous values.
      if (isSpecify && m_noSpecifiedFlowOwner) {
         specifyUserFLD.setText("");
         m_ownerOption = OWNER_SPECIFY;
      }else if (ownName != null) {
         specifyUserFLD.setText(ownName);
         m_ownerName = ownName;
         m_ownerOption = OWNER_SPECIFY;
      } else if (specifyUserRadioBtn.isSelected() && m_defaultFlowOwner != null) {
         specifyUserFLD.setText(m_defaultFlowOwner);
      } else{
         specifyUserFLD.setText("");
      }
      
      setAllJobsBtn.setEnabled(editable && specifyUserRadioBtn.isSelected());
   }

   private void setExclusiveFlow(
		   JFFlow flow)
   {
      // Cleared first so a flow without "Yes" in its Exclusive attribute, or a skipped subflow,
      // shows the box unchecked.
      jExclusiveCheckBox.setSelected(false);
      if ((m_type == SUBFLOW) && (!m_inGlobalView)){
         return; 
      }

      if (flow != null) {
         if("Yes".equals(flow.getAttribute("Exclusive")))
            jExclusiveCheckBox.setSelected(true);
      }
   }
   
   private void setDefaultUpdateType(JFFlow flow) {
      // Cleared first, which also undoes the checked default from reset; only "Automatic" in
      // UpdateType checks it.
      jDefaultUpdateTypeCheckBox.setSelected(false);
      if ((m_type == SUBFLOW) && (!m_inGlobalView)){
         return; 
      }

      if (flow != null) {
         if("Automatic".equals(flow.getAttribute("UpdateType")))
            jDefaultUpdateTypeCheckBox.setSelected(true);
      }      
   }

   private void setEnvVars(JFFlow flow) {
       // The flow must be non-null; the value from the attribute becomes the baseline for the OK
       // handler.
       m_envVars = flow.getAttribute("FlowEnvVars");
       if (m_envVars != null) {
	   // A string that fails JFCommon.checkEnvVars is reported and not shown, while m_envVars
	   // still holds it as the baseline that OK compares with the field.
	   if (JFCommon.checkEnvVars(m_envVars)) {
	        envVarsFLD.setText(m_envVars);
	   } else {
	       String msg = JFResourceBundle
		   .getString("JFEnvVarsDialog$ERR_badVarLoad");
	       JFUtility.showAppErrorMsg(JFFlowAttrDialog.this, msg);
	   }
       }
   } 
   
   /**
    * Shows the working directory of the flow passed in
    * as a parameter, if one is set.
    * 
    */
   private void setCWD(JFFlow flow) {
       // Empty or missing directories leave the grey hint text from reset in place; a real value
       // replaces it and is drawn in black.
       m_cwd = flow.getAttribute("FlowWorkingDir");
       if ((m_cwd != null) && (m_cwd.length() > 0)){
	    m_cwdFLD.setText(m_cwd);
	    m_cwdFLD.setForeground(Color.BLACK);
       }
   }
   
   /**
    * Obtains property file keys/values for standard output
    * redirection from the object passed in as a parameter
    * and stores that information in a properties object.
    * 
    */
   private void setStandardOutput(JFFlow flow)
   {
	// Loads the ten standard output and error keys into m_flowProps, giving defaults for missing
	// ones, then lets jFStandardOutputBean1 fill its fields from the flow. A null flow only
	// ensures m_flowProps exists.
	if(m_flowProps == null)
	{
	    m_flowProps = new Properties();
	}
	
	if(flow == null){
	    return;
	}
	//initializing standard output properties
	if(flow.getAttribute("FlowStdout") == null)
	{
	    // Missing and empty stdout both give the default file pattern, so a new flow never starts
	    // with a blank output file; the stderr key below follows the same rule.
	    m_flowProps.setProperty("FlowStdout", "output.#{JS_FLOW_FULL_NAME}.%J");
	}
	else if("".equals(flow.getAttribute("FlowStdout")))
	{
	    //at creation time, do not write an empty line
	    m_flowProps.setProperty("FlowStdout", "output.#{JS_FLOW_FULL_NAME}.%J");
	}
	else
	{
	    m_flowProps.setProperty("FlowStdout", flow.getAttribute("FlowStdout"));
	}
	
	if(flow.getAttribute("FlowCreateStdout") == null)
	{
	    m_flowProps.setProperty("FlowCreateStdout", "");
	}
	else
	{
	    m_flowProps.setProperty("FlowCreateStdout", flow.getAttribute("FlowCreateStdout"));
	}
	
	if(flow.getAttribute("FlowOverrideStdout") == null)
	{
	    m_flowProps.setProperty("FlowOverrideStdout", "No");
	}
	else
	{
	    m_flowProps.setProperty("FlowOverrideStdout", flow.getAttribute("FlowOverrideStdout"));
	}
	
	if(flow.getAttribute("FlowStdoutDir") == null)
	{
	    m_flowProps.setProperty("FlowStdoutDir", "");
	}
	else
	{
	    m_flowProps.setProperty("FlowStdoutDir", flow.getAttribute("FlowStdoutDir"));
	}

	if(flow.getAttribute("FlowStdoutAutoIndex") == null)
	{
	    m_flowProps.setProperty("FlowStdoutAutoIndex", "");
	}
	else
	{
	    m_flowProps.setProperty("FlowStdoutAutoIndex", flow.getAttribute("FlowStdoutAutoIndex"));
	}
	
	if(flow.getAttribute("FlowStderr") == null)
	{
	    m_flowProps.setProperty("FlowStderr", "error.#{JS_FLOW_FULL_NAME}.%J");
	}
	else if("".equals(flow.getAttribute("FlowStderr")))
	{
	    //at creation time, do not write an empty line
	    m_flowProps.setProperty("FlowStderr", "error.#{JS_FLOW_FULL_NAME}.%J");
	}
	else
	{
	    m_flowProps.setProperty("FlowStderr", flow.getAttribute("FlowStderr"));
	}
	
	if(flow.getAttribute("FlowCreateStderr") == null)
	{
	    m_flowProps.setProperty("FlowCreateStderr", "");
	}
	else
	{
	    m_flowProps.setProperty("FlowCreateStderr", flow.getAttribute("FlowCreateStderr"));
	}
	
	if(flow.getAttribute("FlowOverrideStderr") == null)
	{
	    m_flowProps.setProperty("FlowOverrideStderr", "No");
	}
	else
	{
	    m_flowProps.setProperty("FlowOverrideStderr", flow.getAttribute("FlowOverrideStderr"));	    
	}
	
	if(flow.getAttribute("FlowStderrDir") == null)
	{
	    m_flowProps.setProperty("FlowStderrDir", "");
	}
	else
	{
	    m_flowProps.setProperty("FlowStderrDir",flow.getAttribute("FlowStderrDir"));
	}
	
	if(flow.getAttribute("FlowStderrAutoIndex") == null)
	{
	    m_flowProps.setProperty("FlowStderrAutoIndex", "");
	}
	else
	{
	    m_flowProps.setProperty("FlowStderrAutoIndex", flow.getAttribute("FlowStderrAutoIndex"));	    
	}
	
	
	// A main flow gets the main-flow field set in the output bean; subflows and flow arrays share
	// the other one.
	if(m_type == MAIN_FLOW)
	{
	    jFStandardOutputBean1.populateFieldsForMainFlow(flow);
	}
	else
	{
	    jFStandardOutputBean1.populateFieldsForFlow(flow);
	}
   }

    /**
     * Sets visibility and editability of the controls for the current m_type, m_editable,
     * m_toModifyName and m_inGlobalView, so callers must set those first. Later branches override
     * earlier ones: the flow-array branch hides the email, options and owner controls even when
     * the subflow branch showed them.
     */
    private void reset()
    {
      // The trigger pane is cleared only for a main flow, the only kind that loads events into it.
      if (m_type == MAIN_FLOW) {
	 m_triggerEventsPane.reset();
      }
      
       // An editable dialog whose name may not change hides the name row; otherwise the name is
       // shown, editable only in edit mode.
       if (m_editable && !m_toModifyName) {
	    nameLbl.setVisible(false);
	    nameFLD.setVisible(false);
       } else {
	    nameLbl.setVisible(true);
	    nameFLD.setVisible(true);
	    nameFLD.setEditable(m_editable);
	    nameFLD.setOpaque(m_editable);   
       }

       // A subflow outside the global view hides mail, options, exclusion and owner controls;
       // every other kind shows them, set editable to match m_editable.
       if ((m_type == SUBFLOW) && (!m_inGlobalView)) {
	  	jEmailPanel.setVisible(false);
	  	jOptionsPanel.setVisible(false);
	  	m_exclusionPanel.setVisible(false);
	  	ownerLbl.setVisible(false);
	  	submissionUserRadioBtn.setVisible(false);
	  	specifyUserRadioBtn.setVisible(false);
	  	specifyUserFLD.setVisible(false);
            setAllJobsBtn.setVisible(false);
       } else {
	  	jEmailPanel.setVisible(true);
	  	jEmailAddrTextField.setEditable(m_editable);
	  	jEmailAddrTextField.setOpaque(m_editable);
	  	jEmailAddrTextField.setEnabled(m_editable);
	  	jNotifyComboBox.setEnabled(m_editable);
	  	jNotifyComboBox.setOpaque(m_editable);
	  	jNotifyCheckBox.setEnabled(m_editable);
	  	jNotifyCheckBox.setOpaque(m_editable);

         jOptionsPanel.setVisible(true);
         // The exclusion order panel is shown only by the flow-array branch below.
         m_exclusionPanel.setVisible(false);
         jExclusiveCheckBox.setEnabled(m_editable);
         jExclusiveCheckBox.setOpaque(m_editable);
         jExclusiveCheckBox.setSelected(false);
         jDefaultUpdateTypeCheckBox.setEnabled(m_editable);
         jDefaultUpdateTypeCheckBox.setOpaque(m_editable);
         // Checked here as a default, but setDefaultUpdateType clears it again unless the flow's
         // UpdateType is "Automatic".
         jDefaultUpdateTypeCheckBox.setSelected(true);
         ownerLbl.setVisible(true);
         submissionUserRadioBtn.setVisible(true);
         specifyUserRadioBtn.setVisible(true);
         specifyUserFLD.setVisible(true);
         setAllJobsBtn.setVisible(true);
       }
       
       // Flow arrays use the array panel and the exclusion order radio buttons, and hide env vars,
       // working directory, email, options and owner.
       if (m_type == FLOW_ARRAY) {
          //general pane
          jArrayPanel.setVisible(true);        
          jFirstElementTxt.setEditable(m_editable);
          jFirstElementTxt.setOpaque(m_editable);
          jFirstElementTxt.setEnabled(m_editable);
          
          jLastElementTxt.setEditable(m_editable);
          jLastElementTxt.setOpaque(m_editable);
          jLastElementTxt.setEnabled(m_editable);
          
          m_exclusionPanel.setVisible(true);
          m_inParallel.setEnabled(m_editable);
          m_inParallel.setOpaque(m_editable);
          m_inSequential.setEnabled(m_editable);
          m_inSequential.setOpaque(m_editable);
          
          jEmailPanel.setVisible(false);
          jOptionsPanel.setVisible(false);
          envVarsLbl.setVisible(false);
          envVarsFLD.setVisible(false);
          m_envVarsModifyButton.setVisible(false);
          m_cwdLbl.setVisible(false);
          m_cwdFLD.setVisible(false);
          ownerLbl.setVisible(false);
          submissionUserRadioBtn.setVisible(false);
          specifyUserRadioBtn.setVisible(false);
          specifyUserFLD.setVisible(false);
          setAllJobsBtn.setVisible(false);
       
       } else {
          jArrayPanel.setVisible(false);
          m_exclusionPanel.setVisible(false);
          
          envVarsLbl.setVisible(true);
          envVarsFLD.setVisible(true);
          envVarsFLD.setEnabled(m_editable);
          envVarsFLD.setOpaque(m_editable);
          m_envVarsModifyButton.setEnabled(m_editable);
          
          m_cwdLbl.setVisible(true);
          m_cwdFLD.setVisible(true);
          m_cwdFLD.setEditable(m_editable);
       }

       descriptionPane.setEditable(m_editable);
       descriptionPane.setOpaque(m_editable);
       m_exceptionPane.setEditable(m_editable);
       m_exceptionPane.setEditable(m_editable);
       // Read-only dialogs show only OK, whose handler then just hides the dialog.
       m_cancelButton.setVisible(m_editable);

       // The working-directory field gets the hint text for its kind; the OK handler and the focus
       // handler recognise that exact text as meaning no directory.
       if (m_type == MAIN_FLOW) {
           m_cwdFLD.setText(JFResourceBundle
        		   .getString("FlowAttrDialog$TIP_cwdGreyText"));
           m_cwdFLD.setToolTipText(JFResourceBundle
        		   .getString("FlowAttrDialog$TIP_cwdFLD"));
           
           jFStandardOutputBean1.showFieldsForMainFlow();
       } else if((m_type == FLOW_ARRAY) || (m_type == SUBFLOW)){
           m_cwdFLD.setText(JFResourceBundle
        		   .getString("SubFlowAttrDialog$TIP_cwdGreyText"));
           m_cwdFLD.setToolTipText(JFResourceBundle
        		   .getString("SubFlowAttrDialog$TIP_cwdFLD"));
           
           jFStandardOutputBean1.showFieldsForStaticFlow();
       }
       
       jFStandardOutputBean1.setEditable(m_editable);
       // Re-packs because the visible set of controls changes between flow kinds.
       pack();
    }
    
    
    /**
     * Initialize accessibility information for the input fields
     */
    private void setInputAccessibleInfo() {
       // Links each label to its input and copies label texts and tooltips into the accessible
       // names and descriptions, so it depends on initComponents having set them.
       nameLbl.setLabelFor(nameFLD);
       nameFLD.getAccessibleContext().setAccessibleName(nameLbl.getText());
       nameFLD.getAccessibleContext().setAccessibleDescription(
             nameFLD.getToolTipText());
       
       descriptionLbl.setLabelFor(jScrollPane1);
       jScrollPane1.getAccessibleContext().setAccessibleName(
             descriptionLbl.getText());
       jScrollPane1.getAccessibleContext().setAccessibleDescription(
             jScrollPane1.getToolTipText());
       
       m_cwdLbl.setLabelFor(m_cwdFLD);
       m_cwdFLD.getAccessibleContext().setAccessibleName(m_cwdLbl.getText());
       m_cwdFLD.getAccessibleContext().setAccessibleDescription(
             m_cwdFLD.getToolTipText());
       
       envVarsLbl.setLabelFor(envVarsFLD);
       envVarsFLD.getAccessibleContext().setAccessibleName(envVarsLbl.getText());
       envVarsFLD.getAccessibleContext().setAccessibleDescription(
             envVarsFLD.getToolTipText());
       
       jEmailAddrLabel.setLabelFor(jEmailAddrTextField);
       jEmailAddrTextField.getAccessibleContext().setAccessibleName(jEmailAddrLabel.getText());
       jEmailAddrTextField.getAccessibleContext().setAccessibleDescription(
             jEmailAddrTextField.getToolTipText());
       
       jEmailAddrLabel.setLabelFor(jEmailAddrTextField);
       jEmailAddrTextField.getAccessibleContext().setAccessibleName(
             jEmailAddrLabel.getText());
       jEmailAddrTextField.getAccessibleContext().setAccessibleDescription(
             jEmailAddrTextField.getToolTipText());
       
       // No label for jNotifyComboBox.
       jNotifyComboBox.getAccessibleContext().setAccessibleName(
             jNotifyComboBox.getToolTipText());
       
       jFirstElementLbl.setLabelFor(jFirstElementTxt);
       jFirstElementTxt.getAccessibleContext().setAccessibleName(
             jFirstElementLbl.getText());
       
       jLastElement.setLabelFor(jLastElementTxt);
       jLastElementTxt.getAccessibleContext().setAccessibleName(
             jLastElement.getText());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the three tabs and the OK and Cancel buttons. The General tab uses a
        // GridBagLayout with rows: 0 name, 1 and 2 owner, 3 description, 4 working directory, 5
        // env vars, 6 array panel, 8 standard output, 9 and 10 email, 11 options. Handlers are
        // attached as anonymous listeners that call the private methods further down.
        m_exclusionGroup = new ButtonGroup();
        m_ownerGroup = new ButtonGroup();
        jTabbedPane1 = new JTabbedPane();
        m_generalPane = new JPanel();
        nameLbl = new JLabel();
        nameFLD = new JTextField();
        descriptionLbl = new JLabel();
        jScrollPane1 = new JScrollPane();
        descriptionPane = new JFDescriptionPane();
        envVarsLbl = new JLabel();
        envVarsFLD = new JTextField();
        m_envVarsModifyButton = new JButton();
        jEmailPanel = new JPanel();
        jEmailAddrLabel = new JLabel();
        jEmailAddrTextField = new JTextField();
        jNotifyComboBox = new JComboBox<>();
        jNotifyCheckBox = new JCheckBox();
        jArrayPanel = new JPanel();
        jFirstElementLbl = new JLabel();
        jLastElement = new JLabel();
        jFirstElementTxt = new JTextField();
        jLastElementTxt = new JTextField();
        m_exclusionPanel = new JPanel();
        m_exclusionLabel = new JLabel();
        m_inParallel = new JRadioButton();
        m_inSequential = new JRadioButton();
        jOptionsPanel = new JPanel();
        jExclusiveCheckBox = new JCheckBox();
        jDefaultUpdateTypeCheckBox = new JCheckBox();
        m_cwdLbl = new JLabel();
        m_cwdFLD = new JTextField();
        jFStandardOutputBean1 = new JFStandardOutputBean();
        submissionUserRadioBtn = new JRadioButton();
        specifyUserRadioBtn = new JRadioButton();
        ownerLbl = new JLabel();
        specifyUserFLD = new JTextField();
        setAllJobsBtn = new JButton();
        m_triggerEventsPane = new FlowTriggerEventsBean();
        m_exceptionPane = new JFExceptionHandlerBean();
        jPanel1 = new JPanel();
        m_okButton = new JButton();
        m_cancelButton = new JButton();

        // Closing the window hides and disposes the dialog but, unlike Cancel, does not clear
        // m_isModified, so keystrokes typed before closing still count as a change for the open
        // method's result.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        m_generalPane.setLayout(new GridBagLayout());

        nameLbl.setText(JFResourceBundle.getString("Name_"));
        nameLbl.setPreferredSize(new Dimension(70, 20));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 5);
        m_generalPane.add(nameLbl, gridBagConstraints1);

        nameFLD.setToolTipText(JFResourceBundle.getString("FlowAttrDialog$TIP_nameFLD"));
        nameFLD.setPreferredSize(new Dimension(320, 20));
        // Any typed key marks the dialog modified, even if the text ends up unchanged.
        nameFLD.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                nameFLDKeyTyped(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridwidth = 3;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        m_generalPane.add(nameFLD, gridBagConstraints3);

        descriptionLbl.setText(JFResourceBundle.getString("Description_"));
        descriptionLbl.setPreferredSize(new Dimension(90, 20));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTH;
        gridBagConstraints6.insets = new Insets(5, 10, 5, 5);
        m_generalPane.add(descriptionLbl, gridBagConstraints6);

        jScrollPane1.setMinimumSize(new Dimension(403, 160));
        jScrollPane1.setPreferredSize(new Dimension(403, 110));
        descriptionPane.setToolTipText(JFResourceBundle.getString("FlowAttrDialog$TIP_descriptionFLD"));
        descriptionPane.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                descriptionPaneKeyTyped(evt);
            }
        });

        jScrollPane1.setViewportView(descriptionPane);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.gridwidth = 3;
        gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        m_generalPane.add(jScrollPane1, gridBagConstraints7);

        // Env var texts come from a separate bundle loaded by base name; ResourceBundle.getBundle
        // throws MissingResourceException if it cannot be found.
        ResourceBundle guiSharedResource = ResourceBundle.getBundle("guiSharedResource");
        envVarsLbl.setText(guiSharedResource.getString("Input_variable_"));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 5;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.ipadx = 13;
        gridBagConstraints9.ipady = 5;
        gridBagConstraints9.insets = new Insets(5, 10, 5, 5);
        m_generalPane.add(envVarsLbl, gridBagConstraints9);

        // The env vars field is never made editable; its text changes only through the modify
        // dialog.
        envVarsFLD.setEditable(false);
        envVarsFLD.setToolTipText(guiSharedResource.getString("FlowAttrDialog$TIP_envVarsFLD"));
        envVarsFLD.setMaximumSize(new Dimension(250, 20));
        envVarsFLD.setMinimumSize(new Dimension(210, 20));
        envVarsFLD.setPreferredSize(new Dimension(210, 20));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.ipady = 4;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        m_generalPane.add(envVarsFLD, gridBagConstraints11);

        m_envVarsModifyButton.setText(guiSharedResource.getString("Modify..."));
        m_envVarsModifyButton.setToolTipText(guiSharedResource.getString("FlowAttrDialog$TIP_modifyButton"));
        m_envVarsModifyButton.setMaximumSize(new Dimension(183, 23));
        m_envVarsModifyButton.setMinimumSize(new Dimension(40, 23));
        m_envVarsModifyButton.setPreferredSize(new Dimension(183, 23));
        m_envVarsModifyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_envVarsModifyButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 3;
        gridBagConstraints12.gridy = 5;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        m_generalPane.add(m_envVarsModifyButton, gridBagConstraints12);

        jEmailPanel.setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("Email_Notification_")));
        jEmailPanel.setLayout(new GridBagLayout());

        jEmailAddrLabel.setText(JFResourceBundle.getString("Email_address_"));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 2;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        jEmailPanel.add(jEmailAddrLabel, gridBagConstraints15);

        jEmailAddrTextField.setColumns(20);
        jEmailAddrTextField.setToolTipText(JFResourceBundle.getString("JobDefinitionBean$TIP_emailFLD"));
        jEmailAddrTextField.setMaximumSize(new Dimension(250, 20));
        jEmailAddrTextField.setMinimumSize(new Dimension(100, 20));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 3;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
        jEmailPanel.add(jEmailAddrTextField, gridBagConstraints18);

        // Item order must stay exits, ends, starts, starts and exits, starts and ends, matching
        // MAIL_WHEN_EXITS through MAIL_WHEN_STARTS_ENDS.
        jNotifyComboBox.setModel(new DefaultComboBoxModel<>(new String[]{JFResourceBundle.getString("exits"), JFResourceBundle.getString("ends"), JFResourceBundle.getString("starts"), JFResourceBundle.getString("starts_and_exits"), JFResourceBundle.getString("starts_and_ends")}));
        jNotifyComboBox.setToolTipText(JFResourceBundle.getString("FlowAttrDialog$TIP_notifyWhenFLD"));
        jNotifyComboBox.setMaximumSize(new Dimension(200, 20));
        jNotifyComboBox.setMinimumSize(new Dimension(150, 20));
        jNotifyComboBox.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 0;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
        jEmailPanel.add(jNotifyComboBox, gridBagConstraints20);

        jNotifyCheckBox.setText(JFResourceBundle.getString("Notify_when_flow_"));
        jNotifyCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jNotifyCheckBoxItemStateChanged(evt);
            }
        });

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
        jEmailPanel.add(jNotifyCheckBox, gridBagConstraints23);

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 9;
        gridBagConstraints24.gridwidth = 5;
        gridBagConstraints24.gridheight = 2;
        gridBagConstraints24.fill = GridBagConstraints.BOTH;
        gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
        m_generalPane.add(jEmailPanel, gridBagConstraints24);

        jArrayPanel.setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("Array_Definition")));
        jArrayPanel.setLayout(new GridBagLayout());

        jFirstElementLbl.setText(JFResourceBundle.getString("First_element_"));
        jArrayPanel.add(jFirstElementLbl, new GridBagConstraints());

        jLastElement.setText(JFResourceBundle.getString("Last_Element_"));
        GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
        gridBagConstraints57.gridx = 0;
        gridBagConstraints57.gridy = 1;
        jArrayPanel.add(jLastElement, gridBagConstraints57);

        jFirstElementTxt.setColumns(20);
        GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
        gridBagConstraints59.gridx = 1;
        gridBagConstraints59.gridy = 0;
        gridBagConstraints59.fill = GridBagConstraints.BOTH;
        gridBagConstraints59.insets = new Insets(5, 5, 5, 5);
        jArrayPanel.add(jFirstElementTxt, gridBagConstraints59);

        jLastElementTxt.setColumns(20);
        GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
        gridBagConstraints61.gridx = 1;
        gridBagConstraints61.gridy = 1;
        gridBagConstraints61.fill = GridBagConstraints.BOTH;
        gridBagConstraints61.insets = new Insets(5, 5, 5, 5);
        jArrayPanel.add(jLastElementTxt, gridBagConstraints61);

        m_exclusionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        m_exclusionPanel.setMinimumSize(new Dimension(287, 0));
        m_exclusionLabel.setText(guiSharedResource.getString("Exclution_Order"));
        m_exclusionLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

        // Both exclusion buttons share one group, so selecting sequential deselects parallel;
        // parallel is the initial choice.
        m_exclusionGroup.add(m_inParallel);
        m_inParallel.setSelected(true);
        m_inParallel.setText(guiSharedResource.getString("Exclution_Order_Parallel"));
        m_inParallel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        m_inParallel.setMargin(new Insets(0, 0, 0, 0));
        m_inParallel.setMinimumSize(new Dimension(100, 15));

        m_exclusionGroup.add(m_inSequential);
        m_inSequential.setText(guiSharedResource.getString("Exclution_Order_Sequential"));
        m_inSequential.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        m_inSequential.setMargin(new Insets(0, 0, 0, 0));
        m_inSequential.setMinimumSize(new Dimension(150, 15));

        GroupLayout m_exclusionPanelLayout = new GroupLayout(m_exclusionPanel);
        m_exclusionPanel.setLayout(m_exclusionPanelLayout);
        m_exclusionPanelLayout.setHorizontalGroup(
            m_exclusionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, m_exclusionPanelLayout.createSequentialGroup()
                .addComponent(m_exclusionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(m_exclusionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(m_inSequential, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(m_inParallel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        m_exclusionPanelLayout.setVerticalGroup(
            m_exclusionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(m_exclusionPanelLayout.createSequentialGroup()
                .addGroup(m_exclusionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_exclusionLabel)
                    .addComponent(m_inParallel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(m_inSequential, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The exclusion panel sits inside the array panel, so it can only be seen when the array
        // panel is.
        GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
        gridBagConstraints54.gridx = 0;
        gridBagConstraints54.gridy = 3;
        gridBagConstraints54.gridwidth = GridBagConstraints.REMAINDER;
        jArrayPanel.add(m_exclusionPanel, gridBagConstraints54);

        GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
        gridBagConstraints70.gridx = 0;
        gridBagConstraints70.gridy = 6;
        gridBagConstraints70.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints70.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints70.anchor = GridBagConstraints.WEST;
        gridBagConstraints70.insets = new Insets(0, 5, 0, 5);
        m_generalPane.add(jArrayPanel, gridBagConstraints70);

        jOptionsPanel.setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("Options")));
        jOptionsPanel.setLayout(new BoxLayout(jOptionsPanel, BoxLayout.Y_AXIS));

        jExclusiveCheckBox.setText(JFResourceBundle.getString("Allow_only_one_flow_to_run_at_a_time"));
        jExclusiveCheckBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jExclusiveCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jExclusiveCheckBoxActionPerformed(evt);
            }
        });

        jOptionsPanel.add(jExclusiveCheckBox);

        // Starts checked and disabled; reset enables it to match m_editable and
        // setDefaultUpdateType sets its real state.
        jDefaultUpdateTypeCheckBox.setSelected(true);
        jDefaultUpdateTypeCheckBox.setText(JFResourceBundle.getString("Automatic_update_dynamic_subflows"));
        jDefaultUpdateTypeCheckBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jDefaultUpdateTypeCheckBox.setEnabled(false);
        jDefaultUpdateTypeCheckBox.setMargin(new Insets(0, 0, 0, 0));

        jOptionsPanel.add(jDefaultUpdateTypeCheckBox);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 11;
        gridBagConstraints13.gridwidth = 5;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        m_generalPane.add(jOptionsPanel, gridBagConstraints13);

        m_cwdLbl.setText(JFResourceBundle.getString("Working_directory"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 13;
        gridBagConstraints4.ipady = 5;
        gridBagConstraints4.insets = new Insets(5, 10, 5, 8);
        m_generalPane.add(m_cwdLbl, gridBagConstraints4);

        // Grey text marks the hint; setCWD and the focus handler switch to black when real text is
        // present.
        m_cwdFLD.setForeground(new Color(128, 128, 128));
        m_cwdFLD.setText(JFResourceBundle.getString("FlowAttrDialog$TIP_cwdGreyText"));
        m_cwdFLD.setToolTipText(JFResourceBundle.getString("FlowAttrDialog$TIP_cwdFLD"));
        m_cwdFLD.setPreferredSize(new Dimension(403, 21));
        m_cwdFLD.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                m_cwdFLDFocusGained(evt);
            }
        });

        GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
        gridBagConstraints80.gridx = 1;
        gridBagConstraints80.gridy = 4;
        gridBagConstraints80.gridwidth = 3;
        gridBagConstraints80.ipady = 4;
        gridBagConstraints80.anchor = GridBagConstraints.WEST;
        gridBagConstraints80.insets = new Insets(5, 5, 5, 5);
        m_generalPane.add(m_cwdFLD, gridBagConstraints80);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 8;
        gridBagConstraints14.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.insets = new Insets(0, 5, 0, 5);
        m_generalPane.add(jFStandardOutputBean1, gridBagConstraints14);

        // Both owner buttons share a group, so exactly one of them is selected once either has
        // been set.
        m_ownerGroup.add(submissionUserRadioBtn);
        submissionUserRadioBtn.setText(JFResourceBundle.getString("Submission_user"));
        submissionUserRadioBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                submissionUserRadioBtnActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints89 = new GridBagConstraints();
        gridBagConstraints89.gridx = 1;
        gridBagConstraints89.gridy = 1;
        gridBagConstraints89.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints89.anchor = GridBagConstraints.WEST;
        m_generalPane.add(submissionUserRadioBtn, gridBagConstraints89);

        m_ownerGroup.add(specifyUserRadioBtn);
        specifyUserRadioBtn.setText(JFResourceBundle.getString("Specify"));
        specifyUserRadioBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                specifyUserRadioBtnActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints93 = new GridBagConstraints();
        gridBagConstraints93.gridx = 1;
        gridBagConstraints93.gridy = 2;
        gridBagConstraints93.anchor = GridBagConstraints.WEST;
        m_generalPane.add(specifyUserRadioBtn, gridBagConstraints93);

        ownerLbl.setText(JFResourceBundle.getString("Owner_"));
        GridBagConstraints gridBagConstraints94 = new GridBagConstraints();
        gridBagConstraints94.gridx = 0;
        gridBagConstraints94.gridy = 1;
        gridBagConstraints94.anchor = GridBagConstraints.WEST;
        gridBagConstraints94.insets = new Insets(5, 10, 5, 5);
        m_generalPane.add(ownerLbl, gridBagConstraints94);

        specifyUserFLD.setMinimumSize(new Dimension(100, 21));
        specifyUserFLD.setPreferredSize(new Dimension(100, 21));
        specifyUserFLD.setToolTipText(JFResourceBundle.getString("FlowAttrDialog$TIP_specifyUserFLD"));
        specifyUserFLD.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                specifyUserFLDKeyTyped(evt);
            }
        });

        GridBagConstraints gridBagConstraints99 = new GridBagConstraints();
        gridBagConstraints99.gridx = 2;
        gridBagConstraints99.gridy = 2;
        gridBagConstraints99.anchor = GridBagConstraints.EAST;
        gridBagConstraints99.insets = new Insets(5, 5, 5, 5);
        m_generalPane.add(specifyUserFLD, gridBagConstraints99);

        setAllJobsBtn.setText(JFResourceBundle.getString("Set_all_jobs_to_this_user"));
        setAllJobsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setAllJobsBtnActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints100 = new GridBagConstraints();
        gridBagConstraints100.gridx = 3;
        gridBagConstraints100.gridy = 2;
        gridBagConstraints100.insets = new Insets(5, 5, 5, 5);
        m_generalPane.add(setAllJobsBtn, gridBagConstraints100);

        // English placeholder titles; the constructor replaces them by index with localized
        // titles.
        jTabbedPane1.addTab("General", null, m_generalPane, "");

        jTabbedPane1.addTab("Triggering Events", null, m_triggerEventsPane, "");

        jTabbedPane1.addTab("Exception Handling", null, m_exceptionPane, "");

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        m_okButton.setText(JFResourceBundle.getString("OK"));
        // Also the root pane's default button, so Enter runs the same handler.
        m_okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_okButtonActionPerformed(evt);
            }
        });

        jPanel1.add(m_okButton);

        m_cancelButton.setText(JFResourceBundle.getString("Cancel"));
        m_cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_cancelButtonActionPerformed(evt);
            }
        });

        jPanel1.add(m_cancelButton);

        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    private void jExclusiveCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jExclusiveCheckBoxActionPerformed
    }//GEN-LAST:event_jExclusiveCheckBoxActionPerformed

    /**
     * Opens a fresh modal env vars editor seeded with the field text and copies its result back
     * when it returns. The parent must be a JFrame for the cast to succeed.
     */
    private void m_envVarsModifyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_m_envVarsModifyButtonActionPerformed
       m_envVarsDialog = new JFEnvVarsDialog((JFrame)this.getParent(),
        	                                     true);
       if (m_type == SUBFLOW) {
           m_envVarsDialog.setTitle(JFResourceBundle
        		   .getString("FlowAttrDialog$TITLE_envVarsDialog_SubFlow"));
       } else {
           m_envVarsDialog.setTitle(JFResourceBundle
        		   .getString("FlowAttrDialog$TITLE_envVarsDialog"));
       }
       
       m_envVarsDialog.setVarList(envVarsFLD.getText());
       m_envVarsDialog.setLocationRelativeTo(this);
       m_envVarsDialog.setVisible(true);
       
       // A null list leaves the field as it was.
       String varList = m_envVarsDialog.getVarList();
       if (varList != null) {
	    envVarsFLD.setText(varList);
       }
    }//GEN-LAST:event_m_envVarsModifyButtonActionPerformed

    /**
     * Enables or disables the mail controls to follow the notify box. Read-only dialogs return at
     * once, so programmatic changes made while loading cannot enable anything.
     */
    private void jNotifyCheckBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jNotifyCheckBoxItemStateChanged
       if (!m_editable) {
	  return;
       }

       boolean selected = jNotifyCheckBox.isSelected();
       jNotifyComboBox.setEnabled(selected);
       jNotifyComboBox.setOpaque(selected);
       jEmailAddrTextField.setEnabled(selected);
       jEmailAddrTextField.setEditable(selected);
       jEmailAddrTextField.setOpaque(selected);
    }//GEN-LAST:event_jNotifyCheckBoxItemStateChanged

   /**
    * Enables the owner field and the set-all button, but only in an editable dialog for a root or
    * group administrator.
    */
   private void specifyUserRadioBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_specifyUserRadioBtnActionPerformed
      if (!m_editable) {
	  return;
      }
   
      // only administrators and group administrators may change the owner
      if (!m_isJFAdmin && !m_isGroupAdmin) {
	  return;
      }
      
      specifyUserFLD.setEnabled(true);
      setAllJobsBtn.setEnabled(true);
   }//GEN-LAST:event_specifyUserRadioBtnActionPerformed

   /**
    * The opposite of the specify handler: disables the owner field and the set-all button under
    * the same checks.
    */
   private void submissionUserRadioBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_submissionUserRadioBtnActionPerformed
      if (!m_editable) {
	  return;
      }

      if (!m_isJFAdmin && !m_isGroupAdmin) {
	  return;
      }
        
      specifyUserFLD.setEnabled(false);
      setAllJobsBtn.setEnabled(false);
   }//GEN-LAST:event_submissionUserRadioBtnActionPerformed

    /**
     * Typed keys mark the dialog modified before any comparison is made in the OK handler.
     */
    private void descriptionPaneKeyTyped(KeyEvent evt) {//GEN-FIRST:event_descriptionPaneKeyTyped
        m_isModified = true;
    }//GEN-LAST:event_descriptionPaneKeyTyped

    private void nameFLDKeyTyped(KeyEvent evt) {//GEN-FIRST:event_nameFLDKeyTyped
	m_isModified = true;
    }//GEN-LAST:event_nameFLDKeyTyped

   /**
    * Typing counts only in an editable owner field; it also re-enables the set-all button, which a
    * failed check or a completed apply disables.
    */
   private void specifyUserFLDKeyTyped(KeyEvent evt) {
   //GEN-FIRST:event_specifyUserFLDKeyTyped
      if (m_editable && specifyUserFLD.isEditable()) {
         m_isModified = true;
         setAllJobsBtn.setEnabled(true);
      }else {
         return;
      }
   }//GEN-LAST:event_specifyUserFLDKeyTyped

   /**
    * Applies the typed owner to every element of the flow diagram after validation and a
    * confirmation prompt. The owner must be non-empty and contain no macro marker "#{", and a
    * group administrator must name an allowed user. The button is hidden for flow arrays, so
    * m_flowDiagram is the target.
    */
   private void setAllJobsBtnActionPerformed(ActionEvent evt) {
   //GEN-FIRST:event_setAllJobsBtnActionPerformed
      if (!m_editable) {
         return;
      }
      
      String owner = specifyUserFLD.getText().trim();
      if(owner == null || owner.equals("")) {
         JFUtility.showAppErrorMsg(this, JFResourceBundle.
            getString("FlowAttrDialog$ERR_NoOwnerName"));
         setAllJobsBtn.setEnabled(false);
         return;
      }
      // macros are not allowed in the owner name
      if (owner.indexOf("#{") != -1){
         JFUtility.showAppErrorMsg(this, JFResourceBundle.
            getString("FlowAttrDialog$ERR_OwnerNameInvalid"));
         setAllJobsBtn.setEnabled(false);
         return;
      }
      
      // a group administrator may only specify a member of its user groups
      if (!m_isJFAdmin && m_isGroupAdmin) {
         // Allowed owners for a group administrator: themselves when owners are not limited, else
         // a member of one of the groups; a group containing the user "all" accepts any name. For
         // example owner "bob" with groups [{alice, all}] is accepted through "all".
         boolean isMember = false;
         JFUser lsfUser = new JFUser(owner);
         JFUser globalGroup = new JFUser("all");

         // With the limit on, naming oneself gives no pass; the user must still be found in a
         // group.
         if (m_isLimitGroupFlowOwner) {
            isMember = false;
         } else {
            JFUser currentUser = new JFUser(m_currentUserName);
            if (lsfUser.equals(currentUser)) {
               isMember = true;
            }
         }

         if (!isMember) {
            // Stops at the first group containing the owner or "all"; groups with a null member
            // set are skipped.
            Iterator<JFUserGroup> ite = m_lsfUserGroups.iterator();
            while (ite.hasNext()) {
               JFUserGroup lsfUserGroup = ite.next();
               HashSet<JFUser> tmp = lsfUserGroup.getGroupMembers();
               if ((tmp != null && tmp.contains(lsfUser))) {
                  isMember = true;
                  break;
               }
               if ((tmp != null && tmp.contains(globalGroup))) {
                  isMember = true;
                  break;
               }
            }
         }

         if (!isMember) {
            MessageFormat form = null;
            String text = null;
            Object[] msgArgs = new Object[]{owner};
            text = JFResourceBundle
                  .getString("FlowAttrDialog$ERR_RunAsNotAdminOrGroupAdmin");
            form = new MessageFormat(text);
            JFUtility.showAppErrorMsg(JFFlowAttrDialog.this, form
                  .format(msgArgs));
            return;
         }
      }
         
      String[] options = {
         JFResourceBundle.getString("BUTTON_OVERWRITE"),
         JFResourceBundle.getString("BUTTON_CANCEL")};
         
      MessageFormat form = null;
      String text = null;
      Object[] msgArgs = new Object[]{owner};
        
      text = JFResourceBundle.getString("FlowAttrDialog$QUES_overwriteDialog");
      form = new MessageFormat(text);      
      // The dialog returns the index of the chosen option; 0 is the overwrite button, while cancel
      // or closing the prompt returns another value and changes nothing.
      int status = JOptionPane.showOptionDialog((JFrame)this.getParent(),
         form.format(msgArgs), JFResourceBundle.getString(
            "Set_all_jobs_to_this_user"), JOptionPane.YES_NO_OPTION,
         JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        
      if (status == 0) {
         m_isModified = true;
         // Applied to the diagram at once rather than on OK; a later Cancel clears m_isModified
         // but does not undo this call.
         m_flowDiagram.applyFlowOwnertoFlowElements(owner);
         setAllJobsBtn.setEnabled(false);
      }
   }//GEN-LAST:event_setAllJobsBtnActionPerformed

    /**
     * Clears the flag so the open method returns false, then hides and disposes the dialog.
     */
    private void m_cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_m_cancelButtonActionPerformed
       m_isModified = false;
       this.setVisible(false);
       this.dispose();
    }//GEN-LAST:event_m_cancelButtonActionPerformed

    /**
     * Validates the fields and writes each changed value to the diagram or array shape, setting
     * m_isModified for each change. Each validation failure shows an error and returns with the
     * dialog still open, leaving any writes made before that check in place. Only the final
     * setVisible(false) lets the modal open method return.
     */
    private void m_okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_m_okButtonActionPerformed
       if (!m_editable) {
	  this.setVisible(false);
	  return;
       }
     
       // Trigger events are written only when the pane reports changes, and this happens before
       // the name check below, so they stay written if that check fails.
       if (m_type == MAIN_FLOW && m_triggerEventsPane.isDirty()) {
              m_flowDiagram.setTriggerEvents(m_triggerEventsPane.getEvents(),
        			                   m_triggerEventsPane.getCombinationOp());
              m_isModified = true;
       }
	          
	     String text = null;
        // The name and the mail and owner settings are exclusive branches: mail and owner are read
        // back only when the name is not modifiable and the type is MAIN_FLOW.
        if (m_toModifyName) {
	        text = nameFLD.getText();
	   if (!JFUtility.isValidFlowNameIdentity(text)) {
                 JFUtility.showAppErrorMsg(this, JFResourceBundle
        		                    .getString("FlowAttrDialog$ERR_flowNameInvalid"));
                 return;
           }

           // For example, renaming "flowA" to "flowB" calls setName on the array shape for
           // FLOW_ARRAY and on the diagram otherwise.
           if (!text.equals(m_flowName)) {
                 m_isModified = true;
                 if (m_type != FLOW_ARRAY) {
                       m_flowDiagram.setName(text);
	           } else {
                 m_flowArrayShape.setName(text);
           }
                 }
       } else {
          if (m_type == MAIN_FLOW) {
	          // mail option
	          int mailOption = MAIL_WHEN_EXITS;
	          // An unchecked box means MAIL_NONE (5); otherwise the combo index is the option
	          // itself.
	          if (!jNotifyCheckBox.isSelected()) {
	              mailOption = MAIL_NONE;
	          } else {
	              mailOption = jNotifyComboBox.getSelectedIndex();
	          }

              if (mailOption != m_mailOption) {
                 m_isModified = true;
                 m_mailOption = mailOption;
                 m_flowDiagram.setMailOption(m_mailOption);
            }

              //mail destination
              text = jEmailAddrTextField.getText().trim();
              // An address is required only while notification is on; with it off an empty address
              // is accepted and, if it differs from the baseline, written.
              if (jNotifyCheckBox.isSelected() && (text == null || text.equals(""))){
                JFUtility.showAppErrorMsg(this, JFResourceBundle
                     .getString("FlowAttrDialog$ERR_EmailAddrInvalid"));
                return;
              }

              if (!text.equals(m_mailDestination)) {
              m_isModified = true;
              m_mailDestination = text;
              m_flowDiagram.setMailDestination(m_mailDestination);
            }

              // owner option
              int ownerOption = OWNER_SUBMISSION_USER;
              // The owner checks here repeat the set-all button's rules: non-empty, no "#{", and
              // for a group administrator a permitted user.
              if (specifyUserRadioBtn.isSelected()) {
	          ownerOption = OWNER_SPECIFY;
              }
              String ownerName = specifyUserFLD.getText().trim();
              if(ownerOption == OWNER_SPECIFY){
                 if (ownerName == null || ownerName.equals("")) {
                    JFUtility.showAppErrorMsg(this, JFResourceBundle
                      .getString("FlowAttrDialog$ERR_NoOwnerName"));
                    return;
                 }
                 // macros are not allowed in the owner name
                 if (ownerName.indexOf("#{") != -1) {
                    JFUtility.showAppErrorMsg(this, JFResourceBundle
                       .getString("FlowAttrDialog$ERR_OwnerNameInvalid"));
                    return;
                 }
                 // a group administrator may only specify a member of
                 // its user groups
                 if (!m_isJFAdmin && m_isGroupAdmin) {
                    boolean isMember = false;
                    JFUser lsfUser = new JFUser(ownerName);
                    JFUser globalGroup = new JFUser("all");

                    if (m_isLimitGroupFlowOwner) {
                       isMember = false;
                    } else {
                       JFUser currentUser = new JFUser(m_currentUserName);
                       if (lsfUser.equals(currentUser)) {
                          isMember = true;
                       }
                    }

                    if (!isMember) {
                       Iterator<JFUserGroup> ite = m_lsfUserGroups.iterator();
                       while (ite.hasNext()) {
                          JFUserGroup lsfUserGroup = ite.next();
                          HashSet<JFUser> tmp = lsfUserGroup.getGroupMembers();
                          if ((tmp != null && tmp.contains(lsfUser))) {
                             isMember = true;
                             break;
                          }
                          if ((tmp != null && tmp.contains(globalGroup))) {
                             isMember = true;
                             break;
                          }
                       }
                    }

                    if (!isMember) {
                       MessageFormat form = null;
                       String errorMsg = null;
                       Object[] msgArgs = new Object[]{ownerName};
                       errorMsg = JFResourceBundle
                          .getString("FlowAttrDialog$ERR_NotAdminOrGroupAdmin");
                       form = new MessageFormat(errorMsg);
                       JFUtility.showAppErrorMsg(JFFlowAttrDialog.this, form
                            .format(msgArgs));
                       return;
                    }
                 }
              }

              // For example, a baseline of submission user and a new choice of "specify" with
              // "bob" stores option OWNER_SPECIFY and name "bob"; switching to submission user
              // clears the name.
              if (ownerOption != m_ownerOption) {
                 m_isModified = true;
                 m_ownerOption = ownerOption;
                 if (m_ownerOption == OWNER_SPECIFY) {
                    m_ownerName = ownerName;
                 } else {
                    m_ownerName = null;
                 }
              } else {
                 if (ownerOption == OWNER_SPECIFY) {
                    if (!ownerName.equals(m_ownerName)) {
                       m_isModified = true;
                       m_ownerName = ownerName;
                    }
                 } else if (m_ownerOption == OWNER_SUBMISSION_USER) {
                    m_ownerName = null;
                 }
              }
              // Option and name are pushed to the diagram on every OK of this branch, changed or
              // not.
              m_flowDiagram.setFlowOwnerOption(m_ownerOption);
              m_flowDiagram.setFlowOwner(m_ownerName);
          }
       }
    
          // exclusive
    	  switch (m_type) {
    	     // Only a main flow and a flow array write exclusivity and update type; a subflow
    	     // writes neither. For a flow array the exclusivity set here is replaced further down
    	     // by the sequential button's state.
    	     case MAIN_FLOW:          		 
                 m_flowDiagram.setExclusive(jExclusiveCheckBox.isSelected());
                 if(jDefaultUpdateTypeCheckBox.isSelected()){
                    m_flowDiagram.setDefaultUpdateType("Automatic");
                 }else
                    m_flowDiagram.setDefaultUpdateType("Manual");
                 break;
                 
    			 case FLOW_ARRAY:
                    m_flowArrayShape.setExclusive(jExclusiveCheckBox.isSelected());
                    if(jDefaultUpdateTypeCheckBox.isSelected()){
                       m_flowArrayShape.setDefaultUpdateType("Automatic");
                    }else
                       m_flowArrayShape.setDefaultUpdateType("Manual");
                  break;
         }
         
	    // A description is written when it differs from the baseline, including a change from
	    // null.
	    text = descriptionPane.getText();

	    if ((text == null && m_descr != null)
		           || (text != null && !text.equals(m_descr))) {
                m_isModified = true;
                if (m_type != FLOW_ARRAY) {
                     m_flowDiagram.setDescription(text);
	      } else {
                m_flowArrayShape.setDescription(text);
           }
    }
         
        // The working directory is written to the diagram only for non-array flows; for a flow
        // array a difference only marks the dialog modified.
        text = m_cwdFLD.getText();

       // && binds tighter than ||, so this reads (main flow and main hint text) or (other kind and
       // subflow hint text); a hint left untouched is turned into an empty directory.
       if( (m_type == MAIN_FLOW) && 
    		   text.equals(JFResourceBundle.
    				   getString("FlowAttrDialog$TIP_cwdGreyText")) ||
           (m_type != MAIN_FLOW) && 
           text.equals(JFResourceBundle.
               getString("SubFlowAttrDialog$TIP_cwdGreyText"))){
          text = "";
       }

       if ((text == null && m_cwd != null)
		      || (text != null && !text.equals(m_cwd))) {
             m_isModified = true;
             if (m_type != FLOW_ARRAY) {
                   m_flowDiagram.setCWD(text);
	        }
       }

       // Env vars follow the same rule as the working directory: compared with the baseline,
       // written only for non-array flows.
       text = envVarsFLD.getText();
       if ((text == null && m_envVars != null)
	            || (text != null && !text.equals(m_envVars))) {
          m_isModified = true;
          if (m_type != FLOW_ARRAY) {
               m_flowDiagram.setEnvVars(text);
	      }
       }
   
       // Both element texts must be non-empty. The first must be an integer of at least 1 or a
       // "#{...}" macro; the last must be an integer no smaller than the first or a macro. For
       // example "1" and "10" pass, "5" and "3" fail, and "0" fails the first check.
       if (m_type == FLOW_ARRAY) {
      int firstElement = 0;
	String firstText = jFirstElementTxt.getText().trim();
	String lastText = jLastElementTxt.getText().trim();
   	if (firstText.equals("") || lastText.equals("")){
   	     JFUtility.showAppErrorMsg(this, JFResourceBundle
    	 			                .getString("FlowAttrDialog$ERR_ArrayValuesInvalid"));
    	     return;
    	}
   	// When the first text is a macro, firstElement stays 0, so any integer last value of 0 or more
   	// passes the order check.
   	try {
   	    firstElement = Integer.parseInt(firstText);
    		 		if (firstElement < 1) {
    		             JFUtility.showAppErrorMsg(this, JFResourceBundle
    		             		       .getString("FlowAttrDialog$ERR_ArrayFirstValueInvalid"));
    	     return;
    		 		}
    	} catch (Exception ex) {	     		    	        
    	            //check if the name is a dependency variable, if not display error
    	            if (!firstText.startsWith("#{") || !firstText.endsWith("}")) {
    	             	 JFUtility.showAppErrorMsg(this, JFResourceBundle
    		               		  .getString("FlowAttrDialog$ERR_ArrayValuesInvalid"));
    		         return;
    	            }
   	}	
    try {
		             int lastElement = Integer.parseInt(lastText);
		             if (firstElement > lastElement) {
		             	 JFUtility.showAppErrorMsg(this, JFResourceBundle
			 			         				   .getString("FlowAttrDialog$ERR_ArraySecondValueInvalid"));
		               return;
    		           }
		         } catch (Exception ex) {
		             //check if the name is a dependency variable, if not display error
		             if (!lastText.startsWith("#{") || !lastText.endsWith("}")) {
		      	          JFUtility.showAppErrorMsg(this, JFResourceBundle
			             			            .getString("FlowAttrDialog$ERR_ArrayValuesInvalid"));
    			         return;
    		            }
		        }
	    
		        // Stored as text, so macros are kept as typed; exclusivity follows the sequential
		        // radio button.
		        m_flowArrayShape.setFirstElement(firstText);
		        m_flowArrayShape.setLastElement(lastText);
		        m_flowArrayShape.setExclusive(m_inSequential.isSelected());
			 }
       
       // set exception handlers
       if (m_exceptionPane.updateHandlers()) {
	         m_isModified = true;
       }
       
       //checks if standard output properties are modified and copies
       //them to the flow definition
       if(m_flowProps == null)
       {
           m_flowProps = new Properties();
       }
       
       // Dirtiness is judged against m_flowProps before the lines below overwrite it with the
       // bean's values, so this check must come first.
       if(jFStandardOutputBean1.isDirty(m_flowProps)){
  	      m_isModified = true;
       }
       //sets all the stdout & stderr properties in the m_flowProps object
       m_flowProps.setProperty("FlowStdout", jFStandardOutputBean1.getStdoutFile());
       // Check boxes are stored as "Yes" or "No", while setStandardOutput may have loaded "" for
       // the create and auto-index keys.
       if(jFStandardOutputBean1.getStdoutOverrideCheckbox())
       {
           m_flowProps.setProperty("FlowOverrideStdout", "Yes");
       }
       else
       {
           m_flowProps.setProperty("FlowOverrideStdout", "No");
       }
        
       if(jFStandardOutputBean1.getStdoutCreate()){
       m_flowProps.setProperty("FlowCreateStdout", "Yes");
       }
       else
       {
       m_flowProps.setProperty("FlowCreateStdout", "No");
       }      
        
       m_flowProps.setProperty("FlowStdoutDir", jFStandardOutputBean1.getStdoutDir());
       if(jFStandardOutputBean1.getStdoutAutoJobIndexCheckbox())
       {
           m_flowProps.setProperty("FlowStdoutAutoIndex", "Yes");
       }
       else
       {
           m_flowProps.setProperty("FlowStdoutAutoIndex", "No");
       }
        
      m_flowProps.setProperty("FlowStderr", jFStandardOutputBean1.getStderrFile());
       if(jFStandardOutputBean1.getStderrOverrideCheckbox())
       {
           m_flowProps.setProperty("FlowOverrideStderr", "Yes");
       }
       else
       {
           m_flowProps.setProperty("FlowOverrideStderr", "No");
       }
       
       if (jFStandardOutputBean1.getStderrCreate()) 
       {   	   
    	   m_flowProps.setProperty("FlowCreateStderr", "Yes");
       } 
       else 
       {
    	   m_flowProps.setProperty("FlowCreateStderr", "No");
       }

       m_flowProps.setProperty("FlowStderrDir", jFStandardOutputBean1.getStderrDir());
       if(jFStandardOutputBean1.getStderrAutoJobIndexCheckbox())
       {
           m_flowProps.setProperty("FlowStderrAutoIndex", "Yes");
       }
       else
       {
           m_flowProps.setProperty("FlowStderrAutoIndex", "No");
       }
       
      //write the standard output properties to the appropriate FlowDefinition object
       
       if(m_flowDiagram != null)
       {
      // Main flows and subflows write to their diagram, flow arrays to the diagram behind the
      // shape; both run when both references are set.
      m_flowDiagram.setFlowProperties(m_flowProps);
      }
      
       
      if(m_flowArrayShape != null)
      {
	  m_flowArrayShape.getFlowDiagram().setFlowProperties(m_flowProps); 
      }
      
      // validates the standard output fields
      
      if(!jFStandardOutputBean1.hasValidFields(true))
      {
          // Output fields are validated after the properties are already written; invalid fields
          // keep the dialog open.
          return;
      }
      
      // Hiding the modal dialog lets the open method return m_isModified.
      this.setVisible(false);

    }//GEN-LAST:event_m_okButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Hides and disposes on window closing without touching m_isModified.
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_closeDialog

    /**
     * Clears the hint text on first focus so the user types into an empty black field; real
     * directory text is left alone.
     */
    private void m_cwdFLDFocusGained(FocusEvent e) { 				    
       if( (m_type == MAIN_FLOW) && 
               m_cwdFLD.getText().equals(JFResourceBundle.
                     getString("FlowAttrDialog$TIP_cwdGreyText")) ||
           (m_type != MAIN_FLOW) && 
           m_cwdFLD.getText().equals(JFResourceBundle.
                getString("SubFlowAttrDialog$TIP_cwdGreyText"))){
          m_cwdFLD.setText("");
          m_cwdFLD.setForeground(Color.BLACK);
       }
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Stand-alone launch that opens an editable dialog on a new, empty FlowDiagram.
        new JFFlowAttrDialog(new javax.swing.JFrame(), true).openFlowAttrWindown(new FlowDiagram(), true, true);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private FlowTriggerEventsBean m_triggerEventsPane;
    /**
     * Hidden in read-only mode by reset; its handler clears m_isModified before closing.
     */
    private JButton m_cancelButton;
    private JPanel m_generalPane;
    private JPanel jArrayPanel;
    private ButtonGroup m_exclusionGroup;
    private JPanel m_exclusionPanel;
    private JRadioButton m_inParallel;
    private JRadioButton m_inSequential;
    private JRadioButton specifyUserRadioBtn;
    private ButtonGroup m_ownerGroup;
    private JButton m_okButton;
    /**
     * Holds the General, Triggering Events and Exception Handling tabs in that order, which the
     * constructor's title indexes rely on.
     */
    private JTabbedPane jTabbedPane1;
    private JCheckBox jDefaultUpdateTypeCheckBox;
    private JPanel jEmailPanel;
    private JLabel jEmailAddrLabel;
    private JTextField jEmailAddrTextField;
    /**
     * Shows either a real directory in black or the kind's hint text in grey; the OK handler turns
     * the hint back into an empty string.
     */
    private JTextField m_cwdFLD;
    private JLabel m_cwdLbl;
    private JLabel descriptionLbl;
    private JPanel jPanel1;
    private JLabel envVarsLbl;
    private JTextField envVarsFLD;
    private JLabel ownerLbl;
    private JRadioButton submissionUserRadioBtn;
    private JTextField specifyUserFLD;
    private JTextField nameFLD;
    private JFExceptionHandlerBean m_exceptionPane;
    private JCheckBox jExclusiveCheckBox;
    private JCheckBox jNotifyCheckBox;
    /**
     * Item indices 0 to 4 are read as MAIL_* constants by the OK handler.
     */
    private JComboBox<String> jNotifyComboBox;
    private JLabel jFirstElementLbl;
    private JTextField jFirstElementTxt;
    private JLabel jLastElement;
    private JTextField jLastElementTxt;
    private JLabel m_exclusionLabel;
    private JLabel nameLbl;
    private JPanel jOptionsPanel;
    private JButton m_envVarsModifyButton;
    private JButton setAllJobsBtn;
    private JFDescriptionPane descriptionPane;
    private JScrollPane jScrollPane1;
    /**
     * Holds the standard output and error fields; the OK handler reads them into m_flowProps and
     * asks it to validate them.
     */
    private JFStandardOutputBean jFStandardOutputBean1;
    // End of variables declaration//GEN-END:variables
    
}
