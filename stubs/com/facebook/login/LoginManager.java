// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the login manager. The sign-in screen is the
// host's part: it answers RESULT_OK with the extras "token" and "user_id", RESULT_CANCELED, or an
// extra "error" with the message.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager implements CallbackManager.ResultReader {
	public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
	public static final int REQUEST_CODE = 0xFB00;
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	/** Registers the login callback with the callback manager. */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
		callbackManager.register(REQUEST_CODE, this);
	}

	/** Starts the sign-in screen for a result. */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(LOGIN_ACTION);
		intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int resultCode, Intent data) {
		String error = data == null ? null : data.getStringExtra("error");
		if (error != null) callback.onError(new FacebookException(error));
		else if (resultCode == Activity.RESULT_OK)
			callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"))));
		else callback.onCancel();
	}
}
