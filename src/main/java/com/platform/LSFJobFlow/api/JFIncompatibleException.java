package com.platform.LSFJobFlow.api;

/**
 * The server is older than an operation needs.
 */
public class JFIncompatibleException extends JFException {

    /**
     * The message is passed on unchanged; as a JFException, any handler for that type catches it.
     */
    public JFIncompatibleException(String message) {
        super(message);
    }
}
