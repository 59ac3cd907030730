package com.zalberia.utils;

import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * This class controlled the status of JAPP. <br>
 */
public final class Launcher {
	private static String launchScript = "";
	private static boolean started = false;
	private static boolean loaded = false;
	
	private static void buildLaunchScript(Intent intent) {
		// Reset first, so an intent without data never leaves parameters from an earlier intent
		// behind.
		launchScript = "";
		Uri uri = intent.getData();
		if (uri == null) return;
		// The port is inserted unquoted. Uri.getPort returns -1 when the URI has none. Missing
		// parts, such as an absent query, become the text 'null'.
		launchScript = "if (window.japp) japp.launchParams={"
			+ "url:'" + escapeJs(uri.toString()) + "',"
			+ "scheme:'" + escapeJs(uri.getScheme()) + "',"
			+ "host:'" + escapeJs(uri.getHost()) + "',"
			+ "port:" + uri.getPort() + ","
			+ "path:'" + escapeJs(uri.getPath()) + "',"
			+ "query:'" + escapeJs(uri.getQuery()) + "'"
		+ "};";
	}
	
	// Escapes a value for use inside a single-quoted JavaScript string.
	static String escapeJs(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
			.replace("\n", "\\n").replace("\r", "\\r");
	}
	
	/**
	 * Indicating whether the MainJS has been loaded. <br>
	 * @return If MainJS is loaded.
	 */
	public static boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * Indicating whether the JAPP has started. <br>
	 * @return If JAPP is started.
	 */
	public static boolean isStarted() {
		return started;
	}
	
	/**
	 * Launch JAPP with the URL carried by the intent. <br>
	 * @param intent The intent.
	 */
	public static void launchByURL(Intent intent) {
		// Intents without data are ignored, and the previous launchScript is kept.
		if (intent == null || intent.getData() == null) return;
		buildLaunchScript(intent);
		Misc.evalString(launchScript + ";if (window.japp && japp.launchByURL) japp.launchByURL();");
	}
	
	/**
	 * Marks MainJS as loaded. <br>
	 */
	public static void onLoaded() {
		loaded = true;
	}
	
	/**
	 * Passes the native version and the launch parameters to JavaScript and marks JAPP as started. <br>
	 */
	public static void onStart() {
		Intent intent = ((AppActivity)Cocos2dxActivity.getContext()).getIntent();
		buildLaunchScript(intent);
		String script = "";
		// For a version code of 12 this yields "JAPP_NATIVE_VER=12;".
		script += "JAPP_NATIVE_VER=" + Status.getVersionCode() + ";";
		// This calls the bridge directly instead of queueing through Misc.evalString. started
		// becomes true only after the script has run.
		Cocos2dxJavascriptJavaBridge.evalString( script + "japp.category=10;japp.partner=0;" + launchScript);
		started = true;
	}
}
