/*
 * ScreenshotButton hands this listener to the picture sprite's animation; when called, it calls
 * c(false) on the sprite, reversing the c(true) made before the animation starts.
 */
package com.velvitix.miniTown.engine.sprite;

final class PictureAnimationListener
  implements org.andengine.entity.sprite.b
{
  final CameraOverlay ov;

  PictureAnimationListener(CameraOverlay cameraoverlay)
  {
    ov = cameraoverlay;
  }

  @Override
  public final void a(org.andengine.entity.sprite.a pPictureSprite)
  {
    pPictureSprite.c(false);
  }
}
