// Replacement of the crop-intent builder: it builds the crop request for the phone's crop screen,
// which is the host's part.
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropImageIntentBuilder {
	private final int aspectX;
	private final int aspectY;
	private final int outputX;
	private final int outputY;
	private final Uri output;
	private int outlineColor;
	private Uri source;
	private String format;
	private int quality;

	public CropImageIntentBuilder(int aspectX, int aspectY, int outputX, int outputY, Uri output) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.outputX = outputX;
		this.outputY = outputY;
		this.output = output;
	}

	/** The colour of the crop outline. */
	public CropImageIntentBuilder setOutlineColor(int color) {
		this.outlineColor = color;
		return this;
	}

	/** The image to crop. */
	public CropImageIntentBuilder setSourceImage(Uri source) {
		this.source = source;
		return this;
	}

	/** The output format, such as "JPEG". */
	public CropImageIntentBuilder setOutputFormat(String format) {
		this.format = format;
		return this;
	}

	/** The output quality, 0 to 100. */
	public CropImageIntentBuilder setOutputQuality(int quality) {
		this.quality = quality;
		return this;
	}

	public Intent getIntent(Context context) {
		// The library's builder targets its own crop activity. This stub builds the implicit
		// system crop action instead, and ignores the context.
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
		intent.putExtra("outlineColor", outlineColor);
		return intent;
	}
}
