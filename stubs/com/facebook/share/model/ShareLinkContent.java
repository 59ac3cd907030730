// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): link content.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
	private final Uri link;

	ShareLinkContent(Uri link) {
		this.link = link;
	}

	public Uri getContentUrl() {
		return link;
	}

	public static class Builder {
		private Uri link;

		public Builder setContentUrl(Uri link) {
			this.link = link;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(link);
		}
	}
}
