/*
 * Accepts one challenge by id through a ChallengeHandler built on the bridge's owner activity, and
 * does nothing when the bridge has no owner activity.
 */
package com.jalvedex.browser;

import android.app.Activity;

final class AcceptChallengeTask implements Runnable {
  private int challengeId;
  private WebScriptBridge host;

  AcceptChallengeTask(WebScriptBridge host, int challengeId) {
    this.host = host;
    this.challengeId = challengeId;
  }

  public final void run() {
    Activity localActivity = this.host.getOwnerActivity();
    if (localActivity == null) return;
    new ChallengeHandler(localActivity).acceptChallenge(this.challengeId);
  }
}
