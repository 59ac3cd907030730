// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the login result.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	private final AccessToken token;

	public LoginResult(AccessToken token) {
		this.token = token;
	}

	public AccessToken getAccessToken() {
		return token;
	}
}
