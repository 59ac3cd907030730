/*
 * Handles a click on the dialog built by AlertDialogRunnable by posting the clicked button's index
 * to the GL thread, where JsCallbackRunnable calls the JS function named by the dialog.
 */
package com.zalberia.utils;

import android.content.DialogInterface;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

class AlertClickListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable 	owner;
	
	AlertClickListener(AlertDialogRunnable owner) {
		this.owner=owner;
	}
	
	/**
	 * Android passes DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2) as clickIndex,
	 * so JS receives -1 or -2.
	 */
	@Override
	public void onClick(DialogInterface dialog,int clickIndex) {
		((AppActivity)Cocos2dxActivity.getContext()).runOnGLThread(new JsCallbackRunnable(this,clickIndex));
	}
}
