/*
 * OffscreenTask calls onExit, and TransitionCallbackListener calls onEnter and onExit.
 */
package com.velvitix.miniTown.engine.sprite;

public abstract interface StateCallback
{
  public abstract void onEnter();

  public abstract void onExit();
}
