package com.platform.LSFJobFlow.ui.model;

/**
 * One value of a repeatable parameter, shown under its expanded JFRepeatParamLine. It carries
 * the name of the parameter it belongs to, so the table model can find that parameter.
 */
public class JFRepeatElemLine extends JFParamLine {
    private JFRepeatParamLine m_parent;

    JFRepeatElemLine(JFRepeatParamLine parent, String input) {
        super(parent.getParameterName(), input);
        m_parent = parent;
    }

    /**
     * Only the value column shows something; "" stands for no value.
     */
    @Override
    public Object getTabColumnObject(int column) {
        if (column == 2) {
            return m_userInput == null ? "" : m_userInput;
        }
        // Columns 0 and 1 show blank text; any column past 2 gives null.
        return column < 2 ? "" : null;
    }

    @Override
    public boolean isReadOnly() {
        // Read-only follows the header line, so an element can't be edited while its parameter
        // can't.
        return m_parent.isReadOnly();
    }
}
