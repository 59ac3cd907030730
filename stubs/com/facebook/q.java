// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the SDK's exception.
package com.facebook;

public class q extends RuntimeException {
	public q(String message) {
		super(message);
	}
}
