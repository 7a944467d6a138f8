/*
 * A half-second modifier built with -90 and 0. Its a callback, after the base call, attaches an i
 * wrapper with count 2 around a sequence of two 0.3-second modifiers, 0 to -5 and -5 to 0. It then
 * calls onWobbleStarted on the StartScene.
 */
package com.velvitix.miniTown.engine.scene;

final class WobbleModifier extends org.andengine.entity.modifier.r {
    final StartScene scene;

    WobbleModifier(StartScene pScene) {
        super(0.5F, -90F, 0.0F);
        scene = pScene;
    }

    @Override
    protected final void a(Object o) {
        org.andengine.entity.c entity = (org.andengine.entity.c) o;
        super.a(entity);

        org.andengine.entity.modifier.i loop = new org.andengine.entity.modifier.i(
                new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.r(0.3F, 0.0F, -5F),
                        new org.andengine.entity.modifier.r(0.3F, -5F, 0.0F)), 2);
        entity.a(loop);
        scene.onWobbleStarted();
    }
}
