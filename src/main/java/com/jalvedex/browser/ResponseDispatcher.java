/*
 * Hands server responses to the SocialManager singleton. In mode 1 the whole array is one
 * response; in any other mode each element is an array and is handled in turn.
 */
package com.jalvedex.browser;

import org.json.JSONArray;

final class ResponseDispatcher implements Runnable {
  private int mode;
  private JSONArray responses;

  ResponseDispatcher(int mode, JSONArray responses)
  {
    this.mode = mode;
    this.responses = responses;
  }

  public final void run()
  {
    // mode 1: a single response; otherwise an array of responses
    if (this.mode == 1) {
      SocialManager.getInstance().handleResponse(this.responses);
    } else {
      for (int i = 0; i < this.responses.length(); i++)
        SocialManager.getInstance().handleResponse(this.responses.optJSONArray(i));
    }
  }
}
