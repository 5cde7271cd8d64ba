package com.platform.LSFJobFlow.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A flow definition: a name ("owner:flow" for a stored top-level flow), string attributes, its
 * activities (jobs, job arrays, sub-flows, flow arrays, dynamic flows and dynamic flow arrays),
 * each with the event that triggers it, its exception handlers, the events that trigger the flow
 * itself and its exit condition.
 */
public class JFFlow extends AbstractDefinition {

    /**
     * Each list keeps the order of adding. activities(), getEvent and getProxyLocations walk them
     * in this order: jobs first, dynamic flow arrays last.
     */
    private List<JFJob> jobs = new ArrayList<JFJob>();
    private List<JFJobArray> jobArrays = new ArrayList<JFJobArray>();
    private List<JFFlow> flows = new ArrayList<JFFlow>();
    private List<JFFlowArray> flowArrays = new ArrayList<JFFlowArray>();
    private List<JFDynamicFlow> dynamicFlows = new ArrayList<JFDynamicFlow>();
    private List<JFDynamicFlowArray> dynamicFlowArrays = new ArrayList<JFDynamicFlowArray>();
    /** activity -> the event that triggers it; keyed by the object, so a rename keeps it */
    private Map<Object, JFEvent> events = new IdentityHashMap<Object, JFEvent>();
    private List<JFHandler> handlers = new ArrayList<JFHandler>();
    private JFEvent[] triggerEvents;
    private int triggerEventsCombinationOp;
    private String[] exitActivities;
    private JFEvent exitCondition;
    private boolean exitConditionIgnoreWaitingActivities;

    public JFFlow(String name) {
        super(name);
    }

    /**
     * Empties the definition so that it can be filled again: attributes, activities and their
     * events, handlers, trigger events and the exit condition are gone; the name stays.
     */
    public void clear() {
        // The same collections are emptied and kept. The getters return copied arrays, so arrays
        // fetched earlier keep their content.
        attributes.clear();
        jobs.clear();
        jobArrays.clear();
        flows.clear();
        flowArrays.clear();
        dynamicFlows.clear();
        dynamicFlowArrays.clear();
        events.clear();
        handlers.clear();
        triggerEvents = null;
        triggerEventsCombinationOp = 0;
        exitActivities = null;
        exitCondition = null;
        exitConditionIgnoreWaitingActivities = false;
    }

    /**
     * Makes every job of the flow, of its job arrays and of its nested flows run as the user.
     * Returns true when some job ran as another user before (a job with no user does not count).
     */
    public boolean setUserName(String user) {
        boolean changed = false;
        JFUser newUser = new JFUser(user);
        // A job array counts through its job definition, which is treated like a direct job.
        List<JFJob> all = new ArrayList<JFJob>(jobs);
        for (JFJobArray a : jobArrays) {
            all.add(a.getJobDefinition());
        }
        for (JFJob job : all) {
            // This is computed before the user is set. A job with no user does not count.
            changed |= job.getUserName() != null && !newUser.equals(new JFUser(job.getUserName()));
            job.setUserName(user);
        }
        for (JFFlow flow : flows) {
            // |= does not short-circuit, so every nested flow is updated even after a change is
            // found.
            changed |= flow.setUserName(user);
        }
        for (JFFlowArray a : flowArrays) {
            changed |= a.getFlowDefinition().setUserName(user);
        }
        for (JFDynamicFlow flow : dynamicFlows) {
            changed |= flow.setUserName(user);
        }
        for (JFDynamicFlowArray a : dynamicFlowArrays) {
            changed |= a.getFlowDefinition().setUserName(user);
        }
        return changed;
    }

