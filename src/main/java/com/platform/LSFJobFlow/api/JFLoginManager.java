package com.platform.LSFJobFlow.api;

import com.platform.LSF.security.LSFUser;

import java.net.URL;
import java.security.URIParameter;

import javax.security.auth.Subject;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Holds the session's login state. A login runs the JAAS entry {@link #LOGIN_ENTRY} of the login
 * configuration named by -Djava.security.auth.login.config, or else of the shipped
 * /jflogin.config (the dialog login).
 */
public class JFLoginManager {

    /** The entry of the login configuration that names the login module. */
    public static final String LOGIN_ENTRY = "JFLogin";

    /** The shipped default configuration, in the classpath. */
    private static final String DEFAULT_CONFIG = "/jflogin.config";

    private static Subject s_subject = null;
    private static Subject s_oldSubject = null;

    /**
     * Logs in. The subject becomes current before the login modules run, so the server calls they
     * make carry it.
     *
     * @param reuse true keeps the principals and credentials of the current login (the module then
     *              only checks them with the server again); false starts from an empty subject,
     *              so the user is asked again.
     */
    public static void login(boolean reuse) throws LoginException {
        Subject subject = new Subject();
        // Only principals and public credentials are carried over; private credentials are not, so
        // a reusing login starts without the old ones.
        if (reuse && s_subject != null) {
            subject.getPrincipals().addAll(s_subject.getPrincipals());
            subject.getPublicCredentials().addAll(s_subject.getPublicCredentials());
        }
        // Both fields change before login() runs, so during the login getSubject() gives the new
        // subject and getOldSubject() the previous one; if the login throws, the new subject stays
        // current.
        s_oldSubject = s_subject;
        s_subject = subject;
        new LoginContext(LOGIN_ENTRY, subject, null, getConfiguration()).login();
    }

    private static Configuration getConfiguration() throws LoginException {
        // A configuration named on the command line wins over the shipped one.
        if (System.getProperty("java.security.auth.login.config") != null) {
            return Configuration.getConfiguration();
        }
        try {
            // A missing resource makes url null; that exception, like any other here, is rethrown
            // as a LoginException with the cause kept.
            URL url = JFLoginManager.class.getResource(DEFAULT_CONFIG);
            return Configuration.getInstance("JavaLoginConfig", new URIParameter(url.toURI()));
        } catch (Exception e) {
            LoginException le = new LoginException(e.toString());
            le.initCause(e);
            throw le;
        }
    }

    /**
     * The subject of the current (or running) login, or null before the first login.
     */
    public static Subject getSubject() {
        return s_subject;
    }

    /**
     * The subject of the login before the current one, or null.
     */
    public static Subject getOldSubject() {
        return s_oldSubject;
    }

    /**
     * The login user's name, "DOMAIN\\user" when the user has a domain; null before a login.
     */
    public static String getUserName() {
        if (s_subject == null) {
            return null;
        }
        // Only the first LSFUser principal is used; a domain of "." counts as none.
        for (LSFUser u : s_subject.getPrincipals(LSFUser.class)) {
            String domain = u.getDomain();
            return domain == null || domain.equals(".") ? u.getName() : domain + "\\" + u.getName();
        }
        return null;
    }
}
