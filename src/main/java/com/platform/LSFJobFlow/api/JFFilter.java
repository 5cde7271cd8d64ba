package com.platform.LSFJobFlow.api;

/**
 * A query filter for flow instance lists (JFFlowManager.getPseudoInstances).
 */
public class JFFilter implements java.io.Serializable {

    private String user;

    public JFFilter() {
    }

    /** Restricts the results to the instances of this user. */
    public void setUser(String userId) {
        // A null user lifts the restriction again.
        user = userId;
    }

    /** The user the results are restricted to, or null for all users. */
    public String getUser() {
        return user;
    }
}
