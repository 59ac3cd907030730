// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the SDK's exception.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
