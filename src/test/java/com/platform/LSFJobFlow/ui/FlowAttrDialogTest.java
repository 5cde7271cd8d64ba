/*
 * Drives the flow attribute dialog and the exit-condition dialog against a two-job flow held by a
 * FlowDiagram, then reads the flow definition back to check what was written. Each nested dialog
 * is handled by a whenShown handler registered before the click that opens it. An ErrorCatcher
 * counts the error messages shown until stop is called, and the counts mark which inputs were
 * refused.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.onEdt;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.whenShown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFileEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowExceptionEvent;
import com.platform.LSFJobFlow.api.JFHandler;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFLinkEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The flow attribute dialog with its trigger-event, exception-handler and env-var editors, and the
 * exit-condition dialog, written back into the flow definition.
 */
public class FlowAttrDialogTest {

    /**
     * Each test gets a fresh flow with J1 and J2, so index 1 of the exit-condition list is J2.
     */
    private static JFFlow newFlow() {
        JFFlow flow = new JFFlow("admin:f1");
        flow.addJob(new JFJob("J1"));
        flow.addJob(new JFJob("J2"));
        return flow;
    }

    @Test
    public void attributesAreWrittenBackToTheFlow() throws Throwable {
        FlowDiagram diagram = new FlowDiagram(newFlow());
        onEdt(() -> {
            JFFlowAttrDialog dlg = new JFFlowAttrDialog(new JFrame(), false);
            dlg.openFlowAttrWindown(diagram, true, false);

            ((AbstractButton) field(dlg, "specifyUserRadioBtn")).setSelected(true);
            ((JTextField) field(dlg, "specifyUserFLD")).setText("bob");
            ((JComboBox) field(dlg, "jNotifyComboBox")).setSelectedIndex(2);
            ((JTextField) field(dlg, "jEmailAddrTextField")).setText("bob@site");
            ((AbstractButton) field(dlg, "jExclusiveCheckBox")).setSelected(true);
            ((JTextField) field(dlg, "m_cwdFLD")).setText("/work");

            // input variables: one added, one refused for its ";"
            JobDialogTestSupport.ErrorCatcher errors = new JobDialogTestSupport.ErrorCatcher();
            // IN=5 is added, then X;Y is refused, which is the one error counted below, so only
            // IN=5 reaches FlowEnvVars.
            whenShown(JFEnvVarsDialog.class, env -> {
                addVariable(env, "IN", "5");
                addVariable(env, "X;Y", "1");
                env.m_okButton.doClick();
            });
            ((AbstractButton) field(dlg, "m_envVarsModifyButton")).doClick();
            assertEquals(1, errors.messages.size());

            // a file event triggers the flow; any event is enough
            FlowTriggerEventsBean triggers = field(dlg, "m_triggerEventsPane");
            // A file name alone is enough for the event dialog to build a file trigger event; the
            // any button then stores combination op 1.
            whenShown(JFEventDialog.class, ev -> {
                ((JTextField) field(ev.m_curEventBean, "ctrlFileNameEdit")).setText("/data/in");
                click(ev, "OK");
            });
            triggers.m_addButton.doClick();
            triggers.m_anyBtn.doClick();

            // a handler added, edited to raise an alarm, and a second one added and removed
            JFExceptionHandlerBean handlers = field(dlg, "m_exceptionPane");
            JList handlerList = field(handlers, "m_handlerList");
            whenShown(JFExceptionHandlerDialog.class, h -> {
                // A time limit of 0 is refused first, the second error counted, then 30 minutes
                // with rerun is accepted; the stored event is a flow exception event of type 3
                // with 30.
                h.m_typeFLD.setSelectedIndex(1);     // runs more than
                h.m_minutesFLD.setText("0");
                h.m_okButton.doClick();              // refused: minutes below one
                h.m_minutesFLD.setText("30");
                h.m_rerunBtn.setSelected(true);
                h.m_okButton.doClick();
            });
            ((AbstractButton) field(handlers, "m_addButton")).doClick();
            assertEquals(2, errors.messages.size());
            // The first handler is reopened and switched to alarm, which is the action 2 asserted
            // below.
            handlerList.setSelectedIndex(0);
            whenShown(JFExceptionHandlerDialog.class, h -> {
                h.m_alarmBtn.setSelected(true);
                h.m_okButton.doClick();
            });
            ((AbstractButton) field(handlers, "m_openButton")).doClick();
            // A second handler is added with its defaults and then removed, so only one remains.
            whenShown(JFExceptionHandlerDialog.class, h -> h.m_okButton.doClick());
            ((AbstractButton) field(handlers, "m_addButton")).doClick();
            handlerList.setSelectedIndex(1);
            ((AbstractButton) field(handlers, "m_removeButton")).doClick();
            errors.stop();

            ((AbstractButton) field(dlg, "m_okButton")).doClick();
        });

        // Notify index 2 is stored as "Start" in FlowStateMailWhen, and the checked exclusive box
        // as "Yes".
        JFFlow flow = diagram.getFlowDefObj();
        assertEquals("bob", flow.getAttribute("Owner"));
        assertEquals("Start", flow.getAttribute("FlowStateMailWhen"));
        assertEquals("bob@site", flow.getAttribute("MailDestination"));
        assertEquals("Yes", flow.getAttribute("Exclusive"));
        assertEquals("/work", flow.getAttribute("FlowWorkingDir"));
        assertEquals("IN=5", flow.getAttribute("FlowEnvVars"));
        JFEvent[] events = flow.getTriggerEvents();
        assertEquals(1, events.length);
        assertEquals("/data/in", ((JFFileEvent) events[0]).getFileName());
        assertEquals(1, flow.getTriggerEventsCombinationOp());
        JFHandler[] h = flow.getHandlers();
        assertEquals(1, h.length);
        assertEquals(2, h[0].getAction());
        assertEquals(new JFFlowExceptionEvent(flow, 3, 30), h[0].getEvent());
    }

