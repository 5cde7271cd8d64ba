package com.platform.LSFJobFlow.api;

/**
 * Several events combined with AND (0) or OR (any other value). Each link
 * event has a name of its own, which a clone keeps.
 */
public class JFLinkEvent extends JFEvent {

    private static int count = 0;

    private JFEvent[] events;
    private int combinationOp;
    private String name;

    /** Null entries of the array are skipped. */
    public JFLinkEvent(JFEvent[] events, int combinationOp) {
        this.events = events;
        this.combinationOp = combinationOp;
        // The counter is static and shared by every thread, so the increment is locked on the
        // class; each new link event gets its own number, e.g. LinkEvent1, then LinkEvent2.
        synchronized (JFLinkEvent.class) {
            name = "LinkEvent" + (++count);
        }
    }

    /** 0 = AND, otherwise OR. */
    public int getEventCombinationOp() {
        return combinationOp;
    }

    public JFEvent[] getEvents() {
        return events;
    }

    public String getName() {
        return name;
    }

    public String getEventGeneratorType() {
        return "link";
    }

    Object[] key() {
        // Only the events and whether the operator is AND make the key, so any two nonzero
        // operators count as the same, and the name is left out.
        return new Object[] {events, combinationOp == 0};
    }

    /** A copy that holds copies of the combined events. */
    public Object clone() {
        // The name is copied along with the other fields and not renumbered, so the copy keeps the
        // name of this event.
        JFLinkEvent copy = (JFLinkEvent) super.clone();
        if (events != null) {
            copy.events = new JFEvent[events.length];
            for (int i = 0; i < events.length; i++)
                copy.events[i] = events[i] == null ? null : (JFEvent) events[i].clone();
        }
        return copy;
    }

    /** e.g. "(done(J1) && done(J2))" or "(done(J1) || exit(J2))". */
    public String toString() {
        String text = "";
        for (int i = 0; events != null && i < events.length; i++) {
            if (events[i] == null)
                continue;
            // The separator goes only between kept entries, so null entries leave no stray
            // operator; a null array or all-null entries give "()".
            if (text.length() > 0)
                text += combinationOp == 0 ? " && " : " || ";
            text += events[i].toString();
        }
        return "(" + text + ")";
    }
}
