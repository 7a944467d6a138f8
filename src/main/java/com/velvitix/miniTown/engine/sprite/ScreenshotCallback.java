/*
 * Receives the written screenshot's path and stores it on the overlay. Only when the file exists
 * does it call the overlay's a and show the share-choice dialog on the UI thread.
 */
package com.velvitix.miniTown.engine.sprite;

import java.io.File;

final class ScreenshotCallback
  implements org.andengine.entity.util.b
{
  final CameraOverlay ov;

  ScreenshotCallback(CameraOverlay cameraoverlay)
  {
    ov = cameraoverlay;
  }

  @Override
  public final void a(String fileName)
  {
    ov.screenshotFile = new File(fileName);
    if (ov.screenshotFile.exists())
    {
      ov.a();
      ov.activity.runOnUiThread(new ChoiceDialogShower(ov));
    }
  }
}
