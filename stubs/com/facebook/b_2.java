// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the access token.
package com.facebook;

public class b_2 {
	private final String token;
	private final String userId;

	public b_2(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	/** The token. */
	public String l() {
		return token;
	}

	/** The user id. */
	public String k() {
		return userId;
	}
}
