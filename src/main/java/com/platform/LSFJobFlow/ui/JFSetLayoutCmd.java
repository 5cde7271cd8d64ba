/*
 * Rearranges a flow diagram as an undoable command: doIt saves the position of each image shape,
 * asks the layout manager to lay out the diagram and repaints, and undoIt puts the saved positions
 * back and repaints. Both do nothing unless the layout manager, diagram and panel are all
 * non-null, and only AbstractImageShape elements are saved or restored. undoIt relies on doIt
 * having stored the positions first.
 */
package com.platform.LSFJobFlow.ui;

import java.util.Iterator;

/**
 * 
 * Command to set layout of a diagram
 *
 */
class JFSetLayoutCmd implements JFCommand {


    private JFLayoutManager m_layoutMgr = null;
    private FlowDiagram m_flowDiagram = null;
    private JFDiagramPanel m_diagramPanel = null;
    
    
    public JFSetLayoutCmd( JFLayoutManager layoutMgr, FlowDiagram flowDiagram, 
    		JFDiagramPanel diagramPanel ) 
    {
    	m_layoutMgr = layoutMgr;
    	m_flowDiagram = flowDiagram;
    	m_diagramPanel = diagramPanel;
    }

    @Override
    public void doIt() {
    	// store current node bounds of each node in case undo
    	if( m_flowDiagram != null && 
    		m_layoutMgr != null && 
    		m_diagramPanel != null ) 
    	{
    		Iterator nodes = m_flowDiagram.getShapes();
    		AbstractImageShape node = null;
    		while( nodes!=null && nodes.hasNext() ) 
    		{
    			Object obj = nodes.next();
    			if (obj instanceof AbstractImageShape) {
    				node = (AbstractImageShape)obj;
    				// Saving happens before createLayout changes positions; saving afterwards
    				// would make undo restore the new layout.
    				node.storePositionInf();
    			}
    		}
    		// create default layout of graph
    		m_layoutMgr.createLayout(m_flowDiagram);
    		m_diagramPanel.repaint();
    	}
    }

    @Override
    public void undoIt() {
    	if( m_flowDiagram != null && 
    		m_layoutMgr != null && 
    		m_diagramPanel != null ) 
    	{
	    	if( m_flowDiagram != null && 
	    		m_layoutMgr != null && 
	    		m_diagramPanel != null ) 
	    	{
	    		Iterator nodes = m_flowDiagram.getShapes();
	    		AbstractImageShape node = null;
	    		while( nodes!=null && nodes.hasNext() ) 
	    		{
	    			Object obj = nodes.next();
	    			if (obj instanceof AbstractImageShape) {
	    				node = (AbstractImageShape)obj;
	    				// Each shape goes back to the position stored by storePositionInf in doIt.
	    				node.restorePositionInf();
	    			}
	    		}
	    		m_diagramPanel.repaint();
	    	}
    	}
    }
    
    @Override
    public boolean isUndoable() {
        // Always reported as undoable, so undoIt can be called after doIt.
        return true;
    }
}
