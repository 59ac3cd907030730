/*
 * Subclasses the Cocos2d-x activity only to route two callbacks: permission answers once the base
 * class has handled them, and each new intent once it has replaced the activity's current one.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

import com.zalberia.utils.Launcher;
import com.zalberia.utils.Permissions;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It hands permission answers to Permissions and URLs that reach the
 * running app to Launcher.
 */
public class AppActivity extends Cocos2dxActivity {
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The base class runs first, then Permissions gets the same arrays.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Kept, so that Launcher.onStart reads the latest launch parameters too.
		setIntent(intent);
		Launcher.launchByURL(intent);
	}
}
