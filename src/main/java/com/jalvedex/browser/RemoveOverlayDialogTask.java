package com.jalvedex.browser;

/**
 * Deferred form of removeOverlayDialogIMT for calls made off the main thread.
 */
final class RemoveOverlayDialogTask implements Runnable {
  private int dialogStyle;

  RemoveOverlayDialogTask(int paramInt) {
    this.dialogStyle = paramInt;
  }

  public final void run() {
    AppNavigator.removeOverlayDialogIMT(this.dialogStyle);
  }
}
