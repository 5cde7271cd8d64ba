package com.platform.LSFJobFlow.api;

import java.util.HashSet;

/**
 * A user group that the login user administers. A member new JFUser("all") stands for every user.
 */
public class JFUserGroup {

    private HashSet<JFUser> m_members;
    private JFUser m_defaultFlowOwner;

    /**
     * The set is stored as given, not copied, so changes the caller makes to it show through
     * getGroupMembers.
     */
    public JFUserGroup(HashSet<JFUser> members, JFUser defaultFlowOwner) {
        m_members = members;
        m_defaultFlowOwner = defaultFlowOwner;
    }

    /**
     * The members, or null.
     */
    public HashSet<JFUser> getGroupMembers() {
        return m_members;
    }

    /**
     * The owner given to new flows of the group, or null.
     */
    public JFUser getDefaultFlowOwner() {
        return m_defaultFlowOwner;
    }
}
