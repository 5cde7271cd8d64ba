/*
 * Checks how event objects print, compare and clone: link events joining members with AND or OR,
 * file events with and without an operator, and job events whose equality ignores layout
 * attributes. The job and flow fields serve as event sources for all three tests.
 */
package com.platform.LSFJobFlow.api;

import static org.junit.Assert.*;

import org.junit.Test;

public class JFEventsInstancesTest {

    private final JFJob job = new JFJob("J1");
    private final JFFlow flow = new JFFlow("F1");

    @Test
    public void linkEventsCombineWithAndOr() {
        // The null member is left out of the printed text; op 0 joins with && and op 1 with ||,
        // and the two links get different names and are unequal.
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
        // age and size print the operator and value after the call; exist and arrival print none,
        // and "!" goes in front.
        assertEquals("age(/f) > 10", new JFFileEvent("/f", "age", ">", 10).toString());
        assertEquals("size(/f) <= 2048", new JFFileEvent("/f", "size", "<=", 2048).toString());
        assertFalse(new JFFileEvent("/f", "size", "<", 5).equals(new JFFileEvent("/f", "size", "<=", 5)));
    }

    @Test
    public void equalityIgnoresPositionAndClonesAreIndependent() {
        JFJobEvent e = new JFJobEvent(job, ">", new int[] {1});
        e.setAttribute("Description", "d");
        JFJobEvent c = (JFJobEvent) e.clone();
        // PositionX and an empty Name differ on the clone, yet it stays equal with the same hash,
        // so these attributes are left out of equality.
        c.setAttribute("PositionX", "5");
        c.setAttribute("Name", "");
        assertEquals(e, c);
        assertEquals(e.hashCode(), c.hashCode());
        assertFalse(e.equals(null) || e.equals(new JFJobExceptionEvent(job, 3)));

        // Changing the clone's value array and description leaves the original's, so both were
        // copied, and the changed value makes the two unequal.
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
}
