/*
 * Stand-in for the Facebook SDK's error (Facebook sharing and sign-in are not rebuilt).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
