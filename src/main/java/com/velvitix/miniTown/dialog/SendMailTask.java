/*
 * Background task started from a search result row. It calls the friend service's acceptRequest
 * with the row's fid. Back on the UI thread it toasts success or the returned error message. On
 * success it also removes that row from the dialog's friend list and notifies the adapter.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.api.response.ReturnResult;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class SendMailTask extends ActivityAsyncTask {
    SendMailTask(FriendListItemListener friendlistitemlistener, Activity activity, int position) {
        super(activity, R.string.loading_doing);
        listener = friendlistitemlistener;
        this.position = position;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The row is looked up when the task runs, so the list must not have shifted since the
        // click.
        return listener.dialog.activity.friendService.acceptRequest(listener.dialog.friends.get(position).fid);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ReturnResult returnresult = (ReturnResult) obj;
        super.onPostExecute(obj);
        if (returnresult.result) {
            ToastUtils.showShortText(listener.dialog.activity, listener.dialog.activity.getResources().getString(R.string.send_success));
            listener.dialog.friends.remove(position);
            listener.dialog.friendAdapter.notifyDataSetChanged();
            return;
        } else {
            ToastUtils.showShortText(listener.dialog.activity, returnresult.errmsg);
            return;
        }
    }

    final FriendListItemListener listener;
    private final int position;
}