    /**
     * Checks the jobs chosen to be submitted before job jobName (its pre-submit jobs). Returns one
     * "type:detail" string for each problem:
     * <ul>
     * <li>"pre_submit_dependent_error:job": the chosen job waits, through the events of this
     * flow, for jobName itself, so it cannot be submitted before it;</li>
     * <li>"dependent_user_error:user:job": the chosen job runs as another user than jobName (the
     * login user when jobName is not in the flow).</li>
     * </ul>
     * Names of jobs that are not in this flow are skipped.
     */
    public List dependentCheck(String jobName, List selectedJobs) {
        List<String> result = new ArrayList<String>();
        JFJob self = findJob(jobName);
        // When jobName is not a direct job of this flow, the logged-in user is the reference.
        JFUser owner = new JFUser(self != null ? self.getUserName() : JFLoginManager.getUserName());
        for (Object o : selectedJobs) {
            String selected = String.valueOf(o);
            JFJob job = findJob(selected);
            // Names that are not direct jobs of this flow, and jobName itself, are skipped.
            if (job == null || selected.equals(jobName)) continue;
            // A fresh set for each job keeps names visited in one search from hiding paths in the
            // next.
            if (dependsOn(selected, jobName, new HashSet<String>())) {
                result.add("pre_submit_dependent_error:" + selected);
            }
            // Users compare as JFUser values, as in setUserName.
            if (!owner.equals(new JFUser(job.getUserName()))) {
                result.add("dependent_user_error:" + job.getUserName() + ":" + selected);
            }
        }
        return result;
    }

    private JFJob findJob(String jobName) {
        for (JFJob job : jobs) {
            // The first job with the name wins. Only direct jobs are searched, not job arrays or
            // nested flows.
            if (job.getName().equals(jobName)) return job;
        }
        return null;
    }

    /** True when activity from waits, directly or through other activities, for activity to. */
    private boolean dependsOn(String from, String to, Set<String> seen) {
        // The seen set stops cycles: each name is followed once, so A waiting on B waiting on A
        // ends.
        if (!seen.add(from)) return false;
        List<JFEvent> conds = new ArrayList<JFEvent>();
        // Link events are flattened, so any member counts as a dependency whatever the link's
        // operator.
        collect(getEvent(from), conds);
        for (JFEvent e : conds) {
            String source = sourceName(e);
            // If C waits on B and B waits on A, then dependsOn(C, A) follows C to B, then B to A,
            // and gives true.
            if (source != null && (source.equals(to) || dependsOn(source, to, seen))) return true;
        }
        return false;
    }

    /** Adds the event, or each event a link event combines, to the list. */
    private static void collect(JFEvent e, List<JFEvent> into) {
        if (e instanceof JFLinkEvent) {
            JFEvent[] members = ((JFLinkEvent) e).getEvents();
            // Nested link events are flattened recursively. A null member array adds nothing.
            for (int i = 0; members != null && i < members.length; i++) collect(members[i], into);
        } else if (e != null) {
            into.add(e);
        }
    }

    /** The name of the activity that raises the event, or null for other kinds of events. */
    private static String sourceName(JFEvent e) {
        if (e instanceof JFJobEvent) return ((JFJobEvent) e).getJobName();
        if (e instanceof JFVariableEvent) return ((JFVariableEvent) e).getJobName();
        if (e instanceof JFJobArrayEvent) return name(((JFJobArrayEvent) e).getEventJobArray());
        // This must come before JFFlowEvent, since the dynamic event is a subclass and its flow
        // holds only a name.
        if (e instanceof JFDynamicFlowEvent) return name(((JFDynamicFlowEvent) e).getEventDynamicFlow());
        if (e instanceof JFFlowEvent) return name(((JFFlowEvent) e).getEventFlow());
        // This must come before JFFlowArrayEvent, since the dynamic event is a subclass.
        if (e instanceof JFDynamicFlowArrayEvent) return name(((JFDynamicFlowArrayEvent) e).getEventDynamicFlowArray());
        if (e instanceof JFFlowArrayEvent) return name(((JFFlowArrayEvent) e).getEventFlowArray());
        return null;
    }

    /** The name of an activity, or null when it has none. */
    private static String name(Object activity) {
        String n = JFEvent.nameOf(activity);
        // nameOf gives "" for null or unknown sources; null here lets callers skip them.
        return "".equals(n) ? null : n;
    }

    public JFJob[] getJobs() {
        // This is a copy, so changing the array does not change the flow.
        return jobs.toArray(new JFJob[jobs.size()]);
    }

