/*
 * Hides the overlay dialog of dialogStyle through AppNavigator.removeOverlayDialogIMT when run.
 */
package com.jalvedex.browser;

final class RemoveOverlayDialogTask implements Runnable {
  private int dialogStyle;

  RemoveOverlayDialogTask(int dialogStyle) {
    this.dialogStyle = dialogStyle;
  }

  public final void run() {
    AppNavigator.removeOverlayDialogIMT(this.dialogStyle);
  }
}
