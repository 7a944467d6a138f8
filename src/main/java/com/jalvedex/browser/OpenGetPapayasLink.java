/*
 * Opens the static_getpapayas link through AppNavigator, with null as the first argument.
 */
package com.jalvedex.browser;

final class OpenGetPapayasLink implements Runnable {
  public final void run()
  {
    AppNavigator.openPRIALink(null, "static_getpapayas");
  }
}
