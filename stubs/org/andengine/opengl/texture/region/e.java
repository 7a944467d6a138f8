/*
 * Every size, place and rotation query or setter goes to the tile chosen by c(int); the
 * constructor keeps the passed array itself, while n() deep-copies every tile and keeps the
 * current index.
 */
package org.andengine.opengl.texture.region;

// Stand-in for the engine's TiledTextureRegion: tiles of a texture, of which one is current; the
// size and place asked of it are the current tile's.
public class e implements c {
    private final org.andengine.opengl.texture.a texture;
    private final b[] tiles;
    private int current;

    public e(org.andengine.opengl.texture.a texture, b... tiles) {
        this.texture = texture;
        this.tiles = tiles;
    }

    /** Cuts the rectangle into columns by rows tiles, row by row. */
    public static e a(org.andengine.opengl.texture.a texture, int x, int y, int width, int height, int columns, int rows, boolean rotated) {
        b[] tiles = new b[columns * rows];
        int tileWidth = width / columns, tileHeight = height / rows;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                tiles[row * columns + column] = new d(texture, x + column * tileWidth, y + row * tileHeight, tileWidth, tileHeight, rotated);
            }
        }
        return new e(texture, tiles);
    }

    @Override
    public int b() {
        return tiles.length;
    }

    @Override
    public void c(int tileIndex) {
        current = tileIndex;
    }

    @Override
    public void a(int textureX, int textureY) {
        tiles[current].a(textureX, textureY);
    }

    @Override
    public void a(int width) {
        tiles[current].a(width);
    }

    @Override
    public void b(int height) {
        tiles[current].b(height);
    }

    @Override
    public org.andengine.opengl.texture.a c() {
        return texture;
    }

    @Override
    public int d() {
        return tiles[current].d();
    }

    @Override
    public int e() {
        return tiles[current].e();
    }

    @Override
    public int f() {
        return tiles[current].f();
    }

    @Override
    public int g() {
        return tiles[current].g();
    }

    @Override
    public boolean l() {
        return tiles[current].l();
    }

    @Override
    public e n() {
        b[] copies = new b[tiles.length];
        for (int n = 0; n < tiles.length; n++) {
            copies[n] = tiles[n].n();
        }
        e copy = new e(texture, copies);
        copy.current = current;
        return copy;
    }
}
