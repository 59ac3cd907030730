package com.zalberia.utils;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import org.cocos2dx.javascript.AppActivity;

/**
 * Shown by requestPermissionNow. OK passes the single permission and its code to
 * ActivityCompat.requestPermissions, the same call used when no rationale is shown.
 */
final class PermissionRationaleClickListener implements DialogInterface.OnClickListener {
	final AppActivity 	activity;
	final String		permission;
	final int			requestCode;

	PermissionRationaleClickListener(AppActivity activity,String permission,int requestCode) {
		this.activity=activity;
		this.permission=permission;
		this.requestCode=requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog,int which) {
		ActivityCompat.requestPermissions(activity,new String[]{ permission },requestCode);
	}     
}
