package com.platform.LSFJobFlow.ui.model;

import com.platform.LSFJobFlow.api.JFTemplateParameterDef;

/**
 * One line of the template parameter table: the parameter name, a single user input and the
 * parameter definition. Subclasses say what each table column shows.
 */
public abstract class JFParamLine {
    protected String m_paramName;
    protected String m_userInput;
    /**
     * Null until setParameterDefinition; until then the line is read-only.
     */
    private JFTemplateParameterDef m_paramDef = null;

    protected JFParamLine(String paramName, String input) {
        m_paramName = paramName;
        m_userInput = input;
    }

    /**
     * The String shown in the given column (0 expander, 1 name, 2 value).
     */
    public abstract Object getTabColumnObject(int column);

    public String getParameterName() {
        return m_paramName;
    }

    public void setParameterDefinition(JFTemplateParameterDef paramDef) {
        m_paramDef = paramDef;
    }

    /**
     * The definition, or null for a line built from values alone.
     */
    public JFTemplateParameterDef getParameterDefinition() {
        return m_paramDef;
    }

    public String getUserInput() {
        return m_userInput;
    }

    public void updateUserInput(String input) {
        m_userInput = input;
    }

    /**
     * True when the line holds no non-blank input.
     */
    public boolean isEmpty() {
        // Input of spaces only, e.g. "  ", counts as empty.
        return m_userInput == null || m_userInput.trim().length() == 0;
    }

    /**
     * True when the line has no repeat elements; a single-value line never has any.
     */
    public boolean isRepeatEmpty() {
        // Lines that have repeat elements override this.
        return true;
    }

    /**
     * A line without a definition only shows the values it was built from.
     */
    public boolean isReadOnly() {
        return m_paramDef == null;
    }
}
