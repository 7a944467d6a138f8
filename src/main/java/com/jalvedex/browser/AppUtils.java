package com.jalvedex.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Static UI and thread helpers. "Handler thread" is the main thread.
 */
public final class AppUtils {
	private AppUtils() {
	}

	private static Handler handler() {
		return new Handler(Looper.getMainLooper());
	}

	/**
	 * Moves the view into the parent if it sits elsewhere; front brings it to the top.
	 */
	public static void addView(ViewGroup parent, View view, boolean front) {
		if (parent == null || view == null) {
			return;
		}
		if (view.getParent() != parent) {
			removeFromSuperView(view);
			parent.addView(view);
		}
		if (front) {
			view.bringToFront();
		}
	}

	public static void addView(ViewGroup parent, View view) {
		addView(parent, view, false);
	}

	public static void assertMainThread() {
		if (!isMainThread()) {
			Logger.e("not on the main thread: %s", Thread.currentThread());
		}
	}

	public static Bitmap bitmapFromFD(FileHandle fd) {
		return BitmapFactory.decodeFile(fd.file.getPath());
	}

	/**
	 * Runs the task on the main thread and waits for its result; the default comes back when the
	 * task fails or takes longer than ten seconds.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T callInHandlerThread(Callable<?> task, T defaultValue) {
		try {
			if (isMainThread()) {
				return (T) task.call();
			}
			FutureTask<Object> future = new FutureTask<Object>((Callable<Object>) task);
			handler().post(future);
			return (T) future.get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			Logger.w(e, "Failed to call %s", task);
			return defaultValue;
		}
	}

	public static Activity contextAsActivity(Context context) {
		return context instanceof Activity ? (Activity) context : null;
	}

	public static int getOrientation(Activity activity) {
		Context context = activity != null ? activity : AppContextHolder.getApplicationContext();
		return context == null ? Configuration.ORIENTATION_PORTRAIT : context.getResources().getConfiguration().orientation;
	}

	/**
	 * Hides a view (fading it out when animated) or dismisses a dialog.
	 */
	public static void hide(Object view, boolean animated) {
		if (view instanceof View) {
			View v = (View) view;
			if (animated) {
				AlphaAnimation fade = new AlphaAnimation(1f, 0f);
				fade.setDuration(300);
				v.startAnimation(fade);
			}
			v.setVisibility(View.GONE);
		} else if (view instanceof Dialog) {
			((Dialog) view).dismiss();
		}
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static void openExternalUri(Context context, String uri) {
		if (StringUtils.isEmpty(uri)) {
			return;
		}
		AppNavigator.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	public static void post(Runnable task) {
		handler().post(task);
	}

	/**
	 * Layout params in pixels as given, in AbsoluteLayout's order (width, height, x, y).
	 */
	public static AbsoluteLayout.LayoutParams rawAbsoluteLayoutParams(Context context, int width, int height, int x, int y) {
		return new AbsoluteLayout.LayoutParams(width, height, x, y);
	}

	public static void removeFromSuperView(View view) {
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
			}
		}
	}

	/**
	 * Density-independent pixels to pixels.
	 */
	public static int rp(int px) {
		return (int) (px * AppContextHolder.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Runs the task now on the main thread, or posts it there.
	 */
	public static void runInHandlerThread(Runnable task) {
		if (isMainThread()) {
			task.run();
		} else {
			handler().post(task);
		}
	}

	public static void runInHandlerThreadDelay(Runnable task) {
		handler().postDelayed(task, 500);
	}

	public static void setViewFrame(Object view, int x, int y, int width, int height) {
		if (view instanceof View) {
			((View) view).setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
		}
	}

	/**
	 * Shows a dialog, or puts a view into the parent and makes it visible (fading it in when
	 * animated).
	 */
	public static void showInView(Object view, View parent, boolean animated) {
		if (view instanceof Dialog) {
			((Dialog) view).show();
		} else if (view instanceof View) {
			View v = (View) view;
			if (parent instanceof ViewGroup) {
				addView((ViewGroup) parent, v, true);
			}
			v.setVisibility(View.VISIBLE);
			if (animated) {
				AlphaAnimation fade = new AlphaAnimation(0f, 1f);
				fade.setDuration(300);
				v.startAnimation(fade);
			}
		}
	}

	/**
	 * Shows the "more" tip once per installation.
	 */
	public static void showMoreTipToast() {
		SettingStore settings = DatabaseManager.getInstance().settingDB();
		if (settings.kvInt("more_tip_shown", 0) == 0) {
			settings.kvSaveInt("more_tip_shown", 1, -1);
			showToast(AppContextHolder.getString("web_more_tip"), 1);
		}
	}

	public static void showToast(String text, int toastLength) {
		runInHandlerThread(new ToastTask(text, toastLength));
	}

	public static void startCameraActivity(Activity activity, int requestCode) {
		AppNavigator.startActivityForResult(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
	}

	public static int toGravity(String name, int defaultGravity) {
		if ("top".equals(name)) {
			return Gravity.TOP;
		} else if ("bottom".equals(name)) {
			return Gravity.BOTTOM;
		} else if ("center".equals(name)) {
			return Gravity.CENTER;
		}
		return defaultGravity;
	}
}
