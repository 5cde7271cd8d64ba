package com.platform.LSFJobFlow.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Everything drawn on the flow canvas: image shapes (jobs, arrays, sub-flows, event nodes) and
 * the lines between them (event shapes, internal proxy links).
 */
public interface JobFlowShapeINF {

    /**
     * Draw and erase must cover the same area, or erasing leaves marks on the canvas.
     */
    void draw(Graphics2D g2d);

    // redraws the shape in the background colour
    void erase(Graphics2D g2d);

    /**
     * The Graphics2D is passed to hit tests as it is to getOutline.
     */
    boolean contains(int x, int y, Graphics2D g2d);

    boolean intersects(JobFlowShapeINF shape, Graphics2D g2d);

    // bounds of everything the shape draws; null means it covers nothing
    Rectangle getOutline(Graphics2D g2d);

    void setSelected(boolean flag);

    boolean isSelected();

    String getTipString();

    String getRuntimeAttributesStr();
}
