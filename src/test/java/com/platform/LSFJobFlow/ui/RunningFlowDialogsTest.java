package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFJobManager;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The run-time dialogs driven as the diagram bean opens them, on the stand-in server's instances
 * 101 (alice:nightly), 102 (bob:reports) and 103 (alice:cleanup, ended with an exit).
 */
public class RunningFlowDialogsTest {

    static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static void onEdt(Runnable body) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(body);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** A bean showing the instance, with the named item selected (the flow itself for null). */
    static JFFlowDiagramBean beanOn(long id, String item) throws Throwable {
        JFFlowDiagramBean bean = new JFFlowDiagramBean();
        bean.addActionListener(e -> { }); // as its host does, for an administrator
        bean.setJFAdmin(true);
        JFFlowInstance fi = new JFFlowManager().getInstance(id);
        onEdt(() -> {
            bean.viewFlowInstance(fi);
            JobFlowShapeINF selected = bean.getCurrentFlowDiagram();
            for (Iterator it = bean.getCurrentFlowDiagram().getShapes(); it.hasNext();) {
                Object s = it.next();
                if (s instanceof AbstractImageShape && ((AbstractImageShape) s).getName().equals(item))
                    selected = (JobFlowShapeINF) s;
            }
            bean.selectShape(selected);
        });
        return bean;
    }

    static JFJobInstance job(JFFlowDiagramBean bean) {
        return ((AbstractJobShape) bean.curShape).getInstanceObj();
    }

    @Test
    public void manualJobIsCompletedWithItsExitCodeAndANonNumericCodeIsRefused() throws Throwable {
        new JFJobManager().setJobComplete("101:alice:nightly:transform"); // the manual job now waits
        JFFlowDiagramBean bean = beanOn(101, "approve");
        assertTrue(job(bean).isCompletionRequired());

        SwingUtilities.invokeLater(bean::completeManualJobOnSelection);
        JFCompleteManualJobDialog dlg = waitFor(JFCompleteManualJobDialog.class);
        onEdt(() -> {
            JFCompleteManualJobBean content = field(dlg, "completeManualJobBean");
            JTextField code = content.m_exitCodeFLD;
            code.setText("x1");
            assertFalse(code.getInputVerifier().verify(code));
            code.setText("3");
            ((JTextComponent) field(content, "m_descriptionFLD")).setText("totals wrong");
            click(dlg, JFResourceBundle.getString("Complete_manual_job"));
        });
        waitUntil(() -> job(bean).getState() == 9); // a non-zero code ends the job with an exit
        assertFalse(job(bean).isCompletionRequired());
        assertEquals("totals wrong", job(bean).getDescription());
    }

    @Test
    public void startingPointIsSetAndUnset() throws Throwable {
        JFFlowDiagramBean bean = beanOn(102, "prepare");
        onEdt(bean::setStartingPoint4Rerun);
        assertTrue(job(bean).isStartingPointToRerunFlow());
        onEdt(bean::unSetStartingPoint4Rerun);
        assertFalse(job(bean).isStartingPointToRerunFlow());
    }

    @Test
    public void rerunTakesTheUserVariablesAndCancelRerunsNothing() throws Throwable {
        JFFlowDiagramBean bean = beanOn(103, "purge");
        JFFlowInstance fi = new JFFlowManager().getInstance(103);
        AbstractButton rerun = field(bean, "rerunFlow");

        SwingUtilities.invokeLater(rerun::doClick);
        JFRerunFlowDialog dlg = waitFor(JFRerunFlowDialog.class);
        onEdt(() -> click(dlg, JFResourceBundle.getString("BUTTON_CANCEL")));
        onEdt(() -> { });
        assertEquals(3, fi.getState());

        SwingUtilities.invokeLater(rerun::doClick);
        JFRerunFlowDialog dlg2 = waitFor(JFRerunFlowDialog.class);
        onEdt(() -> {
            ((AbstractButton) field(dlg2, "jCheckBox1")).doClick();
            ((JTextField) field(dlg2, "jTextField1")).setText(" RUN_DATE=2024-02-01;bad;MODE=full");
            ((AbstractButton) field(dlg2, "jRadioButton2")).doClick();
            click(dlg2, JFResourceBundle.getString("BUTTON_OK"));
        });
        waitUntil(() -> job(bean).getState() == 5); // the starting point runs again
        assertEquals(1, fi.getState());
        assertEquals("2024-02-01", fi.getLocalVariables().getProperty("RUN_DATE"));
        assertEquals("full", fi.getLocalVariables().getProperty("MODE"));
        assertNull(fi.getLocalVariables().getProperty("bad"));
    }

