package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

// Stand-in for the engine's IBitmapTextureAtlasSource: a bitmap of a size for a texture atlas.
public interface b {
    int a();

    Bitmap a(Bitmap.Config config);

    void a(int width);

    int b();

    void b(int height);

    int c();

    int d();
}
