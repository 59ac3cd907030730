// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): a dialog that shows content on a screen
// of the host's and reports the screen's answer: an extra "error" with the message is an error,
// RESULT_OK a success, any other answer a cancel.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.j;
import com.facebook.n;

public abstract class q<CONTENT, RESULT> implements j.ResultReader {
	private final Activity activity;
	private final int requestCode;
	private n<RESULT> callback;

	protected q(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	/** Registers the callback with the callback manager. */
	public void a(j callbackManager, n<RESULT> callback) {
		this.callback = callback;
		callbackManager.register(requestCode, this);
	}

	/** Shows the content: starts the screen for a result, or reports content it cannot show as an error. */
	public void a(CONTENT content) {
		Intent intent;
		try {
			intent = request(content);
		} catch (com.facebook.q error) {
			callback.a(error);
			return;
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/** The screen's request for the content; throws for content it cannot show. */
	protected abstract Intent request(CONTENT content);

	protected abstract RESULT success();

	@Override
	public void onActivityResult(int resultCode, Intent data) {
		String error = data == null ? null : data.getStringExtra("error");
		if (error != null) callback.a(new com.facebook.q(error));
		else if (resultCode == Activity.RESULT_OK) callback.a(success());
		else callback.onCancel();
	}
}
