/*
 * Returns 1 if SocialManager2 reports the given user id as a friend, otherwise 0.
 */
package com.jalvedex.browser;

import java.util.concurrent.Callable;

final class IsFriendTask implements Callable {
  private int userId;

  IsFriendTask(int userId) {
    this.userId = userId;
  }

  public final Object call() {
    return SocialManager2.getInstance().isFriend(userId) ? 1 : 0;
  }
}
