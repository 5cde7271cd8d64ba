// Stand-in for the scheduler server: not the real server, see stubs/server/README.txt.
package com.platform.LSFJobFlow.api;

import com.platform.LSF.security.EauthCredentials;
import com.platform.LSF.security.LSFUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.Subject;

/**
 * Stand-in for the scheduler server: its state, kept in memory and loaded on first use from the
 * plain text files of the folder named by the system property jf.server.dir (default
 * stubs/server): users.properties (user=password), settings.properties, globalvars.properties,
 * queues/appprofiles/serviceclasses.properties (name=details), hosts.txt, groups.txt and
 * flows/*.flow (a definition and its running instance). The managers work on it.
 */
class JFServer {

    /** A user group with the users who administer it. */
    static class Group {
        JFUserGroup group;
        Set<JFUser> admins = new HashSet<JFUser>();
    }

    private static JFServer s_server;

    Properties users, settings, globalVars, queues, appProfiles, serviceClasses;
    Map<String, JFHost> hosts = new LinkedHashMap<String, JFHost>();
    Set<String> hostModels = new TreeSet<String>();
    List<Group> groups = new ArrayList<Group>();
    Map<String, JFFlow> flows = new TreeMap<String, JFFlow>();
    Map<Long, JFFlowInstance> instances = new TreeMap<Long, JFFlowInstance>();
    /** full name "...:fa(n)" -> the flow instance of that flow-array element */
    Map<String, JFFlowInstance> elements = new TreeMap<String, JFFlowInstance>();
    /** full job instance name -> names of the dependencies completed by hand ("*" for all) */
    Map<String, Set<String>> completedDeps = new TreeMap<String, Set<String>>();
    /** history table ("JOB", "ALARM" or "FLOW") -> its records, oldest first */
    Map<String, List<Properties>> history = new TreeMap<String, List<Properties>>();
    /** full job or job array instance name -> the job IDs of its runs, oldest first */
    Map<String, List<Long>> jobIds = new TreeMap<String, List<Long>>();
    private long lastJobId;

    private static final String[] JOB_STATES = {"", "initializing", "initializing, suspended", "waiting",
        "waiting, suspended", "running", "running, suspended", "done", "killed", "exit"};
    private static final String[] FLOW_STATES = {"waiting", "running", "done", "exit", "killed",
        "suspended", "waiting, suspended"};

    static synchronized JFServer get() {
        if (s_server == null) {
            try {
                s_server = new JFServer(new File(System.getProperty("jf.server.dir", "stubs/server")));
            } catch (IOException e) {
                throw new IllegalStateException("server data: " + e, e);
            }
        }
        return s_server;
    }

    private JFServer(File dir) throws IOException {
        users = load(new File(dir, "users.properties"));
        settings = load(new File(dir, "settings.properties"));
        globalVars = load(new File(dir, "globalvars.properties"));
        queues = load(new File(dir, "queues.properties"));
        appProfiles = load(new File(dir, "appprofiles.properties"));
        serviceClasses = load(new File(dir, "serviceclasses.properties"));
        // name | type | model | cpu factor | resources | cpus | max mem | max tmp | remote prio | windows
        for (String[] f : table(new File(dir, "hosts.txt"))) {
            hosts.put(f[0], new JFHost(f[0], f[1], Float.parseFloat(f[3]), f[4], Integer.parseInt(f[5]),
                                       f[6], f[7], Integer.parseInt(f[8]), f[9]));
            hostModels.add(f[2]);
        }
        // group | admins | members | default flow owner
        for (String[] f : table(new File(dir, "groups.txt"))) {
            Group g = new Group();
            HashSet<JFUser> members = new HashSet<JFUser>();
            for (String m : f[2].split(",")) {
                members.add(new JFUser(m.trim()));
            }
            for (String a : f[1].split(",")) {
                g.admins.add(new JFUser(a.trim()));
            }
            g.group = new JFUserGroup(members, f[3].length() == 0 ? null : new JFUser(f[3]));
            groups.add(g);
        }
        File[] files = new File(dir, "flows").listFiles();
        Arrays.sort(files);
        for (File f : files) {
            loadFlow(f);
        }
    }

