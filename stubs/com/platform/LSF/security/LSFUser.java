// Stand-in for the cluster's security library, used by the stand-in scheduler server.
package com.platform.LSF.security;

import java.security.Principal;

/**
 * Stand-in for the cluster's security library: the user principal of a login.
 */
public class LSFUser implements Principal {

    private String m_name;
    private String m_domain;

    public LSFUser(String name, int uid, int gid, String domain) {
        m_name = name;
        m_domain = domain;
    }

    public String getName() {
        return m_name;
    }

    /** The domain, null for none, "." for the server's own domain. */
    public String getDomain() {
        return m_domain;
    }
}
