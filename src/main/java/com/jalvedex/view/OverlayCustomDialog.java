/*
 * A FrameLayout that acts as a dialog: a dimmed full-screen backdrop holds a white panel with a
 * title, a message row and a button bar. show() adds the view to the WindowManager as an overlay
 * window and posts a task that applies the visibility. hide() removes the window but keeps the
 * view and its settings. The Builder changes one instance directly as each setter is called. The
 * back key is always consumed, and when the dialog is cancelable it hides the dialog on key
 * release.
 */
package com.jalvedex.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog drawn in a window of its own above every activity, so that it outlives the activity
 * that showed it. hide() takes the window away and keeps the dialog for the next show().
 */
public class OverlayCustomDialog extends FrameLayout {

	public static interface OnClickListener {
		void onClick(OverlayCustomDialog dialog, int which);
	}

	public static class Builder {

		private OverlayCustomDialog dialog;

		public Builder(Context context) {
			dialog = new OverlayCustomDialog(context);
		}

		public OverlayCustomDialog create() {
			return dialog;
		}

		public Builder setCancelable(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		public Builder setItems(CharSequence[] items, OnClickListener listener) {
			ListView list = new ListView(dialog.getContext());
			list.setAdapter(new ArrayAdapter<CharSequence>(dialog.getContext(), android.R.layout.simple_list_item_1, items));
			list.setOnItemClickListener(new OverlayItemClickListener(dialog, listener));
			// Index 2 places the list after the title and the message row and before the button
			// bar.
			dialog.panel.addView(list, 2);
			return this;
		}

		public Builder setMessage(int resId) {
			dialog.setMessage(resId);
			return this;
		}

		public Builder setNegativeButton(int resId, OnClickListener listener) {
			dialog.addButton(resId, DialogInterface.BUTTON_NEGATIVE, listener);
			return this;
		}

		public Builder setPositiveButton(int resId, OnClickListener listener) {
			dialog.addButton(resId, DialogInterface.BUTTON_POSITIVE, listener);
			return this;
		}

		public Builder setTitle(int resId) {
			dialog.setTitle(resId);
			return this;
		}
	}

	LinearLayout panel;
	LinearLayout messageRow;
	private DynamicTextView titleView;
	private TextView messageView;
	private LinearLayout buttonBar;
	private boolean cancelable = true;
	/**
	 * The last visibility given to setVisibility, readable through getPreferredVisibility.
	 */
	private int preferredVisibility = VISIBLE;

	public OverlayCustomDialog(Context context) {
		super(context);
		setBackgroundColor(0x80000000);
		setFocusableInTouchMode(true);
		// 16dp converted to pixels, used for the panel padding and its side margins; a density of
		// 2.0 gives 32 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xffffffff);
		panel.setPadding(padding, padding, padding, padding);
		titleView = new DynamicTextView(context);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(0xff000000);
		// The title, the message row and the button bar each start GONE and become visible only
		// once they are set.
		titleView.setVisibility(GONE);
		panel.addView(titleView);
		messageRow = new LinearLayout(context);
		messageRow.setGravity(Gravity.CENTER_VERTICAL);
		messageView = new TextView(context);
		messageView.setTextColor(0xff000000);
		messageRow.addView(messageView);
		messageRow.setVisibility(GONE);
		panel.addView(messageRow);
		buttonBar = new LinearLayout(context);
		buttonBar.setVisibility(GONE);
		panel.addView(buttonBar);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		params.leftMargin = params.rightMargin = padding;
		addView(panel, params);
	}

	/**
	 * Window parameters of an overlay drawn above the application's activities.
	 */
	static WindowManager.LayoutParams overlayParams(int width, int height, int flags) {
		// From API 26, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older versions
		// use TYPE_PHONE. Both need the overlay permission.
		int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
		// TRANSLUCENT lets the dimmed backdrop blend with the screen below it.
		return new WindowManager.LayoutParams(width, height, type, flags, PixelFormat.TRANSLUCENT);
	}

	private void addButton(int resId, final int which, final OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(resId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener gets the dialog and the DialogInterface button constant. The dialog
				// is not hidden here, so the listener calls hide() if the dialog should close.
				listener.onClick(OverlayCustomDialog.this, which);
			}
		});
		// The positive button is appended and the negative one is inserted at index 0, so the
		// negative button sits left of the positive one whichever is added first.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			buttonBar.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		} else {
			buttonBar.addView(button, 0, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		buttonBar.setVisibility(VISIBLE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both key down and key up; only the key up of a cancelable dialog
		// hides it, so one press hides the dialog once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (cancelable && event.getAction() == KeyEvent.ACTION_UP) {
				hide();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public int getPreferredVisibility() {
		return preferredVisibility;
	}

	public DynamicTextView getTitleView() {
		return titleView;
	}

	public void hide() {
		// A null parent means the window is not attached; WindowManager.removeView would throw on
		// a view that is not attached.
		if (getParent() != null) {
			windowManager().removeView(this);
		}
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
		messageRow.setVisibility(VISIBLE);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
		messageRow.setVisibility(VISIBLE);
	}

	/**
	 * A set title stops the texts that the title view may be stepping through.
	 */
	public void setTitle(int resId) {
		// Clearing texts first makes setText2 remove any pending step and schedule no next one.
		titleView.texts = null;
		titleView.setText2(resId);
		titleView.setVisibility(VISIBLE);
	}

	@Override
	public void setVisibility(int visibility) {
		// Stored before it is applied, so the visibility wanted by the caller is kept across hide
		// and show.
		preferredVisibility = visibility;
		super.setVisibility(visibility);
	}

	/**
	 * Adds the window if it is not showing; the preferred visibility is applied once attached.
	 */
	public void show() {
		if (getParent() == null) {
			// A full-screen overlay with flags 0 takes focus and touches; together with
			// FocusableInTouchMode, this lets the view receive the back key.
			windowManager().addView(this, overlayParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 0));
		}
		// The task is posted on every call, whether or not the view was already attached.
		post(new OverlayVisibilityTask(this));
	}

	private WindowManager windowManager() {
		return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	}
}
