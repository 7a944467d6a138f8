/*
 * WorkBuildingSprite.onStop registers this after showing the reward; it returns the sprite to IDLE
 * without hiding any balloons.
 */
package com.velvitix.miniTown.engine.sprite;

final class WorkIdleCallback2
  implements Callback
{
  final WorkBuildingSprite owner;

  WorkIdleCallback2(WorkBuildingSprite workbuildingsprite)
  {
    owner = workbuildingsprite;
  }

  @Override
  public final void run()
  {
    owner.setState(SpriteState.IDLE);
  }
}
