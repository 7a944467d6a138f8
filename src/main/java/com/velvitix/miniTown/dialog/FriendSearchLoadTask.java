/*
 * Loads friends on a background thread for the nearby-search button. doInBackground calls the
 * friend service's fetchFriends. onPostExecute, on the UI thread, either shows a no-result toast
 * or replaces the dialog's friend list. In the second case it also switches to
 * FRIEND_SEARCH_NEARBY and refreshes the views and data.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

import java.util.List;

final class FriendSearchLoadTask extends ActivityAsyncTask {
    FriendSearchLoadTask(NearbySearchClickListener panel , Activity activity) {
        super(activity, R.string.loading_doing);
        this.panel = panel;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return panel.dialog.activity.friendService.fetchFriends();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected final void onPostExecute(Object output) {
        List<Friend> friends = (List<Friend>) output;
        super.onPostExecute(friends);
        // An empty or failed result only shows a toast. The dialog's friend list and state stay as
        // they were.
        if (friends == null || friends.size() == 0) {
            ToastUtils.showShortText(panel.dialog.activity, panel.dialog.activity.getResources().getString(R.string.tip_no_searchresult));
        } else {
            // The list object itself is stored, so later row removals by SendMailTask change this
            // same list.
            panel.dialog.friends = friends;
            panel.dialog.state = FriendPanelMode.FRIEND_SEARCH_NEARBY;
            panel.dialog.refreshVisibility();
            panel.dialog.loadData();
        }
    }

    final NearbySearchClickListener panel;
}
