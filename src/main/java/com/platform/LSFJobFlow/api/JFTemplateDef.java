package com.platform.LSFJobFlow.api;

/**
 * A template definition from which template jobs are made: its name and the definitions of the
 * parameters a template job fills in.
 */
public class JFTemplateDef implements java.io.Serializable {

    private String name;
    private JFTemplateParameterDefList parameterDefs;

    public JFTemplateDef(String name, JFTemplateParameterDefList parameterDefs) {
        this.name = name;
        this.parameterDefs = parameterDefs;
    }

    public String getName() {
        return name;
    }

    public JFTemplateParameterDefList getParameterDefList() {
        return parameterDefs;
    }
}
