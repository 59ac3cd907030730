// Stand-in for the Facebook sign-in and share service (it is not rebuilt here): the share dialog. The share screen is the host's
// part: it gets the link ("link") or the photos ("photos").
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.internal.q;
import com.facebook.share.b.J;
import com.facebook.share.b.L;
import com.facebook.share.b.g;
import com.facebook.share.b.k;
import com.facebook.share.b_2;

import java.util.ArrayList;

public class c_2 extends q<g, b_2.a_2> {
	public static final String SHARE_ACTION = "com.facebook.share.SHARE";
	public static final int REQUEST_CODE = 0xFB01;

	public c_2(Activity activity) {
		super(activity, REQUEST_CODE);
	}

	@Override
	protected Intent request(g content) {
		Intent intent = new Intent(SHARE_ACTION);
		if (content instanceof k) {
			intent.putExtra("link", ((k) content).getLink());
			return intent;
		}
		ArrayList<Bitmap> photos = new ArrayList<>();
		for (J photo : ((L) content).getPhotos()) {
			if (photo.getBitmap() == null) throw new com.facebook.q("The photo has no bitmap.");
			photos.add(photo.getBitmap());
		}
		intent.putParcelableArrayListExtra("photos", photos);
		return intent;
	}

	@Override
	protected b_2.a_2 success() {
		return new b_2.a_2();
	}
}
