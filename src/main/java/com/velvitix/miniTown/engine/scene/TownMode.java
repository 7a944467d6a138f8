/*
 * Town interaction modes. setMode stores one and then updates the controller.
 */
package com.velvitix.miniTown.engine.scene;

public enum TownMode {
      DEFAULT
    , BUY
    , EDIT
    , FOCUS
    , FRIEND
    , SCREENSHOT
}
