// Replacement of the crop-intent builder: it builds the crop request for the phone's crop screen,
// which is the host's part.
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class k {
	private final int outputX;
	private final int outputY;
	private final int aspectX;
	private final int aspectY;
	private final Uri output;
	private int color;
	private Uri source;
	private String format;
	private int quality;

	public k(int outputX, int outputY, int aspectX, int aspectY, Uri output) {
		this.outputX = outputX;
		this.outputY = outputY;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.output = output;
	}

	/** The colour of the crop screen. */
	public k a(int color) {
		this.color = color;
		return this;
	}

	/** The image to crop. */
	public k a(Uri source) {
		this.source = source;
		return this;
	}

	/** The output format, such as "JPEG". */
	public k a(String format) {
		this.format = format;
		return this;
	}

	/** The output quality, 0 to 100. */
	public k b(int quality) {
		this.quality = quality;
		return this;
	}

	public Intent a(Context context) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("output", output);
		intent.putExtra("outputFormat", format);
		intent.putExtra("outputQuality", quality);
		intent.putExtra("color", color);
		return intent;
	}
}
