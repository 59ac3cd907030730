/*
 * Calls the alert's JS callback with the clicked index. For example, callbackName onAlert and
 * index -1 evaluate "onAlert(-1)".
 */
package com.zalberia.utils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class JsCallbackRunnable implements Runnable {
	final AlertClickListener	owner;
	final int					clickIndex;

	JsCallbackRunnable(AlertClickListener owner,int clickIndex) {
		this.owner=owner;
		this.clickIndex=clickIndex;
	}

	@Override
	public void run() {
		Cocos2dxJavascriptJavaBridge.evalString(this.owner.owner.callbackName+"("+this.clickIndex+")");
	}
}
