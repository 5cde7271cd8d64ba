/*
 * Checks the example list: names come in file order, a title joins its text with the file name, a
 * description is the title, a blank line and the body, and an index past the last gives null.
 */
package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

public class ExampleResourceBundleTest {

    @Test
    public void listsExamplesInFileOrder() {
        assertEquals("[SimpleFlow, JobArrayFlow]",
                     Collections.list(JFExampleResourceBundle.getExampleNames()).toString());
        assertEquals("A simple flow (SimpleFlow.xml)", JFExampleResourceBundle.getTitleString(0));
        assertEquals("A flow with a job array (JobArrayFlow.xml)\n\nA job array whose elements run in"
                     + " parallel, followed by a job that runs when all elements are done.",
                     JFExampleResourceBundle.getDescriptionString(1));
        assertNull(JFExampleResourceBundle.getTitleString(2));
    }
}
