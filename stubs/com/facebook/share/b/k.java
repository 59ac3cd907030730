// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): link content.
package com.facebook.share.b;

import android.net.Uri;

public class k extends g {
	private final Uri link;

	k(Uri link) {
		this.link = link;
	}

	public Uri getLink() {
		return link;
	}

	/** The builder. */
	public static class a_2 {
		private Uri link;

		public a_2 a(Uri link) {
			this.link = link;
			return this;
		}

		public k a() {
			return new k(link);
		}
	}
}
