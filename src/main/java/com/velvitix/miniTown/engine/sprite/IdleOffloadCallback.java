package com.velvitix.miniTown.engine.sprite;

final class IdleOffloadCallback
  implements Callback
{
  final DockingShipSprite ship;

  IdleOffloadCallback(DockingShipSprite paramDockingShipSprite)
  {
    this.ship = paramDockingShipSprite;
  }

  @Override
  public final void run()
  {
    // Sprite state becomes IDLE before the ship status becomes OFFLOAD.
    this.ship.setSpriteState(SpriteState.IDLE);
    this.ship.setShipStatus(ShipStatus.OFFLOAD);
  }
}
