package com.platform.LSFJobFlow.api;

/**
 * An exception handler of a job, job array, flow or flow array: when its event happens, its
 * action is taken. Two handlers are equal when their events are equal and their actions are the
 * same.
 */
public class JFHandler implements java.io.Serializable {

    /** Kill the job or flow. */
    public static final int KILL = 0;
    /** Rerun the job or flow. */
    public static final int RERUN = 1;

    private JFEvent event;
    private int action;

    public JFHandler(JFEvent event, int action) {
        this.event = event;
        this.action = action;
    }

    public JFEvent getEvent() {
        return event;
    }

    /** 0 kill, 1 rerun, any other value raise an alarm. */
    public int getAction() {
        return action;
    }

    /** e.g. "\n    &lt;Exception Action="Kill"&gt;overrun(J1) 10&lt;/Exception&gt;". */
    public String toXML() {
        // Any action but 0 and 1 is written as an alarm; for example, 2 gives Action="Alarm".
        String name = action == KILL ? "Kill" : action == RERUN ? "Rerun" : "Alarm";
        // The & goes first so the escapes added after it are not escaped again; a null event gives
        // the text "null".
        String text = String.valueOf(event).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "\n    <Exception Action=\"" + name + "\">" + text + "</Exception>";
    }

    public boolean equals(Object o) {
        if (!(o instanceof JFHandler)) {
            return false;
        }
        JFHandler h = (JFHandler) o;
        // Two null events are equal; otherwise the event's own equals decides.
        return action == h.action && (event == null ? h.event == null : event.equals(h.event));
    }

    public int hashCode() {
        // Uses the same fields as equals, so equal handlers hash alike; for example, a null event
        // with action 1 gives 1.
        return (event == null ? 0 : event.hashCode()) * 31 + action;
    }
}
