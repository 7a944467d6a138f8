/*
 * run sets SpriteState.IDLE and then ShipStatus.OFFLOAD, through the ship's two setState
 * overloads.
 */
package com.velvitix.miniTown.engine.sprite;

final class IdleOffloadCallback
  implements Callback
{
  final DockingShipSprite ship;

  IdleOffloadCallback(DockingShipSprite ship)
  {
    this.ship = ship;
  }

  @Override
  public final void run()
  {
    this.ship.setState(SpriteState.IDLE);
    this.ship.setState(ShipStatus.OFFLOAD);
  }
}
