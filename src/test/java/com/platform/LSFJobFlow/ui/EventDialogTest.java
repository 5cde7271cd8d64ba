/*
 * Each test drives one event bean through the helpers: edit starts from the given event, runs the
 * steps on its fields and returns the event built, or null when shown read-only, and assertRefused
 * checks that the steps bring up the named error. Fields are found by name strings, so renaming a
 * bean field breaks these tests. The asserts record how combo positions map to the stored types
 * and operators, which often differ.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.assertRefused;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.combo;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.edit;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFFileEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowArray;
import com.platform.LSFJobFlow.api.JFFlowArrayEvent;
import com.platform.LSFJobFlow.api.JFFlowArrayExceptionEvent;
import com.platform.LSFJobFlow.api.JFFlowEvent;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayEvent;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.platform.LSFJobFlow.api.JFVariableEvent;

import org.junit.Test;

/**
 * Each event kind through JFEventDialog and its bean: made in the dialog, shown again read-only,
 * and one refused input.
 */
public class EventDialogTest {

    @Test(timeout = 30000)
    public void jobEvent() throws Throwable {
        JFJob job = new JFJob("J1");
        final JFJobEventBean bean = new JFJobEventBean();
        // Type index 3 with operator index 1 and the text "2 3" yields type 3, ">=", and the
        // values {2, 3}, one per blank-separated number.
        JFJobEvent made = (JFJobEvent) edit(bean, new JFJobEvent(job, 0), true, () -> {
            combo(bean, "jobEventTypeFLD").setSelectedIndex(3);   // ends with exit code
            combo(bean, "opFLD").setSelectedIndex(1);
            text(bean, "m_exitExpFLD").setText("2 3");
        });
        // The event keeps the same job object it was opened with, not a copy.
        assertSame(job, made.getEventJob());
        assertEquals(3, made.getEventType());
        assertEquals(">=", made.getComparisonOp());
        assertArrayEquals(new int[] {2, 3}, made.getComparisonValues());

        // Reopening the made event read-only fills each field back from it, and edit returns null.
        assertNull(edit(bean, made, false, () -> {
            assertEquals("J1", text(bean, "eventSourceFLD").getText());
            assertEquals(3, combo(bean, "jobEventTypeFLD").getSelectedIndex());
            assertEquals(1, combo(bean, "opFLD").getSelectedIndex());
            assertEquals("2 3", text(bean, "m_exitExpFLD").getText());
        }));

        assertRefused(bean, made, () -> {
            // Type index 6 with 0 in the minutes field brings the less-than-one-minute error.
            combo(bean, "jobEventTypeFLD").setSelectedIndex(6);   // runs more than 0 minutes
            text(bean, "m_minutesFLD").setText("0");
        }, JFResourceBundle.getString("JobEventBean$ERR_MinuteLessThanOne"));
    }

    @Test(timeout = 30000)
    public void jobArrayEvent() throws Throwable {
        JFJobArray array = new JFJobArray("A1", new JFJob("a"), "1-10");
        // The true argument lets the bean accept element-to-element dependencies; the bean built
        // with false below refuses the same event.
        final JFJobArrayEventBean bean = new JFJobArrayEventBean(true);
        JFJobArrayEvent made = (JFJobArrayEvent) edit(bean, new JFJobArrayEvent(array, 0), true, () -> {
            combo(bean, "arrayEventType2FLD").setSelectedIndex(1);   // element to element
            combo(bean, "arrayEventTypeFLD").setSelectedIndex(1);    // exits with exit code
            combo(bean, "opFLD").setSelectedIndex(5);
            text(bean, "expFLD").setText("1");
        });
        assertSame(array, made.getEventJobArray());
        // Two combos combine into one type: element-to-element index 1 with exit-code index 1
        // gives 21, and operator index 5 is "!=".
        assertEquals(21, made.getEventType());
        assertEquals("!=", made.getComparisonOp());
        assertEquals(1, made.getComparisonValue());

        assertNull(edit(bean, made, false, () -> {
            assertEquals("A1", text(bean, "eventSourceFLD").getText());
            assertEquals(1, combo(bean, "arrayEventType2FLD").getSelectedIndex());
            assertEquals(1, combo(bean, "arrayEventTypeFLD").getSelectedIndex());
            assertEquals(5, combo(bean, "opFLD").getSelectedIndex());
        }));

        // an array that can't take element dependencies refuses them
        assertRefused(new JFJobArrayEventBean(false), made, () -> { },
            JFResourceBundle.getString("JobArrayEventBean$ERR_invalidEventShape"));
    }

