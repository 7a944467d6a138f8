/*
 * A sprite placed at 0,0 whose a override makes three pGLState.a calls, only when af is nonzero:
 * with ag and ah, then with af, 1 and 0, then with the negated ag and ah. When af is zero, none of
 * the calls are made.
 */
package com.velvitix.miniTown.engine.scene;

final class RotatingSprite extends org.andengine.entity.sprite.a {
    final StartScene scene;

    RotatingSprite(StartScene pScene, org.andengine.opengl.texture.region.c pTextureRegion) {
        super(0.0f, 0.0f, pTextureRegion);
        scene = pScene;
    }

    @Override
    protected final void a(org.andengine.opengl.util.e pGLState) {
        float rotation = this.af;
        if (rotation != 0) {
            float mRotationCenterX = ag;
            float mRotationCenterY = ah;

            pGLState.a(mRotationCenterX, mRotationCenterY);

            pGLState.a(rotation, 1.0F, 0.0F);

            pGLState.a(-mRotationCenterX, -mRotationCenterY);
        }
    }
}
