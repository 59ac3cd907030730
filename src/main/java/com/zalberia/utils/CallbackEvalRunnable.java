/*
 * Evaluates the owning WebcallCallbackRunnable's script through the Cocos2d-x JS bridge, after
 * that runnable has posted it to the GL thread.
 */
package com.zalberia.utils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class CallbackEvalRunnable implements Runnable {
	final WebcallCallbackRunnable owner;
	
	CallbackEvalRunnable(WebcallCallbackRunnable owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
    	Cocos2dxJavascriptJavaBridge.evalString(this.owner.script);   
	}
}
