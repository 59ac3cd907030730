// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): a photo to share.
package com.facebook.share.b;

import android.graphics.Bitmap;

public class J {
	private final Bitmap bitmap;

	J(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The builder. */
	public static class a_2 {
		private Bitmap bitmap;

		public a_2 a(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		public J a() {
			return new J(bitmap);
		}
	}
}