    /** Adds a variable through the editor that the env-var dialog's Add button opens. */
    private static void addVariable(JFEnvVarsDialog env, String name, String value) {
        // The variable editor opens as a plain JDialog, so the bean is found by searching its
        // components for a JFEditEnvVarBean.
        whenShown(JDialog.class, pane -> {
            JFEditEnvVarBean bean = (JFEditEnvVarBean) JobDialogTestSupport.all(pane).stream()
                    .filter(c -> c instanceof JFEditEnvVarBean).findFirst().get();
            bean.init(name, value);
            click(pane, "OK");
        });
        // This click opens that editor, which is why the handler is registered first.
        env.m_addButton.doClick();
    }

    @Test
    public void exitConditionIsChosenFromTheShapes() {
        FlowDiagram diagram = new FlowDiagram(newFlow());
        JFFlowTerminationDialog dlg = new JFFlowTerminationDialog(new JFrame(), true);
        JobDialogTestSupport.ErrorCatcher errors = new JobDialogTestSupport.ErrorCatcher();
        whenShown(JFFlowTerminationDialog.class, t -> {
            // OK with nothing selected is refused, the one error counted below; selecting J2 and
            // enabling selection by hand lets Add_to take it.
            click(t, JFResourceBundle.getString("Any_selected_work_items_end"));
            click(t, "OK");                      // refused: nothing selected
            t.m_activitiesList.setSelectedIndex(1);
            t.setActivitySelectionEnable(true);  // as the mouse release does
            click(t, JFResourceBundle.getString("Add_to"));
            click(t, "OK");
        });
        // The method returns true once OK is accepted, leaving J2 as the exit activity with
        // combination op 1.
        assertTrue(dlg.openTerminationCondition(diagram, true));
        errors.stop();
        assertEquals(1, errors.messages.size());
        // the exit-code choice for selected items reads on into its second line
        String line1 = ((AbstractButton) field(dlg, "m_flowExitCodeLastItemSelector")).getText();
        // The selector's text does not end with the label's text, so the two hold different parts
        // of the choice.
        assertFalse(line1.endsWith(((JLabel) field(dlg, "m_flowExitCodeLastItemLabel")).getText()));

        JFFlow flow = diagram.getFlowDefObj();
        assertArrayEquals(new String[] {"J2"}, flow.getExitActivities());
        assertEquals(1, ((JFLinkEvent) flow.getExitCondition()).getEventCombinationOp());
        // A fresh flow has no exit condition, so the one asserted above was set by the dialog.
        assertNull(new FlowDiagram(newFlow()).getFlowDefObj().getExitCondition());
    }
}
