/*
 * Asks the web cache to try logging in when run.
 */
package com.jalvedex.browser;

final class TryLoginTask implements Runnable {
  public final void run() {
    SocialSdk.getWebCache().tryLogin();
  }
}
