/*
 * Keeps a Swing panel's list of a flow's trigger events and its all/any choice, and lets the user
 * add, remove and edit or view those events through a dialog built per call.
 * viewFlowTriggeringEvents loads a flow after reset, and callers read the result back through
 * getEvents and getCombinationOp, using isDirty to see whether anything changed since loading. The
 * plug-in manager fetched in the constructor decides which event types the combo offers and which
 * bean serves each event. After every action or selection change, setButtonOnSelection brings Edit
 * and Remove in line with the selection and the editable flag.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlow;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The "Triggering Events" tab of the flow attributes: the events that start a main flow and
 * whether all of them (0) or any of them (1) must happen. Events are defined in JFEventDialog
 * through the bean of their kind: file events through JFFileEventBean, the other kinds through
 * the plug-in beans of JFPluginEventManager.
 */
public class FlowTriggerEventsBean extends JPanel {

    /** The generator type of file events, which JFFileEventBean defines. */
    private static final String FILE_EVENT_TYPE = "FileEvent";

    /**
     * Holds the JFEvent objects themselves; the JList shows each one by its toString.
     */
    private DefaultListModel m_listModel = new DefaultListModel();
    JList m_eventList = new JList(m_listModel);
    JComboBox m_typeFLD = new JComboBox();
    JButton m_addButton = new JButton(JFResourceBundle.getString("Add..."));
    JButton m_removeButton = new JButton(JFResourceBundle.getString("Remove"));
    JButton m_openButton = new JButton(JFResourceBundle.getString("Edit..."));
    JRadioButton m_allBtn = new JRadioButton(JFResourceBundle.getString("All_events_occur"));
    JRadioButton m_anyBtn = new JRadioButton(JFResourceBundle.getString("Any_event_occurs"));

    /**
     * Stays null when getInstance throws; the panel then offers only the file event type and
     * always uses JFFileEventBean.
     */
    private JFPluginEventManager m_pluginMgr = null;
    /**
     * When false, events open read-only, Remove stays disabled and an edited event is not written
     * back.
     */
    private boolean m_editable = true;
    /**
     * Set by each add, remove, accepted edit or radio click; only reset clears it.
     */
    private boolean m_dirty = false;

