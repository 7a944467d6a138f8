/*
 * Wraps a data source so that running the task fires its data-state-changed notification.
 */
package com.jalvedex.browser;

final class DataStateNotifier implements Runnable {
  private DataSource dataSource;

  DataStateNotifier(DataSource dataSource)
  {
    this.dataSource = dataSource;
  }

  public final void run()
  {
    this.dataSource.fireDataStateChangedInUIThread();
  }
}
