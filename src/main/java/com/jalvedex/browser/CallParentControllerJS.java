/*
 * Runs a script in the controller that opened the page's dialog. This happens only when the page's
 * controller is a DialogViewController and it has a parent controller; otherwise the script is
 * dropped.
 */
package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

final class CallParentControllerJS implements Runnable {
  private WebScriptBridge page;
  private String script;

  CallParentControllerJS(WebScriptBridge page, String script)
  {
    this.page = page;
    this.script = script;
  }

  public final void run()
  {
    WebViewController controller = this.page.getController();
    if ((controller instanceof DialogViewController)) {
      WebViewController parentController = ((DialogViewController)controller).getParentController();
      if (parentController != null)
        parentController.callJS(this.script);
    }
  }
}
