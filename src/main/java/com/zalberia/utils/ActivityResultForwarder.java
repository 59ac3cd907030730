/*
 * Plugs the static Facebook.callbackManager into the preference manager's activity-result listener
 * interface; the boolean it returns, whether the result was handled, comes straight from that
 * manager.
 */
package com.zalberia.utils;

import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Hands every activity result to the Facebook callback manager, which passes login and share
 * results on to their callbacks.
 */
final class ActivityResultForwarder implements PreferenceManager.OnActivityResultListener {
	@Override
	public boolean onActivityResult(int requestCode,int resultCode,Intent data) {
		return Facebook.callbackManager.onActivityResult(requestCode,resultCode,data);
	}
}
