/*
 * Tests the Permissions helper against the permission requests Robolectric records. A request
 * reaches the activity, and the test answers it with a grant or a denial through
 * onRequestPermissionsResult. RecordingCallback writes each outcome into results as
 * "type:granted", so a whole sequence is checked as one string. A denial must also raise a dialog
 * whose positive button opens the app's system settings page. An unknown type must be refused at
 * once, without any system request.
 */
package com.zalberia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class PermissionsTest extends AppTestBase {
	/**
	 * RecordingCallback fills this in call order. JUnit makes a new test instance for each method,
	 * so every test starts with it empty.
	 */
	final List<String> results = new ArrayList<>();

	final class RecordingCallback implements Permissions.PermissionCallback {
		@Override
		public void onResult(int permType, boolean granted) {
			results.add(permType + ":" + granted);
		}
	}

	@Test
	public void grantedRequestReachesCallback() {
		assertFalse(Permissions.hasPermission(Permissions.CAMERA));
		Permissions.requestPermission(Permissions.CAMERA, new RecordingCallback());
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] { Manifest.permission.CAMERA }, request.requestedPermissions);
		grant(Manifest.permission.CAMERA);
		// Answers with the same code and array that the helper sent, so this test does not depend
		// on how the helper picks request codes.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals("[4:true]", results.toString());
		assertTrue(Permissions.hasPermission(Permissions.CAMERA));
	}

	@Test
	public void denialIsReportedAndShowsSettingsDialogThatOpensAppSettings() {
		Permissions.requestPermission(Permissions.CALL_PHONE, new RecordingCallback());
		// CALL_PHONE itself is passed as the request code here. The expected "3:false" holds only
		// while the helper uses the type as its request code.
		activity.onRequestPermissionsResult(Permissions.CALL_PHONE, new String[] { Manifest.permission.CALL_PHONE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("[3:false]", results.toString());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Needs permission CallPhone to continue.", shadowOf(dialog).getMessage().toString());
		// Drops earlier starts, so the intent read below is the one the positive button launched.
		shadowOf(activity).clearNextStartedActivities();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.zalberia.utils", settings.getDataString());
	}

	@Test
	public void unknownCodeIsRefusedAtOnce() {
		Permissions.requestPermission(42, new RecordingCallback());
		assertEquals("[42:false]", results.toString());
		assertFalse(Permissions.hasPermission(42));
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}
}
