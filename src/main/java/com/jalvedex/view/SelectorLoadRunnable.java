/*
 * Runs when a selector icon download finishes and decodes the received bytes into the icon slot
 * that matches the request's index, then refreshes the selector list.
 */
package com.jalvedex.view;

import android.graphics.drawable.Drawable;

import com.jalvedex.browser.Connection;
import com.jalvedex.browser.FileUtil;
import com.jalvedex.browser.HttpRequest2;

import java.io.ByteArrayInputStream;

final class SelectorLoadRunnable implements Runnable {
  private WebSelectorDialog dialog;
  private Connection result;

  SelectorLoadRunnable(WebSelectorDialog dialog, Connection result) {
    this.dialog = dialog;
    this.result = result;
  }

  @Override
  public final void run() {
    HttpRequest2 request = result.getRequest();
    int index = dialog.requests.indexOf(request);
    // A request that is absent, for example after SelectorCancelRunnable cleared it, is ignored.
    if (index != -1) {
      dialog.requests.set(index, null);
      ByteArrayInputStream bais = new ByteArrayInputStream(result.getData());
      try {
        Drawable imageIcon = Drawable.createFromStream(bais, "icon");
        dialog.drawables.set(index, imageIcon);
        // The adapter must be notified so getView runs again and shows the new icon in place of
        // the invisible placeholder.
        dialog.adapter.notifyDataSetChanged();
      } finally {
        FileUtil.close(bais);
      }
    }

  }
}
