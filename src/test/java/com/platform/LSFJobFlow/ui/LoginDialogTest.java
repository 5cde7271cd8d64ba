/*
 * Runs the login path that the application start uses, answering each modal username and password
 * dialog from a Swing timer while JFUtility.login blocks. Answers can be chained, so a refused
 * login is followed by a second dialog that is filled in turn. An ErrorCatcher records error
 * dialogs to check that a cancel shows none and a wrong password shows one failure message.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.click;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.platform.LSFJobFlow.api.JFCancelLoginException;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFResource;
import com.platform.SASLogin.UsernamePasswordGUILogin;

import java.security.URIParameter;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.security.auth.login.Configuration;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

/** The dialog login as the start runs it: JFUtility.login, JAAS, the dialog module, the server check. */
public class LoginDialogTest {

    /** Fills the next login dialog, keeps the name it showed, and presses the button; then runs next. */
    private static void answer(String user, String password, String button, AtomicReference<String> shown,
                               Runnable next) {
        // Matches the exact dialog class, so windows of other kinds are ignored.
        whenShown(JFUsernamePasswordDialog.class, d -> {
            // The name field is read before it is overwritten, to see what the dialog offered.
            shown.set(((JTextField) field(d, "m_usernameBox")).getText());
            ((JTextField) field(d, "m_usernameBox")).setText(user);
            ((JPasswordField) field(d, "m_passwordBox")).setText(password);
            // button is a resource key, resolved to the label shown on the dialog.
            click(d, JFResourceBundle.getString(button));
            // next runs after the click, so a chained answer registers its watcher before the next
            // dialog appears.
            next.run();
        });
    }

    @Test
    public void cancelStopsWrongPasswordIsRefusedAndAskedAgain() throws Exception {
        System.clearProperty("java.security.auth.login.config"); // the shipped dialog login
        // Checks that the shipped config names the username and password dialog module as the
        // first module of the login entry.
        assertEquals(UsernamePasswordGUILogin.class.getName(), Configuration.getInstance("JavaLoginConfig",
            new URIParameter(JFLoginManager.class.getResource("/jflogin.config").toURI()))
            .getAppConfigurationEntry(JFLoginManager.LOGIN_ENTRY)[0].getLoginModuleName());
        AtomicReference<String> second = new AtomicReference<String>();
        JobDialogTestSupport.ErrorCatcher errors = new JobDialogTestSupport.ErrorCatcher();
        try {
            // A single cancel with nothing chained after it; the login call below must throw
            // JFCancelLoginException.
            answer("bob", "", "Cancel", new AtomicReference<String>(), () -> { });
            try {
                JFUtility.login(null);
                fail("cancel logged in");
            } catch (JFCancelLoginException e) {
                assertEquals(0, errors.messages.size()); // no error shown for a cancel
            }

            // A wrong password first, then the correct one in the dialog shown after the refusal.
            answer("alice", "wrong", "OK", new AtomicReference<String>(),
                () -> answer("alice", "alice123", "OK", second, () -> { }));
            JFUtility.login(null);
            // Exactly one error dialog was shown, with the failed-login text.
            assertEquals(Arrays.asList(JFResource.getString("FAILED_LOGIN_MSG")), errors.messages);
            assertEquals("alice", second.get()); // the name of the refused try is offered again
            assertEquals("alice", JFLoginManager.getUserName());
        } finally {
            errors.stop();
        }
    }
}
