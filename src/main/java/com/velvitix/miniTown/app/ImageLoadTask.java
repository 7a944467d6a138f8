/*
 * One queued image download, run by execute on the loader thread. It builds the photo URL from the
 * item id and the configured size, and saves the response to a cache file named from the cache
 * key. It then either passes the file to TextureManager in mode 1, or decodes it for an ImageView
 * in mode 2. In mode 2 the result is handed to the main thread through DrawableUpdater.
 */
package com.velvitix.miniTown.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.GameDataCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

final class ImageLoadTask<T> {
	
	private int itemId;
        private String cacheKey;
	/**
	 * 1:texture 2:ImageView
	 */
        private int mode;
        /**
         * Cast according to mode: mode 2 treats it as an ImageView, which DrawableUpdater also
         * reads; mode 1 passes it to TextureManager.applyFileBitmap.
         */
        T target;

	public ImageLoadTask(String imagePath, int pid, int mode, T it) {
		this.itemId = pid;
                this.cacheKey = imagePath;
		this.mode = mode;
		this.target = it;
	}

	public final void execute() {
		try {
			// The file name is the decimal hashCode of the cache key. Each run downloads again and
			// overwrites this file rather than reading an existing copy first.
			File file = new File(ImageLoader.cacheDir,
					String.valueOf(cacheKey.hashCode()));
                        // In photoUrl, {0} is replaced by the item id and {1} by the image size;
                        // for example, id 12 with size 80 puts 12 and 80 into those placeholders.
                        String url = ImageLoader.app.photoUrl
					.replace("{0}", String.valueOf(itemId))
					.replace(
                                                "{1}", 
                                                String.valueOf(
                                                    ImageLoader.imageSize));

                        URL many = new URL(url);
			InputStream is = many.openStream();
			// The nested finally blocks close the output stream, then the input stream, even when
			// copying throws.
			try {
				OutputStream os = new FileOutputStream(file);
				try {
					GameDataCodec.copyStream(is, os);
				} finally {
					os.close();
				}
			} finally {
				is.close();
			}
                        switch (mode) {
                            case 1:
                                TextureManager.applyFileBitmap(
                                        file, 
                                        ImageLoader.decodeOptions,
                                        (org.andengine.entity.sprite.c) target);
                                break;
                            case 2:
                                InputStream fis = new FileInputStream(file);
                                Bitmap bitmap;
                                try {
                                    bitmap = BitmapFactory.decodeStream(
					fis, null,
					ImageLoader.decodeOptions);
                                } finally {
                                    fis.close();
                                }
				ImageView imageView = (ImageView) target;
				// The result is dropped when the view's tag no longer equals this key, for example
				// a reused row that now shows another item. A null decode also skips the update.
				if (imageView.getTag().equals(cacheKey) && bitmap != null) {

					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					TextureManager.activity.runOnUiThread(
                                                new DrawableUpdater(this, drawable));

				}
                                break;
                            default:
                                break;
                        }
		} catch (Exception e) {
                    // Any network, file or decode failure goes to CommonUtils.handleError, and the
                    // task is not retried.
                    CommonUtils.handleError(e, null);
                }
	}
}
