package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFDynamicFlow;

/**
 * Shape of a dynamic sub-flow: a reference resolved at run time to a version of its target flow.
 */
class DynamicFlowShape extends AbstractImageShape {

    private JFDynamicFlow m_def;

    public DynamicFlowShape(JFDynamicFlow def, int wX, int wY) {
        super(wX, wY, false);
        m_def = def;
        if (def != null)
            name = def.getName();
        // A null definition makes a dummy shape; getDefObj then returns null and writes nothing.
        isDummyShape = def == null;
        curImage = imageLoader.getDynamicFlowImage(def);
    }

    /**
     * Also writes the current position into the definition as PositionX/PositionY.
     */
    public JFDynamicFlow getDefObj() {
        if (m_def != null) {
            // These are written on every call, so the stored position is always the shape's
            // current one.
            m_def.setAttribute("PositionX", String.valueOf(x));
            m_def.setAttribute("PositionY", String.valueOf(y));
        }
        return m_def;
    }

    public String toString() {
        return JFResourceBundle.getString("Dynamic_Flow") + "[" + name + "]";
    }
}
