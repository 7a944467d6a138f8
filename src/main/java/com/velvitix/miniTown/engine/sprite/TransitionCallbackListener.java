/*
 * Joins two callbacks. a runs the ship's own stateCallback onEnter if it is set. a_ runs the given
 * callback's onEnter, then the ship's stateCallback onExit if it is set. The given callback is
 * used without a null check, so it must be non-null when a_ runs.
 */
package com.velvitix.miniTown.engine.sprite;

final class TransitionCallbackListener
  implements org.andengine.entity.modifier.h
{
  final DockingShipSprite ship;
  private final StateCallback callback;

  TransitionCallbackListener(DockingShipSprite ship, StateCallback callback)
  {
    this.ship = ship;
    this.callback = callback;
  }

  @Override
  public final void a(org.andengine.util.modifier.e modifier, Object paramObject)
  {
    if (this.ship.stateCallback != null)
      this.ship.stateCallback.onEnter();
  }

  @Override
  public final void a_(Object paramObject)
  {
    this.callback.onEnter();
    if (this.ship.stateCallback != null)
      this.ship.stateCallback.onExit();
  }
}
