package com.platform.LSFJobFlow.api;

/**
 * A user name. The forms "user", "DOMAIN\\user" and "user@DOMAIN" name the same user when user and
 * domain agree; the domain "." means no domain. Domains, and the user part of a domain user,
 * compare without case.
 */
public class JFUser {

    private String m_name;
    private String m_user;
    private String m_domain;

    public JFUser(String name) {
        m_name = name;
        if (name == null) {
            return;
        }
        int pos = name.indexOf('\\');
        int at = name.lastIndexOf('@');
        if (pos >= 0) {
            m_domain = name.substring(0, pos);
            m_user = name.substring(pos + 1);
        } else if (at > 0) {
            m_user = name.substring(0, at);
            m_domain = name.substring(at + 1);
        } else {
            m_user = name;
        }
        if (m_domain != null && (m_domain.length() == 0 || m_domain.equals("."))) {
            m_domain = null;
        }
    }

    /**
     * The name as it was given.
     */
    public String getName() {
        return m_name;
    }

    /**
     * The name in the scheduler's form: "user" or "DOMAIN\\user"; null for a null name.
     */
    public String toJSUserName() {
        if (m_user == null) {
            return null;
        }
        return m_domain == null ? m_user : m_domain + "\\" + m_user;
    }

    public boolean equals(Object o) {
        if (!(o instanceof JFUser)) {
            return false;
        }
        JFUser u = (JFUser) o;
        if (m_user == null || u.m_user == null) {
            return m_user == u.m_user;
        }
        // If either side has no domain, both must lack one and the users compare with case; only
        // two domain users compare without case.
        if (m_domain == null || u.m_domain == null) {
            return m_domain == u.m_domain && m_user.equals(u.m_user);
        }
        return m_domain.equalsIgnoreCase(u.m_domain) && m_user.equalsIgnoreCase(u.m_user);
    }

    public int hashCode() {
        // The user is lower-cased so that users equals matches without case get the same hash.
        return m_user == null ? 0 : m_user.toLowerCase().hashCode();
    }

    public String toString() {
        return m_name;
    }

    /**
     * Whether two "name@owner" strings name the same thing, the owners being compared as users.
     */
    public static boolean isEquivalentByFormat(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        int pa = a.indexOf('@');
        int pb = b.indexOf('@');
        if (pa < 0 || pb < 0) {
            return a.equals(b);
        }
        return a.substring(0, pa).equals(b.substring(0, pb))
            && new JFUser(a.substring(pa + 1)).equals(new JFUser(b.substring(pb + 1)));
    }
}
