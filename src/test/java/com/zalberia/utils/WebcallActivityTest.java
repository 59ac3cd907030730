/*
 * Tests WebcallActivity, which is started with a URL, a script callback name and a number, by
 * checking the script calls returned by scripts(). startWebcall launches the screen from the
 * intent the host activity started and confirms that the page loaded. load acts out a navigation
 * by calling the WebViewClient directly. Results are read only after waitCallbackDelay moves the
 * main looper 500 ms ahead. A return URL, or coming back from a payment app, reports
 * cb(0,'result'); leaving the screen reports cb(0,'fail') just once.
 */
package com.zalberia.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WebcallActivityTest extends AppTestBase {
	ActivityController<WebcallActivity> startWebcall() {
		WebcallActivity.start("https://pay.example.com/order", "cb", 300);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ActivityController<WebcallActivity> webcall = Robolectric.buildActivity(WebcallActivity.class, intent).setup();
		assertEquals("https://pay.example.com/order", shadowOf(webcall.get().webView).getLastLoadedUrl());
		return webcall;
	}

	void load(WebcallActivity webcall, String url) {
		webcall.webView.getWebViewClient().shouldOverrideUrlLoading(webcall.webView, url);
	}

	static void waitCallbackDelay() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void returnURLReportsResult() {
		WebcallActivity webcall = startWebcall().get();
		load(webcall, "http://qjapi-return.example.com/?ok=1");
		waitCallbackDelay();
		assertEquals(Arrays.asList("cb(0,'result')"), scripts());
	}

	@Test
	public void paymentAppLinkOpensOutsideAppAndReportsItsResult() {
		ActivityController<WebcallActivity> controller = startWebcall();
		WebcallActivity webcall = controller.get();
		load(webcall, "weixin://wxpay/bizpayurl?pr=1");
		// The app-scheme link must go to an outside activity started for a result, not be loaded
		// in the page.
		Intent outside = shadowOf(webcall).getNextStartedActivityForResult().intent;
		assertEquals("weixin://wxpay/bizpayurl?pr=1", outside.getDataString());
		controller.pause().stop();
		// Even a cancelled answer from the payment app is reported as 'result', not 'fail'.
		shadowOf(webcall).receiveResult(outside, CANCELED, null);
		waitCallbackDelay();
		assertEquals(Arrays.asList("cb(0,'result')"), scripts());
	}

	@Test
	public void leavingScreenReportsFailOnce() {
		ActivityController<WebcallActivity> webcall = startWebcall();
		webcall.pause().stop();
		// A second stop after restarting must not add a second report.
		webcall.start().stop();
		waitCallbackDelay();
		assertEquals(Arrays.asList("cb(0,'fail')"), scripts());
	}
}
