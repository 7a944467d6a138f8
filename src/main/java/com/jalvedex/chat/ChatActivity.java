package com.jalvedex.chat;

import android.widget.ListView;

import com.jalvedex.browser.ChatRoomUser;
import com.jalvedex.browser.SocialManager2;
import com.jalvedex.social.PPYUser;
import com.jalvedex.view.ChatRoomUserListView;

import java.util.ArrayList;

/**
 * The chat room: the player and the friends, each marked as such; a tap opens the user's home
 * page.
 */
public class ChatActivity extends FriendsActivity {

	@Override
	ListView newListView() {
		return new ChatRoomUserListView(this);
	}

	@Override
	void showUsers(ListView listView) {
		SocialManager2 session = SocialManager2.getInstance();
		users.add(0, new PPYUser(session.getUID(), session.getNickname()));
		ArrayList<ChatRoomUser> room = new ArrayList<ChatRoomUser>();
		for (int i = 0; i < users.size(); i++) {
			room.add(new ChatRoomUser(users.get(i).getUserID(), users.get(i).getNickname(), i > 0));
		}
		((ChatRoomUserListView) listView).setUserList(room);
	}
}