    @Test(timeout = 30000)
    public void flowEvent() throws Throwable {
        JFFlow flow = new JFFlow("u1:f1");
        final JFFlowEventBean bean = new JFFlowEventBean();
        JFFlowEvent made = (JFFlowEvent) edit(bean, new JFFlowEvent(flow, 0), true, () -> {
            // Flow type index 5 is stored as type 2, so combo position and type number differ
            // here; operator index 3 is "<".
            combo(bean, "m_flowEventTypeFLD").setSelectedIndex(5);   // has exit code
            combo(bean, "m_opFLD").setSelectedIndex(3);
            text(bean, "m_expFLD").setText("4");
        });
        assertSame(flow, made.getEventFlow());
        assertEquals(2, made.getEventType());
        assertEquals("<", made.getComparisonOp());
        assertEquals(4, made.getComparisonValue());

        assertNull(edit(bean, made, false, () -> {
            assertEquals(5, combo(bean, "m_flowEventTypeFLD").getSelectedIndex());
            assertEquals(3, combo(bean, "m_opFLD").getSelectedIndex());
            assertEquals("4", text(bean, "m_expFLD").getText());
        }));

        // A non-numeric value is refused.
        assertRefused(bean, made, () -> text(bean, "m_expFLD").setText("four"),
            JFResourceBundle.getString("FlowEventBean$ERR_invalidExpr"));
    }

    @Test(timeout = 30000)
    public void flowArrayEvent() throws Throwable {
        JFFlowArray array = new JFFlowArray("FA", new JFFlow("u1:f2"));
        final JFFlowArrayEventBean bean = new JFFlowArrayEventBean();
        JFFlowArrayEvent made = (JFFlowArrayEvent) edit(bean, new JFFlowArrayEvent(array, 0), true, () -> {
            // Type index 3 is stored as type 2, and operator index 4 is "<=".
            combo(bean, "arrayEventTypeFLD").setSelectedIndex(3);   // sum of the exit codes
            combo(bean, "opFLD").setSelectedIndex(4);
            text(bean, "expFLD").setText("3");
        });
        assertSame(array, made.getEventFlowArray());
        assertEquals(2, made.getEventType());
        assertEquals("<=", made.getComparisonOp());
        assertEquals(3, made.getComparisonValue());

        assertNull(edit(bean, made, false, () -> {
            assertEquals("FA", text(bean, "eventSourceFLD").getText());
            assertEquals(3, combo(bean, "arrayEventTypeFLD").getSelectedIndex());
            assertEquals(4, combo(bean, "opFLD").getSelectedIndex());
            assertEquals("3", text(bean, "expFLD").getText());
        }));

        // stored count and timed exception events open and keep their type
        JobDialogTestSupport.onEdt(() -> {
            // These calls go straight to setEvent and getEvent on the event thread, with no dialog
            // shown.
            bean.setEvent(new JFFlowArrayEvent(array, 12, "==", 2));
            assertEquals(12, ((JFFlowArrayEvent) bean.getEvent()).getEventType());
            bean.setEvent(new JFFlowArrayExceptionEvent(array, 4, 30));
            assertEquals(4, ((JFFlowArrayExceptionEvent) bean.getEvent()).getEventType());
        });

        assertRefused(bean, made, () -> text(bean, "expFLD").setText("x"),
            JFResourceBundle.getString("FlowArrayEventBean$ERR_invalidExpr"));
    }

