package com.platform.LSFJobFlow.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameter values of a template job, in the order they were added.
 */
public class JFTemplateParameterList implements java.io.Serializable {

    private List<JFTemplateParameter> parameters = new ArrayList<JFTemplateParameter>();

    public JFTemplateParameterList() {
    }

    /** Appends a parameter value. */
    public void addParameter(JFTemplateParameter param) {
        parameters.add(param);
    }

    /** The parameter values in the order they were added; null when there are none. */
    public JFTemplateParameter[] getParameters() {
        // Null, not an empty array, when nothing was added; callers must check for it.
        if (parameters.isEmpty()) {
            return null;
        }
        // A new array on each call, so changing it leaves the list as it is.
        return parameters.toArray(new JFTemplateParameter[parameters.size()]);
    }
}
