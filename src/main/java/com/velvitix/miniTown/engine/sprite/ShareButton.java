/*
 * A touch target that leaves camera mode. A code-0 event arms it, and a code-1 event while armed
 * calls the overlay's a, resets the model's mode, re-enables the overlay and restores the camera
 * view saved by CameraOverlay.c.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.scene.TownScene2;

final class ShareButton extends org.andengine.entity.sprite.f
{
  final CameraOverlay ov;
  boolean pressed = false;

  ShareButton(CameraOverlay overlay, float pX, float pY, org.andengine.opengl.texture.region.c pPictureRegion)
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
        // leave camera mode and restore the previous view
        ov.a();
        if ((ov.scene.model instanceof TownScene2)) {
          // A TownScene2 returns to DEFAULT; any other model is cast to LandScene, set to FRIEND,
          // and has the countdown resumed that CameraOverlay.c paused.
          ov.scene.model.mode = TownMode.DEFAULT;
        }
        else {
          ov.scene.model.mode = TownMode.FRIEND;
          ((LandScene)ov.scene.model).resumeCountdown();
        }

        ov.scene.model.overlayEntity.setEnabled(true);

        ov.scene.model.gameContext.b(ov.savedCameraX, ov.savedCameraY);
        ov.scene.model.gameContext.a(ov.savedZoom);
        ov.scene.updateForState();
      }
      // Cleared on every code-1 event, armed or not, so each release needs a fresh press.
      pressed = false;
      break;
    }
    return true;
  }
}
