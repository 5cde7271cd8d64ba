package com.platform.LSFJobFlow.api;

/**
 * The general error of the api layer. Its message is the brief text shown to the user; toString
 * adds the detail (the class and the cause) shown behind "Details".
 */
public class JFException extends Exception {

    public JFException(String message) {
        super(message);
    }

    public String toString() {
        String s = super.toString();
        // Without a cause this is the usual "class: message". With one, the cause's text follows
        // on a new line.
        return getCause() == null ? s : s + "\n" + getCause();
    }
}
