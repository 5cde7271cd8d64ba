/*
 * Table line for a parameter holding one value, giving a blank marker, a label and the value text
 * for the three columns.
 */
package com.platform.LSFJobFlow.ui.model;

public class JFUnRepeatParamLine extends JFParamLine {
    private String m_caption;
    
    public JFUnRepeatParamLine(String paramName,
                               String caption,
                               String input) {
        super(paramName, input);
        m_caption = caption;
        m_userInput = input;
    }
    
    public String getCaption() {
        return m_caption;
    }
    
    @Override
    public Object getTabColumnObject(int column) { 
        Object ret = null;
        
        switch (column) {
            case 0:
                ret = "";
                break;
            case 1:
                if (m_caption != null) ret = m_caption;
                else ret = m_paramName;
                break;
            case 2:
                if (m_userInput == null) {
                    ret = "";
                } else {
                    ret = m_userInput;
                }
                break;
        }
        
        return ret;
    }
}
