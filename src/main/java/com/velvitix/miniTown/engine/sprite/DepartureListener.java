/*
 * Listener whose a callback has the ship's scene run detachThen with an OffscreenTask. That task
 * calls the given StateCallback's onExit; a_ is empty.
 */
package com.velvitix.miniTown.engine.sprite;

final class DepartureListener
  implements org.andengine.entity.modifier.h
{
  final DockingShipSprite ship;
  private final StateCallback callback;

  DepartureListener(DockingShipSprite ship, StateCallback callback)
  {
    this.ship = ship;
    this.callback = callback;
  }

  @Override
  public final void a(org.andengine.util.modifier.e modifier, Object paramObject)
  {
    this.ship.scene.detachThen(new OffscreenTask(this, this.callback), this.ship);
  }

  @Override
  public final void a_(Object paramObject)
  {
  }
}
