/*
 * Records the chosen country and its code on the page and shows the country name in the
 * select_country text view, but only when the page has a country view.
 */
package com.jalvedex.browser;

import android.widget.TextView;

final class SetSelectedCountry implements Runnable {
  private String country;
  private String countryCode;
  private WebScriptBridge page;

  SetSelectedCountry(WebScriptBridge page, String country, String countryCode)
  {
    this.page = page;
    this.country = country;
    this.countryCode = countryCode;
  }

  public final void run()
  {
    // Without a country view, the page's stored country and code also stay unchanged.
    if (this.page.countryView != null) {
      this.page.country = this.country;
      this.page.countryCode = this.countryCode;
      TextView textView = (TextView)this.page.countryView.findViewById(ResourceUtils.id("select_country"));
      if ("China".equals(this.country))
        textView.setText("China");
      else
        textView.setText(this.country);
    }
  }
}
