package com.cc.peoplactive.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * One chooser for a gallery picture or a camera shot, and the decoding of its result.
 */
public class ImagePicker {

	public static Intent getPickImageIntent(Context context) {
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Intent chooser = Intent.createChooser(pickIntent, "Select picture");
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
		}
		return chooser;
	}

	/**
	 * The picked picture (data Uri) or the camera's thumbnail ("data" extra); null when cancelled.
	 */
	public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return null;
		}
		if (data.getData() != null) {
			try {
				InputStream in = context.getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
	}
}
