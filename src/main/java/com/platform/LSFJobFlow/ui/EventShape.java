package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFEventInstance;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Dependency arrow from a source shape to the shape its event triggers. It carries the event, or
 * in instance diagrams the event instance, and can show the event's expression beside the line.
 */
class EventShape implements JobFlowShapeINF {

    static final int ARROW_LEN = 9;
    static final int HIT_DISTANCE = 3;

    private JFEvent m_event = null;
    private JFEventInstance m_eventInst = null;
    private String m_eventType;
    private AbstractImageShape m_srcShape;
    private AbstractImageShape m_destShape;
    private boolean m_selected = false;
    private boolean m_showExpression = true;
    private boolean m_erasing = false;

    public EventShape(JFEvent event, String eventType, AbstractImageShape src, AbstractImageShape dest) {
        m_event = event;
        m_eventType = eventType;
        m_srcShape = src;
        m_destShape = dest;
    }

    public EventShape(JFEventInstance eventInst, String eventType, AbstractImageShape src, AbstractImageShape dest) {
        // A null instance gives an arrow without an event.
        this(eventInst == null ? null : eventInst.getEventDefinition(), eventType, src, dest);
        m_eventInst = eventInst;
    }

    public String getEventType() {
        return m_eventType;
    }

    /**
     * The event the arrow stands for. Arrows out of an AND/OR node carry that node's current link
     * event, and arrows out of a plug-in event node the node's current event.
     */
    public JFEvent getEvent() {
        // The event of the source node is used only in definition diagrams; instance arrows keep
        // their own event.
        if (m_eventInst == null) {
            if (m_srcShape instanceof LinkedEventShape)
                return ((LinkedEventShape) m_srcShape).getDefObj();
            if (m_srcShape instanceof PluginEventSourceShape)
                return ((PluginEventSourceShape) m_srcShape).getEvent();
        }
        return m_event;
    }

    // an edited event of a plug-in event node belongs to the node, which every arrow out of it shares
    public void setEvent(JFEvent event) {
        m_event = event;
        if (m_srcShape instanceof PluginEventSourceShape)
            ((PluginEventSourceShape) m_srcShape).setEvent(event);
    }

    public AbstractImageShape getSourceShape() {
        return m_srcShape;
    }

    public AbstractImageShape getDestShape() {
        return m_destShape;
    }

    public void resetDestShape(AbstractImageShape dest) {
        m_destShape = dest;
    }

    // true when the shape is at either end of this arrow
    public boolean associateWith(AbstractImageShape shape) {
        // Null never matches, even while an end of the arrow is missing.
        return shape != null && (shape == m_srcShape || shape == m_destShape);
    }

    /**
     * True when both arrows are drawn on the same line (the same end points), as happens to
     * several events between the same two shapes; an arrow always overlaps itself.
     */
    public boolean overlaps(EventShape other) {
        if (other == this)
            return true;
        if (other == null)
            return false;
        // End points must be exactly equal. Arrows one pixel apart, or pointing the opposite way,
        // do not overlap.
        Line2D a = getLine(), b = other.getLine();
        return a != null && b != null && a.getP1().equals(b.getP1()) && a.getP2().equals(b.getP2());
    }

    public void setShowExpression(boolean show) {
        m_showExpression = show;
    }

    public void draw(Graphics2D g2d) {
        Line2D line = getLine();
        if (line == null)
            return;
        Color oldColor = g2d.getColor();
        // Erasing draws the same lines again in white, so it only hides the arrow on a white
        // background.
        g2d.setColor(m_erasing ? Color.white : Color.black);
        g2d.draw(line);
        drawArrowHead(g2d, line);

        String label = getLabel();
        if (label != null) {
            Point mid = midPoint(line);
            // The label sits 3 px right of and above the midpoint. getOutline uses the same
            // offsets, so keep the two in step.
            g2d.drawString(label, mid.x + 3, mid.y - 3);
        }
        if (m_selected) {
            Point mid = midPoint(line);
            // The selection marker is drawn 2 px up and left of the midpoint.
            g2d.fillRect(mid.x - 2, mid.y - 2, AbstractImageShape.MINI_RECT_WIDTH, AbstractImageShape.MINI_RECT_HEIGHT);
        }
        g2d.setColor(oldColor);
    }

    public void erase(Graphics2D g2d) {
        // The flag holds only for this one draw call.
        m_erasing = true;
        draw(g2d);
        m_erasing = false;
    }

    public boolean contains(int x, int y, Graphics2D g2d) {
        Line2D line = getLine();
        // A point within HIT_DISTANCE (3 px) of the segment counts as a hit.
        return line != null && line.ptSegDist(x, y) <= HIT_DISTANCE;
    }

