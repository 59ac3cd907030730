/*
 * Drives Image.pickAndCrop through its gallery pick and crop screens, answers each, and reads the
 * scripts. The callback gets an error text, empty on success, and then the output path.
 */
package com.zalberia.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;

public class ImageTest extends AppTestBase {
	@Test
	public void pickThenCropReportsOutputPath() {
		grant(Manifest.permission.READ_EXTERNAL_STORAGE);
		Image.pickAndCrop(120, 80, "/sdcard/avatar.jpg", "cb");
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked image's URI is what the crop screen is asked to crop.
		Intent pick = answerStartedActivity(OK, new Intent().setData(picked));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The crop answer carries no data; the path comes from the requested output.
		Intent crop = answerStartedActivity(OK, null);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		// The requested size is passed as outputX and outputY.
		assertEquals(120, crop.getIntExtra("outputX", 0));
		assertEquals(80, crop.getIntExtra("outputY", 0));
		assertEquals(Uri.parse("file:///sdcard/avatar.jpg"), crop.getParcelableExtra("output"));
		assertEquals(Arrays.asList("cb('','/sdcard/avatar.jpg')"), scripts());
	}

	@Test
	public void nothingPickedCropCanceledOrPermissionDeniedIsReportedCanceled() {
		grant(Manifest.permission.READ_EXTERNAL_STORAGE);
		Image.pickAndCrop(10, 10, "/sdcard/a.jpg", "cb");
		answerStartedActivity(CANCELED, null);
		Image.pickAndCrop(10, 10, "/sdcard/a.jpg", "cb2");
		answerStartedActivity(OK, new Intent().setData(Uri.parse("content://media/1")));
		answerStartedActivity(CANCELED, null);
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Image.pickAndCrop(10, 10, "/sdcard/a.jpg", "cb3");
		// With the permission denied, the denial answer itself ends the request as canceled.
		activity.onRequestPermissionsResult(Permissions.READ_EXTERNAL_STORAGE, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		// A cancel at either screen and a denied permission all report Canceled with an empty
		// path.
		assertEquals(Arrays.asList("cb('Canceled','')", "cb2('Canceled','')", "cb3('Canceled','')"), scripts());
	}
}
