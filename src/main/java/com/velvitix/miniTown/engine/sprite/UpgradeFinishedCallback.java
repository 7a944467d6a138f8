/*
 * BuildingUpgradeSprite.onActivate registers this on the primary overlay; when run, it hides the
 * completion balloons and puts the sprite in IDLE.
 */
package com.velvitix.miniTown.engine.sprite;

final class UpgradeFinishedCallback
  implements Callback
{
  final BuildingUpgradeSprite owner;

  UpgradeFinishedCallback(BuildingUpgradeSprite buildingupgradesprite)
  {
    owner = buildingupgradesprite;
  }

  @Override
  public final void run()
  {
    owner.hideBalloons();
    owner.setState(SpriteState.IDLE);
  }
}