    private static Properties load(File f) throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(f);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    private static List<String[]> table(File f) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : lines(f)) {
            String[] cols = line.split("\\|", -1);
            for (int i = 0; i < cols.length; i++) {
                cols[i] = cols[i].trim();
            }
            rows.add(cols);
        }
        return rows;
    }

    /** The lines of a file, without blank lines and "#" comments. */
    private static List<String> lines(File f) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader r = new BufferedReader(new FileReader(f));
        try {
            for (String s; (s = r.readLine()) != null;) {
                if (s.trim().length() > 0 && !s.trim().startsWith("#")) {
                    lines.add(s.trim());
                }
            }
        } finally {
            r.close();
        }
        return lines;
    }

    /**
     * Reads one flow file (an item may only use the stored flows of earlier files):
     * "flow owner:name", then the items
     * "job name [type] [after a,b]", "array name [index] [after a]",
     * "subflow name owner:flow [after a]" (a copy of that stored flow),
     * "dynamic name owner:flow [after a]" (a dynamic sub-flow running that stored flow),
     * "flowarray name [first-last] owner:flow [after a]",
     * where "after" names jobs or job arrays before it, or as "proxy:x" the activity x of the
     * enclosing flow (a proxy event);
     * "key=value" lines giving attributes to the flow or the last item ("event.key=value" to the
     * last item's event, e.g. the position of a proxy event); then
     * "instance id state", "state path code [hold]" (path "sub:job"; a sub-flow or a flow-array
     * element "fa(2)" takes a flow state code) and "var name=value".
     */
    private void loadFlow(File file) throws IOException {
        JFFlow flow = null;
        AbstractDefinition item = null;
        JFFlowInstance inst = null;
        Map<String, Object> items = new LinkedHashMap<String, Object>();
        Map<String, Object> runs = new LinkedHashMap<String, Object>();
        for (String line : lines(file)) {
            String[] w = line.split("\\s+");
            int after = Arrays.asList(w).indexOf("after");
            int end = after < 0 ? w.length : after;
            JFEvent event = null;
            if (after > 0) {
                String[] deps = w[after + 1].split(",");
                JFEvent[] ev = new JFEvent[deps.length];
                for (int i = 0; i < deps.length; i++) {
                    Object dep = items.get(deps[i]);
                    if (deps[i].startsWith("proxy:")) {
                        ev[i] = new JFJobEvent(new JFJob(deps[i].substring(6)), 0);
                        ev[i].setAttribute("IsProxy", "Yes");
                    } else {
                        ev[i] = dep instanceof JFJob ? new JFJobEvent((JFJob) dep, 0)
                                                     : new JFJobArrayEvent((JFJobArray) dep, 0);
                    }
                }
                event = ev.length == 1 ? ev[0] : new JFLinkEvent(ev, 0);
            }
            if (w[0].equals("flow")) {
                flow = new JFFlow(w[1]);
                flows.put(w[1], flow);
            } else if (w[0].equals("job")) {
                JFJob job = end > 2 ? new JFJob(w[1], w[2]) : new JFJob(w[1]);
                flow.addJob(job, event);
                items.put(w[1], item = job);
            } else if (w[0].equals("array")) {
                JFJob job = new JFJob(w[1]);
                JFJobArray array = new JFJobArray(w[1], job, end > 2 ? w[2] : "[1-3]");
                flow.addJobArray(array, event);
                items.put(w[1], array);
                item = job;
            } else if (w[0].equals("dynamic")) {
                JFDynamicFlow dyn = new JFDynamicFlow(w[1]);
                dyn.setAttribute("TargetFlowDefName", w[2]);
                flow.addDynamicFlow(dyn, event);
                items.put(w[1], item = dyn);
            } else if (w[0].equals("subflow") || w[0].equals("flowarray")) {
                String stored = w[end - 1];
                JFFlow sub = (JFFlow) flows.get(stored).clone();
                sub.setName(w[1]);
                sub.setAttribute("TargetFlowDefName", stored);
                if (w[0].equals("subflow")) {
                    flow.addFlow(sub, event);
                } else {
                    String[] range = w[2].replaceAll("[\\[\\]]", "").split("-");
                    sub.setAttribute("FirstElement", range[0]);
                    sub.setAttribute("LastElement", range[range.length - 1]);
                    flow.addFlowArray(new JFFlowArray(w[1], sub), event);
                }
                items.put(w[1], item = sub);
            } else if (w[0].equals("instance")) {
                String owner = flow.getName().substring(0, flow.getName().indexOf(':'));
                long id = Long.parseLong(w[1]);
                inst = newRun(id, w[1] + ":" + flow.getName(), owner, flow, "", runs);
                inst.setState(Integer.parseInt(w[2]));
                inst.setTriggerUser(new JFUser(owner));
                inst.setStartTime(new java.util.Date(file.lastModified()));
                instances.put(inst.getInstanceId(), inst);
                record("FLOW", inst.getName(), "flow " + FLOW_STATES[inst.getState()]);
            } else if (w[0].equals("state")) {
                Object run = runs.get(w[1]);
                int state = Integer.parseInt(w[2]);
                if (run instanceof JFFlowInstance) {
                    ((JFFlowInstance) run).setState(state);
                    ((JFFlowInstance) run).setStartTime(new java.util.Date(file.lastModified()));
                    Matcher m = Pattern.compile("(.*)\\((\\d+)\\)").matcher(w[1]);
                    if (m.matches()) {
                        ((JFFlowArrayInstance) runs.get(m.group(1))).setElementState(Integer.parseInt(m.group(2)), state);
                    }
                    record("FLOW", nameOf(run), "flow " + FLOW_STATES[state]);
                    continue;
                }
                if (state >= 5) {
                    newJobId(nameOf(run)); // it has run
                }
                setState(run, state);
                if (w.length > 3 && w[3].equals("hold")) {
                    jobOf(run).setOnHold(true);
                }
                recordJob(run);
            } else if (w[0].equals("var")) {
                int eq = line.indexOf('=');
                inst.getLocalVariables().setProperty(line.substring(4, eq).trim(), line.substring(eq + 1));
            } else if (line.startsWith("event.")) {
                int eq = line.indexOf('=');
                flow.getEvent(item.getName()).setAttribute(line.substring(6, eq), line.substring(eq + 1));
            } else if (line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                (item == null ? flow : item).setAttribute(line.substring(0, eq), line.substring(eq + 1));
            }
        }
    }

    /**
     * A new waiting run of a flow definition, with waiting runs of its jobs, job arrays, sub-flows
     * (a dynamic one runs a copy of its stored flow) and flow-array elements, each given the
     * instances of its events. Each run is put in runs under its path after the instance name.
     */
    private JFFlowInstance newRun(long id, String name, String owner, JFFlow flow, String path, Map<String, Object> runs) {
        JFFlowInstance fi = new JFFlowInstance(id, name, owner, flow);
        List<JFJobInstance> jobs = new ArrayList<JFJobInstance>();
        List<JFJobArrayInstance> arrays = new ArrayList<JFJobArrayInstance>();
        List<JFFlowInstance> subs = new ArrayList<JFFlowInstance>();
        List<JFFlowArrayInstance> flowArrays = new ArrayList<JFFlowArrayInstance>();
        for (JFJob job : flow.getJobs()) {
            JFJobInstance ji = new JFJobInstance(name + ":" + job.getName(), owner, job);
            ji.setState(3);
            ji.setEventInstances(eventRuns(flow.getEvent(job.getName())));
            jobs.add(ji);
            runs.put(path + job.getName(), ji);
        }
        for (JFJobArray a : flow.getJobArrays()) {
            JFJobInstance ji = new JFJobInstance(name + ":" + a.getName(), owner, a.getJobDefinition());
            ji.setEventInstances(eventRuns(flow.getEvent(a.getName())));
            JFJobArrayInstance ai = new JFJobArrayInstance(ji.getName(), a, ji);
            ai.setState(3);
            arrays.add(ai);
            runs.put(path + a.getName(), ai);
        }
        List<JFFlow> subFlows = new ArrayList<JFFlow>(Arrays.asList(flow.getFlows()));
        for (JFDynamicFlow dyn : flow.getDynamicFlows()) {
            JFFlow sub = (JFFlow) flows.get(dyn.getAttribute("TargetFlowDefName")).clone();
            sub.setName(dyn.getName());
            sub.attributes.putAll(dyn.attributes);
            subFlows.add(sub);
        }
        for (JFFlow sub : subFlows) {
            JFFlowInstance si = newRun(id, name + ":" + sub.getName(), owner, sub, path + sub.getName() + ":", runs);
            si.setEventInstances(eventRuns(flow.getEvent(sub.getName())));
            subs.add(si);
            runs.put(path + sub.getName(), si);
        }
        for (JFFlowArray a : flow.getFlowArrays()) {
            JFFlow sub = a.getFlowDefinition();
            JFFlowArrayInstance ai = new JFFlowArrayInstance(name + ":" + a.getName(), owner, sub,
                Integer.parseInt(sub.getAttribute("FirstElement")), Integer.parseInt(sub.getAttribute("LastElement")));
            ai.setEventInstances(eventRuns(flow.getEvent(a.getName())));
            for (int i = ai.getFirstIndex(); i <= ai.getLastIndex(); i++) {
                String element = a.getName() + "(" + i + ")";
                JFFlowInstance ei = newRun(id, name + ":" + element, owner, sub, path + element + ":", runs);
                elements.put(ei.getName(), ei);
                runs.put(path + element, ei);
            }
            flowArrays.add(ai);
            runs.put(path + a.getName(), ai);
        }
        fi.setJobInstances(jobs.toArray(new JFJobInstance[0]));
        fi.setJobArrayInstances(arrays.toArray(new JFJobArrayInstance[0]));
        fi.setSubFlowInstances(subs.toArray(new JFFlowInstance[0]));
        fi.setFlowArrayInstances(flowArrays.toArray(new JFFlowArrayInstance[0]));
        return fi;
    }

    /** The instance of an activity's triggering event (a link event with those of its events), as an array. */
    private static JFEventInstance[] eventRuns(JFEvent ev) {
        return ev == null ? null : new JFEventInstance[] {eventRun(ev)};
    }

    private static JFEventInstance eventRun(JFEvent ev) {
        if (!(ev instanceof JFLinkEvent)) {
            return new JFEventInstance(ev);
        }
        JFEvent[] events = ((JFLinkEvent) ev).getEvents();
        JFEventInstance[] insts = new JFEventInstance[events.length];
        for (int i = 0; i < events.length; i++) {
            insts[i] = eventRun(events[i]);
        }
        return new JFLinkEventInstance((JFLinkEvent) ev, insts);
    }

    // ---- login ----

    /**
     * Checks the password carried by the current login subject; returns the user's name.
     */
    String authenticate() throws JFException {
        Subject subject = JFLoginManager.getSubject();
        if (subject != null) {
            for (LSFUser u : subject.getPrincipals(LSFUser.class)) {
                String name = u.getName();
                String domain = u.getDomain();
                String host = JFConfigManager.getServerHost().toUpperCase();
                if (domain != null && !domain.equals(".") && !host.equals(domain.toUpperCase())
                        && !host.startsWith(domain.toUpperCase() + ".")) {
                    name = domain + "\\" + name;
                }
                String password = users.getProperty(name);
                for (EauthCredentials c : subject.getPublicCredentials(EauthCredentials.class)) {
                    if (password != null && password.equals(c.getPassword())) {
                        return name;
                    }
                }
                throw new JFException("ACCESS DENIED: " + name);
            }
        }
        throw new JFException("ACCESS DENIED: no user");
    }

    boolean isListed(String setting, String user) {
        for (String u : settings.getProperty(setting, "").split(",")) {
            if (new JFUser(u.trim()).equals(new JFUser(user))) {
                return true;
            }
        }
        return false;
    }

    // ---- name lists and variables ----

    static String[] names(Properties p) {
        return new TreeSet<String>(p.stringPropertyNames()).toArray(new String[0]);
    }

    static String info(Properties p, String name) throws JFException {
        String s = p.getProperty(name);
        if (s == null) {
            throw new JFException(name + ": " + JFResource.getString("NOT_FOUND"));
        }
        return name + "\n" + s.replace("\\n", "\n");
    }

    /** Applies "name=value;name2=value2;". */
    static void setVars(Properties p, String vars) {
        for (String v : vars.split(";")) {
            int eq = v.indexOf('=');
            if (eq > 0) {
                p.setProperty(v.substring(0, eq), v.substring(eq + 1));
            }
        }
    }

    /** Applies "name;name2;". */
    static void removeVars(Properties p, String names) {
        for (String n : names.split(";")) {
            p.remove(n);
        }
    }

    // ---- flow instances ----

    JFFlowInstance instance(long id) throws JFException {
        JFFlowInstance fi = instances.get(id);
        if (fi == null) {
            throw new JFException(id + ": " + JFResource.getString("NOT_FOUND"));
        }
        return fi;
    }

    /**
     * The variables of the flow, a sub-flow or a flow array of a flow instance, named by its path
     * after "id:owner:".
     */
    Properties itemVariables(long id, String itemPath) throws JFException {
        JFFlowInstance fi = instance(id);
        String name = id + ":" + fi.getOwner() + ":" + itemPath;
        for (JFFlowInstance level : levels(fi)) {
            if (level.getName().equals(name)) {
                return level.getLocalVariables();
            }
            for (Object item : items(level)) {
                if (item instanceof JFFlowArrayInstance && nameOf(item).equals(name)) {
                    return ((JFFlowArrayInstance) item).getItemLocalVariables();
                }
            }
        }
        throw new JFException(itemPath + ": " + JFResource.getString("NOT_FOUND"));
    }

    static JFJobInstance jobOf(Object run) {
        return run instanceof JFJobArrayInstance ? ((JFJobArrayInstance) run).getJobInstance() : (JFJobInstance) run;
    }

    static int stateOf(Object run) {
        return run instanceof JFJobArrayInstance ? ((JFJobArrayInstance) run).getState() : ((JFJobInstance) run).getState();
    }

    /** Sets the state of a job, or of a job array and all its elements. */
    static void setState(Object run, int state) {
        jobOf(run).setState(state);
        if (run instanceof JFJobArrayInstance) {
            JFJobArrayInstance a = (JFJobArrayInstance) run;
            a.setState(state);
            String index = a.getJobArrayDefinition().getArrayIndex().replaceAll("[\\[\\]]", "");
            String[] range = index.split("-");
            for (int i = Integer.parseInt(range[0]); i <= Integer.parseInt(range[range.length - 1]); i++) {
                a.setElementState(i, state);
            }
        }
    }

    /**
     * Starts a job or job array under a new job ID (a manual job then waits to be completed), or
     * a sub-flow or all elements of a flow array.
     */
    void start(Object run) {
        if (run instanceof JFFlowInstance || run instanceof JFFlowArrayInstance) {
            for (JFFlowInstance f : run instanceof JFFlowInstance ? Arrays.asList((JFFlowInstance) run)
                                                                  : elementsOf((JFFlowArrayInstance) run)) {
                f.setState(1);
                f.setStartTime(new java.util.Date());
                record("FLOW", f.getName(), "flow " + FLOW_STATES[1]);
            }
            return;
        }
        setState(run, 5);
        jobOf(run).setCompletionRequired("manual".equals(jobOf(run).getJobDefinition().getExecutionType()));
        newJobId(nameOf(run));
    }

    private void newJobId(String name) {
        if (!jobIds.containsKey(name)) {
            jobIds.put(name, new ArrayList<Long>());
        }
        jobIds.get(name).add(Long.valueOf(++lastJobId));
    }

    /** Adds a history record: the name (FLOWNAME in table FLOW, else JOBNAME), the event and the time. */
    Properties record(String table, String name, String event) {
        Properties r = new Properties();
        r.setProperty(table.equals("FLOW") ? "FLOWNAME" : "JOBNAME", name);
        r.setProperty("Event", event);
        r.setProperty("Time", new java.util.Date().toString());
        if (!history.containsKey(table)) {
            history.put(table, new ArrayList<Properties>());
        }
        history.get(table).add(r);
        return r;
    }

    /** Records the state of a job (alarms in table ALARM), with the ID of its last run and its description. */
    void recordJob(Object run) {
        JFJobInstance ji = jobOf(run);
        Properties r = record("alarm".equals(ji.getJobDefinition().getExecutionType()) ? "ALARM" : "JOB",
            nameOf(run), "job " + JOB_STATES[stateOf(run)] + (ji.isOnHold() ? ", on hold" : ""));
        List<Long> ids = jobIds.get(nameOf(run));
        if (ids != null) {
            r.setProperty("JobId", String.valueOf(ids.get(ids.size() - 1)));
        }
        if (ji.getDescription() != null) {
            r.setProperty("Description", ji.getDescription());
        }
    }

    /** The items directly in a flow level: its jobs, job arrays, sub-flows and flow arrays. */
    static List<Object> items(JFFlowInstance fi) {
        List<Object> items = new ArrayList<Object>();
        for (Object[] a : new Object[][] {fi.getJobInstances(), fi.getJobArrayInstances(),
                                          fi.getSubFlowInstances(), fi.getFlowArrayInstances()}) {
            if (a != null) {
                items.addAll(Arrays.asList(a));
            }
        }
        return items;
    }

    List<JFFlowInstance> elementsOf(JFFlowArrayInstance fa) {
        List<JFFlowInstance> list = new ArrayList<JFFlowInstance>();
        for (int i = fa.getFirstIndex(); i <= fa.getLastIndex(); i++) {
            list.add(elements.get(fa.getName() + "(" + i + ")"));
        }
        return list;
    }

    /** A flow instance with its sub-flows and flow-array elements, at every depth. */
    List<JFFlowInstance> levels(JFFlowInstance fi) {
        List<JFFlowInstance> levels = new ArrayList<JFFlowInstance>();
        levels.add(fi);
        for (Object item : items(fi)) {
            if (item instanceof JFFlowInstance) {
                levels.addAll(levels((JFFlowInstance) item));
            } else if (item instanceof JFFlowArrayInstance) {
                for (JFFlowInstance e : elementsOf((JFFlowArrayInstance) item)) {
                    levels.addAll(levels(e));
                }
            }
        }
        return levels;
    }

    /** The jobs and job arrays of an instance, with those of its sub-flows and flow-array elements. */
    List<Object> runs(JFFlowInstance fi) {
        List<Object> runs = new ArrayList<Object>();
        for (JFFlowInstance level : levels(fi)) {
            for (Object item : items(level)) {
                if (item instanceof JFJobInstance || item instanceof JFJobArrayInstance) {
                    runs.add(item);
                }
            }
        }
        return runs;
    }

    static String nameOf(Object run) {
        return run instanceof JFJobArrayInstance ? ((JFJobArrayInstance) run).getName()
             : run instanceof JFFlowInstance ? ((JFFlowInstance) run).getName()
             : run instanceof JFFlowArrayInstance ? ((JFFlowArrayInstance) run).getName()
             : ((JFJobInstance) run).getName();
    }

    /** Flow states 0-6 (waiting, running, done, exit, killed, suspended, waiting suspended) as job states. */
    private static final int[] FLOW_AS_JOB = {3, 5, 7, 9, 8, 6, 4};

    /**
     * The state of an item as a job state; a flow array waits until an element starts and runs
     * until all have ended.
     */
    int itemState(Object item) {
        if (item instanceof JFFlowInstance) {
            return FLOW_AS_JOB[((JFFlowInstance) item).getState()];
        }
        if (!(item instanceof JFFlowArrayInstance)) {
            return stateOf(item);
        }
        int waiting = 0, open = 0, killed = 0, exited = 0;
        List<JFFlowInstance> list = elementsOf((JFFlowArrayInstance) item);
        for (JFFlowInstance e : list) {
            int s = FLOW_AS_JOB[e.getState()];
            waiting += s == 3 ? 1 : 0;
            open += s < 7 ? 1 : 0;
            killed += s == 8 ? 1 : 0;
            exited += s == 9 ? 1 : 0;
        }
        return waiting == list.size() ? 3 : open > 0 ? 5 : killed > 0 ? 8 : exited > 0 ? 9 : 7;
    }

    /**
     * The jobs (or job arrays) of all instances with this full name; a name without "(n)" also
     * matches every element "A(n):job". Throws when there is none.
     */
    List<Object> find(String fullName, boolean arrays) throws JFException {
        List<Object> found = new ArrayList<Object>();
        for (JFFlowInstance fi : instances.values()) {
            for (Object run : runs(fi)) {
                if ((run instanceof JFJobArrayInstance) == arrays
                        && (nameOf(run).equals(fullName) || nameOf(run).replaceAll("\\(\\d+\\)", "").equals(fullName))) {
                    found.add(run);
                }
            }
        }
        if (found.isEmpty()) {
            throw new JFException(fullName + ": " + JFResource.getString("NOT_FOUND"));
        }
        return found;
    }

    JFFlowInstance instanceOf(String fullName) throws JFException {
        JFFlowInstance fi = instances.get(Long.valueOf(fullName.substring(0, fullName.indexOf(':'))));
        if (fi == null) {
            throw new JFException(fullName + ": " + JFResource.getString("NOT_FOUND"));
        }
        return fi;
    }

    /**
     * Whether an item's dependency is met: its source (in the item's flow level, or for a proxy
     * in the enclosing one) is done or was completed by hand.
     */
    private boolean met(JFFlowInstance fi, JFFlowInstance parent, Object run, JFEvent ev) {
        Set<String> done = completedDeps.get(nameOf(run));
        if (ev == null || (done != null && done.contains("*"))) {
            return true;
        }
        if (ev instanceof JFLinkEvent) {
            boolean and = ((JFLinkEvent) ev).getEventCombinationOp() == 0;
            for (JFEvent e : ((JFLinkEvent) ev).getEvents()) {
                if (met(fi, parent, run, e) != and) {
                    return !and;
                }
            }
            return and;
        }
        String source = sourceOf(ev);
        JFFlowInstance scope = ev.isProxy() ? parent : fi;
        for (Object r : scope == null ? new ArrayList<Object>() : items(scope)) {
            if (source != null && nameOf(r).equals(scope.getName() + ":" + source)) {
                return itemState(r) == 7 || (done != null && done.contains(source));
            }
        }
        return false;
    }

    /** The short name of the job or job array an event waits for, or null. */
    static String sourceOf(JFEvent ev) {
        String s = ev instanceof JFJobEvent ? ((JFJobEvent) ev).getJobName()
                 : ev instanceof JFJobArrayEvent ? ((JFJobArrayEvent) ev).getEventJobArray().getName() : null;
        return s == null ? null : s.substring(s.lastIndexOf(':') + 1);
    }

    /**
     * Marks a dependency of a job as met: the job named destFullName, or with byDefinition every
     * job whose instance name ends with ":" + destFullName.
     */
    synchronized void completeDependency(JFEvent ev, String destFullName, boolean byDefinition) throws JFException {
        boolean found = false;
        for (JFFlowInstance fi : instances.values()) {
            Set<String> changed = new TreeSet<String>();
            List<Object> items = new ArrayList<Object>();
            for (JFFlowInstance level : levels(fi)) {
                items.addAll(items(level));
            }
            for (Object run : items) {
                String name = nameOf(run);
                if (name.equals(destFullName) || (byDefinition && name.endsWith(":" + destFullName))) {
                    Set<String> done = completedDeps.get(name);
                    if (done == null) {
                        completedDeps.put(name, done = new HashSet<String>());
                    }
                    String source = sourceOf(ev);
                    done.add(source == null ? "*" : source);
                    changed.add(name);
                }
            }
            if (!changed.isEmpty()) {
                found = true;
                schedule(fi, changed);
            }
        }
        if (!found) {
            throw new JFException(destFullName + ": " + JFResource.getString("NOT_FOUND"));
        }
    }

    /**
     * Runs the waiting items whose dependencies are met, in the flow and its running sub-flows
     * and elements, ends the levels where nothing waits or runs, records the changes in the
     * history and tells the observers which items changed.
     */
    void schedule(JFFlowInstance fi, Set<String> changed) {
        step(fi, null, changed);
        for (Object run : runs(fi)) {
            if (changed.contains(nameOf(run))) {
                recordJob(run);
            }
        }
        fi.itemsChanged(changed.toArray(new String[0]));
    }

    /** One running flow level of schedule(); parent is the enclosing level, null for the flow. */
    private void step(JFFlowInstance level, JFFlowInstance parent, Set<String> changed) {
        if (level.getState() != 1) {
            return;
        }
        int open = 0, exited = 0, killed = 0;
        for (Object item : items(level)) {
            boolean held = (item instanceof JFJobInstance || item instanceof JFJobArrayInstance) && jobOf(item).isOnHold();
            String shortName = nameOf(item).substring(level.getName().length() + 1);
            if (itemState(item) == 3 && !held && met(level, parent, item, level.getFlowDefinition().getEvent(shortName))) {
                start(item);
                changed.add(nameOf(item));
            }
            if (item instanceof JFFlowInstance) {
                step((JFFlowInstance) item, level, changed);
            } else if (item instanceof JFFlowArrayInstance) {
                JFFlowArrayInstance fa = (JFFlowArrayInstance) item;
                for (int i = fa.getFirstIndex(); i <= fa.getLastIndex(); i++) {
                    JFFlowInstance e = elements.get(fa.getName() + "(" + i + ")");
                    step(e, level, changed);
                    fa.setElementState(i, e.getState());
                    if (changed.contains(e.getName())) {
                        changed.add(fa.getName()); // its shape shows the state of its elements
                    }
                }
            }
            switch (itemState(item)) {
                case 7: break;
                case 8: killed++; break;
                case 9: exited++; break;
                default: open++;
            }
        }
        if (open == 0) {
            level.setState(killed > 0 ? 4 : exited > 0 ? 3 : 2);
            level.setFinishTime(new java.util.Date());
            record("FLOW", level.getName(), "flow " + FLOW_STATES[level.getState()]);
            if (parent != null) {
                changed.add(level.getName());
            }
        }
    }
}
