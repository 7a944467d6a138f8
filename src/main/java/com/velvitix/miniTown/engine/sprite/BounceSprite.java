/*
 * Adds a repeating two-part modifier. The first part is j(0.5, p1, p2, p3, p4) and the second is
 * j(0.5, p2, p1, p4, p3), with both pairs swapped; they are chained in t and wrapped in i with -1.
 */
package com.velvitix.miniTown.engine.sprite;

public final class BounceSprite extends org.andengine.entity.sprite.c
{
  public BounceSprite(float paramFloat1, float paramFloat2, org.andengine.opengl.texture.region.d region)
  {
    super(paramFloat1, paramFloat2, region.d(), region.e(), region);
  }

  /**
   * Each call adds another modifier, and nothing here removes an earlier one.
   */
  public final void bounce(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    org.andengine.entity.modifier.j forward = new org.andengine.entity.modifier.j(0.5F, paramFloat1, paramFloat2, paramFloat3, paramFloat4);
    org.andengine.entity.modifier.j back = new org.andengine.entity.modifier.j(0.5F, paramFloat2, paramFloat1, paramFloat4, paramFloat3);
    org.andengine.entity.modifier.t sequence = new org.andengine.entity.modifier.t(forward, back);
    a(new org.andengine.entity.modifier.i(sequence, -1));
  }
}
