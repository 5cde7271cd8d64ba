// Stand-in for the scheduler server: not the real server, see stubs/server/README.txt.
package com.platform.LSFJobFlow.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the scheduler server: operations on running flow instances, done on the
 * in-process server state (see JFServer).
 */
public class JFFlowManager {

    private JFServer m_server = JFServer.get();

    /** Summaries of the flow instances, of one owner when the filter names a user. */
    public JFPseudoFlowInstance[] getPseudoInstances(JFFilter filter) throws JFException, IOException {
        List<JFPseudoFlowInstance> list = new ArrayList<JFPseudoFlowInstance>();
        for (JFFlowInstance fi : m_server.instances.values()) {
            if (filter == null || filter.getUser() == null || new JFUser(filter.getUser()).equals(new JFUser(fi.getOwner()))) {
                list.add(new JFPseudoFlowInstance(fi));
            }
        }
        return list.toArray(new JFPseudoFlowInstance[0]);
    }

    public JFFlowInstance getInstance(long instanceId) throws JFException, IOException {
        return m_server.instance(instanceId);
    }

    /** The flow instance of element index ("name(index)") of the flow array instance named so. */
    public JFFlowInstance getFlowArrayElementInstance(String flowArrayName, int index) throws JFException {
        String name = flowArrayName + "(" + index + ")";
        JFFlowInstance element = m_server.elements.get(name);
        if (element == null) {
            throw new JFException(name + ": " + JFResource.getString("NOT_FOUND"));
        }
        return element;
    }

    public void setJobAsRerunStartingPoint(long flowInstId, String jobName, boolean inAllElements) throws JFException {
        startingPoint(flowInstId, jobName, false, inAllElements, true);
    }

    public void setJobArrayAsRerunStartingPoint(long flowInstId, String jobArrayName, boolean inAllElements) throws JFException {
        startingPoint(flowInstId, jobArrayName, true, inAllElements, true);
    }

    public void unsetJobAsRerunStartingPoint(long flowInstId, String jobName) throws JFException {
        startingPoint(flowInstId, jobName, false, true, false);
    }

    public void unsetJobArrayAsRerunStartingPoint(long flowInstId, String jobArrayName) throws JFException {
        startingPoint(flowInstId, jobArrayName, true, true, false);
    }

    /** Marks the job (in every element of a flow array with inAllElements) as starting point. */
    private void startingPoint(long id, String name, boolean array, boolean inAllElements, boolean set) throws JFException {
        synchronized (m_server) {
            JFFlowInstance fi = m_server.instance(id);
            String target = inAllElements ? name.replaceAll("\\(\\d+\\)", "") : name;
            Set<String> changed = new TreeSet<String>();
            for (Object run : m_server.find(target, array)) {
                if (fi.getName().equals(m_server.instanceOf(JFServer.nameOf(run)).getName())) {
                    JFServer.jobOf(run).setStartingPointToRerunFlow(set);
                    changed.add(JFServer.nameOf(run));
                }
            }
            fi.itemsChanged(changed.toArray(new String[0]));
        }
    }

    public void clearStartingPoint(long flowInstId) throws JFException {
        synchronized (m_server) {
            JFFlowInstance fi = m_server.instance(flowInstId);
            for (Object run : m_server.runs(fi)) {
                JFServer.jobOf(run).setStartingPointToRerunFlow(false);
            }
            m_server.schedule(fi, new TreeSet<String>());
        }
    }

