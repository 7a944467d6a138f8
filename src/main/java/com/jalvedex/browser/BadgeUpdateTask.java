/*
 * Sets one tab badge label from key and value, either locally on the bridge's tab bar activity or
 * in the app-wide badge store.
 */
package com.jalvedex.browser;

import com.jalvedex.base.EntryActivity;

final class BadgeUpdateTask implements Runnable {
  private String key;
  private String value;
  private int mode;
  private WebScriptBridge host;

  BadgeUpdateTask(WebScriptBridge host, int mode, String key, String value) {
    this.host = host;
    this.mode = mode;
    this.key = key;
    this.value = value;
  }

  public final void run() {
    // Mode 0 updates the tab bar activity's local badge and is skipped when there is none. Any
    // other mode writes the shared badge values and fires a change so that listeners refresh.
    if (this.mode == 0) {
      EntryActivity localEntryActivity = this.host.getTabBarActivity();
      if (localEntryActivity != null) {
        localEntryActivity.setLocalBadgeValue(this.key, this.value);
        localEntryActivity.refreshBadgeValues();
      }
    } else {
      AppContextHolder.getTabBadgeValues().setLabel(this.key, this.value);
      AppContextHolder.getTabBadgeValues().fireDataStateChanged();
    }
  }
}
