/*
 * WorkBuildingSprite.onActivate registers this callback; when run, it hides the completion
 * balloons and returns the sprite to IDLE.
 */
package com.velvitix.miniTown.engine.sprite;

final class WorkFinishedCallback
  implements Callback
{
  final WorkBuildingSprite owner;

  WorkFinishedCallback(WorkBuildingSprite workbuildingsprite)
  {
    owner = workbuildingsprite;
  }

  @Override
  public final void run()
  {
    owner.hideBalloons();
    owner.setState(SpriteState.IDLE);
  }
}