    public JFJobArray[] getJobArrays() {
        return jobArrays.toArray(new JFJobArray[jobArrays.size()]);
    }

    public JFFlow[] getFlows() {
        return flows.toArray(new JFFlow[flows.size()]);
    }

    public JFFlowArray[] getFlowArrays() {
        return flowArrays.toArray(new JFFlowArray[flowArrays.size()]);
    }

    public JFDynamicFlow[] getDynamicFlows() {
        return dynamicFlows.toArray(new JFDynamicFlow[dynamicFlows.size()]);
    }

    public JFDynamicFlowArray[] getDynamicFlowArrays() {
        return dynamicFlowArrays.toArray(new JFDynamicFlowArray[dynamicFlowArrays.size()]);
    }

    public void addJob(JFJob job) {
        addJob(job, null);
    }

    /** Adds a job that starts when the event happens (at once for a null event). */
    public void addJob(JFJob job, JFEvent event) {
        jobs.add(job);
        setEvent(job, event);
    }

    public void addJobArray(JFJobArray jobArray) {
        addJobArray(jobArray, null);
    }

    public void addJobArray(JFJobArray jobArray, JFEvent event) {
        jobArrays.add(jobArray);
        setEvent(jobArray, event);
    }

    public void addFlow(JFFlow flow) {
        addFlow(flow, null);
    }

    public void addFlow(JFFlow flow, JFEvent event) {
        flows.add(flow);
        setEvent(flow, event);
    }

    public void addFlowArray(JFFlowArray flowArray) {
        addFlowArray(flowArray, null);
    }

    public void addFlowArray(JFFlowArray flowArray, JFEvent event) {
        flowArrays.add(flowArray);
        setEvent(flowArray, event);
    }

    public void addDynamicFlow(JFDynamicFlow flow, JFEvent event) {
        dynamicFlows.add(flow);
        setEvent(flow, event);
    }

    public void addDynamicFlowArray(JFDynamicFlowArray flowArray, JFEvent event) {
        dynamicFlowArrays.add(flowArray);
        setEvent(flowArray, event);
    }

    private void setEvent(Object activity, JFEvent event) {
        // A null event stores nothing, so getEvent returns null for that activity.
        if (event != null) events.put(activity, event);
    }

    /** The event that triggers the activity of that name, or null. */
    public JFEvent getEvent(String activityName) {
        // The lookup goes by the activity's current name. With duplicate names, the first in list
        // order that has an event wins.
        for (Object activity : activities()) {
            String n = name(activity);
            // containsKey skips same-named activities that have no event, so a later one can still
            // match.
            if (n != null && n.equals(activityName) && events.containsKey(activity)) {
                return events.get(activity);
            }
        }
        return null;
    }

    private List<Object> activities() {
        List<Object> all = new ArrayList<Object>();
        all.addAll(jobs);
        all.addAll(jobArrays);
        all.addAll(flows);
        all.addAll(flowArrays);
        all.addAll(dynamicFlows);
        all.addAll(dynamicFlowArrays);
        return all;
    }

    /** The handlers in the order they were added; never null. */
    public JFHandler[] getHandlers() {
        return handlers.toArray(new JFHandler[handlers.size()]);
    }

