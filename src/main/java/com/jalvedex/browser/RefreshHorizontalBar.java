/*
 * Parses the JSON string and refreshes the horizontal bar registered under the name with it;
 * unknown names are ignored without notice.
 */
package com.jalvedex.browser;

import com.jalvedex.view.HorizontalBar;

final class RefreshHorizontalBar implements Runnable {
  private String json;
  private String name;
  private WebScriptBridge page;

  RefreshHorizontalBar(WebScriptBridge page, String name, String json)
  {
    this.page = page;
    this.name = name;
    this.json = json;
  }

  public final void run()
  {
    HorizontalBar bar = this.page.horibars.get(this.name);
    if (bar != null)
      bar.refreshWithCtx(JsonUtils.parseJsonObject(this.json));
  }
}
