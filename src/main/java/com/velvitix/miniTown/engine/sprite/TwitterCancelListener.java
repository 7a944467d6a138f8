/*
 * When the Twitter popup is dismissed, this restores the scene the same way ShareButton does. It
 * then posts the popup's message with the screenshot, but only if the popup reports confirmation.
 * Because the view is restored first, a failing post still leaves camera mode exited. Any
 * exception from postTweet is printed and not rethrown.
 */
package com.velvitix.miniTown.engine.sprite;

import android.content.DialogInterface;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.scene.TownScene2;

final class TwitterCancelListener
  implements DialogInterface.OnCancelListener
{
  final CameraOverlay ov;

  TwitterCancelListener(CameraOverlay cameraoverlay)
  {
    ov = cameraoverlay;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    ov.a();
    if ((ov.scene.model instanceof TownScene2)) {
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
    if (ov.twitterDialog.isConfirmed())
      try {
        ov.twitterService.postTweet(ov.twitterDialog.getMessage(), 
          ov.screenshotFile);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
  }
}
