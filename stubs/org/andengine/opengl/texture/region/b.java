package org.andengine.opengl.texture.region;

// Stand-in for the engine's ITextureRegion: a rectangle of a texture.
public interface b {
    void a(int textureX, int textureY);

    void a(int width);

    void b(int height);

    org.andengine.opengl.texture.a c();

    int d();

    int e();

    int f();

    int g();

    boolean l();

    b n();
}
