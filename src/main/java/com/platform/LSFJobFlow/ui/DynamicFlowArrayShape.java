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
        // Without a definition the shape is a dummy, keeps its default name, and getDef returns
        // null.
        isDummyShape = def == null;
        curImage = imageLoader.getDynamicFlowArrayImage(def);
    }

    /**
     * Also writes the current position into the array's dynamic flow as PositionX/PositionY.
     */
    public JFDynamicFlowArray getDef() {
        // The position is written only when the array has a flow definition; otherwise the array
        // is returned untouched.
        if (m_def != null && m_def.getFlowDefinition() != null) {
            m_def.getFlowDefinition().setAttribute("PositionX", String.valueOf(x));
            m_def.getFlowDefinition().setAttribute("PositionY", String.valueOf(y));
        }
        return m_def;
    }

    // renames the array too, so the events on it keep it
    public void setName(String name) {
        super.setName(name);
        // A dummy shape only renames itself.
        if (m_def != null)
            m_def.setName(name);
    }

    public String toString() {
        return JFResourceBundle.getString("Dynamic_Flow_Array") + "[" + name + "]";
    }
}
