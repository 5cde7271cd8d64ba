package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFLinkEvent;
import com.platform.LSFJobFlow.api.JFLinkEventInstance;

import java.util.Arrays;
import java.util.Vector;

/**
 * AND (type 0) or OR (type 1) node: it combines the events of the arrows that end at it into one
 * link event, which the arrows leaving it carry.
 */
class LinkedEventShape extends AbstractImageShape {

    private int m_shapeType;
    /**
     * Member EventShapes in the order added, each once. That order is the order of events in the
     * link event.
     */
    private Vector m_eventShapes = new Vector();
    private JFLinkEvent m_linkEvent = null;
    private JFLinkEventInstance m_linkEventInst = null;

    public LinkedEventShape(int type, int wX, int wY) {
        super(wX, wY, false);
        m_shapeType = type;
        curImage = imageLoader.getLinkedEventImage(type);
    }

    public LinkedEventShape(int type, int wX, int wY, JFLinkEvent linkEvent) {
        this(type, wX, wY);
        m_linkEvent = linkEvent;
    }

    // event instances carry no state, so the node is drawn as in a definition
    public LinkedEventShape(int type, int wX, int wY, JFLinkEventInstance linkEventInst) {
        this(type, wX, wY);
        m_linkEventInst = linkEventInst;
        // For an instance, the link event comes from its definition, and getDefObj never rebuilds
        // it.
        if (linkEventInst != null)
            m_linkEvent = (JFLinkEvent) linkEventInst.getEventDefinition();
    }

    public int getShapeType() {
        return m_shapeType;
    }

    // AND becomes OR and OR becomes AND
    public void shiftShapeType() {
        // Any type other than 0 becomes 0.
        m_shapeType = m_shapeType == 0 ? 1 : 0;
        curImage = imageLoader.getLinkedEventImage(m_shapeType);
    }

    public void addEventShape(EventShape eventShape) {
        // Null and a shape already present are ignored.
        if (eventShape != null && !m_eventShapes.contains(eventShape))
            m_eventShapes.add(eventShape);
    }

    public void removeEventShape(EventShape eventShape) {
        m_eventShapes.remove(eventShape);
    }

    // a node that no event reaches combines nothing
    public boolean isUndefinedShape() {
        return m_eventShapes.isEmpty();
    }

    // an event of a member changed in place: build the link event again
    public void setModified() {
        // Needed because a member event changed in place still equals itself, so the check in
        // getDefObj would keep the old link event. An instance's link event is never dropped.
        if (m_linkEventInst == null)
            m_linkEvent = null;
    }

    /**
     * The link event of the member events, with this node's position as PositionX/PositionY. It
     * is built again only when the members, their events or the type have changed, so the arrows
     * leaving the node share one event.
     */
    public JFLinkEvent getDefObj() {
        if (m_linkEventInst == null) {
            // With no members, the link event still gets built with an empty event array.
            JFEvent[] events = new JFEvent[m_eventShapes.size()];
            for (int i = 0; i < events.length; i++)
                events[i] = ((EventShape) m_eventShapes.get(i)).getEvent();
            // Arrays.equals compares element by element with equals, so unchanged members in the
            // same order reuse the existing link event.
            if (m_linkEvent == null || m_linkEvent.getEventCombinationOp() != m_shapeType
                    || !Arrays.equals(events, m_linkEvent.getEvents()))
                m_linkEvent = new JFLinkEvent(events, m_shapeType);
        }
        // For an instance whose definition is null, null is returned.
        if (m_linkEvent != null) {
            // The position is written on every call, so the saved event follows the node after it
            // is moved.
            m_linkEvent.setAttribute("PositionX", String.valueOf(x));
            m_linkEvent.setAttribute("PositionY", String.valueOf(y));
        }
        return m_linkEvent;
    }

    public JFLinkEventInstance getInstanceObj() {
        return m_linkEventInst;
    }

    public String toString() {
        // Any type other than 0 reads as OR.
        return JFResourceBundle.getString(m_shapeType == 0 ? "AND" : "OR");
    }
}
