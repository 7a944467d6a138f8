/*
 * Single-method hook taking no arguments and returning nothing.
 */
package com.velvitix.miniTown.engine.sprite;

public interface Callback {
   void run();
}
