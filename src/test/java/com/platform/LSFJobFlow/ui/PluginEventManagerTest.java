/*
 * Loads plugin event definitions from the file named by the JS_PLUGINCFG system property and
 * checks the types, names and beans that JFPluginEventManager builds from it. One test reads the
 * shipped configuration; the other writes a temporary file with an entry that has no name and
 * expects the constructor to throw.
 */
package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.platform.LSFJobFlow.api.JFFileEvent;
import com.platform.LSFJobFlow.api.JFTimeEvent;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;

public class PluginEventManagerTest {

    /**
     * Removes the property after each test, so a later test does not read the file set here.
     */
    @After
    public void clearConfig() {
        System.clearProperty("JS_PLUGINCFG");
    }

    /** The shipped configuration, found the way the start finds it. */
    static String shippedConfig() throws Exception {
        // The manager reads a file path, so the classpath resource is turned into one.
        return new File(PluginEventManagerTest.class.getResource("/pluginEvents.properties").toURI()).getPath();
    }

    @Test
    public void loadsTheShippedPluginEvents() throws Exception {
        System.setProperty("JS_PLUGINCFG", shippedConfig());
        JFPluginEventManager manager = new JFPluginEventManager();
        // Types and names come back in the order of the entries in the file.
        assertArrayEquals(new String[] {"FileEvent", "TimeEvent", "Proxy"}, manager.getEventTypes());
        assertArrayEquals(new String[] {"File Event", "Time Event", "Proxy Event"}, manager.getEventNames());
        // stored file and time events find their bean by their generator type, proxy events by "Proxy"
        String fileType = new JFFileEvent("f", "exist", null, -1).getEventGeneratorType();
        assertTrue(manager.getEventBeanByType(fileType) instanceof JFFileEventBean);
        assertTrue(manager.getEventBeanByName("Proxy Event") instanceof JFProxyEventBean);
        String timeType = new JFTimeEvent("*", "*", "0", "0", -1, "0", "Client").getEventGeneratorType();
        assertTrue(manager.getEventBeanByType(timeType) instanceof JFTimeEventBean);
        assertEquals("Time Event", manager.getEventBeanByType(timeType).getSupportedEventTypeName());
    }

    @Test
    public void refusesAnEntryWithoutName() throws Exception {
        File cfg = File.createTempFile("plugins", ".properties");
        cfg.deleteOnExit();
        FileWriter out = new FileWriter(cfg);
        // Declares a type and its bean but no name line for it.
        out.write("EventType[0]=Proxy\nProxy.bean=com.platform.LSFJobFlow.ui.JFProxyEventBean\n");
        out.close();
        System.setProperty("JS_PLUGINCFG", cfg.getPath());
        try {
            new JFPluginEventManager();
            fail("entry without a name accepted");
        } catch (Exception e) {
            // The error message ends with the type of the entry that was refused.
            assertTrue(e.getMessage().endsWith("Proxy"));
        }
    }
}
