/*
 * Asks the user for runtime permissions identified by small integer codes and reports each answer
 * to a PermissionCallback. requestPermission moves onto the UI thread, answers at once if the
 * permission is already held, and otherwise stores the callback and calls
 * ActivityCompat.requestPermissions. The activity's onRequestPermissionsResult answer must be
 * passed to this class's onRequestPermissionsResult, which reports to the stored callback and
 * offers a settings dialog on denial.
 */
package com.zalberia.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public final class Permissions {
	/**
	 * Each code is also used as the request code, so the answer's request code comes back to the
	 * callback as permType.
	 */
	public static final int MIC=0;
	public static final int GET_ACCOUNTS=1;
	public static final int READ_PHONE_STATE=2;
	public static final int CALL_PHONE=3;
	public static final int CAMERA=4;
	public static final int ACCESS_FINE_LOCATION=5;
	public static final int ACCESS_COARSE_LOCATION=6;
	public static final int READ_EXTERNAL_STORAGE=7;
	public static final int WRITE_EXTERNAL_STORAGE=8;						

	public static interface PermissionCallback {
		void onResult(int permType,boolean granted);
	}

	/**
	 * Only one outstanding request is tracked. A second request made before the first is answered
	 * replaces this callback.
	 */
	private static PermissionCallback	pendingCallback;
	/**
	 * The rationale dialog appears only when this is true and Android also asks for a rationale.
	 */
	private static boolean 				rationaleEnabled=false;

	public static void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults){
		// Counts as granted only for exactly one result equal to PERMISSION_GRANTED. A denial also
		// shows the settings dialog.
		boolean granted=grantResults.length==1 && grantResults[0]==PackageManager.PERMISSION_GRANTED;
		if(!granted)
			showSettingsDialog(requestCode);

		// Cleared after use, so a second result cannot call the same callback again.
		if(pendingCallback!=null) {
			pendingCallback.onResult(requestCode,granted);
			pendingCallback=null;
		}
	}

	/**
	 * Maps a code to its Manifest permission string; an unknown code gives null.
	 */
	public static String permissionName(int permissionCode) {
		switch(permissionCode) {
			case MIC: return Manifest.permission.RECORD_AUDIO;
			case GET_ACCOUNTS: return Manifest.permission.GET_ACCOUNTS;
			case READ_PHONE_STATE: return Manifest.permission.READ_PHONE_STATE;
			case CALL_PHONE: return Manifest.permission.CALL_PHONE;
			case CAMERA: return Manifest.permission.CAMERA;
			case ACCESS_FINE_LOCATION: return Manifest.permission.ACCESS_FINE_LOCATION;
			case ACCESS_COARSE_LOCATION: return Manifest.permission.ACCESS_COARSE_LOCATION;
			case READ_EXTERNAL_STORAGE: return Manifest.permission.READ_EXTERNAL_STORAGE;
			case WRITE_EXTERNAL_STORAGE: return Manifest.permission.WRITE_EXTERNAL_STORAGE;
		}
		return null;
	}

	/**
	 * Short names used in the dialog messages; an unknown code gives null, which shows as "null"
	 * in the text.
	 */
	public static String permissionLabel(int permissionCode) {
		switch(permissionCode) {
			case MIC: return "MIC";
			case GET_ACCOUNTS: return "GetAccounts";
			case READ_PHONE_STATE: return "ReadPhoneState";
			case CALL_PHONE: return "CallPhone";
			case CAMERA: return "AccessCamera";
			case ACCESS_FINE_LOCATION: return "AccessFineLocation";
			case ACCESS_COARSE_LOCATION: return "AccessCoarseLocation";
			case READ_EXTERNAL_STORAGE: return "ReadExternalStorage";
			case WRITE_EXTERNAL_STORAGE: return "WriteExternalStorage";
		}
		return null;
	}

	/**
	 * Off the main thread the request is posted to the UI thread and this returns at once. On the
	 * main thread it runs directly, so the callback may fire before this returns.
	 */
	public static void requestPermission(int permissionCode, PermissionCallback callback) {
		if(Thread.currentThread()!=Looper.getMainLooper().getThread()) {
			((AppActivity)Cocos2dxActivity.getContext()).runOnUiThread(new PermissionRequestRunnable(permissionCode,callback));
			return;
		}
		requestPermissionNow(permissionCode,callback);
	}

	static void requestPermissionNow(int permissionCode,PermissionCallback callback) {
		String permission=permissionName(permissionCode);
		AppActivity activity=(AppActivity)Cocos2dxActivity.getContext();

		try {
			// An already granted permission is answered at once, without touching pendingCallback
			// or prompting the user.
			if(ContextCompat.checkSelfPermission(activity,permission)==PackageManager.PERMISSION_GRANTED) {
				callback.onResult(permissionCode,true);
				return;
			}
		} catch(RuntimeException ex) {
			// A RuntimeException from the check is reported as a denial, without asking the user.
			ex.printStackTrace();
			callback.onResult(permissionCode,false);
			return;
		}

		// Stored before either prompt path, so the later result can find it.
		pendingCallback=callback;
		if(ActivityCompat.shouldShowRequestPermissionRationale(activity,permission) && rationaleEnabled) {
			AlertDialog.Builder builder=new AlertDialog.Builder(Cocos2dxActivity.getContext());
			builder.setMessage("Needs permission "+permissionLabel(permissionCode)+" to continue.");
			builder.setPositiveButton("OK",new PermissionRationaleClickListener(activity,permission,permissionCode));
			// Cancel has no listener, so it makes no requestPermissions call.
			builder.setNegativeButton("Cancel",null);
			builder.show();
			return;
		}

		// The answer arrives later in onRequestPermissionsResult, with permissionCode as the
		// request code.
		ActivityCompat.requestPermissions(activity,new String[]{ permission },permissionCode);
	}

	/**
	 * Checks without prompting; any RuntimeException counts as not granted.
	 */
	public static boolean hasPermission(int permissionCode) {
		String permission=permissionName(permissionCode);
		AppActivity activity=(AppActivity)Cocos2dxActivity.getContext();
		try {
			return ContextCompat.checkSelfPermission(activity,permission)==PackageManager.PERMISSION_GRANTED;
		} catch(RuntimeException ex) {
			return false;
		}
	}

	/**
	 * requestCode is read as a permission code to name the permission in the message; the Setting
	 * button hands off to SettingsClickListener.
	 */
	public static void showSettingsDialog(int requestCode) {
		new AlertDialog.Builder(Cocos2dxActivity.getContext())
			.setMessage( "Needs permission "+permissionLabel(requestCode)+" to continue.")
			.setPositiveButton("Setting",new SettingsClickListener())
			.setNegativeButton("Cancel",null)
			.show();
	}
}
