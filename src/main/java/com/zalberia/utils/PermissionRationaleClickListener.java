package com.zalberia.utils;

import android.content.DialogInterface;

import org.cocos2dx.javascript.AppActivity;

/**
 * Shown by requestPermissionNow. OK passes the single permission and its code to a.b.d.a.b_2.a,
 * the same call used when no rationale is shown.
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
		a.b.d.a.b_2.a(activity,new String[]{ permission },requestCode);
	}     
}
