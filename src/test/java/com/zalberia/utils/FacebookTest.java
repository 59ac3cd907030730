/*
 * Drives Facebook login and sharing through AppActivity, answers each started screen, then reads
 * the callback scripts. Login callbacks get an error, a token and a user id; share callbacks get a
 * status and an error text. Each argument is a quoted, escaped string, empty when it has no value.
 */
package com.zalberia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class FacebookTest extends AppTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loginReportsTokenAndUserId() {
		Facebook.login("cb");
		// The token holds a quote so the test also covers escaping: EAAB'1 arrives as EAAB\'1.
		Intent signIn = answerStartedActivity(OK, new Intent().putExtra("token", "EAAB'1").putExtra("user_id", "1001"));
		assertEquals(LoginManager.LOGIN_ACTION, signIn.getAction());
		assertEquals(Arrays.asList("cb('','EAAB\\'1','1001')"), scripts());
	}

	@Test
	public void loginCancelAndErrorAreReported() {
		Facebook.login("cb");
		answerStartedActivity(CANCELED, null);
		Facebook.login("cb");
		answerStartedActivity(CANCELED, new Intent().putExtra("error", "no network"));
		// An error is reported as "error" followed directly by the exception's text, with an empty
		// token and id.
		assertEquals(Arrays.asList("cb('cancel','','')", "cb('errorcom.facebook.FacebookException: no network','','')"), scripts());
		// The login error also shows a toast.
		assertEquals("Facebook login error！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareUrlReportsSuccess() {
		Facebook.shareUrl("https://example.com/room/7", "cb");
		Intent share = answerStartedActivity(OK, new Intent());
		assertEquals(ShareDialog.SHARE_ACTION, share.getAction());
		// The shared link travels as the link extra, parsed to a Uri.
		assertEquals(Uri.parse("https://example.com/room/7"), share.getParcelableExtra("link"));
		assertEquals(Arrays.asList("cb('','')"), scripts());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareImageSendsPhotoAndReportsCancel() throws Exception {
		File image = folder.newFile("win.png");
		// A real 8x8 PNG is written, under native graphics mode, so the photo can be decoded for
		// sharing.
		Files.write(image.toPath(), Misc.bmpToByteArray(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true));
		Facebook.shareImage(image.getPath(), "cb");
		Intent share = answerStartedActivity(CANCELED, null);
		// One photo is attached under the photos extra.
		assertEquals(1, share.getParcelableArrayListExtra("photos").size());
		assertEquals(Arrays.asList("cb('cancel','')"), scripts());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareOfPathThatIsNoImageReportsError() throws Exception {
		File text = folder.newFile("notes.txt");
		Files.write(text.toPath(), "not an image".getBytes());
		Facebook.shareImage(text.getPath(), "cb");
		String script = scripts().get(0);
		// A file that does not decode fails before any screen starts, so no answer is needed, and
		// the error arrives with the FacebookException text.
		assertTrue(script, script.startsWith("cb('error','com.facebook.FacebookException: "));
	}
}
