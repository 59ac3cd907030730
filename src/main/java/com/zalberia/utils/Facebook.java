/*
 * Bridges JavaScript requests to Facebook login and sharing, and reports each outcome by
 * evaluating a named JavaScript function with escaped string arguments. Every public entry point
 * calls ensureInitialized first. That call lazily creates one shared CallbackManager, registers
 * the login listener with LoginManager and adds an ActivityResultForwarder as a Cocos2dx
 * activity-result listener. Login keeps its callback name in a static field, so a newer login
 * replaces the name of an earlier one. Each share shows a fresh ShareDialog whose listener carries
 * that call's own callback name.
 */
package com.zalberia.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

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
	/**
	 * Name of the JavaScript function from the most recent login call; while it is null,
	 * invokeLoginCallback does nothing.
	 */
	private static String loginCallbackName;
	static CallbackManager callbackManager;
	
	
	/**
	 * The null check makes repeat calls no-ops, so the login listener and the forwarder are
	 * registered only once.
	 */
	private static void ensureInitialized() {
		if (callbackManager != null) return;
		callbackManager = CallbackManager.Factory.create();
		registerLoginCallback();
		Cocos2dxHelper.addOnActivityResultListener(new ActivityResultForwarder());
	}
	
	private static void shareContent(ShareContent content, String callbackName) {
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		// A new dialog per share lets each callbackName get its own listener, bound to the shared
		// callbackManager.
		FacebookDialogBase<ShareContent, Sharer.Result> dlg = new ShareDialog(activity);
		dlg.registerCallback(callbackManager, new FacebookShareListener(callbackName));
		dlg.show(content);
	}
	
	private static void registerLoginCallback() {
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginListener());
	}
	
	static void invokeLoginCallback(final String result, final String code, final String uid) {
		if (loginCallbackName == null) return;
		// With name "onLogin", result "ok", code "" and uid "it's", this evaluates
		// onLogin('ok','','it\'s').
		Misc.evalString(loginCallbackName + "('" + escapeJs(result) + "','" + escapeJs(code) + "','" + escapeJs(uid) + "')");
	}
	
	// Escapes a value for use inside a single-quoted JavaScript string.
	private static String escapeJs(String value) {
		// Backslashes are doubled first; otherwise the backslash added before each quote would
		// itself be doubled. A null value becomes the text "null" through String.valueOf.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
			.replace("\n", "\\n").replace("\r", "\\r");
	}
	
	static void invokeJsCallback(final String callbackName, final String result, final String msg) {
		Misc.evalString(callbackName + "('" + escapeJs(result) + "','" + escapeJs(msg) + "')");
	}
	
	public static void login(final String callbackName) {
		ensureInitialized();
		loginCallbackName = callbackName;
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		// Only the public_profile read permission is requested; the outcome arrives through the
		// listener registered in ensureInitialized.
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
	}
	
	public static void shareImage(final String imagePath, final String callbackName) {
		ensureInitialized();
		// The path is tried as a file first, and app assets are used only when that decode yields
		// null.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		AssetManager am = null;
		if (bitmap == null) {
			String assetPath;
			// "@assets/" is 8 characters long, so "@assets/share.png" becomes "share.png"; a path
			// without the prefix is opened as an asset unchanged.
			if (imagePath.indexOf("@assets/") == 0) assetPath = imagePath.substring(8);
			else assetPath = imagePath;
			am = Cocos2dxActivity.getContext().getResources().getAssets();
			try {
				InputStream imageIs = am.open(assetPath);
				bitmap = BitmapFactory.decodeStream(imageIs);
				imageIs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		SharePhoto.Builder pb = new SharePhoto.Builder();
		pb.setBitmap(bitmap);
		SharePhoto photo = pb.build();
		SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
		contentBuilder.addPhoto(photo);
		shareContent(contentBuilder.build(), callbackName);
	}
	
	public static void shareUrl(final String url, final String callbackName) {
		ensureInitialized();
		ShareLinkContent.Builder pb = new ShareLinkContent.Builder();
		pb.setContentUrl(Uri.parse(url));
		shareContent(pb.build(), callbackName);
	}
}
