/*
 * Exercises the Misc helpers against the running AppActivity: dialogs, toasts, the clipboard, the
 * browser, HTTP calls, file copying and hashing, encoding, date parsing and saving to the gallery.
 * Results are read from the scripts the helpers send, from Robolectric's shadows, or from return
 * values. callURL is checked against a local HTTP server, and the gallery save also checks that no
 * file handle stays open.
 */
package com.zalberia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MiscTest extends AppTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void alertPressEvaluatesCallbackWithButton() {
		Misc.alertDialog("Title", "Quit?", "Yes", "No", "cb");
		// The dialog is shown through the UI looper, so it exists only after idle.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The callback gets the pressed button's constant; BUTTON_NEGATIVE is -2.
		assertEquals(Arrays.asList("cb(-2)"), scripts());
	}

	@Test
	public void toastShowsMessage() {
		Misc.toast("Saved", true);
		idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clipboardRoundTripAndEmptyClipboard() {
		Misc.getClipboardText("cb");
		// An empty clipboard yields an empty string, not a missing argument.
		assertEquals("cb('')", scripts().get(0));
		Misc.setClipboardText("it's\nhere");
		Misc.getClipboardText("cb");
		// Quote and newline are both escaped, so it's, a newline, then here arrives as
		// it\'s\nhere.
		assertEquals("cb('it\\'s\\nhere')", scripts().get(1));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newRawUri("image", Uri.parse("content://media/1")));
		Misc.getClipboardText("cb");
		// A clip holding only a URI yields an empty string too.
		assertEquals("cb('')", scripts().get(2));
	}

	@Test
	public void openURLStartsBrowser() {
		Misc.openURL("https://example.com/a");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/a", started.getDataString());
	}

	@Test
	public void callURLReportsBodyStatusAndError() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ok", exchange -> {
			byte[] body = "it's ok".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			Misc.callURL(base + "/ok", "ok", "fail");
			assertEquals("ok('it\\'s ok')", awaitScript("ok("));
			Misc.callURL(base + "/missing", "ok", "fail");
			// No context matches /missing, so the server answers 404, and the status is passed as
			// a quoted string.
			assertEquals("fail('404')", awaitScript("fail("));
		} finally {
			server.stop(0);
		}
		// After stop, the port refuses connections, so the fail callback gets the exception text.
		Misc.callURL(base + "/ok", "ok", "down");
		assertTrue(awaitScript("down(").startsWith("down('java.net.ConnectException"));
	}

	@Test
	public void fileAndDataHelpers() throws Exception {
		File source = folder.newFile("a.txt");
		Files.write(source.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
		File copy = new File(folder.getRoot(), "b.txt");
		assertTrue(Misc.fileCopy(source.getPath(), copy.getPath()));
		// The copy's MD5 in lowercase hex matches that of the three bytes abc, so the bytes were
		// copied unchanged.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Misc.getFileMD5(copy.getPath()));
		// Bytes are read unsigned and written as two lowercase digits each: 0 gives 00, -1 gives
		// ff, 127 gives 7f and -128 gives 80.
		assertEquals("00ff7f80", Misc.bytesToHex(new byte[] { 0, -1, 127, -128 }));
		byte[] png = Misc.bmpToByteArray(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), true);
		// The true flag gives PNG output, recognised by the first four bytes of its signature.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
		Calendar date = new GregorianCalendar();
		// Text after the date and time is ignored.
		date.setTime(Misc.strToDate("2024-03-05 17:08:09 tail"));
		assertEquals(17, date.get(Calendar.HOUR_OF_DAY));
		// Calendar months count from 0, so the 03 in the string reads back as 2.
		assertEquals(2, date.get(Calendar.MONTH));
	}

	@Test
	public void missingFileFailsCopyAndMD5() {
		String missing = new File(folder.getRoot(), "none").getPath();
		assertFalse(Misc.fileCopy(missing, new File(folder.getRoot(), "c").getPath()));
		// A missing file yields false from fileCopy and an empty string from getFileMD5, not an
		// exception.
		assertEquals("", Misc.getFileMD5(missing));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void saveToGalleryCopiesAndCallsBack() throws Exception {
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File source = folder.newFile("shot.png");
		Files.write(source.toPath(), Misc.bmpToByteArray(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), true));
		Misc.saveToGallery(source.getPath(), "saved.png", "cb");
		// The file lands under the given name in an app folder under external storage.
		File target = new File(new File(Environment.getExternalStorageDirectory(), "RoyalShanKoeMee"), "saved.png");
		// The callback gets an empty error, then the saved file's absolute path.
		assertEquals("cb('','" + target.getAbsolutePath() + "')", scripts().get(0));
		assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(target.toPath()));
		// Also checks that the output stream was closed.
		assertFalse("target left open", isOpen(target));
	}

	/** Whether this process still holds a file handle on the file (Linux). */
	static boolean isOpen(File file) throws Exception {
		// Each entry in /proc/self/fd is a symbolic link to whatever one open descriptor of this
		// process refers to.
		try (DirectoryStream<Path> handles = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path handle : handles)
				try {
					if (Files.readSymbolicLink(handle).equals(file.toPath())) return true;
				} catch (IOException gone) {
					// closed while listed
				}
		}
		return false;
	}
}
