package com.platform.LSFJobFlow.api;

import static org.junit.Assert.*;

import org.junit.Test;

/** Version comparison and the server version gate (the stand-in server reports 10.2). */
public class JFVersionGateTest {

    @Test
    public void compare() {
        assertTrue(new JFVersion("8.2").compareTo("8.3") < 0);
        assertTrue(new JFVersion("10.2").compareTo(new JFVersion("8.3")) > 0);
        assertTrue(new JFVersion("5.4.9").compareTo("5.5") < 0);
        assertEquals(0, new JFVersion("10.2").compareTo("10.2.0"));
    }

    @Test
    public void olderServerRefused() throws Exception {
        JFConfigManager.checkServerVersionCompatible(new JFVersion("10.2"), "x");
        try {
            JFConfigManager.checkServerVersionCompatible(new JFVersion("10.3"), "rerun");
            fail("older server accepted");
        } catch (JFIncompatibleException e) {
            assertTrue(e.getMessage().contains("rerun"));
        }
    }
}
