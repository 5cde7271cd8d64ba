package com.platform.LSFJobFlow.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of all events that trigger activities of a flow. An event has a
 * kind (its class), the activity or condition that generates it, and a set
 * of string attributes ("Description", "PositionX", "PositionY", "Name",
 * "IsProxy"). Events compare by value: two events are equal when they are of
 * the same kind, on the same source (by name), with the same condition and
 * the same attributes; the diagram position is not part of the value, and
 * an empty attribute is the same as an unset one.
 */
public abstract class JFEvent implements Cloneable, java.io.Serializable {

    /** The attribute that marks a proxy event; its value is "Yes". */
    static final String ATTR_PROXY = "IsProxy";

    /**
     * Only setAttribute writes this map, so it never holds a null value.
     */
    private HashMap attributes = new HashMap();

    /** Returns the attribute value, or null when it is unset. */
    public String getAttribute(String key) {
        return (String) attributes.get(key);
    }

    /** Sets an attribute; a null value removes it. */
    public void setAttribute(String key, String value) {
        if (value == null)
            attributes.remove(key);
        else
            attributes.put(key, value);
    }

    /** True when the event stands for an event of another flow (attribute IsProxy = "Yes"). */
    public boolean isProxy() {
        return "Yes".equals(getAttribute(ATTR_PROXY));
    }

    /** The type of the generator of this event, e.g. "job", "jobarray" or a plugin event type. */
    public abstract String getEventGeneratorType();

    /**
     * The condition part of the value, compared by equals; each kind lists its
     * source name, type code and comparison.
     */
    abstract Object[] key();

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // The exact class must match: a JFDynamicFlowEvent never equals a JFFlowEvent, even with
        // the same key.
        if (obj == null || obj.getClass() != getClass())
            return false;
        JFEvent other = (JFEvent) obj;
        // deepEquals compares the keys element by element, so boxed numbers and strings compare by
        // value.
        return java.util.Arrays.deepEquals(key(), other.key())
                && valueAttributes().equals(other.valueAttributes());
    }

    public int hashCode() {
        // Attributes are left out of the hash. Equal events have equal keys, so they still hash
        // alike.
        return java.util.Arrays.deepHashCode(key());
    }

    /** The attributes without the diagram position; an empty value counts as unset. */
    private Map valueAttributes() {
        // This works on a copy, so the event's own attributes stay unchanged.
        HashMap map = new HashMap(attributes);
        map.remove("PositionX");
        map.remove("PositionY");
        // Every entry whose value is "" is dropped, so Name="" equals an unset Name.
        map.values().removeAll(java.util.Collections.singleton(""));
        return map;
    }

    /** A copy with its own attributes; subclasses copy their arrays. */
    public Object clone() {
        try {
            JFEvent copy = (JFEvent) super.clone();
            // super.clone would share the map. A new map keeps attribute changes on the copy apart
            // from this event.
            copy.attributes = new HashMap(attributes);
            return copy;
        } catch (CloneNotSupportedException e) {
            // This cannot happen, as the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }

    /**
     * Checks the name of a proxy event: "~" followed by at least one letter,
     * digit, "_", "-" or "." (e.g. "~proxy_event").
     */
    public static boolean isValidProxyName(String name) {
        // matches needs the whole name to fit. "~" alone and "~a b" fail.
        return name != null && name.matches("~[\\w.\\-]+");
    }

    /** "cond(source)", plus " op values" when the event compares. */
    static String expression(String cond, String source, String op, String values) {
        String text = cond + "(" + source + ")";
        // Without an operator the values are dropped, giving just "cond(source)".
        if (op != null)
            text += " " + op + " " + values;
        return text;
    }

    /** The name of a source, or "" when there is none. */
    static String nameOf(Object source) {
        // Null and objects of any other class give "".
        if (source instanceof JFJob) return ((JFJob) source).getName();
        if (source instanceof JFJobArray) return ((JFJobArray) source).getName();
        if (source instanceof JFFlow) return ((JFFlow) source).getName();
        if (source instanceof JFFlowArray) return ((JFFlowArray) source).getName();
        if (source instanceof JFDynamicFlow) return ((JFDynamicFlow) source).getName();
        if (source instanceof JFDynamicFlowArray) return ((JFDynamicFlowArray) source).getName();
        return "";
    }

    /** The condition word of a type code in a table of {code, word} pairs, or the code itself. */
    static String word(Object[][] table, int type) {
        for (int i = 0; i < table.length; i++)
            if (((Integer) table[i][0]).intValue() == type)
                return (String) table[i][1];
        // A code missing from the table prints as its number, e.g. 7 gives "7".
        return String.valueOf(type);
    }

    /** Words of the exception event types 0-4 of jobs, job arrays, flows and flow arrays. */
    static final Object[][] EXCEPTIONS = {
        {0, "missedschedule"}, {1, "cantstart"}, {2, "cantrun"}, {3, "overrun"}, {4, "underrun"}};

    /** "overrun(J1) 10" for the minute types 3 and 4, else "cantrun(J1)". */
    static String exceptionText(String source, int type, int minutes) {
        return word(EXCEPTIONS, type) + "(" + source + ")"
                + ((type == 3 || type == 4) ? " " + minutes : "");
    }
}
