/*
 * Records a page view under the given name with Analytics.trackPageView.
 */
package com.jalvedex.browser;

final class TrackPageViewTask implements Runnable {
  private String pageName;

  TrackPageViewTask(String pageName) {
    this.pageName = pageName;
  }

  public final void run() {
    Analytics.trackPageView(pageName);
  }
}
