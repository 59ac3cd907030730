package com.zalberia.utils;

/**
 * Carries a permission code and its callback to the UI thread, where requestPermission posts it,
 * and runs requestPermissionNow there.
 */
final class PermissionRequestRunnable implements Runnable {
	final int 								requestCode;
	final Permissions.PermissionCallback	callback;
	
	PermissionRequestRunnable(int requestCode,Permissions.PermissionCallback callback) {
		this.requestCode=requestCode;
		this.callback=callback;
	}
	
	@Override
	public void run() {
		Permissions.requestPermissionNow(requestCode,callback);
	}
}
