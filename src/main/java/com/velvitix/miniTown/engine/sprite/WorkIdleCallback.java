/*
 * Bubble callback that returns a WorkSprite to IDLE.
 */
package com.velvitix.miniTown.engine.sprite;

final class WorkIdleCallback
  implements Callback
{
  final WorkSprite owner;

  WorkIdleCallback(WorkSprite o)
  {
    this.owner = o;
  }

  public void run() {
    this.owner.setState(SpriteState.IDLE);
  }
}
