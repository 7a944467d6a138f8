/*
 * Sprite that holds the TownSprite which creates it as its hitArea. Its transform override
 * translates to the stored centre, rotates and translates back, and skips all three steps when the
 * rotation is zero.
 */
package com.velvitix.miniTown.engine.sprite;

final class SelectionSprite extends org.andengine.entity.sprite.f {

    final TownSprite owner;

	SelectionSprite(TownSprite owner, org.andengine.opengl.texture.region.c adjustTextureRegion) {
        super(0, 0, adjustTextureRegion);
        this.owner = owner;
    }

    @Override
    protected final void a(org.andengine.opengl.util.e pGLState) {
		final float rotation = this.af;
		if(rotation != 0) {
			final float rotationCenterX = this.ag;
			final float rotationCenterY = this.ah;

			pGLState.a(rotationCenterX, rotationCenterY);
			pGLState.a(rotation, 1.0f, 0.0f);
			pGLState.a(-rotationCenterX, -rotationCenterY);
		}
	}

}
