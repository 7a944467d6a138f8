/*
 * Sizes itself from a bounds-only decode at construction; full pixels are decoded again on each
 * bitmap request.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

// Stand-in for the engine's AssetBitmapTextureAtlasSource: an image in assets, sized from the
// image.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class a implements b {
    private final Context context;
    private final String assetPath;
    private int width, height;

    public a(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        width = options.outWidth;
        height = options.outHeight;
    }

    private Bitmap decode(BitmapFactory.Options options) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable asset throws here, while the engine's source only logs the
            // error.
            throw new IllegalArgumentException("Failed to load asset: " + assetPath, e);
        }
    }

    @Override
    public int a() {
        return width;
    }

    @Override
    public Bitmap a(Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        return decode(options);
    }

    @Override
    public void a(int width) {
        this.width = width;
    }

    @Override
    public int b() {
        return height;
    }

    @Override
    public void b(int height) {
        this.height = height;
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public int d() {
        return 0;
    }
}
