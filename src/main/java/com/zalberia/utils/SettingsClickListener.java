/*
 * Dialog click listener that starts the system's application-details screen for the package of the
 * Cocos2d-x activity context, whichever button index it is given.
 */
package com.zalberia.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The "Setting" button of the settings dialog: opens this app's details screen in the system
 * settings, where a denied permission can be granted.
 */
final class SettingsClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog,int which) {
		Context context=Cocos2dxActivity.getContext();
		// The data URI takes the form package:<name>, by which the settings screen finds the app.
		Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,Uri.fromParts("package",context.getPackageName(),null));
		context.startActivity(intent);
	}
}
