package com.platform.LSFJobFlow.api;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A job definition: a name, an execution type ("lsf", "script", "local", "otherbatch", "manual",
 * "variable", "alarm"...), string attributes, the user the job runs as (attribute "UserName") and
 * its exception handlers.
 */
public class JFJob extends AbstractDefinition implements Cloneable {

    /**
     * Fixed at construction, with no setter.
     */
    private String executionType;
    /**
     * Never null; getHandlers hands out a copy, so callers cannot change the list.
     */
    private List<JFHandler> handlers = new ArrayList<JFHandler>();

    /** A job submitted to the batch system (execution type "lsf"). */
    public JFJob(String name) {
        this(name, "lsf");
    }

    public JFJob(String name, String executionType) {
        super(name);
        // Null is stored as given, and validate then treats the job as needing a command.
        this.executionType = executionType;
    }

    public String getExecutionType() {
        return executionType;
    }

    public void removeAllAttributes() {
        attributes.clear();
    }

    /** A copy of all attributes; changing it does not change the job. */
    public Properties getAttributes() {
        return (Properties) attributes.clone();
    }

    /** Replaces all attributes with a copy of the given ones (none for null). */
    public void setAttributes(Properties props) {
        // A fresh object, so later changes to props do not reach the job; putAll copies only the
        // entries, not the defaults of props.
        attributes = new Properties();
        if (props != null) {
            attributes.putAll(props);
        }
    }

    /** The user the job runs as (attribute "UserName"). */
    public String getUserName() {
        return getAttribute("UserName");
    }

    public void setUserName(String user) {
        setAttribute("UserName", user);
    }

    /**
     * Checks what every job needs before it is stored: a name without blanks or ":" (":" joins the
     * names of a flow path), a command line unless the job runs none of its own (manual, variable,
     * alarm and template jobs) and a well-formed "JobEnvVars".
     */
    public void validate() throws Exception {
        // For example, "my job" and "a:b" fail and "job_1" passes; \\s also catches tabs and
        // newlines.
        if (name == null || name.length() == 0 || name.indexOf(':') >= 0 || name.matches(".*\\s.*")) {
            throw new JFException(format("JFJob$ERR_nameInvalid"));
        }
        // A command line of blanks only counts as none.
        String cmd = getAttribute("JobCmdLine");
        // Any type not listed here, including "lsf" and "script", needs a command.
        if (!"manual".equals(executionType) && !"variable".equals(executionType)
                && !"alarm".equals(executionType) && !"template".equals(executionType) && (cmd == null || cmd.trim().length() == 0)) {
            throw new JFException(format("JFJob$ERR_noCommand"));
        }
        // Checked for every execution type, even those that need no command.
        if (!JFCommon.checkEnvVars(getAttribute("JobEnvVars"))) {
            throw new JFException(format("JFJob$ERR_envVarsInvalid"));
        }
    }

    private String format(String key) {
        // The job name fills placeholder {0}; a null name appears as "null".
        return MessageFormat.format(JFResource.getString(key), new Object[] {name});
    }

    /** The handlers in the order they were added; never null. */
    public JFHandler[] getHandlers() {
        // A new array on every call, in the order the handlers were added.
        return handlers.toArray(new JFHandler[handlers.size()]);
    }

    public void addHandler(JFHandler handler) {
        // Duplicates and null are kept as given.
        handlers.add(handler);
    }

    public void removeHandlers() {
        handlers.clear();
    }

    /**
     * Called on a pasted copy after its name got the prefix. A job holds no other names of its
     * own (its handlers' events name the job through the job itself), so nothing else changes.
     */
    public void addPrefix(String prefix) {
    }

    /**
     * An independent copy: its own attributes and handlers, and handler events that refer to the
     * copy instead of this job.
     */
    public Object clone() {
        return JFFlow.deepCopy(this);
    }
}