    public boolean intersects(JobFlowShapeINF shape, Graphics2D g2d) {
        return outlinesIntersect(this, shape, g2d);
    }

    // whether the outlines of two shapes meet; false when either covers nothing
    static boolean outlinesIntersect(JobFlowShapeINF a, JobFlowShapeINF b, Graphics2D g2d) {
        Rectangle that = b == null ? null : b.getOutline(g2d);
        Rectangle mine = a.getOutline(g2d);
        return that != null && mine != null && mine.intersects(that);
    }

    // the line with its arrow head, and the expression when shown
    public Rectangle getOutline(Graphics2D g2d) {
        Line2D line = getLine();
        if (line == null)
            return null;
        Rectangle r = line.getBounds();
        // The head strokes are ARROW_LEN long from the end point, so growing by ARROW_LEN keeps
        // them inside the outline.
        r.grow(ARROW_LEN, ARROW_LEN);
        String label = getLabel();
        if (label != null && g2d != null) {
            FontMetrics fm = g2d.getFontMetrics();
            Point mid = midPoint(line);
            // drawString takes the baseline, so the top of the text box is the baseline minus the
            // ascent.
            r.add(new Rectangle(mid.x + 3, mid.y - 3 - fm.getAscent(), fm.stringWidth(label), fm.getHeight()));
        }
        return r;
    }

    public void setSelected(boolean flag) {
        m_selected = flag;
    }

    public boolean isSelected() {
        return m_selected;
    }

    public String getTipString() {
        JFEvent event = getEvent();
        return event == null ? m_eventType : event.toString();
    }

    public String getRuntimeAttributesStr() {
        return getTipString();
    }

    // the expression is not repeated on arrows out of AND/OR nodes, whose members show it
    private String getLabel() {
        // No label is shown when the arrow has no event of its own, even if its source node
        // supplies one.
        if (!m_showExpression || m_event == null || "LinkedEvent".equals(m_eventType))
            return null;
        return getEvent().toString();
    }

    /**
     * From the edge of the source image to the edge of the destination image, along the line
     * between their centres; null while an end is missing.
     */
    Line2D getLine() {
        return lineBetween(m_srcShape, m_destShape);
    }

    static Line2D lineBetween(AbstractImageShape from, AbstractImageShape to) {
        if (from == null || to == null)
            return null;
        // Each end is pulled to the border of its own image, towards the other centre, so the head
        // touches the edge of the destination image.
        return new Line2D.Double(borderPoint(from, center(to)), borderPoint(to, center(from)));
    }

    static Rectangle imageBounds(AbstractImageShape shape) {
        // Without an image, the shape's own size is used. Image.getWidth returns -1 while unknown,
        // and the max clamps that to 0.
        int w = shape.curImage != null ? shape.curImage.getWidth(null) : shape.width;
        int h = shape.curImage != null ? shape.curImage.getHeight(null) : shape.height;
        return new Rectangle(shape.getX(), shape.getY(), Math.max(w, 0), Math.max(h, 0));
    }

    static Point center(AbstractImageShape shape) {
        Rectangle r = imageBounds(shape);
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    // where the line from the shape's centre towards p leaves the shape's image
    static Point borderPoint(AbstractImageShape shape, Point p) {
        Rectangle r = imageBounds(shape);
        Point c = center(shape);
        double dx = p.x - c.x, dy = p.y - c.y;
        // t stays 1 when p lies inside the image, and then p itself is returned. Example: a 40x20
        // image centred at (100,100), with p at (200,150), gives t = min(20/100, 10/50) = 0.2 and
        // the point (120,110).
        double t = 1.0;
        if (dx != 0)
            t = Math.min(t, (r.width / 2.0) / Math.abs(dx));
        if (dy != 0)
            t = Math.min(t, (r.height / 2.0) / Math.abs(dy));
        return new Point((int) Math.round(c.x + t * dx), (int) Math.round(c.y + t * dy));
    }

    static Point midPoint(Line2D line) {
        // Integer truncation: the midpoint may be off by up to one pixel.
        return new Point((int) ((line.getX1() + line.getX2()) / 2), (int) ((line.getY1() + line.getY2()) / 2));
    }

    private static void drawArrowHead(Graphics2D g2d, Line2D line) {
        double angle = Math.atan2(line.getY2() - line.getY1(), line.getX2() - line.getX1());
        for (int side = -1; side <= 1; side += 2) {
            // The two strokes lie at plus and minus pi/7 (about 26 degrees) from the reversed line
            // direction, starting at the destination end.
            double a = angle + Math.PI - side * Math.PI / 7;
            g2d.draw(new Line2D.Double(line.getX2(), line.getY2(),
                    line.getX2() + ARROW_LEN * Math.cos(a), line.getY2() + ARROW_LEN * Math.sin(a)));
        }
    }
}
