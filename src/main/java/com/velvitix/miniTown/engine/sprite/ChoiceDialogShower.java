/*
 * Runs on the UI thread to show the share-choice dialog, creating it once and reusing it. After
 * show, the channel is cleared and a fresh ChoiceCancelListener is attached, so each dismissal is
 * judged on a new choice.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.dialog.ScreenshotShareDialog;

final class ChoiceDialogShower
  implements Runnable
{
  final CameraOverlay owner;

  ChoiceDialogShower(CameraOverlay cameraoverlay)
  {
    owner = cameraoverlay;
  }

  @Override
  public final void run()
  {
    if (owner.capture == null) {
      owner.capture = new ScreenshotShareDialog(owner.activity);
    }
    owner.capture.show();
    owner.capture.clearShareChannel();
    owner.capture.setOnCancelListener(new ChoiceCancelListener(this));
  }
}
