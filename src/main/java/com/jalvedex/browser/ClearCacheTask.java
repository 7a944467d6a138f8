/*
 * Clears the web cache, then hides the style 7 overlay dialog.
 */
package com.jalvedex.browser;

final class ClearCacheTask implements Runnable {
  public final void run() {
    SocialSdk.webCache.clearCache();
    AppNavigator.removeOverlayDialog(7);
  }
}
