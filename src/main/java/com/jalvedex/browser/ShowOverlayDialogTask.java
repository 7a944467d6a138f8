/*
 * Shows the overlay dialog of dialogStyle through AppNavigator.showOverlayDialogIMT when run.
 */
package com.jalvedex.browser;

final class ShowOverlayDialogTask implements Runnable {
  private int dialogStyle;

  ShowOverlayDialogTask(int dialogStyle) {
    this.dialogStyle = dialogStyle;
  }

  public final void run() {
    AppNavigator.showOverlayDialogIMT(this.dialogStyle);
  }
}
