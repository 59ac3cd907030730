/*
 * Plays sound files through a pool of MediaPlayer objects keyed by increasing ids, and records
 * microphone audio to an AMR-NB file through one shared MediaRecorder. startPlay reuses an idle
 * player under a new id, so the id of a finished sound stops resolving once its player is reused.
 * startRecord first stops any current recording and needs the microphone permission.
 */
package com.zalberia.utils;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.util.Map;
import java.util.TreeMap;

public final class Voice {
	/**
	 * TreeMap iterates in ascending id order, so the oldest idle player is reused first.
	 */
	private static TreeMap<Integer, MediaPlayer> players = new TreeMap<>();
	private static MediaRecorder				recorder;
	private static int							nextPlayerId = 0;

	public static int startPlay(String filename, float volume) {
		MediaPlayer newPlayer=null;
		// reuse the player instance that isn't playing
		for (Map.Entry<Integer, MediaPlayer> entry : players.entrySet()) {
			MediaPlayer player = entry.getValue();
			if (!player.isPlaying()) {
				// The entry is removed just before the break, so the loop's iterator is never
				// advanced after the change.
				players.remove(entry.getKey());
				newPlayer = player;
				break;						
			}
		}
		if(newPlayer == null) {
			newPlayer = new MediaPlayer();
		} else {
			// reset returns a reused player to the idle state so that setDataSource is accepted
			// again.
			newPlayer.reset();
		}
		// Ids start at 1 and only grow. For example, the third call returns 3 even if it reuses
		// the player that had id 1.
		int newId = ++nextPlayerId;
		players.put(newId, newPlayer);	
		try {
			newPlayer.setDataSource(filename);
			newPlayer.setVolume(volume, volume);
			newPlayer.prepare();
			newPlayer.start();
		} catch(Exception e) {
			// A failed load still returns the id. The player stays in the map and, since it is not
			// playing, the next call picks it up for reuse.
			e.printStackTrace();
		}
		return newId;
	}
	
	@SuppressLint("NewApi")
	public static boolean startRecord(String path) {
		stopRecord();
		int permission=Permissions.MIC;
		// Without the permission this only starts the request and returns false; the caller has to
		// try again once the permission is granted.
		if(Permissions.hasPermission(permission)==false) {
			Permissions.requestPermission(
				permission,
				new QuietPermissionCallback()
			);
			return false;
		}
		
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);				
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);							
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);											
			recorder.setAudioChannels(1);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			return true;
		} catch(Exception ex) {
			ex.printStackTrace();
			try {
				// Stopping a recorder that never started throws, so that exception is swallowed
				// before release.
				recorder.stop();
			} catch(Exception ex2) {
				
			}
			recorder.release();
			recorder = null;
		}	
		return false;
	}
	
	public static void stopPlay(int playerId) {
		// Unknown ids, or ids whose player has been reused, give null and are ignored.
		MediaPlayer player=players.get(playerId);
		if (player != null) 
			player.stop();			
	}
	
	public static void stopPlayAll() {
		for (Map.Entry<Integer, MediaPlayer> entry : players.entrySet()) {
			MediaPlayer player = entry.getValue();
			player.stop();
		}
	}
	
	/**
	 * Returns false when nothing is recording or when stop throws. The recorder is released and
	 * cleared in both cases, so the next recording starts fresh.
	 */
	public static boolean stopRecord() {
		if(recorder==null)
			return false;

		boolean ret=true;
		try {
			recorder.stop();
		} catch(Exception ex) {
			ret=false;
			ex.printStackTrace();
		}
		recorder.release();
		recorder=null;
		
		return ret;
	}
}
