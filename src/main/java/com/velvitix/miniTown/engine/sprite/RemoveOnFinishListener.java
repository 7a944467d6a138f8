/*
 * Listener used by fadeOut(true): its a callback calls removeFromScene on the sprite, and a_ is
 * empty.
 */
package com.velvitix.miniTown.engine.sprite;

final class RemoveOnFinishListener
  implements org.andengine.entity.modifier.h
{
  final BaseShipSprite sprite;

  RemoveOnFinishListener(BaseShipSprite sprite)
  {
    this.sprite = sprite;
  }

  @Override
  public final void a(org.andengine.util.modifier.e modifier, Object paramObject)
  {
    this.sprite.removeFromScene();
  }

  @Override
  public final void a_(Object paramObject)
  {
  }
}
