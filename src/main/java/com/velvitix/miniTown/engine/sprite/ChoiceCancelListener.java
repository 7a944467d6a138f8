/*
 * Handles the share-choice dialog closing by branching on the chosen channel. Channel 1 opens the
 * Twitter popup for the saved screenshot, and channel 2 opens the upload dialog through
 * CameraOverlay.b. Any other value leaves camera mode and restores the view saved by
 * CameraOverlay.c. The overlay is reached through the ChoiceDialogShower that created this
 * listener.
 */
package com.velvitix.miniTown.engine.sprite;

import android.content.DialogInterface;
import android.util.Log;
import com.velvitix.miniTown.dialog.TwitterSendPopup;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.scene.TownScene2;

final class ChoiceCancelListener
  implements DialogInterface.OnCancelListener
{
  final ChoiceDialogShower parent;

  ChoiceCancelListener(ChoiceDialogShower choicedialogshower)
  {
    parent = choicedialogshower;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    switch (parent.owner.capture.getShareChannel())
    {
    case 1:
      Log.i("minitown", "mFile" + parent.owner.screenshotFile);
      if (parent.owner.screenshotFile != null)
      {
        // One popup is reused; its cancel listener is replaced each time, and reset runs after
        // show, as in CameraOverlay.b.
        if (parent.owner.twitterDialog == null) {
          parent.owner.twitterDialog = new TwitterSendPopup(parent.owner.activity);
        }
        parent.owner.twitterDialog.setOnCancelListener(new TwitterCancelListener(parent.owner));
        parent.owner.twitterDialog.show();

        parent.owner.twitterDialog.reset();
      }
      break;
    case 2:
      parent.owner.b();
      break;
    default:
      parent.owner.a();
      // Any model that is not a TownScene2 is cast to LandScene, so this branch expects only those
      // two model kinds.
      if ((parent.owner.scene.model instanceof TownScene2)) {
        parent.owner.scene.model.mode = TownMode.DEFAULT;
      }
      else {
        parent.owner.scene.model.mode = TownMode.FRIEND;
        ((LandScene)parent.owner.scene.model).resumeCountdown();
      }

      parent.owner.scene.model.overlayEntity.setEnabled(true);

      // The saved position is applied before the saved zoom, and updateForState is called last.
      parent.owner.scene.model.gameContext.b(parent.owner.savedCameraX, parent.owner.savedCameraY);
      parent.owner.scene.model.gameContext.a(parent.owner.savedZoom);
      parent.owner.scene.updateForState();
    }
  }
}