    @Test(timeout = 30000)
    public void variableEvent() throws Throwable {
        // A job built with "variable" as its second argument is the evaluator, and the text typed
        // into the pane lands in the event's Description attribute.
        JFJob evaluator = new JFJob("V1", "variable");
        final JFVariableEventBean bean = new JFVariableEventBean();
        JFVariableEvent made = (JFVariableEvent) edit(bean, new JFVariableEvent(evaluator, 0), true,
            () -> text(bean, "descriptionPane").setText("after the evaluation"));
        assertSame(evaluator, made.getEventJob());
        assertEquals("after the evaluation", made.getAttribute("Description"));

        assertNull(edit(bean, made, false,
            () -> assertEquals("V1", text(bean, "evaluatorFLD").getText())));

        // A plain JFJobEvent on the same job is refused, so the bean tells the kinds apart by the
        // event class and not by its job.
        assertRefused(bean, new JFJobEvent(evaluator, 0), () -> { },
            JFResourceBundle.getString("VariableEventBean$ERR_notVariableEvent"));
    }

    @Test(timeout = 30000)
    public void fileEvent() throws Throwable {
        final JFFileEventBean bean = new JFFileEventBean();
        // Starting from null, the bean builds a new event.
        JFFileEvent made = (JFFileEvent) edit(bean, null, true, () -> {
            text(bean, "ctrlFileNameEdit").setText("/data/in.dat");
            combo(bean, "ctrlFunctionCombo").setSelectedIndex(4);   // size
            combo(bean, "ctrlOperatorCombo").setSelectedIndex(1);
            text(bean, "ctrlValueEdit").setText("2");
            combo(bean, "m_unitSelector").setSelectedIndex(1);      // Kbytes
        });
        assertEquals("/data/in.dat", made.getFileName());
        assertEquals("size", made.getEventType());
        assertEquals(">=", made.getOperator());
        // The value is scaled by the unit: index 1 is Kbytes, so 2 × 1024 = 2048.
        assertEquals(2048, made.getLongValue());

        assertNull(edit(bean, new JFFileEvent("/data/x", "exist", "!", -1), false, () -> {
            assertEquals("/data/x", text(bean, "ctrlFileNameEdit").getText());
            // exist with "!" opens as the function entry at index 1, so the negation shows as its
            // own entry.
            assertEquals(1, combo(bean, "ctrlFunctionCombo").getSelectedIndex());   // does not exist
        }));

        // An empty file name is refused.
        assertRefused(bean, made, () -> text(bean, "ctrlFileNameEdit").setText(""),
            JFResourceBundle.getString("FileEventBean$ERR_emptyFileName"));
    }

    @Test(timeout = 30000)
    public void proxyEvent() throws Throwable {
        final JFProxyEventBean bean = new JFProxyEventBean();
        JFJobEvent made = (JFJobEvent) edit(bean, null, true, () -> {
            // The name starts with "~"; condition index 1 gives type 5 and no comparison operator.
            text(bean, "nameFLD").setText("~ready");
            combo(bean, "conditionFLD").setSelectedIndex(1);   // fails
        });
        assertTrue(made.isProxy());
        assertEquals("~ready", made.getJobName());
        assertEquals(5, made.getEventType());
        assertNull(made.getComparisonOp());

        assertNull(edit(bean, made, false, () -> {
            assertEquals("~ready", text(bean, "nameFLD").getText());
            assertEquals(1, combo(bean, "conditionFLD").getSelectedIndex());
        }));

        // A name without the leading "~" is refused, and the message ends with the name itself.
        assertRefused(bean, made, () -> text(bean, "nameFLD").setText("ready"),
            JFResourceBundle.getString("ProxyEventBean$ERR_invalidName") + "ready");
    }
}
