/*
 * A three-second modifier for StartScene. When its a callback runs on an entity, it takes the
 * entity's E() and F() as a start point and attaches an i wrapper with count -1 around a sequence
 * of two-second steps. The steps go from that point to a diagonal offset point and back.
 */
package com.velvitix.miniTown.engine.scene;

final class BounceLoopModifier extends org.andengine.entity.modifier.j {
    final StartScene scene;

    BounceLoopModifier(StartScene pScene, float pFromX, float pToX, float pFromY, float pToY) {
        super(3F, pFromX, pToX, pFromY, pToY);
        scene = pScene;
    }

    @Override
    protected final void a(Object o) {
        org.andengine.entity.c entity = (org.andengine.entity.c) o;
        super.a(entity);
        float fromX = entity.E();
        float fromY = entity.F();
        // The offset is twenty times scene.scale on each axis, subtracted from x and added to y.
        // For example, scale 1.5 and a start of (100, 200) give (70, 230).
        float centerX = fromX - scene.scale * 20;
        float centerY = fromY + scene.scale * 20;
        // Move out diagonally and back again, forever.
        org.andengine.entity.modifier.j moveOut = new org.andengine.entity.modifier.j(2.0F, fromX, centerX, fromY, centerY);
        org.andengine.entity.modifier.j moveBack = new org.andengine.entity.modifier.j(2.0F, centerX, fromX, centerY, fromY);
        org.andengine.entity.modifier.t sequence = new org.andengine.entity.modifier.t(moveOut, moveBack);
        org.andengine.entity.modifier.i loop = new org.andengine.entity.modifier.i(sequence, -1);
        entity.a(loop);
    }
}
