/*
 * Dismisses the owner's loading dialog and clears the field, so the later checks in
 * WebcallActivity's onDestroy and openExternalApp skip a dialog that is already gone.
 */
package com.zalberia.utils;

import android.app.ProgressDialog;

class DismissProgressRunnable implements Runnable {
	final WebcallActivity		owner;
	DismissProgressRunnable(WebcallActivity owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		ProgressDialog dialog=owner.progressDialog;
		if(dialog!=null) {
			dialog.dismiss();
			owner.progressDialog=null;
		}
	}
}
