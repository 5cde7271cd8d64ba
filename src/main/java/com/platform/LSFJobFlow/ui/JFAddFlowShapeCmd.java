package com.platform.LSFJobFlow.ui;

/**
 * Adds a shape to the displayed diagram. An event shape that ends at an AND/OR node is also
 * registered with that node, so the node's link event includes it.
 */
class JFAddFlowShapeCmd implements JFCommand {

    private JFFlowDiagramBean m_bean;
    private JFDiagramPanel m_diagramPanel;
    private JobFlowShapeINF m_shape;

    public JFAddFlowShapeCmd(JFFlowDiagramBean bean, JFDiagramPanel diagramPanel, JobFlowShapeINF shape) {
        m_bean = bean;
        m_diagramPanel = diagramPanel;
        m_shape = shape;
    }

    public void doIt() {
        // With no shape or no panel, doIt and undoIt both do nothing.
        if (m_shape == null || m_diagramPanel == null)
            return;
        m_diagramPanel.addShape(m_shape);
        if (m_shape instanceof EventShape) {
            AbstractImageShape dest = ((EventShape) m_shape).getDestShape();
            // Only a LinkedEventShape destination keeps a list of its incoming events, so
            // registration happens only for that destination type. Any other destination needs
            // only the panel.
            if (dest instanceof LinkedEventShape)
                ((LinkedEventShape) dest).addEventShape((EventShape) m_shape);
        }
        m_diagramPanel.repaint();
    }

    // removes the shape again, with the event shapes attached to it
    public void undoIt() {
        if (m_shape == null || m_diagramPanel == null)
            return;
        m_diagramPanel.deleteShape(m_shape);
        // The selection is cleared because the shape just removed may be the one that was
        // selected.
        if (m_bean != null)
            m_bean.selectShape(null);
        m_diagramPanel.repaint();
    }

    public boolean isUndoable() {
        return m_shape != null;
    }
}
