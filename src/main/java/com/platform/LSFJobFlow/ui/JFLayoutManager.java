package com.platform.LSFJobFlow.ui;

/**
 * Strategy that places the shapes of a diagram by moving them.
 */
public interface JFLayoutManager {

    /**
     * Works in place by moving the diagram's shapes; nothing is returned.
     */
    void createLayout(FlowDiagram diagram);
}
