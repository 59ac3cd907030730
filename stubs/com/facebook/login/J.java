// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the login manager. The sign-in screen is the
// host's part: it answers RESULT_OK with the extras "token" and "user_id", RESULT_CANCELED, or an
// extra "error" with the message.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.b_2;
import com.facebook.j;
import com.facebook.n;
import com.facebook.q;

import java.util.ArrayList;
import java.util.Collection;

public class J implements j.ResultReader {
	public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
	public static final int REQUEST_CODE = 0xFB00;
	private static final J instance = new J();
	private n<L> callback;

	public static J a() {
		return instance;
	}

	/** Registers the login callback with the callback manager. */
	public void a(j callbackManager, n<L> callback) {
		this.callback = callback;
		callbackManager.register(REQUEST_CODE, this);
	}

	/** Starts the sign-in screen for a result. */
	public void b(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(LOGIN_ACTION);
		intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int resultCode, Intent data) {
		String error = data == null ? null : data.getStringExtra("error");
		if (error != null) callback.a(new q(error));
		else if (resultCode == Activity.RESULT_OK)
			callback.a(new L(new b_2(data.getStringExtra("token"), data.getStringExtra("user_id"))));
		else callback.onCancel();
	}
}
