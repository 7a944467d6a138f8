/*
 * Reports the frame of a web menu view, found by key in the bridge's webMenus, as the JSON array
 * string [x, y, width, height].
 */
package com.jalvedex.browser;

import android.widget.AbsoluteLayout;

import com.jalvedex.view.WebMenuView;

import java.util.concurrent.Callable;

import org.json.JSONArray;

final class GetMenuFrameTask implements Callable {
  private String viewKey;
  private WebScriptBridge host;

  GetMenuFrameTask(WebScriptBridge host, String viewKey) {
    this.host = host;
    this.viewKey = viewKey;
  }

  public final Object call() {
    WebMenuView localWebMenuView = this.host.webMenus.get(this.viewKey);
    JSONArray localJSONArray = new JSONArray();
    if (localWebMenuView != null) {
      // The cast assumes the menu view was laid out with AbsoluteLayout params.
      AbsoluteLayout.LayoutParams localLayoutParams = (AbsoluteLayout.LayoutParams)localWebMenuView.getLayoutParams();
      localJSONArray.put(localLayoutParams.x);
      localJSONArray.put(localLayoutParams.y);
      localJSONArray.put(localLayoutParams.width);
      localJSONArray.put(localLayoutParams.height);
    } else {
      Logger.w("can't find menu %s", new Object[] { this.viewKey });
      // A missing menu yields "[0,0,0,0]" instead of an error, so the caller always gets four
      // numbers.
      localJSONArray.put(0);
      localJSONArray.put(0);
      localJSONArray.put(0);
      localJSONArray.put(0);
    }
    return localJSONArray.toString();
  }
}
