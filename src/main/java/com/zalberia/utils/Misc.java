/*
 * Static helpers called from the JavaScript side. evalString is the route the other classes use to
 * run script: it posts a JsEvalRunnable to the GL thread and returns immediately. Dialogs,
 * clipboard access and toasts are posted to the UI thread as runnables that carry any callback
 * names. URL calls run on a new thread, and saving to the gallery first goes through a permission
 * request. bytesToHex backs getFileMD5, and onLoaded and onStart forward to Launcher.
 */
package com.zalberia.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Miscellaneous functions among the JAPP framework. <br>
 */
public final class Misc {
	
	public static void alertDialog(String title, String msg, String positiveTitle, String negativeTitle, String callbackName) {
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(new AlertDialogRunnable(callbackName, title, msg, positiveTitle, negativeTitle));
	}
	
	/**
	 * Encodes as PNG, which is lossless and ignores the quality value of 100.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// The pixels are already compressed into baos, so recycling here is safe for the result,
		// but the caller must not use bmp afterwards.
		if (needRecycle) bmp.recycle();
		
		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7' , '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking before the shift avoids sign extension, so byte 0x3a gives "3a" and byte -1
			// gives "ff", high nibble first.
			sb.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
			sb.append(hexDigits[bytes[i] & 0x0f ]);
		}
		return sb.toString();
	}
	
	public static void callURL(String url, String successFunc, final String failFunc) {
		// Each call starts its own thread; results come back only through the named success and
		// failure functions.
		new Thread(new URLCallRunnable(url, successFunc, failFunc)).start();
	}
	
	/**
	 * Run a JavaScript script on the GL thread. <br>
	 * @param script The script.
	 */
	public static void evalString(String script) {
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.runOnGLThread(new JsEvalRunnable(script));
	}
	
	public static boolean fileCopy(String sourceFile, String targetFile) {
		try (FileInputStream fis = new FileInputStream(new File(sourceFile));
			FileOutputStream fos = new FileOutputStream(new File(targetFile))) {
			
			// Only len bytes are written per read, so a final partial chunk is copied exactly; an
			// existing target file is truncated.
			byte[] buf = new byte[1024];
			int len;
			while ((len = fis.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			
			// Try-with-resources closes both streams on every path; any open or I/O error returns
			// false.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static void getClipboardText(String successFunc) {
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(new ClipboardReadRunnable(successFunc));
	}
	
	public static String getFileMD5(String filePath) {
		File file = new File(filePath);
		// A missing path or a directory returns "", the same as a read failure, so "" means no
		// hash was produced.
		if (!file.isFile() || !file.exists()) return "";
		
		byte[] buffer = new byte[8192];
		FileInputStream in = null;
		int len;
		String result = "";
		
		try	{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			// The 16-byte MD5 digest becomes 32 lowercase hex characters.
			result = bytesToHex(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}

	public static String getIMEI() {
		return Status.getIMEI();
	}
	
	/**
	 * Marks MainJS as loaded, see {@link Launcher#onLoaded()}. <br>
	 */
	public static void onLoaded() {
		Launcher.onLoaded();
	}
	
	/**
	 * Starts JAPP, see {@link Launcher#onStart()}. <br>
	 */
	public static void onStart() {
		Launcher.onStart();
	}
	
	public static void openURL(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		Cocos2dxActivity.getContext().startActivity(intent);
	}
	
	public static void saveToGallery(String filePath, String fileName, String callbackName) {
		// The save is deferred until the write permission callback runs, and that callback holds
		// the arguments.
		Permissions.requestPermission(Permissions.WRITE_EXTERNAL_STORAGE, new SaveImagePermissionCallback(fileName, filePath, callbackName));
	}
	
	public static void setClipboardText(String text) {
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(new ClipboardWriteRunnable(text));
	}
	
	public static Date strToDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		// Parsing with a ParsePosition returns null instead of throwing when the text does not
		// match the pattern, and any trailing text after a match is ignored.
		return formatter.parse(date, pos);
	}
	
	public static void toast(String msg, boolean longAlert) {
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.runOnUiThread(new ToastRunnable(msg, longAlert));
	}
}
