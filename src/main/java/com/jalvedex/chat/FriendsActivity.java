/*
 * Shows the player's friends in a list and redraws it whenever the session's data source fires a
 * change. onCreate builds the list, registers with UserState.dataStateNotifier and draws once;
 * each change then takes a fresh copy of the friends from SocialManager2 and hands it to
 * showUsers. A subclass replaces newListView and showUsers together, since showUsers casts the
 * view that newListView built. Each lifecycle step is reported to AppNavigator.
 */
package com.jalvedex.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvedex.browser.AppNavigator;
import com.jalvedex.browser.ChatGroupUser;
import com.jalvedex.browser.DataState;
import com.jalvedex.browser.DataStateMonitor;
import com.jalvedex.browser.SocialManager2;
import com.jalvedex.browser.UserState;
import com.jalvedex.social.PPYUser;
import com.jalvedex.view.ChatGroupUserListView;

import java.util.ArrayList;

/**
 * The player's friends, kept up to date with the session; a tap opens the friend's home page.
 */
public class FriendsActivity extends Activity implements DataStateMonitor, AdapterView.OnItemClickListener {

	/**
	 * Package-visible so subclasses can read and extend it; it is replaced on every data change
	 * and indexed by list position on taps.
	 */
	ArrayList<PPYUser> users = new ArrayList<PPYUser>();
	private ListView listView;

	@Override
	public void finish() {
		AppNavigator.onFinished(this);
		super.finish();
	}

	ListView newListView() {
		return new ChatGroupUserListView(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppNavigator.onCreated(this);
		// Must be set before the first onDataStateChanged below, which draws into it.
		listView = newListView();
		listView.setOnItemClickListener(this);
		setContentView(listView);
		UserState.dataStateNotifier.registerMonitor(this);
		onDataStateChanged(null);
	}

	@Override
	public boolean onDataStateChanged(DataState state) {
		users = SocialManager2.getInstance().listFriends();
		showUsers(listView);
		return false;
	}

	@Override
	protected void onDestroy() {
		UserState.dataStateNotifier.unregisterMonitor(this);
		AppNavigator.onDestroyed(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position matches users because showUsers builds the rows in the same order.
		AppNavigator.openHome(this, users.get(position).getUserID());
	}

	@Override
	protected void onPause() {
		AppNavigator.onPaused(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppNavigator.onResumed(this);
	}

	void showUsers(ListView listView) {
		ArrayList<ChatGroupUser> group = new ArrayList<ChatGroupUser>();
		for (PPYUser user : users) {
			group.add(new ChatGroupUser(user.getUserID(), user.getNickname()));
		}
		((ChatGroupUserListView) listView).setUserList(group);
	}
}
