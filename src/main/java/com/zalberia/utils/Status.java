/*
 * Provides static device facts to the game: a push-based terminal id, the package version code
 * (cached), the device id, and a battery percentage. The battery percentage is kept current by
 * BatteryReceiver between Battery_Start and Battery_Stop.
 */
package com.zalberia.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.zalberia.utils.push.Push;

import org.cocos2dx.lib.Cocos2dxActivity;

public final class Status {
	/**
	 * Reads 100 until the first broadcast arrives; BatteryReceiver writes it.
	 */
	static int 							batteryLevel=100;
	private static BroadcastReceiver 	batteryReceiver=new BatteryReceiver();
	/**
	 * 0 means not yet read, so a failed lookup is retried on the next call.
	 */
	private static int					cachedVersionCode=0;

	public static String getTerminalId (String prefix) {
		String jpushTerminal=Push.getRegistrationID();
		// Gives "jpush" followed by the registration id, or an empty string when Push returns
		// null.
		return jpushTerminal==null ? "" : "jpush"+jpushTerminal;
	}
	
	public static int getVersionCode () {
		if(cachedVersionCode==0) {
			try {
				Context context=Cocos2dxActivity.getContext();
				PackageManager packageManager=context.getPackageManager();
				PackageInfo packInfo=packageManager.getPackageInfo(context.getPackageName(),0);
				cachedVersionCode=packInfo.versionCode;
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return cachedVersionCode;
	}
	
	public static String getIMEI() {
		// The permission request does not block, so this call goes straight on. A
		// SecurityException from getDeviceId then yields an empty string.
		if(ContextCompat.checkSelfPermission(
			Cocos2dxActivity.getContext(),
			Manifest.permission.READ_PHONE_STATE
		)!=PackageManager.PERMISSION_GRANTED) 
			Permissions.requestPermission(
				Permissions.READ_PHONE_STATE,
				new SilentPermissionCallback()
			);
		
		TelephonyManager telephonyManager=(TelephonyManager)Cocos2dxActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId=null;
		if(telephonyManager!=null) {
			try {
				deviceId=telephonyManager.getDeviceId();
			} catch(SecurityException ex) {
				ex.printStackTrace();
			}
		}
		if(deviceId==null)
			deviceId="";
		return deviceId;
	}
	
	public static void Battery_Start() {
		IntentFilter receiverFilter=new IntentFilter();
		receiverFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
		// right away.
		Cocos2dxActivity.getContext().registerReceiver(batteryReceiver,receiverFilter);
	}

	public static void Battery_Stop() {
		// Must follow Battery_Start; unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		Cocos2dxActivity.getContext().unregisterReceiver(batteryReceiver);
	}

	public static int getBatteryLevel() {
		return batteryLevel;
	}	
}
