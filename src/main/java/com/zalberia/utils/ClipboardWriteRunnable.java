/*
 * Replaces the system clipboard's primary clip with a plain-text clip holding clipText.
 */
package com.zalberia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

final class ClipboardWriteRunnable implements Runnable {
	final String clipText;
	
	ClipboardWriteRunnable(String clipString) {
		this.clipText=clipString;
	}
	
    @Override
    public void run() {     
    	ClipboardManager clipboardManager=(ClipboardManager)Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    	// "text" is only the clip's description label; the pasted content is clipText.
    	ClipData clipData=ClipData.newPlainText("text",this.clipText);
    	// The previous clipboard content is overwritten, not appended to.
    	clipboardManager.setPrimaryClip(clipData);
    }			
}
