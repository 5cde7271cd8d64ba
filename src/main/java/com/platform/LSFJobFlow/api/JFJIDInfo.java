package com.platform.LSFJobFlow.api;

/**
 * Information about the server daemon.
 */
public class JFJIDInfo {

    private String m_serverName;

    public JFJIDInfo(String serverName) {
        // Stored as given; a null name is allowed.
        m_serverName = serverName;
    }

    /**
     * The (fully qualified) host name of the server, or null.
     */
    public String getServerName() {
        return m_serverName;
    }
}
