/*
 * Hands the bound IAlixPay binder to an AlixPayClient and wakes a PayTask that is waiting on the
 * client's resultCode monitor.
 */
package com.jalvedex.browser;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class AlixServiceConnection implements ServiceConnection {
  private AlixPayClient connection;

  AlixServiceConnection(AlixPayClient paramAlixPayClient) {
    this.connection = paramAlixPayClient;
  }

  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
    // payService is set and notify is called while holding the same monitor PayTask waits on, so
    // the woken task sees the service.
    synchronized (connection.resultCode) {
      connection.payService = IAlixPay.Stub.asInterface(paramIBinder);
      connection.resultCode.notify();
    }
  }

  public final void onServiceDisconnected(ComponentName paramComponentName) {
    // After this, a later PayTask finds payService null and waits for a new connection.
    connection.payService = null;
  }
}
