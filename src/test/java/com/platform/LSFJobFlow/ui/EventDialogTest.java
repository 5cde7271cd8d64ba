package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.platform.LSFJobFlow.api.JFEvent;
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

import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Each event kind through JFEventDialog and its bean: made in the dialog, shown again read-only,
 * and one refused input.
 */
public class EventDialogTest {

    interface Step {
        void run() throws Exception;
    }

    /** A widget of a bean or dialog, to fill it as the user would. */
    static Object widget(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static JComboBox combo(Object owner, String name) throws Exception {
        return (JComboBox) widget(owner, name);
    }

    static JTextComponent text(Object owner, String name) throws Exception {
        return (JTextComponent) widget(owner, name);
    }

    /**
     * Shows the bean's dialog on the event (a new event when it is null), runs the step while the
     * dialog is up, presses OK and returns what the dialog gives back.
     */
    static JFEvent edit(JFEventBeanINF bean, JFEvent event, boolean editable, final Step step)
        throws Throwable {
        final JFEventDialog dialog = new JFEventDialog(new JFrame(), true, bean);
        final Throwable[] failure = new Throwable[1];
        final Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            if (!dialog.isShowing())
                return;
            timer.stop();
            try {
                step.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            try {
                ((JButton) widget(dialog, "okButton")).doClick();
            } catch (Exception ex) {
                dialog.dispose();
            }
        });
        timer.start();
        JFEvent result = event == null ? dialog.newEvent() : dialog.openEvent(event, editable);
        if (failure[0] != null)
            throw failure[0];
        return result;
    }

    static void assertRefused(JFEventBeanINF bean) {
        try {
            bean.getEvent();
            fail("input accepted");
        } catch (Exception expected) {
        }
    }

    @Test(timeout = 30000)
    public void jobEvent() throws Throwable {
        JFJob job = new JFJob("J1");
        final JFJobEventBean bean = new JFJobEventBean();
        JFJobEvent made = (JFJobEvent) edit(bean, new JFJobEvent(job, 0), true, () -> {
            combo(bean, "jobEventTypeFLD").setSelectedIndex(3);   // ends with exit code
            combo(bean, "opFLD").setSelectedIndex(1);
            text(bean, "m_exitExpFLD").setText("2 3");
        });
        assertSame(job, made.getEventJob());
        assertEquals(3, made.getEventType());
        assertEquals(">=", made.getComparisonOp());
        assertArrayEquals(new int[] {2, 3}, made.getComparisonValues());

        assertNull(edit(bean, made, false, () -> {
            assertEquals("J1", text(bean, "eventSourceFLD").getText());
            assertEquals(3, combo(bean, "jobEventTypeFLD").getSelectedIndex());
            assertEquals(1, combo(bean, "opFLD").getSelectedIndex());
            assertEquals("2 3", text(bean, "m_exitExpFLD").getText());
        }));

        bean.setEvent(made);
        combo(bean, "jobEventTypeFLD").setSelectedIndex(6);   // runs more than 0 minutes
        text(bean, "m_minutesFLD").setText("0");
        assertRefused(bean);
    }

    @Test(timeout = 30000)
    public void jobArrayEvent() throws Throwable {
        JFJobArray array = new JFJobArray("A1", new JFJob("a"), "1-10");
        final JFJobArrayEventBean bean = new JFJobArrayEventBean(true);
        JFJobArrayEvent made = (JFJobArrayEvent) edit(bean, new JFJobArrayEvent(array, 0), true, () -> {
            combo(bean, "arrayEventType2FLD").setSelectedIndex(1);   // element to element
            combo(bean, "arrayEventTypeFLD").setSelectedIndex(1);    // exits with exit code
            combo(bean, "opFLD").setSelectedIndex(5);
            text(bean, "expFLD").setText("1");
        });
        assertSame(array, made.getEventJobArray());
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
        JFJobArrayEventBean invalid = new JFJobArrayEventBean(false);
        invalid.setEvent(made);
        assertRefused(invalid);
    }

    @Test(timeout = 30000)
    public void flowEvent() throws Throwable {
        JFFlow flow = new JFFlow("u1:f1");
        final JFFlowEventBean bean = new JFFlowEventBean();
        JFFlowEvent made = (JFFlowEvent) edit(bean, new JFFlowEvent(flow, 0), true, () -> {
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

        bean.setEvent(made);
        text(bean, "m_expFLD").setText("four");
        assertRefused(bean);
    }

    @Test(timeout = 30000)
    public void flowArrayEvent() throws Throwable {
        JFFlowArray array = new JFFlowArray("FA", new JFFlow("u1:f2"));
        final JFFlowArrayEventBean bean = new JFFlowArrayEventBean();
        JFFlowArrayEvent made = (JFFlowArrayEvent) edit(bean, new JFFlowArrayEvent(array, 0), true, () -> {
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
        bean.setEvent(new JFFlowArrayEvent(array, 12, "==", 2));
        assertEquals(12, ((JFFlowArrayEvent) bean.getEvent()).getEventType());
        bean.setEvent(new JFFlowArrayExceptionEvent(array, 4, 30));
        assertEquals(4, ((JFFlowArrayExceptionEvent) bean.getEvent()).getEventType());

        bean.setEvent(made);
        text(bean, "expFLD").setText("x");
        assertRefused(bean);
    }

    @Test(timeout = 30000)
    public void variableEvent() throws Throwable {
        JFJob evaluator = new JFJob("V1", "variable");
        final JFVariableEventBean bean = new JFVariableEventBean();
        JFVariableEvent made = (JFVariableEvent) edit(bean, new JFVariableEvent(evaluator, 0), true,
            () -> text(bean, "descriptionPane").setText("after the evaluation"));
        assertSame(evaluator, made.getEventJob());
        assertEquals("after the evaluation", made.getAttribute("Description"));

        assertNull(edit(bean, made, false,
            () -> assertEquals("V1", text(bean, "evaluatorFLD").getText())));

        try {
            bean.setEvent(new JFJobEvent(evaluator, 0));
            fail("a job event accepted");
        } catch (Exception expected) {
        }
    }

    @Test(timeout = 30000)
    public void fileEvent() throws Throwable {
        final JFFileEventBean bean = new JFFileEventBean();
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
        assertEquals(2048, made.getLongValue());

        assertNull(edit(bean, new JFFileEvent("/data/x", "exist", "!", -1), false, () -> {
            assertEquals("/data/x", text(bean, "ctrlFileNameEdit").getText());
            assertEquals(1, combo(bean, "ctrlFunctionCombo").getSelectedIndex());   // does not exist
        }));

        bean.setEvent(made);
        text(bean, "ctrlFileNameEdit").setText("");
        assertRefused(bean);
    }

    @Test(timeout = 30000)
    public void proxyEvent() throws Throwable {
        final JFProxyEventBean bean = new JFProxyEventBean();
        JFJobEvent made = (JFJobEvent) edit(bean, null, true, () -> {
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

        ((JTextField) widget(bean, "nameFLD")).setText("ready");
        assertRefused(bean);
    }
}
