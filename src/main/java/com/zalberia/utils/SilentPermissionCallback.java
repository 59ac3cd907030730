package com.zalberia.utils;

/**
 * Discards the permission result; Status.getIMEI uses it to ask for phone-state access.
 */
final class SilentPermissionCallback implements Permissions.PermissionCallback {
	@Override
	public void onResult(int permType,boolean granted) {
		
	}
}
