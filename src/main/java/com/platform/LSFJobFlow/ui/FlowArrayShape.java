package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowArrayInstance;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Shape of a flow array. It keeps a diagram of the element flow, which is expanded and edited
 * like a sub-flow; getDef rebuilds the array from that diagram and the array attributes (first
 * and last element, kept on the element flow as "FirstElement" and "LastElement").
 */
class FlowArrayShape extends AbstractImageShape {

    private JFFlowArray m_def = null;
    private JFFlowArrayInstance m_inst = null;
    private FlowDiagram m_flowDiagram;
    private String m_firstElement = null;
    private String m_lastElement = null;
    private boolean m_modified = false;

    public FlowArrayShape(JFFlowArray def, int wX, int wY) {
        super(wX, wY, false);
        m_def = def;
        // A null definition gives a diagram with no flow and no element range.
        JFFlow flow = def == null ? null : def.getFlowDefinition();
        if (def != null)
            name = def.getName();
        if (flow != null) {
            m_firstElement = flow.getAttribute("FirstElement");
            m_lastElement = flow.getAttribute("LastElement");
        }
        m_flowDiagram = new FlowDiagram(flow, wX, wY);
        curImage = imageLoader.getFlowArrayImage(def);
    }

    public FlowArrayShape(JFFlowArrayInstance inst, int wX, int wY) {
        super(wX, wY, true);
        m_inst = inst;
        JFFlow flow = inst == null ? null : inst.getFlowDefinition();
        if (inst != null) {
            name = JFUtility.getShortInstanceName(inst.getName());
            owner = inst.getOwner();
            // The instance's index range becomes the first and last element strings.
            m_firstElement = String.valueOf(inst.getFirstIndex());
            m_lastElement = String.valueOf(inst.getLastIndex());
            // Instance shapes build their array from the instance's name and flow, and getDef
            // returns that unchanged.
            m_def = new JFFlowArray(name, flow);
        }
        m_flowDiagram = new FlowDiagram(flow, wX, wY);
        curImage = imageLoader.getFlowArrayInstanceImage(inst);
        // The state is computed once here; later changes need another update call.
        update();
    }

    /**
     * Reads the state again from the flow states of the elements (codes as for a flow instance):
     * waiting until an element starts, running while one waits or runs, then killed, exit or
     * done, the worst first.
     */
    public void update() {
        if (m_inst == null)
            return;
        HashMap info = m_inst.getElementInfo();
        int started = 0, open = 0, killed = 0, exited = 0;
        for (int i = m_inst.getFirstIndex(); i <= m_inst.getLastIndex(); i++) {
            Object code = info == null ? null : info.get(Integer.valueOf(i));
            // A missing map or a missing index counts as code 0, not started. Values must be
            // Integers.
            int s = code == null ? 0 : ((Integer) code).intValue();
            started += s != 0 ? 1 : 0;
            // Codes 0, 1 and 5 or more count as still open. Code 2 is neither open, killed nor
            // exited. Example: codes {2, 3, 4} give started 3, open 0, killed 1, which is KILLED.
            open += s == 0 || s == 1 || s >= 5 ? 1 : 0;
            killed += s == 4 ? 1 : 0;
            exited += s == 3 ? 1 : 0;
        }
        // The order of the tests is the precedence: waiting, then running, killed, exit, done.
        state = started == 0 ? WAITING_STATE : open > 0 ? RUNNING_STATE
                : killed > 0 ? KILLED_STATE : exited > 0 ? EXIT_STATE : DONE_STATE;
    }

    /**
     * For a definition, the array as edited: the element flow is rebuilt from its diagram, with
     * this shape's position and the array attributes written into it.
     */
    public JFFlowArray getDef() {
        if (isInstance)
            return m_def;
        // The diagram is moved first, so the flow rebuilt from it carries the shape's current
        // position.
        m_flowDiagram.moveTo(x, y);
        JFFlow flow = m_flowDiagram.getFlowDefObj();
        // A null element bound leaves whatever value the rebuilt flow already has.
        if (m_firstElement != null)
            flow.setAttribute("FirstElement", m_firstElement);
        if (m_lastElement != null)
            flow.setAttribute("LastElement", m_lastElement);
        // The array object is kept only while it wraps the same flow object under the same name.
        // Otherwise a new one is returned, and earlier callers keep the old array.
        if (m_def == null || m_def.getFlowDefinition() != flow || !java.util.Objects.equals(m_def.getName(), name))
            m_def = new JFFlowArray(name, flow);
        return m_def;
    }

    public JFFlowArrayInstance getInstance() {
        return m_inst;
    }

    public FlowDiagram getFlowDiagram() {
        return m_flowDiagram;
    }

    public boolean updateImage() {
        // For definitions, getDef rebuilds the flow, so added or removed handlers change the mark.
        java.awt.Image newImage = isInstance ? imageLoader.getFlowArrayInstanceImage(m_inst)
                : imageLoader.getFlowArrayImage(getDef());
        // Identity works because ImageLoader returns one cached Image per look.
        if (newImage == curImage)
            return false;
        curImage = newImage;
        return true;
    }

    public boolean setDefaultUpdateType(String updateType) {
        return m_flowDiagram.setDefaultUpdateType(updateType);
    }

    public void setModified(boolean modified) {
        m_modified = modified;
        // Clearing also clears the diagram's flag; setting true leaves the diagram's own flag as
        // it was.
        if (!modified)
            m_flowDiagram.setModifiedFlag(false);
    }

    public boolean isModified() {
        return m_modified || m_flowDiagram.isModified();
    }

    public String getDescription() {
        return m_flowDiagram.getDescription();
    }

    public void setDescription(String description) {
        m_flowDiagram.setDescription(description);
        m_modified = true;
    }

    public String getFirstElement() {
        return m_firstElement;
    }

    public void setFirstElement(String first) {
        m_firstElement = first;
        m_modified = true;
    }

    public String getLastElement() {
        return m_lastElement;
    }

    public void setLastElement(String last) {
        m_lastElement = last;
        m_modified = true;
    }

    public boolean isExclusive() {
        return m_flowDiagram.isExclusive();
    }

    public boolean setExclusive(boolean exclusive) {
        return m_flowDiagram.setExclusive(exclusive);
    }

    // renames the element flow too, so the array and its diagram keep one name
    public void setName(String name) {
        super.setName(name);
        m_flowDiagram.setName(name);
    }

    public String toString() {
        return JFResourceBundle.getString("Flow_Array") + "[" + name + "]";
    }

    public String getTipString() {
        if (!isInstance)
            return toString();
        Object[] args = {toString(), getCurStateString()};
        return new MessageFormat(JFResourceBundle.getString("A_is_B")).format(args);
    }

    /**
     * Null for definition shapes, like the job shapes.
     */
    public String getRuntimeAttributesStr() {
        if (m_inst == null)
            return null;
        return AbstractJobShape.line("Flow_name", m_inst.getName())
                + (owner == null ? "" : AbstractJobShape.line("Flow_owner", owner))
                + AbstractJobShape.line("State", getCurStateString())
                + AbstractJobShape.line("Index", "[" + m_firstElement + "-" + m_lastElement + "]");
    }
}
