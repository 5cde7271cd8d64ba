package com.platform.LSFJobFlow.api;

/**
 * A dotted version number, compared part by part as numbers: 8.2 &lt; 8.3 &lt; 10.2; missing parts
 * count as 0.
 */
public class JFVersion implements Comparable<JFVersion> {

    private String m_version;
    private int[] m_parts;

    public JFVersion(String version) {
        // A null version throws NullPointerException.
        m_version = version.trim();
        String[] s = m_version.split("\\.");
        m_parts = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            // Only the leading digits of each part count: "2b" is 2 and "rc1" is 0, so "8.2b.1"
            // gives {8, 2, 1}. A digit run too long for an int throws NumberFormatException.
            String digits = s[i].replaceFirst("^(\\d*).*$", "$1");
            m_parts[i] = digits.length() == 0 ? 0 : Integer.parseInt(digits);
        }
    }

    /**
     * Negative when this version is older than the other, 0 when equal, positive when newer.
     */
    public int compareTo(JFVersion other) {
        // Missing parts count as 0, so "8.2" and "8.2.0" compare equal.
        int n = Math.max(m_parts.length, other.m_parts.length);
        for (int i = 0; i < n; i++) {
            int a = i < m_parts.length ? m_parts[i] : 0;
            int b = i < other.m_parts.length ? other.m_parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    public int compareTo(String other) {
        return compareTo(new JFVersion(other));
    }

    public String toString() {
        return m_version;
    }
}
