package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFDynamicFlowArray;

/**
 * Shape of a dynamic flow array.
 */
class DynamicFlowArrayShape extends AbstractImageShape {

    private JFDynamicFlowArray m_def;

    public DynamicFlowArrayShape(JFDynamicFlowArray def, int wX, int wY) {
        super(wX, wY, false);
        m_def = def;
        if (def != null)
            name = def.getName();
        isDummyShape = def == null;
        curImage = imageLoader.getDynamicFlowArrayImage(def);
    }

    /**
     * Also writes the current position into the array's dynamic flow as PositionX/PositionY.
     */
    public JFDynamicFlowArray getDef() {
        if (m_def != null && m_def.getFlowDefinition() != null) {
            m_def.getFlowDefinition().setAttribute("PositionX", String.valueOf(x));
            m_def.getFlowDefinition().setAttribute("PositionY", String.valueOf(y));
        }
        return m_def;
    }

    /**
     * The array keeps its name for life, so a rename wraps the same dynamic flow in a new array.
     */
    public void setName(String name) {
        super.setName(name);
        if (m_def != null && name != null && !name.equals(m_def.getName()))
            m_def = new JFDynamicFlowArray(name, m_def.getFlowDefinition());
    }

    public String toString() {
        return JFResourceBundle.getString("Dynamic_Flow_Array") + "[" + name + "]";
    }
}
