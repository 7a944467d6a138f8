/*
 * Growth stages of a farm plot's crop, which FarmSprite derives from property status and elapsed
 * time.
 */
package com.velvitix.miniTown.engine.sprite;

public enum CropState
{
  blank,  normal,  seed,  mature,  wither;
}
