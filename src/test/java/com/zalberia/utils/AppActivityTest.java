/*
 * Checks what AppActivity sends to the script bridge at start and when a URL intent reaches the
 * running activity.
 */
package com.zalberia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends AppTestBase {
	@Test
	public void startPassesVersionAndMarksStarted() {
		ShadowLog.stream = System.out;
		Misc.onStart();
		Misc.onLoaded();
		// The first script sets the native version, category and partner globals as one string of
		// assignments.
		assertEquals("JAPP_NATIVE_VER=1;japp.category=10;japp.partner=0;", scripts().get(0));
		assertEquals(1, Status.getVersionCode());
		assertTrue(Launcher.isStarted());
		assertTrue(Launcher.isLoaded());
		ShadowLog.stream = null;
	}

	@Test
	public void urlIntentLaunchesByURL() {
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("japp://room:8080/join?id=it's")));
		// The URL is split into scheme, host, port, path and query, and each quote is escaped, so
		// it's becomes it\'s.
		assertEquals("if (window.japp) japp.launchParams={url:'japp://room:8080/join?id=it\\'s',scheme:'japp',"
			+ "host:'room',port:8080,path:'/join',query:'id=it\\'s'};;if (window.japp && japp.launchByURL) japp.launchByURL();",
			scripts().get(0));
		Misc.onStart();
		// A later start repeats the launch parameters, since onNewIntent kept the intent as the
		// activity's own.
		assertTrue(scripts().get(1).endsWith("japp.partner=0;if (window.japp) japp.launchParams={url:'japp://room:8080/join?id=it\\'s',"
			+ "scheme:'japp',host:'room',port:8080,path:'/join',query:'id=it\\'s'};"));
	}
}
