// Stand-in for the scheduler server: not the real server, see stubs/server/README.txt.
package com.platform.LSFJobFlow.api;

/**
 * Stand-in for the scheduler server: operations on stored flow definitions, done on the
 * in-process server state (see JFServer).
 */
public class JFFlowDefinitionManager {

    private JFServer m_server = JFServer.get();

    /** The stored definition of "owner:flow", as a copy. */
    public JFFlow getFlow(String flowName) throws JFException {
        JFFlow flow = m_server.flows.get(flowName);
        if (flow == null) {
            throw new JFException(flowName + ": " + JFResource.getString("NOT_FOUND"));
        }
        return (JFFlow) flow.clone();
    }

    /**
     * Marks the dependency as met for the job named by its definition path ("owner:flow:job") in
     * every running instance of the flow.
     */
    public void completeDependency(JFEvent event, String destFullName) throws JFException {
        m_server.completeDependency(event, destFullName, true);
    }
}
