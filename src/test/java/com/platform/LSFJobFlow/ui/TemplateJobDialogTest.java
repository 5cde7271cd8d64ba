package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.whenShown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFTemplateDef;
import com.platform.LSFJobFlow.api.JFTemplateJob;
import com.platform.LSFJobFlow.api.JFTemplateParameter;
import com.platform.LSFJobFlow.api.JFTemplateParameterDef;
import com.platform.LSFJobFlow.api.JFTemplateParameterDefList;
import com.platform.LSFJobFlow.api.JFTemplateParameterList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * A template job's parameters edited in its dialog: a repeated parameter gains and loses values,
 * and a required one must be filled in.
 */
public class TemplateJobDialogTest {

    @Test
    public void repeatedParameterGainsAndLosesElements() {
        // CMD is the parameter that must be filled in and FILES the repeated one, as the steps
        // below show.
        JFTemplateParameterDefList defs = new JFTemplateParameterDefList(new JFTemplateParameterDef[] {
            new JFTemplateParameterDef("CMD", "Command", true, false, false, null, null),
            new JFTemplateParameterDef("FILES", "Files", false, true, false, null, null)});
        JFTemplateJob job = new JFTemplateJob("T1", new JFTemplateDef(defs));
        JFTemplateParameterList values = new JFTemplateParameterList();
        values.addParameter(new JFTemplateParameter("FILES", "Files", new String[] {"a.txt", "b.txt"}));
        job.setParameterList(values);

        List<Integer> rows = new ArrayList<>();
        JobDialogTestSupport.ErrorCatcher errors = new JobDialogTestSupport.ErrorCatcher();
        // openTemplateJob blocks until the modal dialog closes, so the steps run once it is shown.
        whenShown(JFTemplateJobDefinitionDialog.class, d -> {
            rows.add(d.m_model.getRowCount());     // CMD, FILES
            d.toggleElements(1);                   // shows a.txt, b.txt and a blank to type into
            rows.add(d.m_model.getRowCount());
            // Rows are CMD 0, FILES 1, a.txt 2, b.txt 3 and the blank 4; column 2 holds the
            // values.
            d.m_table.setValueAt("c.txt", 4, 2);   // typed into the blank: a new blank follows
            rows.add(d.m_model.getRowCount());
            d.m_table.setValueAt("", 2, 2);        // a.txt cleared
            d.toggleElements(1);                   // hiding drops the blank values
            d.toggleElements(1);
            rows.add(d.m_model.getRowCount());     // CMD, FILES, b.txt, c.txt, blank
            click(d, "OK");                        // refused: the command is required
            // Row 0 is CMD.
            d.m_table.setValueAt("run.sh", 0, 2);
            click(d, "OK");
        });
        // True once OK is accepted.
        assertTrue(new JFTemplateJobDefinitionDialog(new JFrame(), true).openTemplateJob(job, true));
        errors.stop();

        // The only error is the first OK, refused for the empty command.
        assertEquals(1, errors.messages.size());
        // 2 rows; 2 + a.txt, b.txt and a blank = 5; c.txt adds a new blank = 6; a.txt dropped = 5.
        assertEquals("[2, 5, 6, 5]", rows.toString());
        JFTemplateParameter[] params = job.getParameterList().getParameters();
        assertEquals(2, params.length);
        assertEquals("CMD", params[0].getName());
        assertArrayEquals(new String[] {"run.sh"}, params[0].getUserInput());
        // The cleared a.txt and the trailing blank are not saved.
        assertArrayEquals(new String[] {"b.txt", "c.txt"}, params[1].getUserInput());
    }
}
