package com.platform.LSFJobFlow.api;

/**
 * A template definition from which template jobs are made: the definitions of the parameters a
 * template job fills in.
 */
public class JFTemplateDef implements java.io.Serializable {

    private JFTemplateParameterDefList parameterDefs;

    /**
     * Stored as given; nothing here checks the list for null.
     */
    public JFTemplateDef(JFTemplateParameterDefList parameterDefs) {
        this.parameterDefs = parameterDefs;
    }

    public JFTemplateParameterDefList getParameterDefList() {
        return parameterDefs;
    }
}
