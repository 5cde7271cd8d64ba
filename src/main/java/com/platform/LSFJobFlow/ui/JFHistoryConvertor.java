package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFFlowManager;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Runs a history query on the server and turns the records into text: one "Field=Value" line per
 * field, records separated by a rule.
 */
class JFHistoryConvertor {

    /**
     * Only the static method is used; no instances are made.
     */
    private JFHistoryConvertor() { }

    /**
     * @return the text, or "" when nothing was recorded
     */
    public static String getHistoryText(String sql) throws Exception {
        List records = new JFFlowManager().getHistory(sql);
        StringBuffer buf = new StringBuffer();
        // A null list is treated as no records, which gives "". Every record starts with the rule
        // line, so non-empty text begins with a newline.
        for (int i = 0; records != null && i < records.size(); i++) {
            Properties record = (Properties) records.get(i);
            buf.append("\n----------------------------------------\n");
            // The field names are sorted, so every record lists its fields in the same order.
            for (Iterator it = new TreeSet(record.keySet()).iterator(); it.hasNext();) {
                String field = (String) it.next();
                buf.append(field).append('=').append(record.getProperty(field)).append('\n');
            }
        }
        return buf.toString();
    }
}
