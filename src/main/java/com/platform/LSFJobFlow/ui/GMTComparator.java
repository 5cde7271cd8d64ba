package com.platform.LSFJobFlow.ui;

import java.util.Comparator;

/**
 * Orders time-zone display names of the "timezones" bundle, which start with their offset, e.g.
 * "(GMT-05:00) Eastern Time (New York)": west to east, then by name. Names without that prefix
 * come last, by name.
 */
public class GMTComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        String s1 = (String) o1;
        String s2 = (String) o2;
        int off1 = offset(s1);
        int off2 = offset(s2);
        if (off1 != off2)
            return off1 < off2 ? -1 : 1;
        return s1.compareTo(s2);
    }

    /**
     * Minutes east of GMT given by a "(GMT+hh:mm)" prefix, or Integer.MAX_VALUE without one.
     */
    private static int offset(String name) {
        // Fixed layout "(GMT+hh:mm)": sign at 4, hours at 5-6, minutes at 8-9, ')' at 10. Example:
        // "(GMT-05:30)" gives -330.
        if (name.length() < 11 || !name.startsWith("(GMT") || name.charAt(10) != ')')
            return Integer.MAX_VALUE;
        try {
            int minutes = Integer.parseInt(name.substring(5, 7)) * 60
                + Integer.parseInt(name.substring(8, 10));
            // Any sign other than '-' counts as east.
            return name.charAt(4) == '-' ? -minutes : minutes;
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
