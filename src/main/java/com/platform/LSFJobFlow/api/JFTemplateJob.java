package com.platform.LSFJobFlow.api;

/**
 * A job made from a template definition: the job runs what the template defines, filled in with
 * the parameter values the user gives.
 */
public class JFTemplateJob extends JFJob {

    private JFTemplateDef template;
    /**
     * Starts as an empty list, so getParameterList() returns non-null until setParameterList
     * stores something else, which may be null.
     */
    private JFTemplateParameterList parameters = new JFTemplateParameterList();

    public JFTemplateJob(String name, JFTemplateDef template) {
        // "template" is the execution type given to JFJob.
        super(name, "template");
        this.template = template;
    }

    /** The template the job is made from; may be null. */
    public JFTemplateDef getTemplateDef() {
        return template;
    }

    /** The parameter values of the job. */
    public JFTemplateParameterList getParameterList() {
        return parameters;
    }

    public void setParameterList(JFTemplateParameterList parameters) {
        this.parameters = parameters;
    }
}
