/*
 * Returns the friend list, sorted by nickname, as a flat JSON array that alternates user id and
 * nickname.
 */
package com.jalvedex.browser;

import com.jalvedex.social.PPYUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.json.JSONArray;

final class ListFriendsTask implements Callable {
  @SuppressWarnings("unchecked")
  public final Object call() {
    JSONArray array = new JSONArray();
    final ArrayList friendList = SocialManager2.getInstance().listFriends();
    Collections.sort(friendList, new NicknameComparator());
    // Pairs are flattened, so two friends give [id1, nick1, id2, nick2] and a reader must step
    // through it by two.
    for (int i = 0; i < friendList.size(); ++i) {
      PPYUser user = (PPYUser) friendList.get(i);
      array.put(user.getUserID());
      array.put(user.getNickname());
    }
    // An empty list yields "[]".
    return array.length() == 0 ? "[]" : array.toString();
  }
}
