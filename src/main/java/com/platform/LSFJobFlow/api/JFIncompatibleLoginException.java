package com.platform.LSFJobFlow.api;

import javax.security.auth.login.LoginException;

/**
 * The login failed because client and server versions do not match, not because access was
 * refused.
 */
public class JFIncompatibleLoginException extends LoginException {

    /**
     * Code that catches LoginException also catches this, so test for this type first to tell a
     * mismatch from a refusal.
     */
    public JFIncompatibleLoginException(String message) {
        super(message);
    }
}
