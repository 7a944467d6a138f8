/*
 * When the upload dialog is dismissed, this restores the scene the same way ShareButton does. It
 * then uploads the screenshot's path with the dialog's content through the activity's
 * facebookService, but only if isSendClicked is true. Because the view is restored first, a
 * failing upload still leaves camera mode exited. Any exception is printed and not rethrown.
 */
package com.velvitix.miniTown.engine.sprite;

import android.content.DialogInterface;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.scene.TownScene2;

final class UploadCancelListener
  implements DialogInterface.OnCancelListener
{
  final CameraOverlay ov;

  UploadCancelListener(CameraOverlay cameraoverlay)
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
    if (ov.uploadDialog.isSendClicked())
      try {
        ov.activity.facebookService.uploadPhoto(ov.screenshotFile
          .getPath(), ov.uploadDialog.getContent());
      } catch (Exception e) {
        e.printStackTrace();
      }
  }
}
