package com.platform.LSFJobFlow.ui;

/**
 * Diagnostics for failures the user is not told about: stack traces are printed only when the
 * system property "jf.debug" is "true".
 */
public class Debug {

    /**
     * This is read once, when the class loads, so setting the property afterwards has no effect.
     */
    private static final boolean DEBUG = Boolean.getBoolean("jf.debug");

    private Debug() { }

    public static void printStackTrace(Throwable t) {
        // A null throwable is ignored.
        if (DEBUG && t != null)
            t.printStackTrace();
    }
}
