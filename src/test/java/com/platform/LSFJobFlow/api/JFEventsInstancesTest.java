package com.platform.LSFJobFlow.api;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.junit.Test;

public class JFEventsInstancesTest {

    private final JFJob job = new JFJob("J1");
    private final JFJobArray jobArray = new JFJobArray("A1", new JFJob("A1"), "[1-3]");
    private final JFFlow flow = new JFFlow("F1");
    private final JFFlowArray flowArray = new JFFlowArray("FA", flow);
    private final JFDynamicFlow dynFlow = new JFDynamicFlow("D1");
    private final JFDynamicFlowArray dynArray = new JFDynamicFlowArray("DA", dynFlow);

    @Test
    public void eachKindHasItsTypeAndGeneratorType() {
        assertEquals("jobarray", new JFJobArrayEvent(jobArray, 10, ">", 2).getEventGeneratorType());
        JFEvent[] others = {
            new JFJobEvent(job, 0), new JFJobExceptionEvent(job, 1), new JFJobArrayExceptionEvent(jobArray, 0),
            new JFFlowEvent(flow, 0), new JFFlowExceptionEvent(flow, 0), new JFFlowArrayEvent(flowArray, 0),
            new JFFlowArrayExceptionEvent(flowArray, 0), new JFDynamicFlowEvent(dynFlow, 0),
            new JFDynamicFlowExceptionEvent(dynFlow, 0), new JFDynamicFlowArrayEvent(dynArray, 0),
            new JFDynamicFlowArrayExceptionEvent(dynArray, 0), new JFFileEvent("/f", "exist", null, -1),
            new JFVariableEvent(job, 0), new JFLinkEvent(new JFEvent[0], 0)};
        Set<String> types = new HashSet<String>(Arrays.asList("jobarray"));
        for (JFEvent e : others)
            assertTrue(e.getEventGeneratorType(), types.add(e.getEventGeneratorType()));

        JFJobEvent exit = new JFJobEvent(job, ">", new int[] {1, 2});
        assertEquals(3, exit.getEventType());
        assertEquals("exit(J1) > 1 2", exit.toString());
        assertEquals("overrun(J1) 10", new JFJobExceptionEvent(job, 3, 10).toString());
        assertEquals("numdone(A1) > 2", new JFJobArrayEvent(jobArray, 10, ">", 2).toString());
        assertEquals("done(F1)", new JFFlowEvent(flow, 0).toString());

        // dynamic kinds name their run-time flow after the dynamic source
        JFDynamicFlowEvent dyn = new JFDynamicFlowEvent(dynFlow, 2, ">=", 4);
        assertEquals(2, dyn.getEventType());
        assertEquals("D1", dyn.getEventFlow().getName());
        assertEquals("D1", new JFDynamicFlowExceptionEvent(dynFlow, 3, 5).getEventFlow().getName());
        assertEquals("DA", new JFDynamicFlowArrayEvent(dynArray, 1).getEventFlowArray().getName());

        assertFalse(exit.isProxy());
        exit.setAttribute("IsProxy", "Yes");
        assertTrue(exit.isProxy());
        assertTrue(JFEvent.isValidProxyName("~proxy_event"));
        assertFalse(JFEvent.isValidProxyName("proxy") || JFEvent.isValidProxyName("~") || JFEvent.isValidProxyName("~a b"));
    }

    @Test
    public void linkEventsCombineWithAndOr() {
        JFEvent[] events = {new JFJobEvent(job, 0), null, new JFFlowEvent(flow, 3)};
        JFLinkEvent and = new JFLinkEvent(events, 0);
        JFLinkEvent or = new JFLinkEvent(events, 1);
        assertEquals("(done(J1) && failed(F1))", and.toString());
        assertEquals("(done(J1) || failed(F1))", or.toString());
        assertFalse(and.getName().equals(or.getName()));
        assertFalse(and.equals(or));
        assertEquals(and, new JFLinkEvent(events, 0));
    }

    @Test
    public void fileEventOperators() {
        assertEquals("exist(/f)", new JFFileEvent("/f", "exist", null, -1).toString());
        assertEquals("!exist(/f)", new JFFileEvent("/f", "exist", "!", -1).toString());
        assertEquals("arrival(/f)", new JFFileEvent("/f", "arrival", null, -1).toString());
        assertEquals("age(/f) > 10", new JFFileEvent("/f", "age", ">", 10).toString());
        assertEquals("size(/f) <= 2048", new JFFileEvent("/f", "size", "<=", 2048).toString());
        assertFalse(new JFFileEvent("/f", "size", "<", 5).equals(new JFFileEvent("/f", "size", "<=", 5)));
    }

    @Test
    public void equalityIgnoresPositionAndClonesAreIndependent() {
        JFJobEvent e = new JFJobEvent(job, ">", new int[] {1});
        e.setAttribute("Description", "d");
        JFJobEvent c = (JFJobEvent) e.clone();
        c.setAttribute("PositionX", "5");
        c.setAttribute("Name", "");
        assertEquals(e, c);
        assertEquals(e.hashCode(), c.hashCode());
        assertFalse(e.equals(null) || e.equals(new JFJobExceptionEvent(job, 3)));

        c.getComparisonValues()[0] = 2;
        c.setAttribute("Description", "x");
        assertEquals(1, e.getComparisonValues()[0]);
        assertEquals("d", e.getAttribute("Description"));
        assertFalse(e.equals(c));

        JFLinkEvent link = new JFLinkEvent(new JFEvent[] {e}, 0);
        JFLinkEvent copy = (JFLinkEvent) link.clone();
        assertEquals(link.getName(), copy.getName());
        copy.getEvents()[0].setAttribute("Description", "y");
        assertEquals("d", link.getEvents()[0].getAttribute("Description"));
    }

    @Test
    public void flowInstanceTellsObserversWhichItemsChanged() {
        JFFlowInstance fi = new JFFlowInstance(7, "7:u1:F1", "u1", flow);
        final Object[] seen = new Object[2];
        fi.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                seen[0] = ((JFFlowInstance) o).getChangedItems();
                seen[1] = arg;
            }
        });
        assertEquals(0, fi.getChangedItems().length);
        String[] items = {"7:u1:F1:J1", "7:u1:F1:S1:J2"};
        fi.itemsChanged(items);
        assertArrayEquals(items, (String[]) seen[0]);
        assertSame(seen[0], seen[1]);
    }

    @Test
    public void pseudoInstancesSortByInstanceId() {
        JFFlowInstance a = new JFFlowInstance(12, "12:u1:F1", "u1", new JFFlow("u1:F1"));
        a.setState(2);
        JFPseudoFlowInstance[] list = {new JFPseudoFlowInstance(a),
            new JFPseudoFlowInstance(new JFFlowInstance(3, "3:u1:F1", "u1", flow)),
            new JFPseudoFlowInstance(new JFFlowInstance(40, "40:u2:F2", "u2", flow))};
        Arrays.sort(list);
        assertEquals(3, list[0].getInstanceId());
        assertEquals(12, list[1].getInstanceId());
        assertEquals(40, list[2].getInstanceId());
        assertEquals("u1:F1", list[1].getFlowName());
        assertEquals(2, list[1].getState());
    }
}
