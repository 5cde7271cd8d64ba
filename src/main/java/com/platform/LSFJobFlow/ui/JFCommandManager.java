package com.platform.LSFJobFlow.ui;

import java.util.LinkedList;

/**
 * Undo and redo history of the commands applied to the displayed diagram. A new command clears
 * what could be redone.
 */
class JFCommandManager {

    private LinkedList m_undoList = new LinkedList();
    private LinkedList m_redoList = new LinkedList();

    public JFCommandManager() { }

    // performs the command and records it
    public void execute(JFCommand cmd) {
        if (cmd == null)
            return;
        cmd.doIt();
        postExecute(cmd);
    }

    // records a command whose effect is already on the diagram (such as a finished drag)
    public void postExecute(JFCommand cmd) {
        if (cmd == null)
            return;
        // A new command drops the redo history, even when it is not kept for undo.
        m_redoList.clear();
        if (cmd.isUndoable())
            m_undoList.addLast(cmd);
    }

    public void undo() {
        if (m_undoList.isEmpty())
            return;
        // Undo is last in, first out: the newest command is undone first.
        JFCommand cmd = (JFCommand) m_undoList.removeLast();
        cmd.undoIt();
        // The undone command stays redoable until the next new command is recorded.
        m_redoList.addLast(cmd);
    }

    public void redo() {
        if (m_redoList.isEmpty())
            return;
        JFCommand cmd = (JFCommand) m_redoList.removeLast();
        // Redo replays the command by running doIt again.
        cmd.doIt();
        m_undoList.addLast(cmd);
    }

    public boolean isUndoable() {
        return !m_undoList.isEmpty();
    }

    public boolean isRedoable() {
        return !m_redoList.isEmpty();
    }

    // forgets the history, for instance when another diagram is shown
    public void reset() {
        m_undoList.clear();
        m_redoList.clear();
    }
}
