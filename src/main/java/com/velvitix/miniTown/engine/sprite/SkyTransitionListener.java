/*
 * Acts in a_, not a: it has the scene run detachThen with a SkyAttachTask, which adds the ship to
 * the SKY layer.
 */
package com.velvitix.miniTown.engine.sprite;

final class SkyTransitionListener
  implements org.andengine.entity.modifier.h
{
  final DockingShipSprite ship;

  SkyTransitionListener(DockingShipSprite ship)
  {
    this.ship = ship;
  }

  @Override
  public final void a(org.andengine.util.modifier.e modifier, Object paramObject)
  {
  }

  @Override
  public final void a_(Object paramObject)
  {
    this.ship.scene.detachThen(new SkyAttachTask(this), this.ship);
  }
}
