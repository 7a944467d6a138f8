/*
 * Makes one payment through an AlixPayClient: it waits for AlixServiceConnection to deliver the
 * pay service, passes orderInfo to it, then clears the paying flag and unbinds. Any exception is
 * printed and ends the task.
 */
package com.jalvedex.browser;

import android.content.Context;

final class PayTask implements Runnable {
  private Context context;
  private AlixPayClient connection;
  private String orderInfo;

  PayTask(AlixPayClient paramAlixPayClient, String paramString, Context paramContext) {
    this.connection = paramAlixPayClient;
    this.orderInfo = paramString;
    this.context = paramContext;
  }

  public final void run() {
    try {
      // Blocks on resultCode, the monitor that onServiceConnected notifies, only while the service
      // is not yet connected.
      synchronized (connection.resultCode) {
        if (connection.payService == null)
          connection.resultCode.wait();
      }
      try {
        connection.payService.Pay(orderInfo);
      } finally {
        connection.paying = false;
        context.unbindService(connection.serviceConnection);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }
}
