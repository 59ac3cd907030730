package com.zalberia.utils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Runs on WebcallActivity's handler after the 500 ms delay and moves evaluation of script onto the
 * Cocos2d-x GL thread through CallbackEvalRunnable.
 */
class WebcallCallbackRunnable implements Runnable {
	final WebcallActivity activity;
	final String script;
	
	WebcallCallbackRunnable(WebcallActivity activity,String script) {
		this.activity=activity;
		this.script=script;
	}
	
	@Override
	public void run() {
		((AppActivity)Cocos2dxActivity.getContext()).runOnGLThread(new CallbackEvalRunnable(this));
	}
}
