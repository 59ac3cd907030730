package com.zalberia.utils;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

final class ImagePickPermissionCallback implements Permissions.PermissionCallback {
	final int 		targetCode;
	final int 		targetMode;
	final String	targetName;
	final String	targetPath;
		
	ImagePickPermissionCallback(String _targetName,String _targetPath,int _targetCode,int _targetMode) {
		this.targetName=_targetName;
		this.targetPath=_targetPath;
		this.targetCode=_targetCode;
		this.targetMode=_targetMode;
	}

	@Override
	public void onResult(int permType,boolean granted) {
		AppActivity activity=(AppActivity)Cocos2dxActivity.getContext();
		if(!granted) {
			Toast.makeText(activity,"No permission, request failed!",Toast.LENGTH_LONG).show();
			Misc.evalString(targetName+"('Canceled','')");
			return;
		}

		// Image state is set only after permission is granted, so a denial leaves the previous
		// request's values in place.
		Image.pickCallbackName=targetName;
		Image.outputPath=targetPath;
		// The code and mode arguments are stored as the crop width and height.
		Image.cropWidth=targetCode;
		Image.cropHeight=targetMode;

		Intent intent=new Intent(Intent.ACTION_PICK,null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
		// Request code 100 must match the pick branch in ImageResultListener.
		activity.startActivityForResult(intent,100);
	}
}
