/*
 * Draws a dashed link from an activity shape to a sub-flow shape. EventShape.lineBetween
 * recomputes the line on every call, so the link follows both shapes when they move. Drawing, hit
 * testing, outline and bounds all use that line, and a null line means nothing to draw and nothing
 * to hit. The list of proxy locations is held only to be returned by getLocations.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.List;

/**
 * Dashed link from an activity to a sub-flow whose flow holds proxy events of that activity; it
 * keeps the proxy locations for the summary dialog.
 */
class JFInternalProxyEventShape implements JobFlowShapeINF {

    /**
     * A one-pixel line with 5-pixel dashes and 4-pixel gaps.
     */
    private static final Stroke DASHED = new BasicStroke(1f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER, 10f, new float[] {5f, 4f}, 0f);

    /**
     * The caller's list is stored as given.
     */
    private List m_locations;
    private AbstractImageShape m_activity;
    private AbstractImageShape m_subFlow;
    private boolean m_selected = false;
    /**
     * True only while erase runs, so that draw paints the line white over itself.
     */
    private boolean m_erasing = false;

    public JFInternalProxyEventShape(List locations, AbstractImageShape activity, AbstractImageShape subFlow) {
        m_locations = locations;
        m_activity = activity;
        m_subFlow = subFlow;
    }

    public List getLocations() {
        return m_locations;
    }

    // the lower right corner of the link
    public Point getBottomRightBound() {
        Line2D line = getLine();
        if (line == null)
            return null;
        Rectangle r = line.getBounds();
        return new Point(r.x + r.width, r.y + r.height);
    }

    public double distanceSq(int x, int y) {
        Line2D line = getLine();
        // With no line the distance is Double.MAX_VALUE, so contains never reports a hit.
        return line == null ? Double.MAX_VALUE : line.ptSegDistSq(x, y);
    }

    public void draw(Graphics2D g2d) {
        Line2D line = getLine();
        if (line == null)
            return;
        // Color and stroke are restored after drawing so that shapes painted later are not
        // affected.
        Color oldColor = g2d.getColor();
        Stroke oldStroke = g2d.getStroke();
        g2d.setColor(m_erasing ? Color.white : (m_selected ? Color.black : Color.gray));
        g2d.setStroke(DASHED);
        g2d.draw(line);
        g2d.setStroke(oldStroke);
        g2d.setColor(oldColor);
    }

    public void erase(Graphics2D g2d) {
        m_erasing = true;
        draw(g2d);
        m_erasing = false;
    }

    public boolean contains(int x, int y, Graphics2D g2d) {
        // A point hits the link when it lies within HIT_DISTANCE of the segment; both sides are
        // compared squared.
        return distanceSq(x, y) <= EventShape.HIT_DISTANCE * EventShape.HIT_DISTANCE;
    }

    public boolean intersects(JobFlowShapeINF shape, Graphics2D g2d) {
        return EventShape.outlinesIntersect(this, shape, g2d);
    }

    public Rectangle getOutline(Graphics2D g2d) {
        Line2D line = getLine();
        if (line == null)
            return null;
        Rectangle r = line.getBounds();
        // Growing by 2 on each side gives a flat horizontal or vertical line an outline with area.
        r.grow(2, 2);
        return r;
    }

    public void setSelected(boolean flag) {
        m_selected = flag;
    }

    public boolean isSelected() {
        return m_selected;
    }

    public String getTipString() {
        // Needs a non-null activity shape.
        return JFResourceBundle.getString("Proxy_of") + " " + m_activity.getName();
    }

    public String getRuntimeAttributesStr() {
        return getTipString();
    }

    private Line2D getLine() {
        return EventShape.lineBetween(m_activity, m_subFlow);
    }
}
