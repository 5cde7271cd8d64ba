package com.platform.SASLogin;

import com.platform.LSFJobFlow.api.JFResource;

import javax.security.auth.login.LoginException;

/**
 * This exception is thrown when a login failure occurs while actually trying to
 * contact the server.
 * 
 */
public class ServerLoginException extends LoginException {
	/**
	 * Message for the no-argument constructor, looked up once when the class loads.
	 */
	private static final String DefaultServerMsg = JFResource.getString("REQUEST_TO_SEERVER_ERROR");

	/**
	 * Constructs a LoginException with the specified detail message.
	 * 
	 * @param msg
	 *            the detail message.
	 */
	public ServerLoginException(String msg) {
		super(msg);
	}

	/**
	 * Constructs a LoginException with the standard message for login errors
	 * returned by the server.
	 **/
	public ServerLoginException() {
		// For server-side failures that come without a message of their own.
		this(DefaultServerMsg);
	}

}
