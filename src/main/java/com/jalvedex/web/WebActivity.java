package com.jalvedex.web;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.AppNavigator;
import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.StringUtils;
import com.jalvedex.view.TakePhotoBridge;

import java.io.ByteArrayOutputStream;

/**
 * A stack of social pages, from the "init_url" extra on ("extra_require_sid": whether the pages
 * wait for a session). In a tab of the EntryActivity, "active_tab" names the tab.
 */
public class WebActivity extends Activity {

	public static final int REQUEST_UPLOAD_CAMERA = 3;
	public static final int REQUEST_UPLOAD_PICTURES = 4;
	static final int REQUEST_COUNTRY = 6;
	static final int REQUEST_HEAD_PHOTO = 7;
	static final int REQUEST_UPLOAD_PHOTO = 8;
	private static int lastImageId = 0;

	private WebViewController controller;

	/**
	 * Takes a photo with the camera (source 0) or picks one from the pictures.
	 */
	public static void startPhotoActivity(Activity activity, int source, int requestCode) {
		if (source == 0) {
			AppUtils.startCameraActivity(activity, requestCode);
		} else {
			AppNavigator.startActivityForResult(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
		}
	}

	@Override
	public void finish() {
		AppNavigator.onFinished(this);
		super.finish();
	}

	public String getTabName() {
		return getIntent().getStringExtra("active_tab");
	}

	/**
	 * The country that CountryCodeActivity brings back goes to the page's action; a photo from the
	 * camera or the pictures is uploaded to the server, which answers with payload 71.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (TakePhotoBridge.onActivityResult(this, requestCode, resultCode, data) || resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_COUNTRY) {
			String action = data.getStringExtra("action");
			if (StringUtils.isNotEmpty(action)) {
				controller.callJS(StringUtils.format("%s('%s', '%s')", action, JsonUtils.escapeJS(data.getStringExtra("country")),
						data.getStringExtra("code")));
			}
		} else if (requestCode == REQUEST_UPLOAD_CAMERA || requestCode == REQUEST_UPLOAD_PICTURES
				|| requestCode == REQUEST_HEAD_PHOTO || requestCode == REQUEST_UPLOAD_PHOTO) {
			Bitmap bitmap = TakePhotoBridge.pictureOf(this, data);
			if (bitmap != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
				AppContextHolder.send(71, (requestCode == REQUEST_HEAD_PHOTO ? 1 : 0) + "-" + (++lastImageId),
						Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
			}
		}
	}

	/**
	 * Back goes one page back in the stack, and closes the activity from the first page.
	 */
	@Override
	public void onBackPressed() {
		if (!controller.onBackClicked()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		controller.onOrientationChanged(newConfig.orientation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppNavigator.onCreated(this);
		controller = new WebViewMapController();
		controller.setRequireSid(getIntent().getBooleanExtra("extra_require_sid", true));
		controller.initialize(this, getIntent().getStringExtra("init_url"));
		setContentView(controller.getContentLayout());
	}

	@Override
	protected void onDestroy() {
		controller.close();
		AppNavigator.onDestroyed(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		controller.onPause();
		AppNavigator.onPaused(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppNavigator.onResumed(this);
		controller.onResume();
	}

	public void openUrl(String url) {
		controller.openUrl(url);
	}

	/**
	 * Goes back the given number of pages (at least one); past the first page the activity closes.
	 */
	public void priaBack(int steps) {
		for (int i = 0; i < Math.max(1, steps); i++) {
			if (!controller.onBackClicked()) {
				finish();
				return;
			}
		}
	}
}
