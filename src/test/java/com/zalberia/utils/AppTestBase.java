/*
 * Base class for Robolectric tests: each test gets a freshly set-up AppActivity and an empty log,
 * and the helpers read scripts from the bridge's log tag, wait for background work, grant
 * permissions and answer started activities. Every read of scripts goes through idle first, so
 * work posted to the UI thread has run before the log is read.
 */
package com.zalberia.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as the host does and reads what reaches the script bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void startApp() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// Cleared after setup, so scripts sent during startup do not appear in scripts().
		ShadowLog.clear();
	}

	/** Runs what is due on the UI looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The scripts that reached the bridge, once the UI looper has run what is due. */
	protected static List<String> scripts() {
		idle();
		List<String> scripts = new ArrayList<>();
		// Each script is taken from a log entry under the bridge's TAG, in the order it was
		// logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG))
			scripts.add(item.msg);
		return scripts;
	}

	/** Waits for a log line that work on another thread leads to. */
	protected static String awaitLog(String tag, String prefix) throws InterruptedException {
		// Up to 500 rounds of idle plus a 10 ms sleep, about five seconds, before failing with the
		// log seen so far.
		for (int i = 0; i < 500; i++) {
			idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
				if (item.msg.startsWith(prefix)) return item.msg;
			Thread.sleep(10);
		}
		throw new AssertionError("no log " + prefix + " in " + ShadowLog.getLogsForTag(tag));
	}

	/** Waits for a script that work on another thread sends. */
	protected static String awaitScript(String prefix) throws InterruptedException {
		return awaitLog(Cocos2dxJavascriptJavaBridge.TAG, prefix);
	}

	protected void grant(String... permissions) {
		shadowOf(activity.getApplication()).grantPermissions(permissions);
	}

	/** Plays the host's screen: answers the activity the app started for a result. */
	protected Intent answerStartedActivity(int resultCode, Intent data) {
		ShadowActivity shadow = shadowOf(activity);
		// Takes the oldest activity started for a result that has not been taken yet, so repeated
		// calls answer a chain of screens in order.
		Intent started = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(started, resultCode, data);
		// The answer may post work to the UI looper; idle runs it before returning.
		idle();
		return started;
	}

	protected static final int OK = Activity.RESULT_OK;
	protected static final int CANCELED = Activity.RESULT_CANCELED;
}
