package com.zalberia.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Copies the image at sourcePath into a RoyalShanKoeMee folder on external storage under fileName,
 * registers it with the media store and the media scanner, and then calls the JS callback, if one
 * is named, with an error message and the target path. The copy is attempted even when permission
 * is denied; the denial only adds a toast.
 */
final class SaveImagePermissionCallback implements Permissions.PermissionCallback {
	final String	fileName;
	final String	sourcePath;
	final String	callbackName;
		
	SaveImagePermissionCallback(String fileName, String sourcePath,String callbackName) {
		this.fileName=fileName;
		this.sourcePath=sourcePath;
		this.callbackName=callbackName;
	}		

	@Override
	public void onResult(int permType,boolean granted) {
		String info="";
		AppActivity activity=(AppActivity)Cocos2dxActivity.getContext();
		if(!granted) 
			Toast.makeText(activity,"No permission, request failed!",Toast.LENGTH_LONG).show();

		String targetPath="";					
		try {
			// mkdir creates only this one folder. If it cannot, opening the output stream throws,
			// and the exception's message is reported.
			File dir=new File(Environment.getExternalStorageDirectory(),"RoyalShanKoeMee");
			if(!dir.exists()) 			
				dir.mkdir();
	            
			File target=new File(dir,fileName);
			targetPath=target.getAbsolutePath();			
			try(FileInputStream input=new FileInputStream(sourcePath);
				FileOutputStream output=new FileOutputStream(target)) {
				// Copies in 1024-byte chunks until read returns -1; try-with-resources closes both
				// streams even when the copy fails.
				byte[] buff=new byte[1024];
				int len=0;
				while(-1!=(len=input.read(buff)))
					output.write(buff,0,len);
			}

			MediaStore.Images.Media.insertImage(activity.getContentResolver(), targetPath, fileName, null);
			Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(target));
			activity.sendBroadcast(intent);
		} catch(Exception ex) {
			// info stays empty on success. targetPath stays empty when the failure happens before
			// the target file is resolved.
			info=ex.getMessage();
			ex.printStackTrace();
		}

		// Both values go through Launcher.escapeJs before being placed between single quotes, e.g.
		// callback onSaved evaluates onSaved('','<path>') on success.
		if(callbackName!=null && callbackName.isEmpty()==false) 
			Misc.evalString(callbackName+"('"+Launcher.escapeJs(info)+"','"+Launcher.escapeJs(targetPath)+"')"); 						
	}
}
