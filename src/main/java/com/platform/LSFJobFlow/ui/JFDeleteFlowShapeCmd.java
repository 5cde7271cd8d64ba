package com.platform.LSFJobFlow.ui;

import java.util.Vector;

/**
 * Deletes a shape together with the event shapes attached to it; undo puts them all back in the
 * same order, and event shapes into the AND/OR nodes they ended at.
 */
class JFDeleteFlowShapeCmd implements JFCommand {

    private JFFlowDiagramBean m_bean;
    private JFDiagramPanel m_diagramPanel;
    private FlowDiagram m_flowDiagram;
    private JobFlowShapeINF m_shape;
    private Vector m_deletedShapes = null;

    public JFDeleteFlowShapeCmd(JFFlowDiagramBean bean, JFDiagramPanel diagramPanel,
            FlowDiagram flowDiagram, JobFlowShapeINF shape) {
        m_bean = bean;
        m_diagramPanel = diagramPanel;
        m_flowDiagram = flowDiagram;
        m_shape = shape;
    }

    public void doIt() {
        if (m_shape == null || m_diagramPanel == null)
            return;
        // The panel returns the shapes it erased, in the order undo should restore them.
        m_deletedShapes = m_diagramPanel.deleteShape(m_shape);
        // the panel reports only what it erased for image shapes
        if (m_deletedShapes == null) {
            m_deletedShapes = new Vector();
            m_deletedShapes.add(m_shape);
        }
        m_diagramPanel.repaint();
    }

    public void undoIt() {
        if (m_deletedShapes == null || m_flowDiagram == null)
            return;
        for (int i = 0; i < m_deletedShapes.size(); i++) {
            JobFlowShapeINF shape = (JobFlowShapeINF) m_deletedShapes.get(i);
            // Restored shapes come back unselected; the bean's selection is cleared after the loop
            // as well.
            shape.setSelected(false);
            m_flowDiagram.addShape(shape);
            // An event shape that ended at an AND/OR node is registered with that node again, not
            // just added to the diagram.
            if (shape instanceof EventShape
                    && ((EventShape) shape).getDestShape() instanceof LinkedEventShape)
                ((LinkedEventShape) ((EventShape) shape).getDestShape()).addEventShape((EventShape) shape);
        }
        // Clearing the list makes a second undo do nothing until doIt runs again.
        m_deletedShapes = null;
        if (m_bean != null)
            m_bean.selectShape(null);
        m_diagramPanel.repaint();
    }

    public boolean isUndoable() {
        // Undoable whenever a shape was given, whether or not doIt found a panel.
        return m_shape != null;
    }
}
