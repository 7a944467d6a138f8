package com.jalvedex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvedex.browser.FileUtil;
import com.jalvedex.browser.Logger;
import com.jalvedex.web.WebActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Takes a photo with the camera or picks one from the pictures, fits it into the limits, and
 * hands it to the waiting dialog. The host activity passes its results to onActivityResult.
 */
public final class TakePhotoBridge {

	public static final class Config {
		int source;
		Bitmap.CompressFormat format;
		int maxWidth;
		int maxHeight;
		int quality;

		/**
		 * Source 0 is the camera, 1 the pictures.
		 */
		public Config(int source, Bitmap.CompressFormat format, int maxWidth, int maxHeight, int quality) {
			this.source = source;
			this.format = format;
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
			this.quality = quality;
		}
	}

	private static final int REQUEST_CODE = 11;
	private static WebMixedInputDialog target;
	private static Config config;

	private TakePhotoBridge() {
	}

	public static void startTakenPhoto(Activity activity, WebMixedInputDialog target, Config config) {
		TakePhotoBridge.target = target;
		TakePhotoBridge.config = config;
		WebActivity.startPhotoActivity(activity, config.source, REQUEST_CODE);
	}

	/**
	 * Takes the result of the camera or the pictures; false for any other request.
	 */
	public static boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK && data != null && target != null) {
			Bitmap bitmap = pictureOf(context, data);
			if (bitmap != null) {
				float scale = Math.min(1f, Math.min((float) config.maxWidth / bitmap.getWidth(), (float) config.maxHeight
						/ bitmap.getHeight()));
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
						Math.max(1, (int) (bitmap.getHeight() * scale)), true);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(config.format, config.quality, out);
				target.setPhoto(bitmap, out.toByteArray());
			}
		}
		target = null;
		config = null;
		return true;
	}

	/**
	 * The picture in the result of the camera (its "data" extra) or of the pictures (a content URI).
	 */
	public static Bitmap pictureOf(Context context, Intent data) {
		if (data.hasExtra("data")) {
			return (Bitmap) data.getParcelableExtra("data");
		}
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(data.getData());
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Logger.w(e, "Failed to read picture %s", data.getData());
			return null;
		} finally {
			FileUtil.close(in);
		}
	}
}
