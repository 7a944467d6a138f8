/*
 * Repeats AppNavigator.startActivity through startActivityIMT, so the same context fallbacks and
 * NEW_TASK rule apply.
 */
package com.jalvedex.browser;

import android.content.Context;
import android.content.Intent;

final class StartActivityTask implements Runnable {
  private Intent intent;
  private Context context;

  StartActivityTask(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  public final void run() {
    AppNavigator.startActivityIMT(this.context, this.intent);
  }
}
