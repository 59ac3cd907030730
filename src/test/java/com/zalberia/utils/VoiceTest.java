/*
 * Tests the Voice playback and recording helpers under Robolectric's MediaPlayer shadow.
 * PlayerCollector records each MediaPlayer the code creates, so the test can see which one plays
 * and check that a stopped player is taken again rather than a new one made. Recording must
 * succeed once the microphone permission is granted, and stopping must succeed only once. Without
 * the permission, recording must request it and return false.
 */
package com.zalberia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VoiceTest extends AppTestBase {
	final List<MediaPlayer> created = new ArrayList<>();

	final class PlayerCollector implements ShadowMediaPlayer.CreateListener {
		@Override
		public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
			created.add(player);
		}
	}

	@Test
	public void playStopAndReuseIdlePlayer() {
		ShadowMediaPlayer.setCreateListener(new PlayerCollector());
		// The shadow player prepares only sources that have registered media info. Here that is a
		// 5000 ms duration with no preparation delay.
		for (String file : new String[] { "/sounds/a.mp3", "/sounds/b.mp3" })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// Starts from no playing players, so the reuse check below counts only this test's
		// players.
		Voice.stopPlayAll();
		int first = Voice.startPlay("/sounds/a.mp3", 0.5f);
		int second = Voice.startPlay("/sounds/b.mp3", 1f);
		assertNotEquals(first, second);
		assertTrue(created.get(created.size() - 1).isPlaying());
		Voice.stopPlay(second);
		assertFalse(created.get(created.size() - 1).isPlaying());
		int sizeBefore = created.size();
		Voice.startPlay("/sounds/a.mp3", 1f);
		// The second start of a.mp3 must reuse the player stopped above, so no player is created.
		assertEquals(sizeBefore, created.size());
		Voice.stopPlayAll();
	}

	@Test
	public void recordsWithMicrophonePermission() {
		grant(Manifest.permission.RECORD_AUDIO);
		assertTrue(Voice.startRecord("/sdcard/voice.amr"));
		assertTrue(Voice.stopRecord());
		assertFalse(Voice.stopRecord());
	}

	@Test
	public void recordWithoutPermissionAsksAndRefuses() {
		assertFalse(Voice.startRecord("/sdcard/voice.amr"));
		assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}
}
