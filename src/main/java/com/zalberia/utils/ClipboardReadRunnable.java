package com.zalberia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

final class ClipboardReadRunnable implements Runnable {
	final String callbackName;
	
	ClipboardReadRunnable(String _callbackName) {
		this.callbackName=_callbackName;
	}

	@Override
	public void run() {
		ClipboardManager clipboardManager=(ClipboardManager)Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData data=clipboardManager.getPrimaryClip();
		String result="";
		// A missing or empty clip, or one without text, gives an empty string, so the callback
		// always receives one argument.
		if(data!=null && data.getItemCount()>0) {
			ClipData.Item item=data.getItemAt(0);
			CharSequence newText=item.getText();
			result=newText==null ? "" : newText.toString();
			// escape for a single-quoted JS string literal
			result=result.replace("\\","\\\\").replace("'","\\'").replace("\n","\\n").replace("\r","\\r");
		}
	   	// For example, clip text a'b is passed as cb('a\'b').
	   	Misc.evalString(this.callbackName+"('"+result+"')");
	}
}
