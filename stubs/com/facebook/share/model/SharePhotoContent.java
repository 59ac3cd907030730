// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): photo content.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
	private final List<SharePhoto> photos;

	SharePhotoContent(List<SharePhoto> photos) {
		this.photos = photos;
	}

	public List<SharePhoto> getPhotos() {
		return photos;
	}

	public static class Builder {
		private final List<SharePhoto> photos = new ArrayList<>();

		public Builder addPhoto(SharePhoto photo) {
			photos.add(photo);
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(new ArrayList<>(photos));
		}
	}
}
