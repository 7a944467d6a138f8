/*
 * Orders users by nickname using case-sensitive String.compareTo.
 */
package com.jalvedex.browser;

import com.jalvedex.social.PPYUser;

import java.util.Comparator;

final class NicknameComparator implements Comparator {
  public final int compare(Object a, Object b) {
    PPYUser ua = (PPYUser) a;
    PPYUser ub = (PPYUser) b;
    if (ua == ub)
      return 0;

    // A null first argument sorts ahead of everything else.
    if (ua == null)
      return -1;

    return ua.getNickname().compareTo(ub.getNickname());
  }
}
