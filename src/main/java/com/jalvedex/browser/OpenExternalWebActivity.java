/*
 * Opens the given url in ExternalWebActivity from the page's owner activity, passing it as the
 * "url" extra and using 10 as the request code for the result.
 */
package com.jalvedex.browser;

import android.content.Intent;

import com.jalvedex.web.ExternalWebActivity;

final class OpenExternalWebActivity implements Runnable {
  private String url;
  private WebScriptBridge page;

  OpenExternalWebActivity(WebScriptBridge page, String url)
  {
    this.page = page;
    this.url = url;
  }

  public final void run()
  {
    AppNavigator.startActivityForResult(this.page.getOwnerActivity(), new Intent(AppContextHolder.getApplicationContext(), ExternalWebActivity.class).putExtra("url", this.url), 10);
  }
}
