// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the callback manager. It keeps the screen readers
// registered with it by request code and hands each activity result to the one of that code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	/** Turns one screen's answer into its callback's success, cancel or error. */
	public interface ResultReader {
		void onActivityResult(int resultCode, Intent data);
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private final Map<Integer, ResultReader> readers = new HashMap<>();

	public void register(int requestCode, ResultReader reader) {
		readers.put(requestCode, reader);
	}

	/** Returns false for a request code that nothing registered. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultReader reader = readers.get(requestCode);
		if (reader == null) return false;
		reader.onActivityResult(resultCode, data);
		return true;
	}
}
