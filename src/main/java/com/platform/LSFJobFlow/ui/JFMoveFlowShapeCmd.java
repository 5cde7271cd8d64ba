package com.platform.LSFJobFlow.ui;

/**
 * A drag from (x0, y0) to (x1, y1) in diagram units. The drag itself moves the shape, so the
 * command is recorded afterwards; undo moves it back and redo moves it again.
 */
class JFMoveFlowShapeCmd implements JFCommand {

    private JFDiagramPanel m_diagramPanel;
    private JobFlowShapeINF m_shape;
    private int m_dx;
    private int m_dy;

    public JFMoveFlowShapeCmd(JFDiagramPanel diagramPanel, JobFlowShapeINF shape,
            int x0, int y0, int x1, int y1) {
        m_diagramPanel = diagramPanel;
        m_shape = shape;
        // Only the offset is kept. A drag from (10, 20) to (40, 15) stores (30, -5), and undo
        // applies (-30, 5).
        m_dx = x1 - x0;
        m_dy = y1 - y0;
    }

    public void doIt() {
        move(m_dx, m_dy);
    }

    public void undoIt() {
        move(-m_dx, -m_dy);
    }

    public boolean isUndoable() {
        // Only image shapes can be moved, so a command for any other shape is not offered for
        // undo.
        return m_shape instanceof AbstractImageShape;
    }

    private void move(int dx, int dy) {
        // For any other shape, or with no panel, doIt and undoIt do nothing.
        if (!(m_shape instanceof AbstractImageShape) || m_diagramPanel == null)
            return;
        // erases the old place and draws the shape and its events at the new one
        m_diagramPanel.moveAbstractImage(dx, dy, (AbstractImageShape) m_shape);
    }
}
