/*
 * Continues an image pick once the permission request has answered. A denial shows a toast and
 * calls the JS callback with 'Canceled' and an empty path. A grant stores the crop size, output
 * path and callback name in Image's static fields and opens the system image picker.
 */
package com.zalberia.utils;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

final class ImagePickPermissionCallback implements Permissions.PermissionCallback {
	final int 		cropWidth;
	final int 		cropHeight;
	final String	callbackName;
	final String	outputPath;
		
	ImagePickPermissionCallback(String _callbackName,String _outputPath,int _cropWidth,int _cropHeight) {
		this.callbackName=_callbackName;
		this.outputPath=_outputPath;
		this.cropWidth=_cropWidth;
		this.cropHeight=_cropHeight;
	}

	@Override
	public void onResult(int permType,boolean granted) {
		AppActivity activity=(AppActivity)Cocos2dxActivity.getContext();
		if(!granted) {
			Toast.makeText(activity,"No permission, request failed!",Toast.LENGTH_LONG).show();
			Misc.evalString(callbackName+"('Canceled','')");
			return;
		}

		// The picker's result arrives in a separate call, so the request parameters are kept in
		// Image's statics rather than in this object. A later pick overwrites them.
		Image.pickCallbackName=callbackName;
		Image.outputPath=outputPath;
		Image.cropWidth=cropWidth;
		Image.cropHeight=cropHeight;

		Intent intent=new Intent(Intent.ACTION_PICK,null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
		// Request code 100 must match the code that ImageResultListener routes to Image.onPicked.
		activity.startActivityForResult(intent,100);
	}
}
