package com.platform.LSFJobFlow.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Layered layout: every image shape goes one row below the lowest shape whose event triggers it,
 * so a flow reads from top to bottom. All cells have the size of the largest shape (label
 * included), so no two shapes overlap.
 */
public class JFAutoLayoutManager implements JFLayoutManager {

    static final int MARGIN = 30;
    static final int H_GAP = 40;
    static final int V_GAP = 50;
    /**
     * Point where outlines are measured, far from the canvas edge.
     */
    private static final int FAR = 10000;

    public JFAutoLayoutManager() { }

    public void createLayout(FlowDiagram diagram) {
        createLayout(diagram, true);
    }

    /**
     * @param nested also lay out the sub-flow and flow array diagrams that have no layout yet
     */
    public void createLayout(FlowDiagram diagram, boolean nested) {
        if (diagram == null || diagram.getShapes() == null)
            return;

        // Shapes that are neither kind are not laid out and keep their positions.
        List nodes = new ArrayList();
        List events = new ArrayList();
        for (Iterator it = diagram.getShapes(); it.hasNext();) {
            Object obj = it.next();
            if (obj instanceof AbstractImageShape)
                nodes.add(obj);
            else if (obj instanceof EventShape)
                events.add(obj);
        }

        // the row of a shape is the length of the longest event path reaching it; a cycle stops
        // growing once a row would pass the number of shapes
        Map rows = new HashMap();
        for (int i = 0; i < nodes.size(); i++)
            rows.put(nodes.get(i), new Integer(0));
        boolean changed = true;
        // Each pass relaxes every event once. A chain A→B→C gives rows 0, 1, 2, and an acyclic
        // flow stops as soon as a pass changes nothing. The pass limit ends the raising inside a
        // cycle.
        for (int pass = 0; changed && pass < nodes.size(); pass++) {
            changed = false;
            for (int i = 0; i < events.size(); i++) {
                EventShape e = (EventShape) events.get(i);
                Integer src = (Integer) rows.get(e.getSourceShape());
                Integer dst = (Integer) rows.get(e.getDestShape());
                // An event whose source or destination is not an image shape has no row and is
                // skipped.
                if (src != null && dst != null && dst.intValue() <= src.intValue()) {
                    rows.put(e.getDestShape(), new Integer(src.intValue() + 1));
                    changed = true;
                }
            }
        }

        // cell size from the outlines, label included; they are measured away from the canvas
        // edge, where getOutline would clamp them
        Graphics2D g2 = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        Map outlines = new HashMap();
        int cellW = 0, cellH = 0;
        for (int i = 0; i < nodes.size(); i++) {
            AbstractImageShape shape = (AbstractImageShape) nodes.get(i);
            // The size is taken from the current image so the outline matches what is drawn; a
            // shape with no image keeps its size.
            if (shape.curImage != null) {
                shape.width = shape.curImage.getWidth(null);
                shape.height = shape.curImage.getHeight(null);
            }
            shape.setPosition(FAR, FAR);
            Rectangle r = shape.getOutline(g2);
            outlines.put(shape, r);
            cellW = Math.max(cellW, r.width);
            cellH = Math.max(cellH, r.height);
        }

        Map columns = new HashMap();
        for (int i = 0; i < nodes.size(); i++) {
            AbstractImageShape shape = (AbstractImageShape) nodes.get(i);
            Integer row = (Integer) rows.get(shape);
            // Columns are counted per row in shape order, so the first shape placed in a row gets
            // column 0.
            Integer col = (Integer) columns.get(row);
            col = new Integer(col == null ? 0 : col.intValue() + 1);
            columns.put(row, col);
            // the outline starts above and left of (x, y): label and selection handles
            Rectangle r = (Rectangle) outlines.get(shape);
            // FAR - r.x is how far the outline reaches left of x, so the outline's left edge lands
            // on the cell edge. With cellW 80, column 2 starts at 30 + 2 * 120 = 270.
            shape.setPosition(MARGIN + col.intValue() * (cellW + H_GAP) + (FAR - r.x),
                    MARGIN + row.intValue() * (cellH + V_GAP) + (FAR - r.y));

            if (nested) {
                FlowDiagram sub = null;
                if (shape instanceof FlowDiagram)
                    sub = (FlowDiagram) shape;
                else if (shape instanceof FlowArrayShape)
                    sub = ((FlowArrayShape) shape).getFlowDiagram();
                // A sub-diagram that already has a layout keeps it.
                if (sub != null && !sub.isLayouted())
                    createLayout(sub, true);
            }
        }
        g2.dispose();
        diagram.setAutoLayouted(true);
    }
}
