/*
 * Tests the device-status helpers. The phone id from the shadow telephony service is returned only
 * once the read-phone-state permission is given. The terminal id is "jpush" plus 32 lowercase hex
 * digits and repeats across calls. The battery level follows ACTION_BATTERY_CHANGED broadcasts
 * only between Battery_Start and Battery_Stop.
 */
package com.zalberia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

public class StatusTest extends AppTestBase {
	@Test
	public void deviceIdIsReadWithPermission() {
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setDeviceId("8612345");
		telephony.setReadPhoneStatePermission(false);
		assertEquals("", Misc.getIMEI());
		grant(Manifest.permission.READ_PHONE_STATE);
		telephony.setReadPhoneStatePermission(true);
		assertEquals("8612345", Misc.getIMEI());
	}

	@Test
	public void terminalIdIsStablePushId() {
		String id = Status.getTerminalId("");
		assertTrue(id, id.matches("jpush[0-9a-f]{32}"));
		assertEquals(id, Status.getTerminalId(""));
	}

	@Test
	public void batteryLevelFollowsBroadcasts() {
		Status.Battery_Start();
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
		idle();
		// Level 45 on a scale of 50 must read as 90, a percentage.
		assertEquals(90, Status.getBatteryLevel());
		Status.Battery_Stop();
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100));
		idle();
		// Once stopped, the 10-of-100 broadcast must leave the stored 90 unchanged.
		assertEquals(90, Status.getBatteryLevel());
	}
}
