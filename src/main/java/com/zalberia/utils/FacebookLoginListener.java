/*
 * Forwards each Facebook login outcome to Facebook.invokeLoginCallback as an error string, token
 * and user id. On success the error string is empty; on failure or cancel both token fields are
 * empty.
 */
package com.zalberia.utils;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

final class FacebookLoginListener implements FacebookCallback<LoginResult> {
	@Override
	public void onSuccess(LoginResult result) {
		AccessToken token=result.getAccessToken();
		Facebook.invokeLoginCallback("",token.getToken(),token.getUserId());
	}
	@Override
	public void onError(FacebookException ex) {
		// Only an error shows a toast; a cancel reports silently.
		Misc.toast("Facebook login error！",false);
		Facebook.invokeLoginCallback("error"+ex.toString(),"","");
	}
	@Override
	public void onCancel() {
		Facebook.invokeLoginCallback("cancel","","");
	}	
}
