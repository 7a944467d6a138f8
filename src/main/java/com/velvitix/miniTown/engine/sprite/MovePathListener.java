/*
 * Path listener for walkTo. a() and b() record the sprite's screen position, and a() also calls
 * onMoveStart. a(modifier, int) turns the sprite toward point paramInt + 1 and moves posX/posY
 * there. a(modifier) stores the last point, calls ac() and then onArrive.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Point;

final class MovePathListener
  implements org.andengine.entity.modifier.p
{
  /**
   * Captured in a() and b(). The facing test compares the next point against these values.
   */
  float startX;
  float startY;
  final BaseShipSprite sprite;

  MovePathListener(BaseShipSprite sprite)
  {
    this.sprite = sprite;
  }

  @Override
  public final void a()
  {
    this.startX = this.sprite.E();
    this.startY = this.sprite.F();
    this.sprite.onMoveStart();
  }

  @Override
  public final void b()
  {
    this.startX = this.sprite.E();
    this.startY = this.sprite.F();
  }

  @Override
  public final void a(org.andengine.entity.modifier.m modifier)
  {
    Point localPoint = new Point();
    // Index of the last point. For example, with c() of 5, posX/posY come from entry 4 of
    // pathPoints.
    int i = modifier.a().c();
    this.sprite.item.posX = ((int)this.sprite.pathPoints.a()[(i - 1)]);
    this.sprite.item.posY = ((int)this.sprite.pathPoints.b()[(i - 1)]);
    localPoint.x = this.sprite.item.posX;
    localPoint.y = this.sprite.item.posY;
    this.sprite.ac();
    this.sprite.onArrive();
  }

  @Override
  public final void a(org.andengine.entity.modifier.m modifier, int paramInt)
  {
    // Face the sprite toward the next waypoint.
    if (modifier.a().a()[(paramInt + 1)] > this.startX)
    {
      // A larger x and larger y give dirUpRight 3, a larger x alone gives dirRight 1, a larger y
      // alone gives dirUp 2, and neither gives dirNone 0. Equal values count as not larger.
      if (modifier.a().b()[(paramInt + 1)] > this.startY)
        this.sprite.animFrame = this.sprite.dirUpRight;
      else
        this.sprite.animFrame = this.sprite.dirRight;
    }
    else if (modifier.a().b()[(paramInt + 1)] > this.startY)
      this.sprite.animFrame = this.sprite.dirUp;
    else
      this.sprite.animFrame = this.sprite.dirNone;
    this.sprite.animateFrames();
    // Any exception in this block is swallowed, and the steps after the failing one are skipped
    // for that point.
    try
    {
      this.sprite.item.posX = ((int)this.sprite.pathPoints.a()[(paramInt + 1)]);
      this.sprite.item.posY = ((int)this.sprite.pathPoints.b()[(paramInt + 1)]);
      // Runs after posX/posY change, so the ordering uses the new position.
      this.sprite.item.layout.updateStackOrder(this.sprite.item);
      this.sprite.onStep(paramInt);
    }
    catch (Exception localException)
    {
    }
  }
}