    public FlowTriggerEventsBean() {
        super(new BorderLayout(5, 5));
        setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("Trigger_flow_when...")));
        try {
            // A failure here is printed only in debug mode, and the panel still works with file
            // events alone.
            m_pluginMgr = JFPluginEventManager.getInstance();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        // File events are always offered; a plug-in of that type replaces the built-in bean.
        String[] names = (m_pluginMgr == null) ? null : m_pluginMgr.getEventNames();
        if (m_pluginMgr == null || m_pluginMgr.getEventName(FILE_EVENT_TYPE) == null) {
            m_typeFLD.addItem(JFResourceBundle.getString("File_Event"));
        }
        // Plug-in names follow the built-in file entry, in the order the manager returns them.
        for (int i = 0; names != null && i < names.length; i++) {
            m_typeFLD.addItem(names[i]);
        }

        ButtonGroup group = new ButtonGroup();
        group.add(m_allBtn);
        group.add(m_anyBtn);
        m_allBtn.setSelected(true);
        JPanel combPanel = new JPanel();
        combPanel.add(m_allBtn);
        combPanel.add(m_anyBtn);

        JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 5, 5));
        buttonPanel.add(new JLabel(JFResourceBundle.getString("Event_type_")));
        buttonPanel.add(m_typeFLD);
        buttonPanel.add(m_addButton);
        buttonPanel.add(m_removeButton);
        buttonPanel.add(m_openButton);
        JPanel eastPanel = new JPanel(new BorderLayout());
        eastPanel.add(buttonPanel, BorderLayout.NORTH);

        add(combPanel, BorderLayout.NORTH);
        add(new JScrollPane(m_eventList), BorderLayout.CENTER);
        add(eastPanel, BorderLayout.EAST);

        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object src = e.getSource();
                if (src == m_addButton) {
                    addEvent();
                } else if (src == m_removeButton && m_eventList.getSelectedIndex() >= 0) {
                    m_listModel.removeElementAt(m_eventList.getSelectedIndex());
                    m_dirty = true;
                } else if (src == m_openButton && m_eventList.getSelectedIndex() >= 0) {
                    openEvent(m_eventList.getSelectedIndex());
                } else if (src == m_allBtn || src == m_anyBtn) {
                    m_dirty = true;
                }
                // Runs after every action, so a removal that clears the selection also disables
                // Edit and Remove.
                setButtonOnSelection();
            }
        };
        m_addButton.addActionListener(listener);
        m_removeButton.addActionListener(listener);
        m_openButton.addActionListener(listener);
        m_allBtn.addActionListener(listener);
        m_anyBtn.addActionListener(listener);
        // Selection changes only adjust the buttons; they never mark the panel dirty.
        m_eventList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                setButtonOnSelection();
            }
        });
        setButtonOnSelection();
    }

    /**
     * Shows the trigger events of the flow and how they combine.
     */
    public void viewFlowTriggeringEvents(JFFlow flow) {
        // Clears events left from a previous flow and the dirty flag. The setSelected calls that
        // follow fire no action events, so loading never marks the panel dirty.
        reset();
        JFEvent[] events = flow.getTriggerEvents();
        for (int i = 0; events != null && i < events.length; i++) {
            m_listModel.addElement(events[i]);
        }
        (flow.getTriggerEventsCombinationOp() == 0 ? m_allBtn : m_anyBtn).setSelected(true);
        setButtonOnSelection();
    }

    public void setEditable(boolean editable) {
        m_editable = editable;
        m_typeFLD.setEnabled(editable);
        m_addButton.setEnabled(editable);
        m_allBtn.setEnabled(editable);
        m_anyBtn.setEnabled(editable);
        // A read-only panel still enables this button, labelled View, so events can be inspected.
        m_openButton.setText(JFResourceBundle.getString(editable ? "Edit..." : "View..."));
        setButtonOnSelection();
    }

    /**
     * Empties the list, selects "all events" and clears the dirty flag.
     */
    public void reset() {
        m_listModel.removeAllElements();
        m_allBtn.setSelected(true);
        m_dirty = false;
        setButtonOnSelection();
    }

    /** True when the events or their combination were changed since they were shown. */
    public boolean isDirty() {
        return m_dirty;
    }

    /** The events in list order, or null when there are none. */
    public JFEvent[] getEvents() {
        // An empty list gives null rather than an empty array.
        if (m_listModel.isEmpty()) return null;
        JFEvent[] events = new JFEvent[m_listModel.size()];
        m_listModel.copyInto(events);
        return events;
    }

    /** 0 when all events must happen, 1 when any of them is enough. */
    public int getCombinationOp() {
        // Any stored operator other than 0 was shown as "any", so it reads back as 1; a stored 2,
        // for example, returns 1.
        return m_allBtn.isSelected() ? 0 : 1;
    }

    private void setButtonOnSelection() {
        boolean selected = m_eventList.getSelectedIndex() >= 0;
        m_openButton.setEnabled(selected);
        m_removeButton.setEnabled(m_editable && selected);
    }

    private void addEvent() {
        String name = (String) m_typeFLD.getSelectedItem();
        JFEventBeanINF bean = (m_pluginMgr == null) ? null : m_pluginMgr.getEventBeanByName(name);
        if (bean == null) {
            // the built-in file event entry
            bean = new JFFileEventBean();
        }
        // A null result from the dialog adds nothing and leaves the dirty flag as it was.
        JFEvent event = createEventDialog(bean).newEvent();
        if (event != null) {
            m_listModel.addElement(event);
            m_dirty = true;
        }
    }

    /**
     * The bean is chosen by the stored event's generator type, not by the combo's current
     * selection. A type with no plug-in bean that is not FileEvent shows an error and leaves the
     * event unchanged.
     */
    private void openEvent(int index) {
        JFEvent old = (JFEvent) m_listModel.elementAt(index);
        String type = old.getEventGeneratorType();
        JFEventBeanINF bean = (m_pluginMgr == null) ? null : m_pluginMgr.getEventBeanByType(type);
        if (bean == null && FILE_EVENT_TYPE.equals(type)) {
            bean = new JFFileEventBean();
        }
        if (bean == null) {
            JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("FlowDiagramBean$ERR_nullEventBean"));
            return;
        }
        JFEvent event = createEventDialog(bean).openEvent(old, m_editable);
        // In view mode the dialog's result is ignored, so the list keeps what was loaded.
        if (m_editable && event != null) {
            m_listModel.setElementAt(event, index);
            m_dirty = true;
        }
    }

    private JFEventDialog createEventDialog(JFEventBeanINF bean) {
        // Each call builds a new dialog, owned by the main frame found from this panel and placed
        // relative to it.
        JFEventDialog dialog = new JFEventDialog(JFUtility.getMainFrame(this), true, bean);
        dialog.setLocationRelativeTo(this);
        return dialog;
    }
}
