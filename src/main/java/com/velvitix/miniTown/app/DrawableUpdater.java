/*
 * Posted by ImageLoadTask through runOnUiThread, so the decoded drawable is set on the task's
 * ImageView on the main thread, where Android views must be changed.
 */
package com.velvitix.miniTown.app;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * 在主线程更新图片
 */
final class DrawableUpdater implements Runnable{
	
	final ImageLoadTask task;
	private final BitmapDrawable drawable;
	
	DrawableUpdater(ImageLoadTask task, BitmapDrawable drawable) {
	
		this.task = task;
		
		this.drawable = drawable;
	}
	@SuppressWarnings("unchecked")
	public final void run() {
		((ImageView)task.target).setImageDrawable(drawable);
	}
}
