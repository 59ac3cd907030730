package com.zalberia.utils;

import android.app.Activity;
import android.net.Uri;

import com.android.camera.CropImageIntentBuilder;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Picks an image from the photo album and crops it. <br>
 */
public final class Image {
	/**
	 * This is state for a single pending pick. finishPick clears the callback name and the output
	 * path.
	 */
	static String pickCallbackName;
	static String outputPath;
	static int cropWidth;
	static int cropHeight;

	static {
		// Registered once, when the class is first loaded.
		Cocos2dxHelper.addOnActivityResultListener(new ImageResultListener());
	}
	
	/**
	 * Null arguments are sent as empty strings.
	 */
	static void finishPick(final String result, final String url) {
		String ret = result == null ? "" : result;
		String renderUrl = url == null ? "" : url; 
		String jsCode;
		
		// Calls back at most once per pick. The name is cleared before the script is queued, so a
		// later result with no pending pick is dropped.
		if (pickCallbackName != null) {
			jsCode = pickCallbackName + "('" + escapeJs(ret) + "','" + escapeJs(renderUrl) + "')";
			pickCallbackName = null;
			outputPath = null;
			Misc.evalString(jsCode);
		}
	}
	
	// Escapes a value for use inside a single-quoted JavaScript string.
	private static String escapeJs(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
			.replace("\n", "\\n").replace("\r", "\\r");
	}
	
	private static void startCrop(Uri uri) {
		Uri out = Uri.fromFile(new File(outputPath));
		CropImageIntentBuilder builder = new CropImageIntentBuilder(cropWidth, cropHeight, cropWidth, cropHeight, out);
		builder.setOutlineColor(0xff03a9f4);
		builder.setSourceImage(uri);
		builder.setOutputFormat("JPEG");
		builder.setOutputQuality(80);
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.startActivityForResult(builder.getIntent(activity), 101);
	}
	
	static void onPicked(Uri uri) {
		// A null uri means no image was chosen, which is reported as "Canceled".
		if (uri == null)
			finishPick("Canceled", "");
		else
			startCrop(uri);
	}
	
	static void onCropResult(int resultCode) {
		// Any result code other than RESULT_OK counts as a cancel.
		if (resultCode != Activity.RESULT_OK)
			finishPick("Canceled", "");
		else
			finishPick("", outputPath);
	}
	
	/**
	 * Pick a photo from the photo album and crop it. <br>
	 * @param width The cropped image width in pixel.
	 * @param height The cropped image height in pixel.
	 * @param outputPath The path of file to store cropped image.
	 * @param callbackName The name of a JavaScript function to call. The function
	 * is expected to have the signature (result, url), where result is one of:
	 * <ul>
	 *     <li>"Canceled": User canceled the image selection.</li>
	 *     <li>"": The image was selected and cropped, the url is the path of the cropped file.</li>
	 * </ul>
	 */
	public static void pickAndCrop(int width, int height, String outputPath, String callbackName) {
		// Picking starts only from the permission callback, which receives all four arguments.
		Permissions.requestPermission(Permissions.READ_EXTERNAL_STORAGE, new ImagePickPermissionCallback(callbackName, outputPath, width, height));
	}
}
