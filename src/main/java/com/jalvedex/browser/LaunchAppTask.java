/*
 * Launches the application named by appName through AppManager when run.
 */
package com.jalvedex.browser;

import com.jalvedex.service.AppManager;

final class LaunchAppTask implements Runnable {
  private String appName;

  LaunchAppTask(String appName) {
    this.appName = appName;
  }

  public final void run() {
    AppManager.launchApplication(this.appName);
  }
}
