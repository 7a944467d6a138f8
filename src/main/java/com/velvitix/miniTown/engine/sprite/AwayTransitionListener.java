/*
 * Listener whose a(modifier, Object) callback has the ship's scene run detachThen with an
 * AwayStateTask for this ship; a_ is empty.
 */
package com.velvitix.miniTown.engine.sprite;

final class AwayTransitionListener
  implements org.andengine.entity.modifier.h
{
  final DockingShipSprite ship;

  AwayTransitionListener(DockingShipSprite ship)
  {
    this.ship = ship;
  }

  @Override
  public final void a(org.andengine.util.modifier.e modifier, Object paramObject)
  {
    this.ship.scene.detachThen(new AwayStateTask(this), this.ship);
  }

  @Override
  public final void a_(Object paramObject)
  {
  }
}
