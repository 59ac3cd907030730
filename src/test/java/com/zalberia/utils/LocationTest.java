/*
 * Feeds one location fix to the listener that Location registers, and checks the script it sends.
 */
package com.zalberia.utils;

import static org.junit.Assert.assertEquals;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.lang.reflect.Field;

import org.junit.Test;

public class LocationTest extends AppTestBase {
	@Test
	public void fixReachesScriptAsLatitudeLongitudeAddress() throws Exception {
		Location.init();
		Location.start();
		// The listener is a private static field, read by reflection so the test can call it
		// directly.
		Field registered = Location.class.getDeclaredField("locationListener");
		registered.setAccessible(true);
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		fix.setAddress("People's Square");
		((AMapLocationListener) registered.get(null)).onLocationChanged(fix);
		Location.updateToJS();
		Location.stop();
		// Latitude, longitude and the escaped address are passed in that order.
		assertEquals("if (window.japp && japp.location) japp.location.updateLocation(31.2,121.5,'People\\'s Square')", scripts().get(0));
	}
}
