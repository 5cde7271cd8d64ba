/*
 * Checks the error dialog against a real JFException and a plain exception, running on the event
 * thread through the test helpers and reading the dialog's private fields by name.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.platform.LSFJobFlow.api.JFException;
import com.platform.LSFJobFlow.api.JFFlowDefinitionManager;

import java.awt.Component;

import javax.swing.JTextArea;

import org.junit.Test;

public class ErrorMsgDialogTest {

    /** A server error (a flow name that does not exist) shows its details on request; others have none. */
    @Test
    public void serverErrorShowsDetailsOnRequest() throws Throwable {
        onEdt(() -> {
            JFException error = null;
            try {
                // Asking for a flow name that does not exist is how the test gets a JFException
                // from the server side; reaching fail means the lookup returned.
                new JFFlowDefinitionManager().getFlow("alice:nosuch");
                fail("unknown flow opened");
            } catch (JFException e) {
                error = e;
            }
            JFErrorMsgDialog dlg = new JFErrorMsgDialog(null, error);
            // The brief area holds getMessage, while the detail pane stays hidden until
            // Show_Details is clicked and then holds toString.
            assertEquals(error.getMessage(), ((JTextArea) field(dlg, "m_briefTA")).getText());
            Component details = field(dlg, "m_detailPane");
            assertFalse(details.isVisible());
            click(dlg.getContentPane(), JFResourceBundle.getString("Show_Details"));
            assertTrue(details.isVisible());
            assertEquals(error.toString(), ((JTextArea) field(dlg, "m_detailTA")).getText());
            dlg.dispose();

            dlg = new JFErrorMsgDialog(null, new IllegalStateException("plain"));
            // An exception that is not a JFException gets no details button at all.
            assertFalse(((Component) field(dlg, "m_detailButton")).isVisible());
            dlg.dispose();
        });
    }
}
