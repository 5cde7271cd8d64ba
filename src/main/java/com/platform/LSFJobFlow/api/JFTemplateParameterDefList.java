/*
 * Holds a template's parameter definitions as the array given to the constructor, in a
 * serializable holder.
 */
package com.platform.LSFJobFlow.api;

/**
 * The parameter definitions of a template.
 */
public class JFTemplateParameterDefList implements java.io.Serializable {

    private JFTemplateParameterDef[] parameters;

    public JFTemplateParameterDefList(JFTemplateParameterDef[] parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to it change this list.
     */
    public JFTemplateParameterDef[] getParameters() {
        return parameters;
    }
}
