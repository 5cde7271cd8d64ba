package com.platform.LSFJobFlow.api;

/**
 * A dynamic sub-flow: a reference to a stored flow definition ("TargetFlowDefName" =
 * "owner:flow") whose version is chosen when the flow runs ("TargetFlowDefVersion",
 * "UpdateType"). Its jobs run as the user in attribute "UserName".
 */
public class JFDynamicFlow extends AbstractDefinition {

    public JFDynamicFlow(String name) {
        super(name);
    }

    /**
     * Makes the jobs of the flow run as the user; true when they were set to run as another user
     * before.
     */
    public boolean setUserName(String user) {
        String old = getAttribute("UserName");
        // Users compare as JFUser values, not as strings. A first assignment, with no old user,
        // never counts as a change.
        boolean changed = old != null && !new JFUser(user).equals(new JFUser(old));
        setAttribute("UserName", user);
        return changed;
    }

    /** An independent copy with its own attributes. */
    public Object clone() {
        return JFFlow.deepCopy(this);
    }
}
