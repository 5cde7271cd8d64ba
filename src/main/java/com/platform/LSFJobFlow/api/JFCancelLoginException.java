package com.platform.LSFJobFlow.api;

import javax.security.auth.login.LoginException;

/**
 * The user cancelled or closed the login dialog. Not a FailedLoginException, so it is never
 * retried.
 */
public class JFCancelLoginException extends LoginException {

    /**
     * It carries no message; the exception type alone marks the cancel.
     */
    public JFCancelLoginException() {
        super();
    }
}
