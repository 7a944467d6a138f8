/*
 * A three-second modifier whose target y is always 0, eased by the given function. Its a callback
 * attaches an i wrapper with count -1 around two-second steps that keep x fixed and shift y by
 * twenty times scene.scale and back. It then calls showMenu on the StartScene.
 */
package com.velvitix.miniTown.engine.scene;

final class BounceOnceModifier extends org.andengine.entity.modifier.j {
    final StartScene scene;

    BounceOnceModifier(StartScene pScene, float pFromX, float pToX, float pFromY,
                       org.andengine.util.modifier.ease.e pEaseFunction) {
        super(3F, pFromX, pToX, pFromY, 0.0F, pEaseFunction);
        scene = pScene;
    }

    @Override
    protected final void a(Object o) {
        org.andengine.entity.c entity = (org.andengine.entity.c) o;
        super.a(entity);
        float fromX = entity.E();
        float fromY = entity.F();
        float centerY = fromY + scene.scale * 20;
        org.andengine.entity.modifier.j moveDown = new org.andengine.entity.modifier.j(2.0F, fromX, fromX, fromY, centerY);
        org.andengine.entity.modifier.j moveUp = new org.andengine.entity.modifier.j(2.0F, fromX, fromX, centerY, fromY);
        org.andengine.entity.modifier.t sequence = new org.andengine.entity.modifier.t(moveDown, moveUp);
        org.andengine.entity.modifier.i loop = new org.andengine.entity.modifier.i(sequence, -1);
        entity.a(loop);
        // showMenu runs only after the loop is attached, so the menu logic starts with the loop
        // already on the entity.
        scene.showMenu();
    }
}
