package com.platform.LSFJobFlow.api;

import static org.junit.Assert.*;

import org.junit.Test;

/** Version comparison, as the server version gate uses it. */
public class JFVersionGateTest {

    @Test
    public void compare() {
        assertTrue(new JFVersion("8.2").compareTo("8.3") < 0);
        assertTrue(new JFVersion("10.2").compareTo(new JFVersion("8.3")) > 0);
        assertTrue(new JFVersion("5.4.9").compareTo("5.5") < 0);
        assertEquals(0, new JFVersion("10.2").compareTo("10.2.0"));
    }
}
