/*
 * Tests that auto-layout of a diagram built from a flow definition can be undone, and that
 * deleting a script shape also drops the flow handlers on its events. The layout test shows the
 * panel in a real frame. It then runs the layout command through a command manager on the event
 * thread. It checks that every link points downward and that no two image shapes overlap. Finally
 * it undoes the layout and compares positions with a snapshot taken by places.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.onEdt;
import static org.junit.Assert.*;

import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFHandler;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobEvent;
import com.platform.LSFJobFlow.api.JFLinkEvent;

import java.awt.Graphics2D;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class DiagramEditingTest {

    /**
     * Set by showPanel on the event thread and disposed after each test; it stays null in tests
     * that never show a panel, which is why closeFrame checks it.
     */
    private JFrame m_frame;

    // the panel draws through getGraphics, so it must be on screen
    private JFDiagramPanel showPanel(FlowDiagram d) throws Throwable {
        JFDiagramPanel panel = new JFDiagramPanel();
        // The diagram is attached and the frame shown on the event thread; Robot.waitForIdle then
        // waits until the queued events have been handled, so the panel is on screen before it is
        // returned.
        onEdt(() -> {
            panel.setFlowDiagram(d);
            m_frame = new JFrame();
            m_frame.getContentPane().add(panel);
            m_frame.setSize(500, 400);
            m_frame.setVisible(true);
        });
        new Robot().waitForIdle();
        return panel;
    }

    @After
    public void closeFrame() {
        if (m_frame != null)
            m_frame.dispose();
    }

    // "name@x,y" of the image shapes, with the event shapes counted
    static String places(FlowDiagram d) {
        // Builds the snapshot compared before layout and after undo: each image shape adds
        // "name@x,y " in iteration order, and event shapes are only counted, so two jobs and one
        // link give e.g. "J1@10,20 J2@10,80 1".
        String text = "";
        int events = 0;
        for (Iterator it = d.getShapes(); it.hasNext();) {
            Object s = it.next();
            if (s instanceof AbstractImageShape) {
                AbstractImageShape a = (AbstractImageShape) s;
                text += a.getName() + "@" + a.getX() + "," + a.getY() + " ";
            } else
                events++;
        }
        return text + events;
    }

    @Test
    public void autoLayoutPlacesShapesInRowsWithoutOverlap() throws Throwable {
        JFFlow flow = new JFFlow("alice:F");
        // J2 follows J1, J3 waits on an AND of the J1 and J2 events, and the sub-flow follows J3,
        // which gives five image shapes: three jobs, the AND node and the sub-flow.
        JFJob j1 = new JFJob("J1"), j2 = new JFJob("ScriptWithALongName", "script"), j3 = new JFJob("J3");
        JFJobEvent after1 = new JFJobEvent(j1, 0);
        flow.addJob(j1);
        flow.addJob(j2, after1);
        flow.addJob(j3, new JFLinkEvent(new JFEvent[] {after1, new JFJobEvent(j2, 0)}, 1));
        JFFlow sub = new JFFlow("SF");
        sub.addJob(new JFJob("inner"));
        flow.addFlow(sub, new JFJobEvent(j3, 0));
        FlowDiagram d = new FlowDiagram(flow);
        assertFalse(d.isLayouted());
        JFDiagramPanel panel = showPanel(d);
        onEdt(() -> {
            String before = places(d);
            JFCommandManager mgr = new JFCommandManager();
            mgr.execute(new JFSetLayoutCmd(new JFAutoLayoutManager(), d, panel));
            assertTrue(d.isLayouted()); // the sub-flow diagram too

            // The diagram is drawn into an off-screen 600x600 image, and the same Graphics2D is
            // handed to intersects, which takes a graphics context.
            Graphics2D g2 = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB).createGraphics();
            d.drawDiagram(g2);
            List nodes = new ArrayList();
            for (Iterator it = d.getShapes(); it.hasNext();) {
                Object s = it.next();
                if (s instanceof AbstractImageShape)
                    nodes.add(s);
                else {
                    EventShape e = (EventShape) s;
                    // Every shape that is not an image shape is a link, and after layout its
                    // destination must lie below its source.
                    assertTrue(e.getDestShape().getY() > e.getSourceShape().getY());
                }
            }
            assertEquals(5, nodes.size());
            // Each pair is checked once: with five nodes that is ten intersects calls.
            for (int i = 0; i < nodes.size(); i++)
                for (int k = i + 1; k < nodes.size(); k++)
                    assertFalse(((AbstractImageShape) nodes.get(i)).intersects((JobFlowShapeINF) nodes.get(k), g2));

            // Undo goes through the same manager that executed the layout, and must restore
            // exactly the positions recorded in before.
            mgr.undo();
            assertEquals(before, places(d));
        });
    }

    @Test
    public void deletingAJobScriptRemovesTheFlowHandlersOnItsEvents() {
        JFFlow flow = new JFFlow("alice:F");
        JFJob script = new JFJob("S1", "script");
        flow.addJob(script);
        // A RERUN handler on the script's own event is what makes the delete ask for confirmation
        // and what the delete must remove.
        flow.addHandler(new JFHandler(new JFJobEvent(script, 0), JFHandler.RERUN));
        FlowDiagram d = new FlowDiagram(flow);
        // The flow has a single job and no links, so the first shape is the script.
        JobFlowShapeINF shape = (JobFlowShapeINF) d.getShapes().next();
        assertTrue(d.needsConfirmDelete(shape));
        d.deleteShape(shape);
        // The flow definition is regenerated from the diagram, so a handler left behind would show
        // up here.
        assertEquals(0, d.getFlowDefObj().getHandlers().length);
    }
}
