// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): a dialog that shows content on a screen
// of the host's and reports the screen's answer: an extra "error" with the message is an error,
// RESULT_OK a success, any other answer a cancel.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<CONTENT, RESULT> implements CallbackManager.ResultReader {
	private final Activity activity;
	private final int requestCode;
	private FacebookCallback<RESULT> callback;

	protected FacebookDialogBase(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	/** Registers the callback with the callback manager. */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
		this.callback = callback;
		callbackManager.register(requestCode, this);
	}

	/** Shows the content: starts the screen for a result, or reports content it cannot show as an error. */
	public void show(CONTENT content) {
		Intent intent;
		try {
			intent = request(content);
		} catch (FacebookException error) {
			callback.onError(error);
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
		if (error != null) callback.onError(new FacebookException(error));
		else if (resultCode == Activity.RESULT_OK) callback.onSuccess(success());
		else callback.onCancel();
	}
}
