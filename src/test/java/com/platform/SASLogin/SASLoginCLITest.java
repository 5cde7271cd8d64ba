/*
 * Logs in through JFLoginManager with the JAAS configuration that names UsernamePasswordCLILogin,
 * feeding the user name and password as lines through a replaced System.in. One test checks a good
 * login and the messages for a wrong or missing password. The other checks that a domain naming
 * the configured server becomes the local domain. Class setup selects the configuration, and
 * teardown restores System.in and the configuration.
 */
package com.platform.SASLogin;

import static org.junit.Assert.*;

import com.platform.LSF.security.LSFUser;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFResource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The JAAS login through JFLoginManager with the command-line module, fed piped input. */
public class SASLoginCLITest {

    /**
     * The real System.in is captured when the class loads, so restore can put it back after the
     * tests replace it.
     */
    private static InputStream s_in = System.in;

    @BeforeClass
    public static void useCLIConfig() {
        System.setProperty("java.security.auth.login.config", "src/main/resources/jflogin-cli.config");
        // Clearing the installed configuration makes getConfiguration load a new one from the
        // property set just above.
        Configuration.setConfiguration(null);
        assertEquals(UsernamePasswordCLILogin.class.getName(), Configuration.getConfiguration()
            .getAppConfigurationEntry(JFLoginManager.LOGIN_ENTRY)[0].getLoginModuleName());
    }

    @AfterClass
    public static void restore() {
        System.setIn(s_in);
        System.clearProperty("java.security.auth.login.config");
        Configuration.setConfiguration(null);
    }

    private static void login(String input) throws Exception {
        // Each input line answers one prompt: the user name first, then the password.
        System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
        JFLoginManager.login(false);
    }

    private static LSFUser principal() {
        return JFLoginManager.getSubject().getPrincipals(LSFUser.class).iterator().next();
    }

    @Test
    public void pipedLogin() throws Exception {
        login("alice\nalice123\n");
        assertEquals("alice", principal().getName());
        assertEquals("alice", JFLoginManager.getUserName());

        try {
            login("alice\nwrong\n");
            fail("wrong password accepted");
        } catch (FailedLoginException e) {
            assertEquals(JFResource.getString("FAILED_LOGIN_MSG"), e.getMessage());
        }
        try {
            // Only a user name is piped, so reading the password finds the end of input, reported
            // as NO_PASSWORD.
            login("alice\n");
            fail("login without password");
        } catch (FailedLoginException e) {
            assertEquals(JFResource.getString("NO_PASSWORD"), e.getMessage());
        }
    }

    @Test
    public void domainOfServerBecomesLocal() throws Exception {
        String host = JFConfigManager.getServerHost();
        try {
            // SRV1 matches the first label of srv1.example.com despite the different case, so it
            // is treated as the server's own domain.
            JFConfigManager.setServer("srv1.example.com", "");
            login("SRV1\\alice\nalice123\n");
            // The local domain is recorded as a dot, and the user name drops the prefix.
            assertEquals(".", principal().getDomain());
            assertEquals("alice", JFLoginManager.getUserName());

            login("CORP\\dave\ndave123\n");
            assertEquals("CORP", principal().getDomain());
            // Any other domain is kept both on the principal and in the user name, as CORP\dave.
            assertEquals("CORP\\dave", JFLoginManager.getUserName());
        } finally {
            // The previous host is restored even when an assertion fails.
            JFConfigManager.setServer(host, "");
        }
    }
}
