package com.zalberia.utils;

/**
 * Ignores the permission result; Voice.startRecord uses it when asking for the microphone.
 */
final class QuietPermissionCallback implements Permissions.PermissionCallback {

	@Override
	public void onResult(int permType,boolean granted) {
		
	}
}
