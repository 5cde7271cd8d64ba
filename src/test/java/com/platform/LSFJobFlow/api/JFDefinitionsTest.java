/*
 * Exercises the definition objects directly, with no dialog: job validation, the lookups and reset
 * of a flow, cloning with prefixes, owner propagation, dependency checks, proxy locations and the
 * decoding of Unicode escapes. Each test builds its own small graph of new jobs and flows, so no
 * state passes between tests. The asserted strings and lists fix the exact text these objects
 * produce, so a change in formatting fails here first.
 */
package com.platform.LSFJobFlow.api;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JFDefinitionsTest {

    @Test
    public void validateRejectsBadJobs() throws Exception {
        // A job with a command line passes validation, and so does the job built with "manual" as
        // its second argument, which is given no command line at all.
        JFJob job = new JFJob("J1");
        job.setAttribute("JobCmdLine", "ls");
        job.validate();
        new JFJob("M1", "manual").validate();
        // Each of these must throw JFException: the names holding ":" or a blank get "ls", so only
        // the name can be at fault, while J2 has a plain name and only an empty command line.
        for (JFJob bad : new JFJob[] {new JFJob("a:b"), new JFJob("a b"), new JFJob("J2")}) {
            bad.setAttribute("JobCmdLine", bad.getName().equals("J2") ? "" : "ls");
            try {
                bad.validate();
                fail(bad.getName());
            } catch (JFException expected) {
            }
        }
        // An env-var entry whose name starts with a digit makes the job that just passed fail
        // validation.
        job.setAttribute("JobEnvVars", "1A=x");
        try {
            job.validate();
            fail();
        } catch (JFException expected) {
        }
    }

    /** Events by activity name (also after a rename), handlers by value; clear() empties all. */
    @Test
    public void flowFindsEventsByNameAndComparesHandlers() {
        JFFlow flow = new JFFlow("u:f");
        JFJob j1 = new JFJob("J1");
        JFJob j2 = new JFJob("J2");
        JFJobArray a1 = new JFJobArray("A1", new JFJob("A1"), null);
        JFFlow sub = new JFFlow("S1");
        JFJobEvent e = new JFJobEvent(j1, 0);
        flow.addJob(j1);
        flow.addJob(j2, e);
        flow.addJobArray(a1, new JFJobEvent(j2, 1));
        flow.addFlow(sub);
        flow.addDynamicFlow(new JFDynamicFlow("D1"), null);
        JFHandler h = new JFHandler(new JFJobExceptionEvent(j1, 3, 10), JFHandler.KILL);
        flow.addHandler(h);
        flow.setExitCondition(new String[] {"J2"}, new JFLinkEvent(new JFEvent[] {e}, 0));

        // J2 was added with event e, so the lookup returns that very object; J1 was added with
        // none, so it gives null.
        assertSame(e, flow.getEvent("J2"));
        assertNull(flow.getEvent("J1"));
        j2.setName("J2b");
        assertSame(e, flow.getEvent("J2b"));

        // handlers compare by value
        flow.removeHandler(new JFHandler(new JFJobExceptionEvent(j1, 3, 10), JFHandler.KILL));
        assertEquals(0, flow.getHandlers().length);
        // Changing only the action makes the handlers unequal.
        assertNotEquals(h, new JFHandler(h.getEvent(), JFHandler.RERUN));
        // The exception event of type 3 with value 10 renders as overrun(J1) 10, KILL is written
        // as Action="Kill", and the text starts with a newline and a four-space indent.
        assertEquals("\n    <Exception Action=\"Kill\">overrun(J1) 10</Exception>", h.toXML());

        // Trigger events, an attribute and the exit condition are set just before clear() so the
        // asserts below can show each one is reset while the name stays.
        flow.setTriggerEvents(new JFEvent[] {e}, 1);
        flow.setAttribute("Owner", "u");
        flow.clear();
        assertEquals("u:f", flow.getName());
        assertNull(flow.getAttribute("Owner"));
        assertEquals(0, flow.getJobs().length + flow.getJobArrays().length + flow.getFlows().length
                + flow.getDynamicFlows().length + flow.getHandlers().length);
        assertNull(flow.getEvent("J2b"));
        assertNull(flow.getTriggerEvents());
        assertNull(flow.getExitCondition());
        assertNull(flow.getExitActivities());
    }

    /** A clone is independent, and its events refer to its own activities. */
    @Test
    public void clonesAreIndependent() {
        JFFlow flow = new JFFlow("S1");
        JFJob j1 = new JFJob("J1");
        flow.addJob(j1);
        flow.addJob(new JFJob("J2"), new JFJobEvent(j1, 0));
        flow.addHandler(new JFHandler(new JFJobEvent(j1, 5), JFHandler.RERUN));

        // The clone is renamed and prefixed; the asserts then show the original keeps its name and
        // job, while the copy's event and handler point at the copy's J1 and not at j1.
        JFFlow copy = (JFFlow) flow.clone();
        copy.setName("Copy1_S1");
        copy.addPrefix("Copy1_");
        JFJob copyJ1 = copy.getJobs()[0];
        assertNotSame(j1, copyJ1);
        assertSame(copyJ1, ((JFJobEvent) copy.getEvent("J2")).getEventJob());
        assertSame(copyJ1, ((JFJobEvent) copy.getHandlers()[0].getEvent()).getEventJob());
        // An attribute set on the copied job does not appear on the original, so attributes are
        // not shared.
        copyJ1.setAttribute("PositionX", "5");
        assertNull(j1.getAttribute("PositionX"));
        assertEquals("S1", flow.getName());

        // For a job array on a template job, the clone keeps the template type and the index
        // range, its definition takes the prefixed name, and the original definition keeps A1.
        JFJobArray array = new JFJobArray("A1", new JFTemplateJob("A1", null), "[1-5]");
        JFJobArray arrayCopy = (JFJobArray) array.clone();
        arrayCopy.setName("Copy2_A1");
        arrayCopy.addPrefix("Copy2_");
        assertTrue(arrayCopy.getJobDefinition() instanceof JFTemplateJob);
        assertEquals("Copy2_A1", arrayCopy.getJobDefinition().getName());
        assertEquals("A1", array.getJobDefinition().getName());
        assertEquals("[1-5]", arrayCopy.getArrayIndex());
    }

    @Test
    public void ownerChangesReachNestedJobs() {
        JFFlow flow = new JFFlow("u:f");
        JFJob job = new JFJob("J1");
        job.setUserName("bob");
        JFFlow sub = new JFFlow("S1");
        JFJob subJob = new JFJob("J2");
        subJob.setUserName("ann");
        sub.addJob(subJob);
        flow.addJob(job);
        flow.addFlowArray(new JFFlowArray("FA", sub));
        JFDynamicFlow dyn = new JFDynamicFlow("D1");
        flow.addDynamicFlow(dyn, null);

        // setUserName returns true when it changes something and pushes the name down to the
        // direct job and into the dynamic flow's UserName attribute; a second call with the same
        // name returns false.
        assertTrue(flow.setUserName("ann"));
        assertEquals("ann", job.getUserName());
        assertEquals("ann", dyn.getAttribute("UserName"));
        assertFalse(flow.setUserName("ann"));
        // The dynamic flow already holds ann, so setting it again reports no change, while bob
        // does.
        assertFalse(dyn.setUserName("ann"));
        assertTrue(dyn.setUserName("bob"));
    }

    @Test
    public void dependentCheckFindsCyclesAndOtherUsers() {
        JFFlow flow = new JFFlow("u:f");
        JFJob j1 = new JFJob("J1");
        JFJob j2 = new JFJob("J2");
        JFJob j3 = new JFJob("J3");
        j1.setUserName("ann");
        j2.setUserName("ann");
        j3.setUserName("bob");
        flow.addJob(j1);
        // J2 waits on a link event with a null second member, so the check has to cope with that
        // null slot.
        flow.addJob(j2, new JFLinkEvent(new JFEvent[] {new JFJobEvent(j1, 0), null}, 0));
        flow.addJob(j3);
        // For J1: J2 depends on it and is reported as a pre-submit error, J3 has another user and
        // is reported with that user, and the unknown name adds nothing.
        assertEquals(Arrays.asList("pre_submit_dependent_error:J2", "dependent_user_error:bob:J3"),
                flow.dependentCheck("J1", Arrays.asList("J2", "J3", "nosuchjob")));
        // J1 does not depend on J2 and shares its user, so the list is empty.
        assertEquals(Collections.emptyList(), flow.dependentCheck("J2", Arrays.asList("J1")));
    }

    /** A proxy event in a sub-flow gives the parent a location for the activity it stands for. */
    @Test
    public void proxyLocationsOfSubFlows() {
        JFJob parentJob = new JFJob("P1");
        JFFlow inner = new JFFlow("S2");
        JFJobEvent proxy = new JFJobEvent(parentJob, 0);
        proxy.setAttribute("IsProxy", "Yes");
        inner.addJob(new JFJob("J9"), proxy);
        JFFlow sub = new JFFlow("S1");
        sub.addJob(new JFJob("J1"), new JFJobEvent(new JFJob("J0"), 0));
        // Before the inner flow is added, the only event refers to J0 with no proxy mark, so the
        // result is null rather than an empty map.
        assertNull(sub.getProxyLocations());
        sub.addFlow(inner);

        // The proxy in S2 is keyed by the job it stands for, and its location joins the flow names
        // and the waiting job with ":", from S1 down to J9.
        Map locations = sub.getProxyLocations();
        assertEquals(Collections.singleton("P1"), locations.keySet());
        JFProxyLocation l = (JFProxyLocation) ((List) locations.get("P1")).get(0);
        assertEquals("done(P1)", l.getProxyName());
        assertEquals("S1:S2:J9", l.getLocation());
    }

    @Test
    public void unicodeEscapesRoundTrip() {
        String text = "Grüße \u4e16 \\ \\u12";
        StringBuffer escaped = new StringBuffer();
        for (char c : "Grüße \u4e16".toCharArray()) {
            escaped.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        escaped.append(" \\ \\u12");
        assertEquals(text, JFUTFConverter.fromUnicodeEscape(escaped.toString()));
    }
}
