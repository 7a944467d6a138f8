package com.jalvedex.browser;

import com.jalvedex.service.AppManager;

/**
 * Deferred call that launches an application by the name it was given.
 */
final class LaunchAppTask implements Runnable {
  private String appName;

  LaunchAppTask(String paramString) {
    this.appName = paramString;
  }

  public final void run() {
    AppManager.launchApplication(this.appName);
  }
}
