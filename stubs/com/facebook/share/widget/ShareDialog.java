// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the share dialog. The share screen is the host's
// part: it gets the link ("link") or the photos ("photos").
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
	public static final String SHARE_ACTION = "com.facebook.share.SHARE";
	public static final int REQUEST_CODE = 0xFB01;

	public ShareDialog(Activity activity) {
		super(activity, REQUEST_CODE);
	}

	@Override
	protected Intent request(ShareContent content) {
		Intent intent = new Intent(SHARE_ACTION);
		if (content instanceof ShareLinkContent) {
			intent.putExtra("link", ((ShareLinkContent) content).getContentUrl());
			return intent;
		}
		// Any content that is not a link is taken as photo content, while the SDK also shares
		// video and media content.
		ArrayList<Bitmap> photos = new ArrayList<>();
		for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
			if (photo.getBitmap() == null) throw new FacebookException("The photo has no bitmap.");
			photos.add(photo.getBitmap());
		}
		intent.putParcelableArrayListExtra("photos", photos);
		return intent;
	}

	@Override
	protected Sharer.Result success() {
		return new Sharer.Result();
	}
}
