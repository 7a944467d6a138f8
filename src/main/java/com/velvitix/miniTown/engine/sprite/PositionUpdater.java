/*
 * Listener for startWandering's one-step modifier. Only a(modifier) acts; the other three
 * callbacks are empty.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Point;

import com.velvitix.miniTown.utils.PathUtils;

final class PositionUpdater
  implements org.andengine.entity.modifier.p
{
  final BaseShipSprite sprite;

  PositionUpdater(BaseShipSprite sprite)
  {
    this.sprite = sprite;
  }

  @Override
  public final void a()
  {
  }

  @Override
  public final void b()
  {
  }

  @Override
  public final void a(org.andengine.entity.modifier.m modifier, int paramInt)
  {
  }

  @Override
  public final void a(org.andengine.entity.modifier.m modifier)
  {
    // Uses findClearPoint's result, or falls back to position, the target picked in
    // startWandering. Setting paused ends the wandering loop after the current step, and stack
    // order is updated last in either case.
    Point localPoint = PathUtils.findClearPoint(this.sprite);
    if (localPoint != null)
    {
      this.sprite.item.posX = localPoint.x;
      this.sprite.item.posY = localPoint.y;
    }
    else
    {
      this.sprite.item.posX = this.sprite.position.x;
      this.sprite.item.posY = this.sprite.position.y;
    }
    if (!this.sprite.paused)
      this.sprite.startWandering();
    this.sprite.item.layout.updateStackOrder(this.sprite.item);
  }
}
