/*
 * Decodes an image file with the caller's BitmapFactory options and returns a copy rescaled to 60
 * by 60 pixels. Width and height are only stored when set and returned unchanged. clone makes a
 * new instance with the same file and options.
 */
package com.velvitix.miniTown.engine.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvedex.browser.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class FileBitmapSource implements org.andengine.opengl.texture.atlas.bitmap.source.b {

	private File f;
	private int width, height;
	private BitmapFactory.Options options;
	
	public FileBitmapSource(File f, BitmapFactory.Options options) {
		this.f = f;
		this.options = options;
	}
	
	@Override
	public int a() {
		return this.width;
	}

	@Override
	public Bitmap a(Bitmap.Config pConfig) {
		Bitmap bitmap = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			bitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// This runs whether or not opening the file worked, so in can still be null here. When
			// the file is missing, the method returns null.
			FileUtil.close(in);
		}
        return bitmap;
	}

	@Override
	public void a(int pWidth) {
		this.width = pWidth;
	}

	@Override
	public int b() {
		return this.height;
	}

	@Override
	public void b(int pHeight) {
		this.height = pHeight;
	}

	@Override
	public int c() {
		return 0;
	}

	@Override
	public int d() {
		return 0;
	}

	@Override
	public Object clone() {
		return new FileBitmapSource(f, options);
	}

}
