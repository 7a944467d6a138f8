/*
 * Reports where a named horizontal bar sits, as a text array of its absolute-layout x, y, width
 * and height, such as "[10, 20, 300, 48]".
 */
package com.jalvedex.browser;

import android.widget.AbsoluteLayout;

import com.jalvedex.view.HorizontalBar;

import java.util.concurrent.Callable;

final class GetHorizontalBarLayout implements Callable {
  private String name;
  private WebScriptBridge page;

  GetHorizontalBarLayout(WebScriptBridge page, String name)
  {
    this.page = page;
    this.name = name;
  }

  public final Object call()
  {
    HorizontalBar bar = this.page.horibars.get(this.name);
    String str;
    if (bar != null) {
      // The cast expects the bar to carry AbsoluteLayout parameters.
      AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)bar.getLayoutParams();
      str = StringUtils.format("[%d, %d, %d, %d]", layoutParams.x, layoutParams.y, layoutParams.width, layoutParams.height);
    } else {
      // An unknown name reports all zeros in the same format.
      str = "[0, 0, 0, 0]";
    }
    return str;
  }
}
