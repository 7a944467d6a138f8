/*
 * Holds a texture rectangle as plain integers; copies are rebuilt from the same values.
 */
package org.andengine.opengl.texture.region;

// Stand-in for the engine's TextureRegion.
public class d implements b {
    private final org.andengine.opengl.texture.a texture;
    private int textureX, textureY, width, height;
    private final boolean rotated;

    /** The whole texture. */
    public d(org.andengine.opengl.texture.a texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight(), false);
    }

    public d(org.andengine.opengl.texture.a texture, int textureX, int textureY, int width, int height, boolean rotated) {
        this.texture = texture;
        this.textureX = textureX;
        this.textureY = textureY;
        this.width = width;
        this.height = height;
        this.rotated = rotated;
    }

    /**
     * Unlike the engine's region, changing position or size here recomputes no texture
     * coordinates.
     */
    @Override
    public void a(int textureX, int textureY) {
        this.textureX = textureX;
        this.textureY = textureY;
    }

    @Override
    public void a(int width) {
        this.width = width;
    }

    @Override
    public void b(int height) {
        this.height = height;
    }

    @Override
    public org.andengine.opengl.texture.a c() {
        return texture;
    }

    @Override
    public int d() {
        return width;
    }

    @Override
    public int e() {
        return height;
    }

    @Override
    public int f() {
        return textureX;
    }

    @Override
    public int g() {
        return textureY;
    }

    @Override
    public boolean l() {
        return rotated;
    }

    @Override
    public d n() {
        return new d(texture, textureX, textureY, width, height, rotated);
    }
}
