package com.zalberia.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.login.J;
import com.facebook.share.b.L;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * This class provide functions with Facebook, including login and share. <br>
 */
public final class Facebook {
	private static String loginCallbackName;
	static com.facebook.j callbackManager;
	
	
	/**
	 * Setup runs once. A non-null callbackManager marks it done, so the login callback and the
	 * activity-result forwarder are registered only on the first call.
	 */
	private static void ensureInitialized() {
		if (callbackManager != null) return;
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		callbackManager = com.facebook.j.a_2.a();
		registerLoginCallback();
		Cocos2dxHelper.addOnActivityResultListener(new ActivityResultForwarder());
	}
	
	private static void shareContent(com.facebook.share.b.g content, String callbackName) {
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		com.facebook.internal.q<com.facebook.share.b.g, com.facebook.share.b_2.a_2> dlg = new com.facebook.share.c.c_2(activity);
		dlg.a(callbackManager, new FacebookShareListener(callbackName));
		dlg.a(content);
	}
	
	private static void registerLoginCallback() {
		J.a().a(callbackManager, new FacebookLoginListener());
	}
	
	/**
	 * Does nothing until login has run, because loginCallbackName is only set there.
	 */
	static void invokeLoginCallback(final String result, final String code, final String uid) {
		if (loginCallbackName == null) return;
		Misc.evalString(loginCallbackName + "('" + escapeJs(result) + "','" + escapeJs(code) + "','" + escapeJs(uid) + "')");
	}
	
	// Escapes a value for use inside a single-quoted JavaScript string.
	private static String escapeJs(String value) {
		// Backslashes are replaced first. Otherwise the backslashes added for quotes and line
		// breaks would be doubled again. For example, it's becomes it\'s, and a null value becomes
		// the text null.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
			.replace("\n", "\\n").replace("\r", "\\r");
	}
	
	static void invokeJsCallback(final String callbackName, final String result, final String msg) {
		Misc.evalString(callbackName + "('" + escapeJs(result) + "','" + escapeJs(msg) + "')");
	}
	
	public static void login(final String callbackName) {
		ensureInitialized();
		// Each call overwrites the name, so only the latest caller receives the login result.
		loginCallbackName = callbackName;
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		J.a().b(activity, Arrays.asList("public_profile"));
	}
	
	public static void shareImage(final String imagePath, final String callbackName) {
		ensureInitialized();
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		AssetManager am = null;
		// decodeFile returns null when the path is not a readable image, so the path is tried
		// again as an asset.
		if (bitmap == null) {
			String assetPath;
			// "@assets/" is 8 characters long, so "@assets/a.png" becomes "a.png". Paths without
			// the prefix are used unchanged.
			if (imagePath.indexOf("@assets/") == 0) assetPath = imagePath.substring(8);
			else assetPath = imagePath;
			am = Cocos2dxActivity.getContext().getResources().getAssets();
			try {
				InputStream imageIs = am.open(assetPath);
				bitmap = BitmapFactory.decodeStream(imageIs);
				imageIs.close();
			} catch (IOException e) {
				// A failed asset open is only logged, and the share still goes ahead.
				e.printStackTrace();
			}
		}
		
		com.facebook.share.b.J.a_2 pb = new com.facebook.share.b.J.a_2();
		pb.a(bitmap);
		com.facebook.share.b.J photo = pb.a();
		L.a_2 contentBuilder = new L.a_2();
		contentBuilder.a(photo);
		shareContent(contentBuilder.a(), callbackName);
	}
	
	public static void shareUrl(final String url, final String callbackName) {
		ensureInitialized();
		com.facebook.share.b.k.a_2 pb = new com.facebook.share.b.k.a_2();
		pb.a(Uri.parse(url));
		shareContent(pb.a(), callbackName);
	}
}
