/*
 * Removes a friend on a background thread and updates the SocialDialog's list afterwards.
 * doInBackground asks the friend service to remove the fid at the stored position. onPostExecute
 * shows a toast. On success it also drops that row from friends and notifies the adapter so the
 * list redraws.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.api.response.ReturnResult;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class DeleteFriendTask extends ActivityAsyncTask {
    DeleteFriendTask(DeleteFriendConfirmListener deletefriendconfirmlistener, Activity activity, int position) {
        super(activity, R.string.loading_doing);
        cancelListener = deletefriendconfirmlistener;
        this.position = position;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The row is looked up when the task runs, so the position must still point at the friend
        // chosen when the delete was confirmed.
        return cancelListener.listener.dialog.activity.friendService.removeFriend(cancelListener.listener.dialog.friends.get(position).fid);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ReturnResult returnresult = (ReturnResult) obj;
        super.onPostExecute(obj);
        if (returnresult.result) {
            ToastUtils.showShortText(cancelListener.listener.dialog.activity, cancelListener.listener.dialog.activity.getResources().getString(R.string.friend_deleted));
            // Removing by index shifts every later row down by one.
            cancelListener.listener.dialog.friends.remove(position);
            cancelListener.listener.dialog.friendAdapter.notifyDataSetChanged();
            return;
        } else {
            ToastUtils.showShortText(cancelListener.listener.dialog.activity, returnresult.errmsg);
            return;
        }
    }

    final DeleteFriendConfirmListener cancelListener;
    private final int position;
}