    /** Adds a variable through the update dialog the Add button opens. */
    static void add(JFVariableDefinitionDialog dlg, String name, String value) throws Throwable {
        SwingUtilities.invokeLater(() -> click(dlg, JFResourceBundle.getString("BUTTON_ADD...")));
        JFVariableUpdateDialog upd = waitFor(JFVariableUpdateDialog.class);
        onEdt(() -> {
            ((JTextField) field(upd.m_editor, "envVarNameFLD")).setText(name);
            ((JTextField) field(upd.m_editor, "envVarValueFLD")).setText(value);
        });
        if (name.isEmpty()) { // refused: the error is shown and the editor stays open
            SwingUtilities.invokeLater(() -> upd.m_okButton.doClick());
            onEdt(waitFor(JFErrorMsgDialog.class)::dispose);
            assertTrue(upd.isShowing());
            onEdt(() -> click(upd, JFResourceBundle.getString("Cancel")));
        } else {
            onEdt(upd.m_okButton::doClick);
        }
    }

    static void remove(JFVariableDefinitionDialog dlg, String entry) throws Throwable {
        onEdt(() -> {
            ((JList) field(dlg, "m_variableList")).setSelectedValue(entry, false);
            click(dlg, JFResourceBundle.getString("BUTTON_REMOVE"));
        });
    }

    static Properties serverGlobals() throws Exception {
        Class<?> server = Class.forName("com.platform.LSFJobFlow.api.JFServer");
        Method get = server.getDeclaredMethod("get");
        get.setAccessible(true);
        java.lang.reflect.Field vars = server.getDeclaredField("globalVars");
        vars.setAccessible(true);
        return (Properties) vars.get(get.invoke(null));
    }

    @Test(timeout = 60000)
    public void variablesAreSetAndRemovedForAFlowAndGloballyAndAnEmptyNameIsRefused() throws Throwable {
        JFFlowDiagramBean bean = beanOn(102, null);
        Properties flowVars = new JFFlowManager().getInstance(102).getLocalVariables();
        AbstractButton setVars = field(bean, "setFlowVarPopupItem");
        SwingUtilities.invokeLater(setVars::doClick);
        JFVariableDefinitionDialog dlg = waitFor(JFVariableDefinitionDialog.class);
        add(dlg, "LIMIT", "5");
        onEdt(() -> click(dlg, JFResourceBundle.getString("BUTTON_OK")));
        assertEquals("5", flowVars.getProperty("LIMIT"));

        SwingUtilities.invokeLater(setVars::doClick);
        JFVariableDefinitionDialog dlg2 = waitFor(JFVariableDefinitionDialog.class);
        remove(dlg2, "LIMIT = 5");
        onEdt(() -> click(dlg2, JFResourceBundle.getString("BUTTON_OK")));
        assertNull(flowVars.getProperty("LIMIT"));

        // the variables of a flow array of the instance
        JFFlowDiagramBean arrays = beanOn(102, "regions");
        SwingUtilities.invokeLater(((AbstractButton) field(arrays, "setFlowVarPopupItem"))::doClick);
        JFVariableDefinitionDialog dlg3 = waitFor(JFVariableDefinitionDialog.class);
        add(dlg3, "REGION_SET", "east");
        onEdt(() -> click(dlg3, JFResourceBundle.getString("BUTTON_OK")));
        assertEquals("east", new JFFlowManager().getInstance(102).getFlowArrayInstances()[0]
            .getItemLocalVariables().getProperty("REGION_SET"));

        // global variables (flow id 0), as the dialog's main opens them
        Properties globals = new Properties();
        globals.setProperty("DATA_DIR", "/data/shared");
        JFVariableDefinitionDialog global = new JFVariableDefinitionDialog(new JFrame(), globals);
        SwingUtilities.invokeLater(() -> global.setVisible(true));
        waitFor(JFVariableDefinitionDialog.class);
        add(global, "", "x");
        add(global, "TMP_DIR", "/tmp");
        remove(global, "DATA_DIR = /data/shared");
        onEdt(() -> click(global, JFResourceBundle.getString("BUTTON_OK")));
        assertEquals("/tmp", serverGlobals().getProperty("TMP_DIR"));
        assertNull(serverGlobals().getProperty("DATA_DIR"));
        assertNull(serverGlobals().getProperty(""));
    }
}
