package com.zalberia.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Copies each AMap location fix's latitude, longitude and address into Location's static fields,
 * overwriting the previous values.
 */
final class LocationUpdateListener implements AMapLocationListener {
	@Override
	public void onLocationChanged(AMapLocation loc) {
		Location.latitude=loc.getLatitude();
		Location.longitude=loc.getLongitude();
		Location.address=loc.getAddress();
	}
}
