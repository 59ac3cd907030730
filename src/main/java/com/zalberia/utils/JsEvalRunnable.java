package com.zalberia.utils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Evaluates a ready-made script string through the Cocos2d-x JS bridge on whichever thread runs
 * it.
 */
final class JsEvalRunnable implements Runnable {
	final String script;
	
	JsEvalRunnable(String _script) {
		this.script=_script;
	}

    @Override
    public void run() {        
    	Cocos2dxJavascriptJavaBridge.evalString(this.script);   
	}
}
