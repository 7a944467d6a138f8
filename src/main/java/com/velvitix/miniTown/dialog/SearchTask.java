/*
 * Searches friends by keyword in the background. When there are matches, it stores them in
 * dialog.friends and switches to FRIEND_SEARCH. There loadData puts them in the friend grid, and
 * refreshVisibility sets the adapter to SEARCH_RESULT mode and shows the back button.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

import java.util.List;

final class SearchTask extends ActivityAsyncTask {
	final SearchClickListener listener;
	/**
	 * Never empty, because SearchClickListener rejects an empty box before building the task.
	 */
	private final String keyword;

	SearchTask(SearchClickListener listener, Activity activity, String keyword) {
		super(activity, R.string.loading_doing);
		this.listener = listener;
		this.keyword = keyword;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return listener.dialog.activity.friendService.searchFriends(keyword);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		List<Friend> friends = (List<Friend>) result;
		super.onPostExecute(friends);
		// An empty or failed result only shows a toast; state and dialog.friends stay as they were.
		if (friends == null || friends.size() == 0) {
			ToastUtils.showShortText(listener.dialog.activity, listener.dialog.activity.getResources().getString(R.string.tip_no_searchresult));
		} else {
			// Must be assigned before loadData, which in FRIEND_SEARCH shows dialog.friends as it
			// stands and fetches nothing.
			listener.dialog.friends = friends;
			listener.dialog.state = FriendPanelMode.FRIEND_SEARCH;
			listener.dialog.refreshVisibility();
			listener.dialog.loadData();
		}
	}
}
