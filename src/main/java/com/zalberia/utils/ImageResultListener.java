/*
 * Routes activity results by request code: 100 (the image pick) goes to Image.onPicked with the
 * chosen Uri, or null when there is no data, and 101 goes to Image.onCropResult.
 */
package com.zalberia.utils;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

final class ImageResultListener implements  PreferenceManager.OnActivityResultListener {
	@Override
	public boolean onActivityResult(int requestCode,int resultCode,Intent data) {
		if(requestCode==100)  {
			Uri uri=data!=null ? data.getData() : null;
			Image.onPicked(uri);
		} else if(requestCode==101) {
			Image.onCropResult(resultCode);
		}
		// Returns true for every request code, including ones it ignores.
		return true;		
	}
}
