/*
 * A touch target that takes a screenshot. A touch event with code 0 arms it, and a code-1 event
 * while armed shows the picture animation. That same event chooses a screenshot folder and asks
 * the overlay's capture object to write a PNG, with ScreenshotCallback receiving the result.
 */
package com.velvitix.miniTown.engine.sprite;

import android.os.Environment;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

import java.io.File;

final class ScreenshotButton extends org.andengine.entity.sprite.f
{
  final CameraOverlay ov;
  /**
   * Set by code 0 and cleared when code 1 acts on it, so a code-1 event with no earlier code 0
   * does nothing.
   */
  boolean pressed = false;

  ScreenshotButton(CameraOverlay overlay, float pX, float pY, org.andengine.opengl.texture.region.c pPictureRegion)
  {
    super(pX, pY, pPictureRegion);
    ov = overlay;
  }

  @Override
  public final boolean a(org.andengine.input.touch.a pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
  {
    switch (pSceneTouchEvent.e())
    {
    case 0:
      pressed = true;
      break;

    case 1:
      if (pressed)
      {
        pressed = false;
        // The picture sprite is built once and reused, placed at half the leftover space; e.g.
        // sceneWidth 800 and W() 66 give x = 367.
        if (ov.pictureSprite == null)
        {
          ov.pictureSprite = new org.andengine.entity.sprite.a(0.0F, 0.0F, 
            TextureManager.getTiledRegion(SpriteSheet.PICTURE));
          ov.scene.b(ov.pictureSprite);

          ov.pictureSprite.h(66.0F, 84.0F);
          ov.pictureSprite.b((ov.scene.sceneWidth - ov.pictureSprite
            .W()) / 2.0F, (ov.scene.sceneHeight - ov.pictureSprite
            .X()) / 2.0F);
        }

        ov.pictureSprite.c(true);

        ov.pictureSprite.g(0);
        ov.pictureSprite.a(new long[] { 50L, 50L, 50L }, new PictureAnimationListener(ov));

        int width = ov.scene.activity.f().getWidth();
        int height = ov.scene.activity.f().getHeight();

        org.andengine.entity.util.a capture = ov.screenshotCapture;

        String path = "";

        // Uses external storage when its state is "mounted" and otherwise the app's cache
        // directory; both paths end in minitown/screenshot.
        if (Environment.getExternalStorageState().equals("mounted"))
          path = Environment.getExternalStorageDirectory()
            .toString() + "/" + "minitown" + "/" + 
            "screenshot";
        else {
          path = CameraOverlay.app.getCacheDir().getPath() + "/" + 
            "minitown" + "/" + "screenshot";
        }

        File imgDir = new File(path);
        // mkdirs also creates any missing parent folders.
        if (!imgDir.exists()) {
          imgDir.mkdirs();
        }

        // The current time in milliseconds goes into the name, so each capture writes a new
        // Screen_<millis>.png file.
        capture.a(width, height, path + "/" + "Screen_" + 
          System.currentTimeMillis() + (".png"), 
          new ScreenshotCallback(ov));
      }

    }

    // Returns true for every event, including codes other than 0 and 1.
    return true;
  }
}