    /**
     * Reruns a finished flow instance, or kills a running one and reruns it: the starting points
     * (without fromStartingPoints also the jobs that were killed or exited) and the items after
     * them (at any depth; a sub-flow or flow array with all it holds) wait again; the sub-flows
     * and elements holding them run again.
     *
     * @param variables user variables for the rerun, added to the flow's variables; may be null
     * @param fromStartingPoints true starts from the marked starting points only
     */
    public void rerunInstance(long flowInstId, Properties variables, boolean fromStartingPoints) throws JFException {
        synchronized (m_server) {
            JFFlowInstance fi = m_server.instance(flowInstId);
            if (fi.getState() == 0) {
                throw new JFException(fi.getName() + ": " + JFResource.getString("FLOW_NOT_FINISHED"));
            }
            for (Object run : m_server.runs(fi)) { // a running flow is killed first
                if (fi.getState() == 1 && JFServer.stateOf(run) < 7) {
                    JFServer.setState(run, 8);
                }
            }
            Set<String> rerun = new HashSet<String>();
            for (Object run : m_server.runs(fi)) {
                if (JFServer.jobOf(run).isStartingPointToRerunFlow()
                        || (!fromStartingPoints && JFServer.stateOf(run) >= 8)) {
                    rerun.add(JFServer.nameOf(run));
                }
            }
            // the items after a rerun item run again as well
            List<JFFlowInstance> levels = m_server.levels(fi);
            for (boolean more = true; more;) {
                more = false;
                for (JFFlowInstance level : levels) {
                    for (Object item : JFServer.items(level)) {
                        String name = JFServer.nameOf(item);
                        JFEvent ev = level.getFlowDefinition().getEvent(name.substring(level.getName().length() + 1));
                        if (!rerun.contains(name) && ev != null && dependsOn(level, ev, rerun)) {
                            rerun.add(name);
                            more = true;
                        }
                    }
                }
            }
            for (Object run : m_server.runs(fi)) {
                if (within(JFServer.nameOf(run), rerun)) {
                    JFServer.setState(run, 3);
                    JFServer.jobOf(run).setStartingPointToRerunFlow(false);
                    m_server.completedDeps.remove(JFServer.nameOf(run));
                }
            }
            Set<String> changed = new HashSet<String>(rerun);
            for (JFFlowInstance level : levels.subList(1, levels.size())) {
                if (within(level.getName(), rerun)) {
                    level.setState(0);
                } else {
                    for (String name : rerun) {
                        if (name.startsWith(level.getName() + ":")) {
                            level.setState(1);
                            changed.add(level.getName());
                        }
                    }
                }
            }
            if (variables != null) {
                fi.getLocalVariables().putAll(variables);
            }
            fi.setState(1);
            fi.setFinishTime(null);
            m_server.record("FLOW", fi.getName(), "flow rerun");
            m_server.schedule(fi, changed);
        }
    }

    /** Whether the item or flow level of this name is rerun: named so, or in a rerun sub-flow or flow array. */
    private static boolean within(String name, Set<String> rerun) {
        for (String r : rerun) {
            if (name.equals(r) || name.startsWith(r + ":") || name.startsWith(r + "(")) {
                return true;
            }
        }
        return false;
    }

    /** Whether the event of an item of the flow level waits for one of the named items. */
    private static boolean dependsOn(JFFlowInstance fi, JFEvent ev, Set<String> names) {
        if (ev instanceof JFLinkEvent) {
            for (JFEvent e : ((JFLinkEvent) ev).getEvents()) {
                if (dependsOn(fi, e, names)) {
                    return true;
                }
            }
            return false;
        }
        String source = JFServer.sourceOf(ev);
        String scope = ev.isProxy() ? fi.getName().substring(0, fi.getName().lastIndexOf(':')) : fi.getName();
        return names.contains(scope + ":" + source);
    }

    /**
     * The history records of "SELECT * FROM table WHERE field=value" (tables JOB, ALARM and FLOW;
     * fields JOBNAME and FLOWNAME), oldest first, one Properties per record.
     */
    public List<Properties> getHistory(String sql) throws JFException {
        Matcher m = Pattern.compile("SELECT \\* FROM (\\w+) WHERE (\\w+)=(.*)").matcher(sql.trim());
        if (!m.matches()) {
            throw new JFException(sql + ": " + JFResource.getString("BAD_QUERY"));
        }
        List<Properties> found = new ArrayList<Properties>();
        synchronized (m_server) {
            List<Properties> records = m_server.history.get(m.group(1));
            for (int i = 0; records != null && i < records.size(); i++) {
                if (m.group(3).equals(records.get(i).getProperty(m.group(2)))) {
                    found.add((Properties) records.get(i).clone());
                }
            }
        }
        return found;
    }

    /** Marks the dependency of the job instance destFullName as met. */
    public void completeDependency(JFEvent event, String destFullName) throws JFException {
        m_server.completeDependency(event, destFullName, false);
    }
}
