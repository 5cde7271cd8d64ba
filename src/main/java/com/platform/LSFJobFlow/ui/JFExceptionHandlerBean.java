/*
 * A Swing panel that shows the exception handlers of a JFJob, JFJobArray, JFFlow or JFFlowArray,
 * and lets the user add, remove and open them through JFExceptionHandlerDialog. setSource copies
 * the source's handlers into m_listModel. The add, remove and open actions change only that model
 * and set m_modified. updateHandlers then writes the whole list back to the source, replacing its
 * handlers. The enabled state of the buttons follows the list selection and the m_editable flag,
 * so callers set the source before the user acts and call updateHandlers to apply the edits.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFHandler;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A bean for editing exception handlers. 
 *
 */
public class JFExceptionHandlerBean extends JPanel {

    // flag indicating if the handlers are editable
    private boolean m_editable = true;
    
    // a flag indicating that some changes have been made to the handlers
    private boolean m_modified = false;
    
    // list to show the event exception handlers
    private JList m_handlerList = null;

    // gui components
    private JPanel m_handlerListPane;
    private JScrollPane m_handlerListScrollPane;
    private JButton m_addButton;
    private JButton m_removeButton;
    private JButton m_openButton;

    // parentDialog 
    private JDialog m_parentDialog = null;

    // the data model for m_handlerList
    private DefaultListModel m_listModel = new DefaultListModel();

    // the name of the object whose handlers are being edited
    private String m_name = null;

    // the object whose handlers are being edited
    private Object m_source = null;
    
     /**
     * Constructor
     * 
     */
    public JFExceptionHandlerBean() {
       
	// The list must exist before initComponents runs, because initComponents wraps this same
	// instance in the scroll pane.
	m_handlerList = new JList(m_listModel);
	m_handlerList.setToolTipText(JFResourceBundle.getString("ExceptionHandlerBean$TIP_exceptionHandlingListFLD"));
	
	// Each element is cast to JFHandler, so any other element type fails when the list is painted.
	// A row reads as the event's toString, then "  -  ", then a localized action label; for
	// example, action 1 shows the event followed by the Rerun text.
	m_handlerList.setCellRenderer(new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(
            JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus) {
			// Fixed colours are used here instead of the list's own selection colours, so selected
			// rows always show white on blue.
			setBackground(isSelected ? Color.blue : Color.white);
			setForeground(isSelected ? Color.white : Color.black);
			JFEvent evt = ((JFHandler)value).getEvent();
			int action = ((JFHandler)value).getAction();
			String text = evt.toString();
			text = text + "  -  ";
			// action 0 is kill, 1 is rerun, anything else is an alarm
			if(action == 0) {
				text = text + JFResourceBundle.getString("Kill");
			} else if (action == 1) {
				text = text + JFResourceBundle.getString("Rerun");
			} else {
				text = text + JFResourceBundle.getString("Alarm");
			}
			setText(text);
			return this;
		}
	});
	
	// Keeps the Open and Remove buttons in step with the selection whenever the user clicks a row.
	m_handlerList.addListSelectionListener(new ListSelectionListener(){
		    public void valueChanged(ListSelectionEvent e) {
			setButtonOnSelection();
		    }
		});
	
	// initComponents creates the buttons that setEditable and setButtonOnSelection use, so it has
	// to run before them.
	initComponents();
	
