/*
 * Lists eleven named scene layers, from bg through grass_front, with grass and sheep each split
 * into left and right layers.
 */
package com.velvitix.miniTown.engine.scene;

public enum SceneLayer {
    // background
    bg,
    sunshine,
    cloud,
    others,

    minitown,

    grass_right,
    sheep_right,

    grass_left,
    sheep_left,

    play,
    grass_front;
}
