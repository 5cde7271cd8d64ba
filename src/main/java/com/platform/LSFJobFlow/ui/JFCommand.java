package com.platform.LSFJobFlow.ui;

/**
 * An undoable edit of the diagram. doIt performs it (and is called again to redo it), recording
 * whatever undoIt needs to put things back.
 */
interface JFCommand {

    /**
     * This must also work after undoIt, because redo calls doIt again.
     */
    void doIt();

    void undoIt();

    // false when the command manager should not keep the command for undo
    boolean isUndoable();
}
