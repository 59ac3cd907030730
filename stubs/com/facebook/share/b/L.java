// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): photo content.
package com.facebook.share.b;

import java.util.ArrayList;
import java.util.List;

public class L extends g {
	private final List<J> photos;

	L(List<J> photos) {
		this.photos = photos;
	}

	public List<J> getPhotos() {
		return photos;
	}

	/** The builder. */
	public static class a_2 {
		private final List<J> photos = new ArrayList<>();

		public a_2 a(J photo) {
			photos.add(photo);
			return this;
		}

		public L a() {
			return new L(new ArrayList<>(photos));
		}
	}
}
