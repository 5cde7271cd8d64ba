/*
 * Checks that a diagram assembled shape by shape turns into a flow definition and back with the
 * same shapes, links and positions. It also checks that diagrams built from flow instances show
 * the states of those instances. describe flattens a diagram into a sorted set of lines, so two
 * diagrams compare equal whatever order getShapes returns. name gives every AND node the same
 * label "AND".
 */
package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.*;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFEventInstance;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArrayEvent;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.platform.LSFJobFlow.api.JFJobInstance;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class DiagramShapesTest {

    /**
     * Shapes and links of a diagram, as "Class name@x,y" and "source->destination" lines.
     */
    static Set describe(FlowDiagram d) {
        // A TreeSet sorts the lines and drops duplicates, so the comparison ignores shape order,
        // and two identical links would count as one line.
        Set lines = new TreeSet();
        for (Iterator it = d.getShapes(); it.hasNext();) {
            Object s = it.next();
            if (s instanceof EventShape) {
                EventShape e = (EventShape) s;
                lines.add(name(e.getSourceShape()) + "->" + name(e.getDestShape()));
            } else {
                AbstractImageShape a = (AbstractImageShape) s;
                lines.add(s.getClass().getSimpleName() + " " + name(a) + "@" + a.getX() + "," + a.getY());
            }
        }
        return lines;
    }

    static String name(AbstractImageShape s) {
        return s instanceof LinkedEventShape ? "AND" : s.getName();
    }

    @Test
    public void diagramSurvivesTheRoundTripThroughItsFlow() {
        FlowDiagram d = new FlowDiagram();
        d.setName("alice:F");
        // The default names are taken before any shape is added; later asserts refer to the job
        // placeholder as J1.
        JobShape j1 = new JobShape(d.getDefaultJobName(), 40, 50, "lsf");
        JobScriptShape s1 = new JobScriptShape(d.getDefaultJobScriptName(), 140, 50);
        JobArrayShape a1 = new JobArrayShape(d.getDefaultJobArrayName(), 40, 150);
        JFFlow subFlow = new JFFlow("SF");
        subFlow.addJob(new JFJob("inner", "local"));
        FlowDiagram sf = new FlowDiagram(subFlow, 240, 250);
        // The AND node collects the script and array events and triggers the sub-flow.
        LinkedEventShape and = new LinkedEventShape(0, 200, 160);
        AbstractImageShape[] nodes = {j1, s1, a1, sf, and};
        for (int i = 0; i < nodes.length; i++)
            d.addShape(nodes[i]);

        EventShape toArray = new EventShape(new JFJobEvent(j1.getDefObj(), 0), "jobEvent", j1, a1);
        EventShape fromScript = new EventShape(new JFJobEvent(s1.getDefObj(), 0), "jobEvent", s1, and);
        EventShape fromArray = new EventShape(new JFJobArrayEvent(a1.getDefObj(), 0), "jobarrayEvent", a1, and);
        // The link out of the AND node carries no event of its own; the cast picks the constructor
        // that takes a JFEvent.
        EventShape toSubFlow = new EventShape((JFEvent) null, "LinkedEvent", and, sf);
        d.addShape(toArray);
        d.addShape(fromScript);
        d.addShape(fromArray);
        d.addShape(toSubFlow);
        // Besides being diagram shapes, the two incoming links are registered with the AND node
        // itself.
        and.addEventShape(fromScript);
        and.addEventShape(fromArray);

        Set before = describe(d);
        // getFlowDefObj converts the diagram into a JFFlow; the asserts below expect jobs in the
        // order they were added, the job before the script.
        JFFlow flow = d.getFlowDefObj();
        // placeholders made definitions of the kind that maps back to their own shape class
        assertEquals("lsf", flow.getJobs()[0].getExecutionType());
        assertEquals("script", flow.getJobs()[1].getExecutionType());
        assertEquals(1, flow.getJobArrays().length);
        assertEquals(1, flow.getFlows().length);

        // Rebuilding from that flow must reproduce the same classes, names, positions and links,
        // as compared by describe.
        FlowDiagram rebuilt = new FlowDiagram(flow);
        assertEquals(before, describe(rebuilt));
        // The inner job of the sub-flow has no stored position, so it reads -1,-1.
        assertEquals("[JobShape inner@-1,-1]", describe(rebuilt.getSubFlowDiagram("SF")).toString());
        // placeholders stay dummies, the sub-flow does not
        assertTrue(rebuilt.getDummyShapeList().contains("J1"));
        assertFalse(rebuilt.hasDummyLinkedNode());
        // J2, S2 and A2 come next
        assertEquals("J2", rebuilt.getDefaultJobName());
        assertEquals("A2", rebuilt.getDefaultJobArrayName());
    }

    @Test
    public void instanceShapesShowTheStateOfTheirInstances() {
        JFFlow def = new JFFlow("alice:F");
        JFJob script = new JFJob("J1", "script");
        JFJob job = new JFJob("J2");
        JFJobEvent done = new JFJobEvent(script, 0);
        def.addJob(script);
        def.addJob(job, done);

        // One flow instance holds both job instances; J2 is owned by bob and carries an instance
        // of the event that triggers it.
        JFFlowInstance flowInst = new JFFlowInstance(7, "7:alice:F", "alice", def);
        JFJobInstance scriptInst = new JFJobInstance("7:alice:F:J1", "alice", script);
        // The test expects instance state 7 to show as DONE_STATE and 5 as RUNNING_STATE.
        scriptInst.setState(7);
        JFJobInstance jobInst = new JFJobInstance("7:alice:F:J2", "bob", job);
        jobInst.setState(5);
        jobInst.setEventInstances(new JFEventInstance[] {new JFEventInstance(done)});
        flowInst.setJobInstances(new JFJobInstance[] {scriptInst, jobInst});

        FlowDiagram d = new FlowDiagram(flowInst);
        assertEquals("[J1->J2, JobScriptShape J1@-1,-1, JobShape J2@-1,-1]", describe(d).toString());
        // Shapes are looked up by instance id and returned in the order of the ids given.
        AbstractImageShape[] shapes = d.getShapeList(new String[] {"7:alice:F:J1", "7:alice:F:J2"});
        JobScriptShape s1 = (JobScriptShape) shapes[0];
        JobShape s2 = (JobShape) shapes[1];
        assertEquals(AbstractImageShape.DONE_STATE, s1.state);
        assertEquals(AbstractImageShape.RUNNING_STATE, s2.state);
        assertEquals("bob", s2.getOwner());
        // assertSame checks identity: the done script shows the very image the loader returns for
        // its definition.
        assertSame(ImageLoader.getInstance().getJobDefImage(script), s1.curImage);
        assertTrue(s2.getRuntimeAttributesStr().contains("bob"));

        // the server changes the instance in place; update reads it again
        jobInst.setState(9);
        jobInst.setOnHold(true);
        s2.update();
        // State 9, read again by update, is expected to show as EXIT_STATE, while the hold flag is
        // reported separately.
        assertEquals(AbstractImageShape.EXIT_STATE, s2.state);
        assertTrue(s2.isOnHold());
        assertEquals(JFResourceBundle.getString("On_Hold"), s2.getCurStateString());

        // a sub-flow that is waiting and suspended still shows so after an update
        JFFlowInstance subInst = new JFFlowInstance(7, "7:alice:F:SF", "alice", new JFFlow("SF"));
        subInst.setState(6);
        // The state checked is that of the sub-flow diagram itself; state 6 is expected to read
        // back as WAITING_SUSP_STATE.
        FlowDiagram sub = new FlowDiagram(subInst, -1, -1);
        sub.update();
        assertEquals(AbstractImageShape.WAITING_SUSP_STATE, sub.state);
    }
}
