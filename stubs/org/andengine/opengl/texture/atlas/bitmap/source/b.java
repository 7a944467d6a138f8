package org.andengine.opengl.texture.atlas.bitmap.source;

// Stand-in for the engine's IBitmapTextureAtlasSource: a bitmap of a size for a texture atlas.

import android.graphics.Bitmap;

public interface b {
    int a();

    Bitmap a(Bitmap.Config config);

    void a(int width);

    int b();

    void b(int height);

    int c();

    int d();
}
