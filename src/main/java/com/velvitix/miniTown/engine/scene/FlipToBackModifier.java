/*
 * An eight-second modifier whose a callback, after the base call, calls d(180f) on the
 * StartScene's sheep, whatever entity the modifier runs on.
 */
package com.velvitix.miniTown.engine.scene;

final class FlipToBackModifier extends org.andengine.entity.modifier.j {
    final StartScene scene;

    FlipToBackModifier(StartScene pScene, float pFromX, float pToX, float pFromY, float pToY) {
        super(8F, pFromX, pToX, pFromY, pToY);
        scene = pScene;
    }

    @Override
    protected final void a(Object o) {
        org.andengine.entity.c entity = (org.andengine.entity.c) o;
        super.a(entity);
        scene.sheep.d(180f);
    }
}
