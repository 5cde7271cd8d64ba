package com.platform.LSFJobFlow.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base panel of a calendar editor. It keeps the allow-edit and dirty flags and the owner
 * field; the subclass builds the widgets and places them with BorderLayout positions.
 */
public abstract class JFCalendarScreen extends JPanel {

    /** Created by the subclass; setOwnerField fills it. */
    protected JTextField ownerField;
    protected String m_owner;
    /** True while the subclass reloads the screen, so that its changes are not edits. */
    protected boolean m_refreshMode = false;

    private boolean m_allowEdit;
    private boolean m_dirtyBit = false;

    /**
     * Stores the flag without calling setAllowEdit: a subclass override would work on widgets
     * that do not exist yet.
     */
    public JFCalendarScreen(boolean allowEdit) {
        super(new BorderLayout());
        m_allowEdit = allowEdit;
    }

    public boolean getAllowEdit() {
        return m_allowEdit;
    }

    public void setAllowEdit(boolean allowEdit) {
        // An override that updates widgets should still call this, so getAllowEdit() agrees with
        // the screen.
        m_allowEdit = allowEdit;
    }

    /** True when the screen holds changes that are not saved. */
    public boolean getDirtyBit() {
        return m_dirtyBit;
    }

    public void setDirtyBit(boolean dirty) {
        m_dirtyBit = dirty;
    }

    /** Kept for the editor's calls (true for a calendar with no expression yet); nothing reads it. */
    public void setNewBit(boolean isNew) {
    }

    public void setOwnerField(String owner) {
        m_owner = owner;
        // ownerField must already exist, so this can be called only after the subclass has built
        // its widgets.
        ownerField.setText(owner);
    }
}
