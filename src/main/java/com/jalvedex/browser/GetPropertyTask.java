/*
 * Reads a named property from a registered view through PropertyAccessor and returns it as a JSON
 * string.
 */
package com.jalvedex.browser;

import java.util.concurrent.Callable;

final class GetPropertyTask implements Callable {
  private WebScriptBridge viewManager;
  private int viewType;
  private String viewId;
  private String propertyName;

  GetPropertyTask(WebScriptBridge wsb, int viewType, String viewId, String propertyName) {
    this.viewManager = wsb;
    this.viewType = viewType;
    this.viewId = viewId;
    this.propertyName = propertyName;
  }

  public final Object call() {
    Object value = null;
    Object target = viewManager.findView(viewType, viewId);
    // A view that is not found leaves the value null, and that null is still passed to
    // JsonUtils.object2JSONString rather than returned directly.
    if (target != null) {
      value = PropertyAccessor.getProperty(target, propertyName);
    }
    return JsonUtils.object2JSONString(value);
  }
}
