package com.platform.LSFJobFlow.ui.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The header line of a repeatable parameter. It owns one JFRepeatElemLine per value; when its
 * elements are shown they take the table rows right after it.
 */
public class JFRepeatParamLine extends JFParamLine {
    private String m_caption;
    private List<JFRepeatElemLine> m_elements = new ArrayList<JFRepeatElemLine>();
    private boolean m_showElements = false;

    public JFRepeatParamLine(String paramName, String caption, String[] input) {
        // The header holds no value of its own; its values live only in its elements.
        super(paramName, null);
        m_caption = caption;
        // A null input array gives a header with no elements.
        for (int i = 0; input != null && i < input.length; i++) {
            m_elements.add(new JFRepeatElemLine(this, input[i]));
        }
    }

    public String getCaption() {
        return m_caption;
    }

    /**
     * The values of the elements, in order.
     */
    public String[] getInputs() {
        String[] inputs = new String[m_elements.size()];
        for (int i = 0; i < inputs.length; i++) {
            // Blank elements are kept here too, so the array's length always equals
            // getElementsNum().
            inputs[i] = m_elements.get(i).getUserInput();
        }
        return inputs;
    }

    public boolean isShowElements() {
        return m_showElements;
    }

    public void setShowElements(boolean show) {
        m_showElements = show;
    }

    public int getElementsNum() {
        return m_elements.size();
    }

    public JFRepeatElemLine getElementAt(int index) {
        return m_elements.get(index);
    }

    /**
     * Appends one blank element.
     */
    public void addNewElement() {
        m_elements.add(new JFRepeatElemLine(this, null));
    }

    public boolean isLastElement(JFRepeatElemLine elem) {
        // Compares by identity, so only that very element object matches, not an equal one; an
        // empty list never matches.
        return !m_elements.isEmpty() && m_elements.get(m_elements.size() - 1) == elem;
    }

    /**
     * Removes the elements without input; true if any was removed.
     */
    public boolean removeEmptyElementLines() {
        boolean removed = false;
        // Removing through the iterator keeps the loop from failing with
        // ConcurrentModificationException.
        for (Iterator<JFRepeatElemLine> it = m_elements.iterator(); it.hasNext();) {
            if (it.next().isEmpty()) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Column 0 is the expander ("-" when the elements are shown, "+" otherwise), column 1 the
     * caption (or the name), column 2 the non-blank values joined by ", ".
     */
    @Override
    public Object getTabColumnObject(int column) {
        switch (column) {
            case 0:
                return m_showElements ? "-" : "+";
            case 1:
                return m_caption != null ? m_caption : m_paramName;
            case 2:
                StringBuffer text = new StringBuffer();
                for (JFRepeatElemLine elem : m_elements) {
                    // Blank elements are skipped so the joined text has no empty slots: "a", "", "
                    // b " gives "a, b".
                    if (elem.isEmpty()) continue;
                    if (text.length() > 0) text.append(", ");
                    text.append(elem.getUserInput().trim());
                }
                return text.toString();
        }
        return null;
    }

    /**
     * True when no element holds a non-blank value.
     */
    @Override
    public boolean isEmpty() {
        for (JFRepeatElemLine elem : m_elements) {
            if (!elem.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public boolean isRepeatEmpty() {
        // Unlike isEmpty, this is true only when there are no elements at all, not even blank
        // ones.
        return m_elements.isEmpty();
    }
}
