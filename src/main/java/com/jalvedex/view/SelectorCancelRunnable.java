/*
 * Marks a selector icon request as no longer pending by clearing its slot in the dialog's requests
 * list, leaving drawables as they are.
 */
package com.jalvedex.view;

import com.jalvedex.browser.Connection;
import com.jalvedex.browser.HttpRequest2;

final class SelectorCancelRunnable implements Runnable {
  private WebSelectorDialog dialog;
  private Connection result;

  SelectorCancelRunnable(WebSelectorDialog dialog, Connection result) {
    this.dialog = dialog;
    this.result = result;
  }

  @Override
  public final void run() {
    HttpRequest2 request = result.getRequest();
    int index = dialog.requests.indexOf(request);
    if (index != -1) {
      dialog.requests.set(index, null);
    }
  }
}
