package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.onEdt;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.reloadServer;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.shape;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.waitFor;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowDefinitionManager;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;

import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Running instances and a stored definition viewed in the main window as alice does: the links,
 * the elements of a flow array, the versions of sub-flows and the proxy summary. The stand-in
 * server is reloaded before and after each test.
 */
public class RunningFlowViewsTest {

    private JFMainFrame m_frame;
    private JFFlowDiagramBean m_bean;

    @BeforeClass
    public static void readPluginConfig() {
        // The plugin manager is dropped so it reads its configuration afresh for this class.
        JFPluginEventManager.m_instance = null;
    }

    @AfterClass
    public static void dropPluginConfig() {
        // The property is cleared and the manager dropped, so later classes don't inherit this
        // configuration.
        System.clearProperty("JS_PLUGINCFG");
        JFPluginEventManager.m_instance = null;
    }

    @Before
    public void showFrame() throws Throwable {
        reloadServer();
        MainFrameDiagramTest.login("alice", "alice123");
        onEdt(() -> {
            m_frame = new JFMainFrame();
            m_bean = m_frame.m_bean;
        });
    }

    @After
    public void closeFrame() throws Exception {
        // The frame is disposed before the server data is reloaded.
        m_frame.dispose();
        reloadServer();
    }

    /** Selects the shape and clicks the item of its pop-up menu, without waiting for it. */
    private void popup(String shape, String item) throws Throwable {
        onEdt(() -> m_bean.selectShape(shape(m_bean, shape)));
        // The item may open a modal dialog, so its click is queued and not awaited.
        SwingUtilities.invokeLater(((AbstractButton) field(m_bean, item))::doClick);
    }

    @Test(timeout = 30000)
    public void instanceShowsItsLinksAndTheElementsOfAFlowArray() throws Throwable {
        JFFlowInstance reports = new JFFlowManager().getInstance(102);
        onEdt(() -> m_bean.viewFlowInstance(reports));
        int links = 0;
        for (Iterator it = m_bean.getCurrentFlowDiagram().getShapes(); it.hasNext();)
            links += it.next() instanceof EventShape ? 1 : 0;
        assertEquals(3, links); // render and regions after prepare, publish after render

        popup("regions", "viewElementsPopupItem");
        JFFlowArrayIndexDialog dlg = waitFor(JFFlowArrayIndexDialog.class);
        onEdt(() -> {
            // Three elements, the one in row 1 ended with an exit.
            assertEquals(3, dlg.m_table.getRowCount());
            assertEquals(JFResourceBundle.getString("Exit"), dlg.m_table.getValueAt(1, 1));
            dlg.m_table.setRowSelectionInterval(1, 1);
            dlg.m_viewChartButton.doClick();
        });
        // Row 1 is the second element, so its chart is named "...regions(2)".
        waitUntil(() -> m_bean.getCurrentFlowDiagram().getName().endsWith("regions(2)"));
        assertEquals(AbstractImageShape.DONE_STATE, shape(m_bean, "collect").state);
        assertEquals(AbstractImageShape.EXIT_STATE, shape(m_bean, "summarize").state);
        onEdt(m_bean::returnToParentFlow);
        // elements done, exit and running: the array runs
        assertEquals(AbstractImageShape.RUNNING_STATE, shape(m_bean, "regions").state);
        assertTrue(shape(m_bean, "regions").getRuntimeAttributesStr()
            .contains(JFResourceBundle.getString("Running")));
    }

    @Test(timeout = 30000)
    public void subFlowsShowTheirVersionsAndProxies() throws Throwable {
        JFFlowInstance nightly = new JFFlowManager().getInstance(101);
        onEdt(() -> m_bean.viewFlowInstance(nightly));
        popup("archive", "viewVersionPopupItem");
        JFFlowVersionDialog version = waitFor(JFFlowVersionDialog.class);
        assertEquals("2", version.getCurrentVersion());
        onEdt(version::dispose);

        // the host shows the proxies in the sub-flow: pack waits for extract of this flow
        popup("archive", "viewProxyPopupItem");
        JFProxySummaryDialog proxies = waitFor(JFProxySummaryDialog.class);
        JTable table = field(proxies, "m_table");
        assertEquals(1, table.getRowCount());
        // Column 1 names the proxied job as "subflow:job".
        assertEquals("archive:pack", table.getValueAt(0, 1));
        onEdt(proxies::dispose);
        // a job that no proxy stands for: the error is shown
        popup("transform", "viewProxyPopupItem");
        // The error dialog is awaited and disposed on the event thread.
        onEdt(waitFor(JFErrorMsgDialog.class)::dispose);

        // in a stored definition the dynamic sub-flow's update type is chosen
        JFFlow stored = new JFFlowDefinitionManager().getFlow("alice:nightly");
        onEdt(() -> m_bean.viewFlowDefinition(stored));
        popup("weekly", "viewVersionPopupItem");
        JFFlowVersionDialog dynamic = waitFor(JFFlowVersionDialog.class);
        onEdt(() -> {
            assertEquals("1", dynamic.getCurrentVersion());
            dynamic.m_automaticOpt.doClick();
            click(dynamic, JFResourceBundle.getString("OK"));
        });
        onEdt(() -> { }); // after the bean's code that follows the closed modal dialog
        assertEquals("Automatic",
            ((DynamicFlowShape) shape(m_bean, "weekly")).getDefObj().getAttribute("UpdateType"));
    }
}