    public void addHandler(JFHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(JFHandler handler) {
        // This removes the first handler equal to the argument, by equals.
        handlers.remove(handler);
    }

    public void removeHandlers() {
        handlers.clear();
    }

    public JFEvent[] getTriggerEvents() {
        // This is the stored array itself, not a copy, and null until set.
        return triggerEvents;
    }

    public int getTriggerEventsCombinationOp() {
        return triggerEventsCombinationOp;
    }

    public void setTriggerEvents(JFEvent[] events, int combOp) {
        // The array is stored as given, without copying, so later changes to the caller's array
        // show here.
        triggerEvents = events;
        triggerEventsCombinationOp = combOp;
    }

    /** The names of the activities the exit condition watches; null when there is none. */
    public String[] getExitActivities() {
        return exitActivities;
    }

    /** The link event of the exit condition (op 0 = all, otherwise any); null when there is none. */
    public JFEvent getExitCondition() {
        return exitCondition;
    }

    public void setExitCondition(String[] activityNames, JFLinkEvent event) {
        // Both values are stored as given and may be null, meaning there is no exit condition.
        exitActivities = activityNames;
        exitCondition = event;
    }

    public boolean getExitConditionIgnoreWaitingActivities() {
        return exitConditionIgnoreWaitingActivities;
    }

    public void setExitConditionIgnoreWaitingActivities(boolean ignore) {
        exitConditionIgnoreWaitingActivities = ignore;
    }

    /**
     * Where this flow (as a sub-flow) holds proxy events: for each activity of the enclosing flow
     * that a proxy event here stands for, the list of JFProxyLocation (the proxy's label and the
     * path of the activity it triggers, "flow:activity"). Proxies of nested sub-flows count too.
     * Null when there are none.
     */
    public Map getProxyLocations() {
        // LinkedHashMap keeps the keys in the order they were first met.
        Map<String, List<JFProxyLocation>> result = new LinkedHashMap<String, List<JFProxyLocation>>();
        for (Object activity : activities()) {
            // The path of the activity the proxy triggers, e.g. "F1:J2" for job J2 in flow F1.
            String path = name + ":" + name(activity);
            List<JFEvent> conds = new ArrayList<JFEvent>();
            // An activity with no event gives null here, which collect ignores.
            collect(events.get(activity), conds);
            for (JFEvent e : conds) {
                String source = sourceName(e);
                if (!e.isProxy() || source == null) continue;
                // The label is the Name attribute when set, otherwise the event's toString text.
                String label = e.getAttribute("Name") != null ? e.getAttribute("Name") : e.toString();
                addLocation(result, source, new JFProxyLocation(label, path));
            }
        }
        for (JFFlow flow : flows) {
            // A null sub-flow, or one without proxies, adds nothing.
            Map inner = flow == null ? null : flow.getProxyLocations();
            if (inner == null) continue;
            for (Object key : inner.keySet()) {
                for (Object o : (List) inner.get(key)) {
                    JFProxyLocation l = (JFProxyLocation) o;
                    // Inner paths get this flow's name in front, e.g. "Sub:J1" from sub-flow Sub
                    // becomes "Top:Sub:J1".
                    addLocation(result, (String) key, new JFProxyLocation(l.getProxyName(), name + ":" + l.getLocation()));
                }
            }
        }
        // This gives null, not an empty map, when there are no proxies, so callers must test for
        // null.
        return result.isEmpty() ? null : result;
    }

    private static void addLocation(Map<String, List<JFProxyLocation>> map, String key, JFProxyLocation l) {
        if (!map.containsKey(key)) map.put(key, new ArrayList<JFProxyLocation>());
        map.get(key).add(l);
    }

    /** True when the flow is a stored flow definition ("TargetFlowDefName" = "owner:flow"). */
    public boolean hasTargetFlowInfo() {
        String target = getAttribute("TargetFlowDefName");
        // An empty value counts as unset.
        return target != null && target.length() > 0;
    }

    /**
     * Called on a pasted copy after its name got the prefix. The activities inside keep their
     * names, which are unique only within this flow, and the events and handlers refer to them
     * by object, so nothing else changes.
     */
    public void addPrefix(String prefix) {
    }

    /**
     * An independent copy of the whole definition. Events and handlers of the copy refer to the
     * copied activities, not to those of this flow.
     */
    public Object clone() {
        return deepCopy(this);
    }

    /**
     * Copies a definition with everything it refers to, keeping the references inside it (an
     * event on a job of the flow refers to the copied job).
     */
    static Object deepCopy(Object definition) {
        // Everything the definition reaches must be Serializable. Any failure becomes an
        // IllegalStateException carrying only the cause's text.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // One stream writes the whole graph, so references shared inside it, such as an event
            // and the job it names, stay shared in the copy.
            out.writeObject(definition);
            out.close();
            // The copy's event map keys are the copied activities, because they were written in
            // the same stream as the map.
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
