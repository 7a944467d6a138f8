/*
 * Listener whose a callback has the scene run detachThen with a RemoveSpriteTask, which starts the
 * ship's arrival; a_ is empty.
 */
package com.velvitix.miniTown.engine.sprite;

final class RemoveSpriteListener
  implements org.andengine.entity.modifier.h
{
  final DockingShipSprite ship;

  RemoveSpriteListener(DockingShipSprite ship)
  {
    this.ship = ship;
  }

  @Override
  public final void a(org.andengine.util.modifier.e modifier, Object paramObject)
  {
    this.ship.scene.detachThen(new RemoveSpriteTask(this), this.ship);
  }

  @Override
  public final void a_(Object paramObject)
  {
  }
}
