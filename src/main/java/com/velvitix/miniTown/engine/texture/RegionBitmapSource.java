package com.velvitix.miniTown.engine.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

/**
 * Bitmap source that draws the outline of a region.
 *
 */
public final class RegionBitmapSource implements org.andengine.opengl.texture.atlas.bitmap.source.b {

	private Region region;
	private Bitmap bitmap;

	public RegionBitmapSource(Region region) {
		this.region = region;
	}

	@Override
	public int a() {
		return 0;
	}

	/**
	 * Create the bitmap containing two versions of the region side by side,
	 * each in its own color. The bitmap is cached until recycled.
	 */
	@Override
	public Bitmap a(Bitmap.Config pConfig) {
		// Rebuilt only when missing or recycled, so after a recycle the next call draws it again.
		if (bitmap == null || bitmap.isRecycled()) {
			// Twice the bounds width, one copy per half. For example, bounds of 100x40 give a
			// 200x40 bitmap.
			bitmap = Bitmap.createBitmap(region.getBounds().width()*2, region.getBounds().height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setARGB(255, 240, 0, 0);
			paint.setAntiAlias(true);
			canvas.drawPath(region.getBoundaryPath(), paint);
			// Shifts by one bounds width so the second copy lands in the right half.
			canvas.translate(region.getBounds().width(), 0.0F);
			paint = new Paint();
			paint.setARGB(255, 180, 235, 0);
			paint.setAntiAlias(true);
			canvas.drawPath(region.getBoundaryPath(), paint);
		}
		return bitmap;
	}

	@Override
	public void a(int pWidth) {

	}

	@Override
	public int b() {
		return 0;
	}

	@Override
	public void b(int pHeight) {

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
		return new RegionBitmapSource(region);
	}

}
