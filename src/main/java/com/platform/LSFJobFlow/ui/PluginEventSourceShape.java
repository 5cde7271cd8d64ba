package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFEventInstance;

/**
 * Node of an event that is not raised by an activity of the flow: a plug-in event (file, time,
 * ...) or a proxy event. Its image is chosen by event type and its label is the event's "Name"
 * attribute, or the event's text when it has none.
 */
class PluginEventSourceShape extends AbstractImageShape {

    private JFEvent m_event;
    private String m_eventType;

    public PluginEventSourceShape(JFEvent event, String eventType, int wX, int wY) {
        super(wX, wY, false);
        m_eventType = eventType;
        // m_event is still null here, so no label is copied.
        setEvent(event);
        curImage = imageLoader.getPluginEventImage(eventType);
    }

    /**
     * Also writes the current position into the event as PositionX/PositionY.
     */
    public JFEvent getEvent() {
        if (m_event != null) {
            // The position is written on every read, so the saved event follows the node after
            // moves.
            m_event.setAttribute("PositionX", String.valueOf(x));
            m_event.setAttribute("PositionY", String.valueOf(y));
        }
        return m_event;
    }

    public String getEventType() {
        return m_eventType;
    }

    // a replacing event without a label of its own keeps the label given to the old one
    public void setEvent(JFEvent event) {
        // Example: a replacing event with no Name gets the old event's Name, so a label set with
        // setName survives the replacement.
        if (event != null && m_event != null && event.getAttribute("Name") == null)
            event.setAttribute("Name", m_event.getAttribute("Name"));
        m_event = event;
        if (event != null)
            name = event.getAttribute("Name") != null ? event.getAttribute("Name") : event.toString();
    }

    // in an instance diagram the node shows the event as it was run
    public void setEvent(JFEventInstance eventInst) {
        if (eventInst != null)
            setEvent(eventInst.getEventDefinition());
    }

    // the label is kept in the event, so it is saved with the flow
    public void setName(String name) {
        super.setName(name);
        if (m_event != null)
            m_event.setAttribute("Name", name);
    }

    public String getTipString() {
        // The tip shows the event's text, not its label.
        return m_event == null ? name : m_event.toString();
    }
}
