/*
 * Reports the share outcome for one callbackId to Facebook.invokeJsCallback. Success sends two
 * empty strings, cancel sends "cancel", and failure sends "error" with the exception text.
 */
package com.zalberia.utils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

final class FacebookShareListener implements FacebookCallback<Sharer.Result> {
	final String callbackId;
	
	FacebookShareListener(String callbackId) {
		this.callbackId=callbackId;
	}
	@Override
	public void onSuccess(Sharer.Result result) {
		Facebook.invokeJsCallback(callbackId,"","");
	}
	@Override
	public void onError(FacebookException ex) {
		Facebook.invokeJsCallback(callbackId,"error",ex.toString());
	}
	@Override
	public void onCancel() {
		Facebook.invokeJsCallback(callbackId,"cancel","");
	}
}
