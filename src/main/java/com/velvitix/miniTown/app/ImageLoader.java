/*
 * Static entry point for asynchronous image loading. init must run first: it sets the app, the
 * stack queue, the shared decode options and the cache directories. After that, loadImage and
 * loadTexture build a key and enqueue an ImageLoadTask, and enqueue wakes the single
 * ImageLoadThread, starting it on first use. Files go under minitown on external storage when it
 * is mounted; otherwise they go to the app cache directory.
 */
package com.velvitix.miniTown.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.io.File;
import java.util.Stack;

public final class ImageLoader {

	static APP app;
	static Stack<ImageLoadTask> queue;
	private static ImageLoadThread loaderThread;
	static BitmapFactory.Options decodeOptions;

	static File cacheDir;
	private static File updateDir;

	public static boolean ready = false;

	/**
	 * Requested pixel size, placed in both the cache key and the download URL.
	 */
	public static int imageSize = 80;
	

	/**
	 * 加载一般image图片
	 * 
	 * @param pid
	 *            物件编号
	 * @param pid2
	 * @param imageView
	 */
	public static void loadImage(int pid, int pid2, ImageView imageView) {
		// An item id of 0 shows a fixed icon, and a second id of 0 shows the default icon; neither
		// case starts a download.
		if (pid == 0) {
			imageView
					.setImageBitmap(ResourceUtils.loadBitmap(imageView.getContext(), R.drawable.icon_amily));
			return;
		}
		if (pid2 == 0) {
			imageView.setImageBitmap(ResourceUtils.loadBitmap(imageView.getContext(),
					R.drawable.icon_default));
			return;
		}

		// The key has the form pid_size_pid2; for example, pid 12, size 80 and pid2 5 give
		// "12_80_5". The view's tag must equal this string, or the task will not set the image.
		String imagePath = new StringBuilder().append(pid).append("_")
				.append(imageSize).append("_").append(pid2).toString();
		// The default icon stays as a placeholder until the download finishes.
		imageView.setImageBitmap(ResourceUtils.loadBitmap(imageView.getContext(),
				R.drawable.icon_default));
		ImageLoadTask it = new ImageLoadTask<ImageView>(imagePath, pid, 2, imageView);
		enqueue(it);
	}

	/**
	 * 加载到andengine纹理贴图
	 * 
	 * @param pid
	 * @param pid2
	 * @param sprite
	 */
	public static void loadTexture(int pid, int pid2, org.andengine.entity.sprite.c sprite) {
		// Sprites get no placeholder; if either id is 0, loading is simply skipped.
		if (pid == 0) {
			return;
		}

		if (pid2 == 0) {
			return;
		}

		String imagePath = new StringBuilder().append(pid).append("_")
				.append(imageSize).append("_").append(pid2).toString();
		ImageLoadTask it = new ImageLoadTask<org.andengine.entity.sprite.c>(imagePath, pid, 1, sprite);
		enqueue(it);
	}

	public static void init(APP app) {
		ImageLoader.app = app;
		queue = new Stack<ImageLoadTask>();
		loaderThread = new ImageLoadThread();

		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		decodeOptions.inScaled = true;
		decodeOptions.inDither = true;

		// The loader runs one step below normal priority, so downloads yield to normal-priority
		// threads.
		loaderThread.setPriority(Thread.NORM_PRIORITY - 1);

		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"minitown/cache");
			updateDir = new File(Environment.getExternalStorageDirectory(),
					"minitown/update");
		} else {
			cacheDir = ImageLoader.app.getCacheDir();
			updateDir = ImageLoader.app.getCacheDir();
		}
		// Only cacheDir's existence is checked; if it already exists, updateDir is not created
		// here.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
			updateDir.mkdirs();
		}

		// ready turns true only after every static field above has been set.
		ready = true;
	}

	/**
	 * 入队
	 * 
	 * @param image
	 */
	private static void enqueue(ImageLoadTask image) {
		synchronized (queue) {
			queue.push(image);
			queue.notifyAll();
		}
		// The thread is started lazily by the first enqueue. Later calls find it past NEW and skip
		// start, which would throw if called twice.
		if (loaderThread.getState() == Thread.State.NEW) {
			loaderThread.start();
		}
	}
}
