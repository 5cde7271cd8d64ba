/*
 * Shows a template's parameters as a three-column Swing table and turns the user's edits back into
 * a parameter list. The constructor builds one line object per parameter, from the definitions
 * when given and otherwise from the stored values, and sets hidden parameters aside instead of
 * showing them. An expanded repeatable line has its element lines in the rows beneath it, and row
 * lookup, row count and cell access all walk that same flattened order. After editing, callers
 * read getInputMissingParamList and getUpdatedParameterList, which both return null when the model
 * is not editable.
 */
package com.platform.LSFJobFlow.ui.model;

import com.platform.LSFJobFlow.api.JFTemplateParameter;
import com.platform.LSFJobFlow.api.JFTemplateParameterDef;
import com.platform.LSFJobFlow.api.JFTemplateParameterDefList;
import com.platform.LSFJobFlow.api.JFTemplateParameterList;
import com.platform.LSFJobFlow.ui.JFResourceBundle;
import com.platform.LSFJobFlow.ui.JFUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class JFTemplateTableModel extends AbstractTableModel {
    /**
     * Column 2 is the value column; isCellEditable and setValueAt test that index directly.
     */
    private final String[] m_columnHeaders = new String[] { "   ",
                                                            JFResourceBundle.getString ("Parameter_Name"),
                                                            JFResourceBundle.getString ("Parameter_Value")};
    private JFTemplateParameterList m_paramList;
    private JFTemplateParameterDefList m_paramDefList;
    
    /**
     * Holds the value objects of hidden parameters that had a stored value, null until the first
     * one is found; they get no rows and are appended unchanged by getUpdatedParameterList.
     */
    private Vector m_hiddenParams; // hid parameters may be repeatable
    /**
     * Top-level lines only; the element lines of a repeatable parameter live inside its
     * JFRepeatParamLine.
     */
    private Vector m_parameterLines; // all parameter lines
    
    /**
     * Set by whether definitions were supplied and changeable through setEditable; when false no
     * cell can be edited.
     */
    private boolean m_editable;
    
    public JFTemplateTableModel (JFTemplateParameterList paramList,
                                 JFTemplateParameterDefList paramDefList) {
        m_paramList = paramList;
        m_paramDefList = paramDefList;

        if (m_paramDefList != null) m_editable = true;
        else m_editable = false;
        
        m_parameterLines = new Vector();
        
        JFParamLine paramLine = null;
        
        JFTemplateParameterDef[] deflist = null;
        JFTemplateParameter[] datalist = null;
        if (m_paramDefList != null) deflist = m_paramDefList.getParameters();
        if (m_paramList != null) datalist = m_paramList.getParameters();
        
        String paramName = null;
        String[] input = null;
        m_hiddenParams = null;
        String caption = null;
        // With definitions, each named definition yields at most one line, in definition order,
        // matched to the first value with the same name; values without a definition are dropped.
        if (deflist != null) {
            for (int i = 0, len = deflist.length; i < len; i ++) {
                paramName = deflist[i].getName();
                if (paramName == null) continue;
                input = null;
                
                int idx = -1;
                if (datalist != null) {
                    for (int j = 0, len2 = datalist.length; j < len2; j ++) {
                        if (datalist[j] == null) continue;
                        if (paramName.equals(datalist[j].getName())) {
                            input = datalist[j].getUserInput();
                            idx = j;
                            break;
                        }
                    }
                }
                
                // A hidden parameter keeps its original value object so it survives into the
                // updated list unseen.
                if (deflist[i].isHidden()) {
                    // hidden parameters without a matching value are skipped
                    if (idx < 0) continue;
                    if (m_hiddenParams == null) m_hiddenParams = new Vector();
                    m_hiddenParams.add(datalist[idx]);
                } else {
                    caption = JFUtility.getTemplateCaption(deflist[i].getCaption());
                    // A repeatable line gets the whole value array, possibly null, while a
                    // single-value line keeps only the first element.
                    if (deflist[i].isRepeatable()) {
                        paramLine = new JFRepeatParamLine(paramName, caption, input);
                    } else {
                        if (input != null && input.length > 0) {
                            paramLine = new JFUnRepeatParamLine(paramName, caption, input[0]);
                        } else {
                            paramLine = new JFUnRepeatParamLine(paramName, caption, null);
                        }
                    }
                    // The attached definition is what lets getInputMissingParamList check the
                    // required flag.
                    paramLine.setParameterDefinition(deflist[i]);
                    m_parameterLines.add(paramLine);
                }
            }
        } else if (datalist != null) {
            for (int i = 0, len = datalist.length; i < len; i ++) {
                if (datalist[i] == null) continue;
                paramName = datalist[i].getName();
                input = datalist[i].getUserInput();
                if (paramName == null) continue;
                caption = JFUtility.getTemplateCaption(datalist[i].getCaption());
                
                if (input != null && input.length > 0) {
                    if (input.length == 1) {
                        paramLine = new JFUnRepeatParamLine(paramName, caption, input[0]);
                    } else {
                        paramLine = new JFRepeatParamLine(paramName, caption, input);
                    }
                    m_parameterLines.add(paramLine);
                }
            }
        }
    }
    
    /**
     * Returns labels of required lines whose input is empty, or null when nothing is missing. The
     * label is the definition's raw caption, or the parameter name when that caption is null or
     * empty; lines without a definition are never reported.
     */
    public String[] getInputMissingParamList() {
        if (!m_editable || m_parameterLines == null) return null;
        
        Iterator it = m_parameterLines.iterator();
        JFParamLine item = null;
        JFTemplateParameterDef itemDef = null;
        String caption;
        ArrayList ret = new ArrayList();
        
        while (it != null && it.hasNext()) {
            item = (JFParamLine)it.next();
            itemDef = item.getParameterDefinition();
            if (item.isEmpty() && itemDef != null && itemDef.isRequired()) {
                caption = itemDef.getCaption();
                if (caption == null || caption.length() <= 0) {
                    caption = item.getParameterName();
                }
                ret.add(caption);
            }
        }
        
        if (!ret.isEmpty()) return (String[])ret.toArray(new String[0]);
        else return null;
    }
    
    /**
     * Rebuilds the list from the current lines, trimming inputs and omitting blank ones:
     * single-value input "  x " becomes ["x"], repeatable inputs ["a", " ", null] become ["a"],
     * and a line left with nothing is dropped. Hidden parameters follow the visible ones.
     */
    public JFTemplateParameterList getUpdatedParameterList() {
        if (!m_editable || m_parameterLines == null) return null;
        
        Iterator it = m_parameterLines.iterator();
        JFParamLine item = null;
        
        JFTemplateParameterList ret = new JFTemplateParameterList();
        
        JFTemplateParameter param = null;
        while (it != null && it.hasNext()) {
            item = (JFParamLine)it.next();
            
            // Remove empty parameters
            if (item.isEmpty()) {
                if (item.isRepeatEmpty()) continue;
            }
            
            if (item instanceof JFUnRepeatParamLine) {
                if (item.getUserInput() == null || item.getUserInput().trim().isEmpty()) continue;
                String[] inputs = new String[1];
                inputs[0] = item.getUserInput().trim();
                param = new JFTemplateParameter(item.getParameterName(),
                                                ((JFUnRepeatParamLine)item).getCaption(),
                                                inputs);
            }
            else if (item instanceof JFRepeatParamLine) {
                if (((JFRepeatParamLine)item).getInputs() == null ||
                    ((JFRepeatParamLine)item).getInputs().length == 0) continue;
                
                List<String> inputList = new ArrayList<String>();
                for (String strInput : ((JFRepeatParamLine)item).getInputs()) {
                    if (strInput == null || strInput.trim().isEmpty()) continue;
                    inputList.add(strInput.trim());
                }
                
                if (inputList.size() == 0) continue;
                
                param = new JFTemplateParameter(item.getParameterName(),
                                                ((JFRepeatParamLine)item).getCaption(),
                                                inputList.toArray(new String[0])); 
            } else {
                param = null;
            }
                
            if (param != null) ret.addParameter(param);
        }
        
        // Append hidden paramters;
        if (m_hiddenParams != null) {
            int size = m_hiddenParams.size();
            for (int i = 0; i < size; i ++) {
                ret.addParameter((JFTemplateParameter)m_hiddenParams.elementAt(i));
            }
        }
                
        return ret;
    }
    
    /**
     * Toggles whether a repeatable row shows its elements; other rows are ignored. The event is
     * needed because the row count changes.
     */
    public void reverseExpansionOnRepeatParam(int row) {
        JFParamLine paramLine = getParameterLine(row);
        if (paramLine instanceof JFRepeatParamLine) {
            JFRepeatParamLine repeatParam = (JFRepeatParamLine)paramLine;
            repeatParam.setShowElements (!repeatParam.isShowElements());

            // if a repeatable parameter is empty and has not been initialized
            // append a new empty line for the user to input contents
            if (!repeatParam.isReadOnly() && repeatParam.getElementsNum() == 0) {
                repeatParam.addNewElement();
            }
            fireTableDataChanged();
        }
    }
    
    /**
     * Keeps a spare row at the end of a repeatable parameter: when the edited element is the last
     * one, a new empty element is added after it. Any other element changes nothing.
     */
    public void appendNewRepeatElement(JFRepeatElemLine repeatElem) {
        if (repeatElem == null) return;
        
        JFParamLine param = getParameterLine(repeatElem.getParameterName());
        if (param instanceof JFRepeatParamLine) {
            JFRepeatParamLine repeatParam = (JFRepeatParamLine)param;
            if (repeatParam.isLastElement(repeatElem)) {
                repeatParam.addNewElement();
                fireTableDataChanged();
            }
        }
    }
    
    public JFTemplateParameterDef getParameterDefinition(int row) {
        JFParamLine paramLine = getParameterLine(row);
        if (paramLine == null) return null;
        return paramLine.getParameterDefinition();
    }
  
    /**
     * Walks the top-level lines, each taking one row, with an expanded repeatable line followed by
     * one row per element. Example: A (expanded, 2 elements) then B gives rows 0=A, 1 and 2=A's
     * elements, 3=B; for row 2, count is 1 after A and 3 <= 1 + 2, so element 2 - 1 = 1 is
     * returned. Rows past the end give null.
     */
    public JFParamLine getParameterLine(int row) {
        if (m_parameterLines == null) return null;
        
        Iterator it = m_parameterLines.iterator();
        JFParamLine item = null, foundItem = null;
        
        int count = 0;
        while (it != null && it.hasNext()) {
            item = (JFParamLine)it.next();
            count ++;
            if (row + 1 == count) {
                foundItem = item;
                break;
            } else if (item instanceof JFRepeatParamLine &&
                ((JFRepeatParamLine)item).isShowElements()) {
                int elemNum = ((JFRepeatParamLine)item).getElementsNum();
                if (row + 1 <= count + elemNum) {
                    foundItem = ((JFRepeatParamLine)item).getElementAt(row - count);
                    break;
                }
                count += elemNum;
            }
        }
        return foundItem;
    }

    public void removeEmptyRepeatElementLine(String paramName) {
        if (m_parameterLines == null || paramName == null || paramName.equals("")) return;
        JFParamLine param = getParameterLine(paramName);
        if (param instanceof JFRepeatParamLine) {
            if (((JFRepeatParamLine)param).removeEmptyElementLines()) {
                fireTableDataChanged();
            }
        }
    }
    
    public void setEditable(boolean isEditable) {
        m_editable = isEditable;
    }
    
    @Override
    public String getColumnName(int col) {
        return m_columnHeaders[col];
    }
  
    @Override
    public int getRowCount() { 
        if (m_parameterLines == null) return 0;
        
        Iterator it = m_parameterLines.iterator();
        JFParamLine item = null;
  
        int count = 0;
        while (it != null && it.hasNext()) {
            item = (JFParamLine)it.next();
            count ++;
            if (item instanceof JFRepeatParamLine &&
                ((JFRepeatParamLine)item).isShowElements()) {
                count += ((JFRepeatParamLine)item).getElementsNum();
            }
        }
  
        return count;
    }
        
    @Override
    public int getColumnCount() { 
        return m_columnHeaders.length;
    }
        
    @Override
    public Object getValueAt(int row, int col) {
        JFParamLine paramLine = getParameterLine(row);
        if (paramLine == null) return null;
        return paramLine.getTabColumnObject(col);
    }
    
    /**
     * A repeatable parameter's own row is excluded, so its values can only be typed on its element
     * rows.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        if (!m_editable) return false;
        if (col != 2) return false;
        
        JFParamLine paramLine = getParameterLine(row);
        if (paramLine != null) {
            if ((paramLine instanceof JFRepeatParamLine)) return false;
            return !paramLine.isReadOnly();
        }
        return false;
    }
  
    @Override
    public void setValueAt(Object value, int row, int col) {
        // Other columns and non-string values are ignored, and the input is trimmed before it is
        // stored.
        if (col != 2 || !(value instanceof String)) return;
        
        JFParamLine paramLine = getParameterLine(row); 
        if (paramLine != null)
            paramLine.updateUserInput(((String)value).trim());
    }
    
    @Override
    public Class getColumnClass(int c) { 
        if (c > 2) return null;
        return getValueAt(0, c).getClass();
    }
    
    /**
     * Searches top-level lines only, so element lines cannot be found by name; the first line with
     * the name wins.
     */
    private JFParamLine getParameterLine(String paramName) {
        if (paramName == null || m_parameterLines == null) return null;
        
        JFParamLine element = null;
        
        int j = m_parameterLines.size();
        for (int i = 0; i < j; i ++) {
            element = (JFParamLine) m_parameterLines.get(i);
            if (paramName.equals(element.getParameterName())) return element;
        }
        
        return null;
    }
}
