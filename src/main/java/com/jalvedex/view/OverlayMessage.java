package com.jalvedex.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.SocialManager;
import com.jalvedex.browser.StringUtils;

/**
 * A toast-like message in a window of its own above the activities; a tap on it may open a page.
 */
public class OverlayMessage {

	private Context context;
	private View content;

	public OverlayMessage(Context context, View content) {
		this.context = context;
		this.content = content;
	}

	public void hide() {
		if (content.getParent() != null) {
			windowManager().removeView(content);
		}
	}

	public void setOnClickListener(View.OnClickListener listener) {
		content.setOnClickListener(listener);
	}

	/**
	 * Shows the message for duration milliseconds at the gravity, with alpha in percent.
	 */
	public void show(int duration, int gravity, int alpha) {
		WindowManager.LayoutParams params = OverlayCustomDialog.overlayParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		params.gravity = gravity;
		params.alpha = alpha / 100f;
		windowManager().addView(content, params);
		content.postDelayed(new OverlayMessageHideTask(this, (byte) 0), duration);
	}

	public static void showMessage(String icon, String message, String url, int duration, int gravity, int alpha) {
		show(icon, message, url, duration, gravity, alpha);
	}

	public static void showTitleMessage(String icon, String title, String message, String url, int duration, int gravity,
			int alpha) {
		show(icon, StringUtils.isEmpty(title) ? message : title + "\n" + message, url, duration, gravity, alpha);
	}

	/**
	 * A url of the form "tab|url" opens the url in that tab; any other url goes to showURL.
	 */
	private static void show(String icon, String text, String url, int duration, int gravity, int alpha) {
		View.OnClickListener listener = StringUtils.isEmpty(url) ? null : url.indexOf('|') >= 0 ? new ActionLinkClickListener(url)
				: new UrlClickListener(AppContextHolder.getApplicationContext(), url);
		SocialManager.getInstance().createOverlayMessage(StringUtils.isEmpty(icon) ? null : icon, text, listener).show(duration, gravity,
				alpha);
	}

	private WindowManager windowManager() {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