	m_modified = false;
	setEditable(true);
    }

    /**
     * Sets the source object whose exception handlers are being edited
     * @param obj   the source object
     * @exception   IllegalArgumentException
     */
   public void setSource(Object obj) throws IllegalArgumentException {

       // The handler array is chosen by the runtime type; the array variants read it from their
       // job or flow definition. A null or unsupported obj throws before anything changes, so the
       // list and m_source keep their old values.
       JFHandler []handlers = null;
       
       if(obj instanceof JFJobArray) {
           handlers = ((JFJobArray)obj).getJobDefinition().getHandlers();
       } else if(obj instanceof JFJob) {
           handlers = ((JFJob)obj).getHandlers();
       } else if (obj instanceof JFFlow) {
           handlers = ((JFFlow)obj).getHandlers();
       } else if (obj instanceof JFFlowArray) {
           handlers = ((JFFlowArray)obj).getFlowDefinition().getHandlers();
       } else {
           throw new IllegalArgumentException();
       }
       
       // A null array adds nothing. Handlers are appended to whatever the model already holds, so
       // call reset first to replace the contents. Loading does not set m_modified.
       for (int i=0; (handlers!=null) && (i< handlers.length); i++) {
           m_listModel.addElement(handlers[i]);
       }
       
       // m_source is stored only after a successful load; the add and open actions and
       // updateHandlers all depend on it.
       m_source = obj;

       setButtonOnSelection();

    }

    /**
     * 
     * @return boolean
     */
    public boolean updateHandlers() {

        // Takes a snapshot of the list. When the list is empty this is null, so the source's
        // handlers are removed and none are added back. The result is the current m_modified
        // value, which is left unchanged. If there is no source, nothing is written.
        JFHandler []handlers = getHandlers();
        
        if(m_source instanceof JFJobArray) {
            // For the array variants the handlers go to the shared definition. When the definition
            // is null, nothing is written.
            JFJob jobDefinition = ((JFJobArray)m_source).getJobDefinition();
            if(jobDefinition != null) {
                jobDefinition.removeHandlers();
                for (int i=0; (handlers!=null) && (i< handlers.length); i++) {
                    jobDefinition.addHandler(handlers[i]);
                }
            }
        } else if(m_source instanceof JFJob) {
            JFJob jobObj = (JFJob)m_source;
            if(jobObj != null) {
                jobObj.removeHandlers();
                if(handlers != null) {
                    for(int i=0; i<handlers.length; i++) {
                        jobObj.addHandler(handlers[i]);
                    }
                }
            }
        } else if (m_source instanceof JFFlow) {
            JFFlow flowObj = (JFFlow)m_source;
            if(flowObj != null){
                flowObj.removeHandlers();
                if(handlers != null) {
                    for(int i=0; i<handlers.length; i++) {
                        flowObj.addHandler(handlers[i]);
                    }
                }
            }       
        } else if (m_source instanceof JFFlowArray) {
            JFFlow jobDefinition = ((JFFlowArray)m_source).getFlowDefinition();
            if(jobDefinition != null) {
                jobDefinition.removeHandlers();
                for (int i=0; (handlers!=null) && (i< handlers.length); i++) {
                    jobDefinition.addHandler(handlers[i]);
                }
            }
        }
        
        return m_modified;
    }
    
    /**
     * @return List of exception handlers
     */
    public JFHandler[] getHandlers() {

	// An empty list yields null rather than an empty array; updateHandlers and
	// convertHandlersToXML both check for that null. A model element that is not a JFHandler
	// leaves a null slot at its index.
	if(m_listModel == null) {
	    return null;
	}

	int size = m_listModel.size();
	if(size <= 0) {
	    return null;
	}

	JFHandler[] handlers = new JFHandler[size];

	for(int i=0; i<size; i++) {
	    if(m_listModel.elementAt(i) instanceof JFHandler) {
		handlers[i] = (JFHandler)m_listModel.elementAt(i);
	    }
	}
	return handlers;
    }
    
    /**
     * Reset the exception handlers.
     */
    public void reset() {
	// Clears only the displayed list; m_source and m_modified are kept.
	m_listModel.removeAllElements();
	setButtonOnSelection();
    }
    
    /**
     * Check if the Exception Handlers have been modified by this dialog.
     * @return the modified flag indicating whether the Exception
     * Handlers have been modified
     */
    public boolean isModified() {
	return m_modified;
    }

    /**
     * Set whether the handlers are editable.
     *
     * @param	b	flag indicating whether the handlers should be editable
     */
    public void setEditable(boolean b) {
	
	// A non-opaque list lets the parent's background show through, which gives read-only mode a
	// different look.
	m_editable = b;
	m_handlerList.setOpaque(b);
	
	if(m_editable) {
	    // In editable mode Add is re-enabled, but Remove waits for the next selection check. Open
	    // stays usable in both modes, with its label switching between Edit and View.
	    m_openButton.setText(JFResourceBundle.getString("Edit..."));
	    m_addButton.setEnabled(true);
	} else {
	    m_openButton.setText(JFResourceBundle.getString("View..."));
	    m_addButton.setEnabled(false);
	    m_removeButton.setEnabled(false);
	}
    }
    
     /**
     * Gets the parent dialog (needed as a parent to any dialog
     * created).
     */
    JDialog getParentDialog() {
	
	// Walks up the container chain to the nearest JDialog and caches it. The result is null when
	// the panel is not inside a JDialog, and a cached dialog is never looked up again.
	if(m_parentDialog == null) {	    
	    Container dlg = getParent();
	    for(; dlg != null; dlg = dlg.getParent()) {						
		if (dlg instanceof JDialog) {
		    m_parentDialog = (JDialog)dlg;
		    break;
		}
	    }
	}
	
	return m_parentDialog;
    }
    
     private void setButtonOnSelection() {

	// An index of -1 means no selection. Remove is changed only in editable mode, so in read-only
	// mode it stays disabled as setEditable left it.
	int selectedEle = m_handlerList.getSelectedIndex();
	
	if(selectedEle == -1) {
	    m_openButton.setEnabled(false);
	    if(m_editable)
		m_removeButton.setEnabled(false);
	} else {
	    m_openButton.setEnabled(true);
	    if(m_editable)
		m_removeButton.setEnabled(true);
	}
    }
   
   private void initComponents() {
        
        // The scroll pane sits at column 0 and spans three rows. Add takes the next cell in the
        // first row (column 1), and Remove and Open are placed at rows 1 and 2 of column 1.
        m_handlerListPane = new JPanel();
        m_handlerListScrollPane = new javax.swing.JScrollPane(m_handlerList);
        m_addButton = new javax.swing.JButton();
        m_removeButton = new javax.swing.JButton();
        m_openButton = new javax.swing.JButton();
        java.awt.GridBagConstraints gridBagConstraints;
        
        setLayout(new java.awt.GridBagLayout());
        
        m_handlerListPane.setLayout(new java.awt.GridBagLayout());
        m_handlerListPane.setBorder(new javax.swing.border.TitledBorder(JFResourceBundle.getString("Exception_Handler_s_list")));
        m_handlerListPane.setToolTipText("");
        // Fixed minimum and preferred sizes keep the panel at 520 by 280 no matter how long the
        // list is.
        m_handlerListPane.setMinimumSize(new java.awt.Dimension(520, 280));
        m_handlerListPane.setPreferredSize(new java.awt.Dimension(520, 280));
        m_handlerListScrollPane.setMinimumSize(new java.awt.Dimension(400, 200));
        m_handlerListScrollPane.setPreferredSize(new java.awt.Dimension(400, 200));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        m_handlerListPane.add(m_handlerListScrollPane, gridBagConstraints);
        
        m_addButton.setText(JFResourceBundle.getString("Add..."));
        m_addButton.setMaximumSize(new java.awt.Dimension(85, 26));
        m_addButton.setMinimumSize(new java.awt.Dimension(85, 26));
        m_addButton.setPreferredSize(new java.awt.Dimension(85, 26));
        m_addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_addButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 20, 5);
        m_handlerListPane.add(m_addButton, gridBagConstraints);
        
        m_removeButton.setText(JFResourceBundle.getString("Remove"));
        m_removeButton.setMaximumSize(new java.awt.Dimension(85, 26));
        m_removeButton.setMinimumSize(new java.awt.Dimension(85, 26));
        m_removeButton.setPreferredSize(new java.awt.Dimension(85, 26));
        // Remove and Open start disabled until a row is selected.
        m_removeButton.setEnabled(false);
        m_removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_removeButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 20, 5);
        m_handlerListPane.add(m_removeButton, gridBagConstraints);
        
        m_openButton.setText(JFResourceBundle.getString("Open..."));
        m_openButton.setMaximumSize(new java.awt.Dimension(85, 26));
        m_openButton.setMinimumSize(new java.awt.Dimension(85, 26));
        m_openButton.setPreferredSize(new java.awt.Dimension(85, 26));
        m_openButton.setEnabled(false);
        m_openButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_openButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 20, 5);
        m_handlerListPane.add(m_openButton, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(m_handlerListPane, gridBagConstraints);
        
    }
    
   private void m_addButtonActionPerformed(java.awt.event.ActionEvent evt) {
       
       // The method returns early only when there is no source and the bean is read-only at the
       // same time; either condition alone still opens the dialog.
       if(m_source == null && m_editable == false)
           return;

       //Open the dialog
       JFExceptionHandlerDialog handlerDialog = new JFExceptionHandlerDialog(getParentDialog(), true, m_source);
       handlerDialog.setLocationRelativeTo(this);
       
       //If a new handler has been created, add it to the list.
       JFHandler handler = handlerDialog.createNewHandler();
       // A null result adds nothing and leaves m_modified as it was. The flag is set before the
       // add, so it stays true even if the add throws and is only logged.
       if(handler != null) {
           m_modified = true;              
            try {
                m_listModel.addElement(handler);
            } catch (Exception ex) {
                Debug.printStackTrace(ex);
            }
       }
   }
   
   private void m_removeButtonActionPerformed(java.awt.event.ActionEvent evt) {       
                
	// Nothing happens in read-only mode or when no row is selected.
	if(m_editable == false || m_handlerList.isSelectionEmpty() == true) {
	    return;
	}

	m_listModel.removeElementAt(m_handlerList.getSelectedIndex());
	m_modified = true;
	// If the removal leaves no row selected, the buttons are refreshed here so that Open and
	// Remove become disabled.
	if(m_handlerList.getSelectedIndex() == -1) {
	    setButtonOnSelection();
	}
    }
   
   private void m_openButtonActionPerformed(java.awt.event.ActionEvent evt) {       
       
       // Opening needs both a source for the dialog and a selected handler.
       if(m_source == null || m_handlerList.isSelectionEmpty() == true) {		
           return;
       }

       int selectedEle = m_handlerList.getSelectedIndex();
       JFHandler oldHandler = (JFHandler)m_listModel.elementAt(selectedEle);

       //Open the dialog                        
       JFExceptionHandlerDialog handlerDialog = new JFExceptionHandlerDialog(getParentDialog(), true, m_source);
       handlerDialog.setLocationRelativeTo(this);
       // The dialog gets the editable flag; in view mode any result it returns is ignored below.
       JFHandler handler = handlerDialog.openHandler(oldHandler, m_editable);

       // The handler is replaced only when editing is allowed and the dialog returned a handler
       // that is not equal to the old one. Inserting the new handler at the selected index pushes
       // the old one down by one, which is then removed. For example, [A,B,C] with B selected
       // becomes [A,B',B,C] and then [A,B',C], so the edited handler keeps its place.
       if(m_editable && handler != null && !handler.equals(oldHandler)) {
           m_modified = true;           
            try {
                m_listModel.insertElementAt(handler, selectedEle);
                
            } catch (Exception ex) {
                Debug.printStackTrace(ex);
            }

           m_listModel.removeElementAt(selectedEle+1);

       }
       
   }
    
    /**
     * @return xml format of handlers
     */
    public String convertHandlersToXML() {
	
	// Wraps each handler's own XML in an Exceptions element, with the closing tag on a new,
	// indented line. When there are no handlers the result is null instead of an empty element.
	JFHandler[] handlers = null;
	StringBuffer xml = new StringBuffer();

	handlers = getHandlers();
	if(handlers != null) {
	    xml.append("<Exceptions>");
	    for(int i=0; i<handlers.length; i++) {
		xml.append(handlers[i].toXML());
	    }
	    xml.append("\n  </Exceptions>");
	    return xml.toString();
	}
	
	return null;
    }
    
}
