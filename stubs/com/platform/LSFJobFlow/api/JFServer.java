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
     * Reads one flow file:
     * "flow owner:name", then "job name [type] [after a,b]" or "array name [index] [after a]",
     * "key=value" lines giving attributes to the flow or the last job, then
     * "instance id state", "state job code [hold]" and "var name=value".
     */
    private void loadFlow(File file) throws IOException {
        JFFlow flow = null;
        JFJob job = null;
        JFFlowInstance inst = null;
        Map<String, Object> items = new LinkedHashMap<String, Object>();
        Map<String, Object> runs = new LinkedHashMap<String, Object>();
        for (String line : lines(file)) {
            String[] w = line.split("\\s+");
            if (w[0].equals("flow")) {
                flow = new JFFlow(w[1]);
                flows.put(w[1], flow);
            } else if (w[0].equals("job") || w[0].equals("array")) {
                int after = Arrays.asList(w).indexOf("after");
                int end = after < 0 ? w.length : after;
                JFEvent event = null;
                if (after > 0) {
                    String[] deps = w[after + 1].split(",");
                    JFEvent[] ev = new JFEvent[deps.length];
                    for (int i = 0; i < deps.length; i++) {
                        Object dep = items.get(deps[i]);
                        ev[i] = dep instanceof JFJob ? new JFJobEvent((JFJob) dep, 0)
                                                     : new JFJobArrayEvent((JFJobArray) dep, 0);
                    }
                    event = ev.length == 1 ? ev[0] : new JFLinkEvent(ev, 0);
                }
                if (w[0].equals("job")) {
                    job = end > 2 ? new JFJob(w[1], w[2]) : new JFJob(w[1]);
                    flow.addJob(job, event);
                    items.put(w[1], job);
                } else {
                    job = new JFJob(w[1]);
                    JFJobArray array = new JFJobArray(w[1], job, end > 2 ? w[2] : "[1-3]");
                    flow.addJobArray(array, event);
                    items.put(w[1], array);
                }
            } else if (w[0].equals("instance")) {
                String owner = flow.getName().substring(0, flow.getName().indexOf(':'));
                inst = new JFFlowInstance(Long.parseLong(w[1]), w[1] + ":" + flow.getName(), owner, flow);
                inst.setState(Integer.parseInt(w[2]));
                inst.setTriggerUser(new JFUser(owner));
                inst.setStartTime(new java.util.Date(file.lastModified()));
                for (Map.Entry<String, Object> e : items.entrySet()) {
                    String name = inst.getName() + ":" + e.getKey();
                    if (e.getValue() instanceof JFJob) {
                        JFJobInstance ji = new JFJobInstance(name, owner, (JFJob) e.getValue());
                        ji.setState(3);
                        runs.put(e.getKey(), ji);
                    } else {
                        JFJobArray a = (JFJobArray) e.getValue();
                        JFJobArrayInstance ai = new JFJobArrayInstance(name, a,
                            new JFJobInstance(name, owner, a.getJobDefinition()));
                        ai.setState(3);
                        runs.put(e.getKey(), ai);
                    }
                }
                List<JFJobInstance> jobs = new ArrayList<JFJobInstance>();
                List<JFJobArrayInstance> arrays = new ArrayList<JFJobArrayInstance>();
                for (Object o : runs.values()) {
                    if (o instanceof JFJobInstance) {
                        jobs.add((JFJobInstance) o);
                    } else {
                        arrays.add((JFJobArrayInstance) o);
                    }
                }
                inst.setJobInstances(jobs.toArray(new JFJobInstance[0]));
                inst.setJobArrayInstances(arrays.toArray(new JFJobArrayInstance[0]));
                instances.put(inst.getInstanceId(), inst);
                record("FLOW", inst.getName(), "flow " + FLOW_STATES[inst.getState()]);
            } else if (w[0].equals("state")) {
                if (Integer.parseInt(w[2]) >= 5) {
                    newJobId(nameOf(runs.get(w[1]))); // it has run
                }
                setState(runs.get(w[1]), Integer.parseInt(w[2]));
                if (w.length > 3 && w[3].equals("hold")) {
                    jobOf(runs.get(w[1])).setOnHold(true);
                }
                recordJob(runs.get(w[1]));
            } else if (w[0].equals("var")) {
                int eq = line.indexOf('=');
                inst.getLocalVariables().setProperty(line.substring(4, eq).trim(), line.substring(eq + 1));
            } else if (line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                if (job == null) {
                    flow.setAttribute(line.substring(0, eq), line.substring(eq + 1));
                } else {
                    job.setAttribute(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        }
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

    /** The variables of the item of a flow instance, named by its path after "id:owner:". */
    Properties itemVariables(long id, String itemPath) throws JFException {
        JFFlowInstance fi = instance(id);
        if ((id + ":" + fi.getOwner() + ":" + itemPath).equals(fi.getName())) {
            return fi.getLocalVariables();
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

    /** Starts a job or job array under a new job ID; a manual job then waits to be completed. */
    void start(Object run) {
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

    /** The jobs and job arrays of an instance. */
    static List<Object> runs(JFFlowInstance fi) {
        List<Object> runs = new ArrayList<Object>();
        if (fi.getJobInstances() != null) {
            runs.addAll(Arrays.asList(fi.getJobInstances()));
        }
        if (fi.getJobArrayInstances() != null) {
            runs.addAll(Arrays.asList(fi.getJobArrayInstances()));
        }
        return runs;
    }

    static String nameOf(Object run) {
        return run instanceof JFJobArrayInstance ? ((JFJobArrayInstance) run).getName() : ((JFJobInstance) run).getName();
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

    /** Whether a job's dependency is met: its source is done or was completed by hand. */
    private boolean met(JFFlowInstance fi, Object run, JFEvent ev) {
        Set<String> done = completedDeps.get(nameOf(run));
        if (ev == null || (done != null && done.contains("*"))) {
            return true;
        }
        if (ev instanceof JFLinkEvent) {
            boolean and = ((JFLinkEvent) ev).getEventCombinationOp() == 0;
            for (JFEvent e : ((JFLinkEvent) ev).getEvents()) {
                if (met(fi, run, e) != and) {
                    return !and;
                }
            }
            return and;
        }
        String source = sourceOf(ev);
        for (Object r : runs(fi)) {
            if (source != null && nameOf(r).equals(fi.getName() + ":" + source)) {
                return stateOf(r) == 7 || (done != null && done.contains(source));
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
            for (Object run : runs(fi)) {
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
     * Runs the waiting jobs whose dependencies are met, sets the flow state from its jobs, records
     * the changes in the history and tells the observers which items changed.
     */
    void schedule(JFFlowInstance fi, Set<String> changed) {
        int running = 0, exited = 0, killed = 0, done = 0;
        int flowState = fi.getState();
        for (Object run : runs(fi)) {
            String shortName = nameOf(run).substring(fi.getName().length() + 1);
            if (fi.getState() == 1 && stateOf(run) == 3 && !jobOf(run).isOnHold()
                    && met(fi, run, fi.getFlowDefinition().getEvent(shortName))) {
                start(run);
                changed.add(nameOf(run));
            }
            switch (stateOf(run)) {
                case 7: done++; break;
                case 8: killed++; break;
                case 9: exited++; break;
                default: running++;
            }
        }
        if (running == 0 && fi.getState() == 1) {
            fi.setState(killed > 0 ? 4 : exited > 0 ? 3 : 2);
            fi.setFinishTime(new java.util.Date());
        }
        for (Object run : runs(fi)) {
            if (changed.contains(nameOf(run))) {
                recordJob(run);
            }
        }
        if (fi.getState() != flowState) {
            record("FLOW", fi.getName(), "flow " + FLOW_STATES[fi.getState()]);
        }
        fi.itemsChanged(changed.toArray(new String[0]));
    }
}
