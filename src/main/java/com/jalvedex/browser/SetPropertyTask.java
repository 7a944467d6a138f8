/*
 * Sets a named property on a registered view from a string value through PropertyAccessor.
 */
package com.jalvedex.browser;

final class SetPropertyTask implements Runnable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;
  private String propertyName;
  private String value;

  SetPropertyTask(WebScriptBridge wsb, int viewType, String viewId, String propertyName, String value) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
    this.propertyName = propertyName;
    this.value = value;
  }

  public final void run() {
    Object target = viewManager.findView(viewType, viewId);
    // Unlike in SetColorTask, the target goes to PropertyAccessor.setProperty whether or not it
    // was found.
    PropertyAccessor.setProperty(target, propertyName, value);
  }
}
