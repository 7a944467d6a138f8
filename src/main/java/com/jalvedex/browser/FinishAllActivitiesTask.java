/*
 * Runnable that calls AppNavigator.finishAllActivities when run.
 */
package com.jalvedex.browser;

final class FinishAllActivitiesTask implements Runnable {
  public final void run() {
    AppNavigator.finishAllActivities();
  }
}
