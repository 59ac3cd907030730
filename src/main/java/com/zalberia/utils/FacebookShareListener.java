package com.zalberia.utils;

/**
 * Answers the callback id given at construction. The second argument is empty on success, or
 * "error" or "cancel".
 */
final class FacebookShareListener implements com.facebook.n<com.facebook.share.b_2.a_2> {
	final String callbackId;
	
	FacebookShareListener(String callbackId) {
		this.callbackId=callbackId;
	}
	@Override
	public void a(com.facebook.share.b_2.a_2 result) {
		Facebook.invokeJsCallback(callbackId,"","");
	}
	@Override
	public void a(com.facebook.q ex) {
		Facebook.invokeJsCallback(callbackId,"error",ex.toString());
	}
	@Override
	public void onCancel() {
		Facebook.invokeJsCallback(callbackId,"cancel","");
	}
}
