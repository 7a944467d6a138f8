/*
 * Runs when a picture download finishes and puts the decoded image into its grid slot, using the
 * index where the finished request sits in the dialog's requests list.
 */
package com.jalvedex.view;

import android.graphics.drawable.Drawable;

import com.jalvedex.browser.Connection;
import com.jalvedex.browser.FileUtil;

import java.io.ByteArrayInputStream;

final class PictureLoadRunnable implements Runnable {
  private WebPicturesDialog dialog;
  private Connection result;

  PictureLoadRunnable(WebPicturesDialog dialog, Connection result) {
    this.dialog = dialog;
    this.result = result;
  }

  @Override
  public final void run() {
    int index = dialog.requests.indexOf(result.getRequest());
    // An index of -1 means the request is no longer in the list, so the data is dropped and
    // nothing changes.
    if (index != -1) {
      // The request slot is cleared before the drawable is stored, so the cell stops counting as
      // pending even if decoding yields no drawable.
      dialog.requests.set(index, null);
      ByteArrayInputStream bais = new ByteArrayInputStream(result.getData());
      try {
        Drawable imageIcon = Drawable.createFromStream(bais, "icon");
        dialog.drawables.set(index, imageIcon);
        dialog.adapter.notifyDataSetChanged();
      } finally {
        FileUtil.close(bais);
      }
    }

  }
}
