package com.zalberia.utils;

import android.content.Context;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Shows message as a long or short toast on the Cocos2d-x activity's context, packaged as a
 * Runnable so it can be posted to the UI thread.
 */
final class ToastRunnable implements Runnable {
	final String  message;
	final boolean isLong;
	
	ToastRunnable(String message,boolean isLong) {
		this.message=message;
		this.isLong=isLong;
	}
	
    @Override
    public void run() {        
    	int len=this.isLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT;
		Context context=Cocos2dxActivity.getContext();
        Toast.makeText(context,this.message,len).show();        
	}

}
