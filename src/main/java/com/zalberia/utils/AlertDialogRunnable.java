/*
 * Builds and shows an alert dialog from the stored title, message and button labels. Both buttons
 * share one AlertClickListener, which reports the clicked button's index to the JS function named
 * by callbackName.
 */
package com.zalberia.utils;

import android.app.AlertDialog;

import org.cocos2dx.lib.Cocos2dxActivity;

final class AlertDialogRunnable implements Runnable {
	final String title;
	final String message;
	final String callbackName;
	final String positiveLabel;
	final String negativeLabel;
		
	AlertDialogRunnable(String _callbackName,String _title,String _message,String _positiveLabel,String _negativeLabel) {
		this.callbackName=_callbackName;
		this.title=_title;
		this.message=_message;
		this.positiveLabel=_positiveLabel;
		this.negativeLabel=_negativeLabel;
	}

	@Override
	public void run() {
		// One listener serves both buttons; the index Android passes tells them apart.
		AlertClickListener clickListener=new AlertClickListener(this);	

		AlertDialog.Builder builder=new AlertDialog.Builder(Cocos2dxActivity.getContext());
		builder.setTitle(this.title);	
		builder.setMessage(this.message);							
		// An empty label leaves that button out, so with both labels empty no button click can
		// reach the callback.
		if(!"".equals(this.positiveLabel))
			builder.setPositiveButton(this.positiveLabel,clickListener);
		if(!"".equals(this.negativeLabel))
			builder.setNegativeButton(this.negativeLabel,clickListener);
		builder.show();
	}
}
