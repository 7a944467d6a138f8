/*
 * A sixteen-second modifier for StartScene that passes its four coordinates to the base class and
 * adds no behaviour of its own.
 */
package com.velvitix.miniTown.engine.scene;

final class SlideInModifier extends org.andengine.entity.modifier.j {
    final StartScene scene;

    SlideInModifier(StartScene pScene, float pFromX, float pToX, float pFromY, float pToY) {
        super(16f, pFromX, pToX, pFromY, pToY);
        scene = pScene;
    }
}
