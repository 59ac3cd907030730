// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the login result.
package com.facebook.login;

import com.facebook.b_2;

public class L {
	private final b_2 token;

	public L(b_2 token) {
		this.token = token;
	}

	/** The access token. */
	public b_2 a() {
		return token;
	}
}
