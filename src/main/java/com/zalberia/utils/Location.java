/*
 * Runs a periodic location client and pushes the latest position to JavaScript. init must run
 * before start or stop, because both use the locationClient that init creates. The started flag
 * turns a repeated start or stop into a no-op. updateToJS sends whatever address, latitude and
 * longitude currently hold, which start as an empty string and 0.0.
 */
package com.zalberia.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * This class provide location update functions. <br>
 *
 */
public final class Location {
	private static boolean started;
	static String address = "";
	static double latitude;
	static double longitude;
	private static AMapLocationClient locationClient;
	private static AMapLocationListener locationListener = new LocationUpdateListener();
	
	public static void init() {
		locationClient = new AMapLocationClient(Cocos2dxActivity.getContext());
		locationClient.setLocationListener(locationListener);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// 60000 ms gives one update a minute, in battery-saving mode, with a reverse-geocoded
		// address requested.
		option.setInterval(60000);
		option.setNeedAddress(true);
		locationClient.setLocationOption(option);
	}
	
	public static void start() {
		if (started) return;
		started = true;
		locationClient.startLocation();
	}
	
	public static void stop() {
		if (!started) return;
		started = false;
		locationClient.stopLocation();
	}
	
	public static void updateToJS() {
		// With latitude 31.2, longitude 121.5 and address A'B, this calls
		// updateLocation(31.2,121.5,'A\'B'), and only if window.japp.location exists.
		Cocos2dxJavascriptJavaBridge.evalString("if (window.japp && japp.location) japp.location.updateLocation("
			+ latitude + "," + longitude + ",'" + escapeJs(address) + "')");
	}
	
	// Escapes a value for use inside a single-quoted JavaScript string.
	private static String escapeJs(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
			.replace("\n", "\\n").replace("\r", "\\r");
	}
}
