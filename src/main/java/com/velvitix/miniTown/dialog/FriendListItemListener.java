/*
 * Handles delete and detail clicks on friend rows of the SocialDialog, by row position. Delete
 * refuses the row whose fid is 0 and otherwise asks for confirmation before
 * DeleteFriendConfirmListener starts the removal. Detail depends on the dialog's current mode:
 * visit the friend, start a new mail to them, or run a SendMailTask on a search result.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.adapter.FriendActionListener;
import com.velvitix.miniTown.api.response.Mail;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.ToastUtils;

final class FriendListItemListener implements FriendActionListener {
    FriendListItemListener(SocialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDeleteClick(int position) {
        Friend friend = dialog.friends.get(position);
        // A friend with fid 0 cannot be deleted; only a toast is shown.
        if (friend.fid == 0) {
            ToastUtils.showShortText(dialog.activity, dialog.activity.getResources().getString(R.string.donot_npc));
        } else {
            // The confirm listener keeps this position; the deletion runs later, when the confirm
            // dialog closes.
            dialog.activity.dialogManager.showTextDialog(dialog.activity.getResources().getString(R.string.confirmation), dialog.activity.getResources().getString(R.string.tip_delete_friend), new DeleteFriendConfirmListener(this, position));
    
        }
    }

    @Override
	public final void onDetailClick(int position) {
        Friend friend;
        // Any mode not listed below, such as MAIL_LIST or READ_MAIL, ignores the click.
        switch (dialog.state) {
        default:
            break;
        	
        case FRIEND_LIST:
        	friend = dialog.friends.get(position);
            // only friends on client version 1.24 can be visited
            if (1.24 != friend.clientversion) {
                dialog.activity.dialogManager.showTextPair(ResourceUtils.getString(dialog.activity, R.string.popup_info_title), ResourceUtils.getString(dialog.activity, R.string.version_low_than_friend));
                return;
            } else {
                dialog.cancel();
                dialog.activity.app.sendFidBroadcast(friend.fid);
                return;
            }

        case CHOOSE_FRIEND:
        	friend = dialog.friends.get(position);
            // Addresses a new mail to the chosen friend's id, name and photo, with an empty
            // message and a '--/--' time, then switches the panel to NEW_MAIL.
            dialog.currentMail = new Mail();
            dialog.currentMail.userid = friend.fid;
            dialog.currentMail.username = friend.name;
            dialog.currentMail.photo = friend.photo;
            dialog.currentMail.message = "";
            dialog.currentMail.createtime = "--/--";
            dialog.state = FriendPanelMode.NEW_MAIL;
            dialog.refreshVisibility();
            dialog.loadData();
            return;

        case FRIEND_SEARCH:
        case FRIEND_SEARCH_NEARBY:
        	(new SendMailTask(this, dialog.activity, position)).execute(new Void[0]);
            return;
        }
    }

    final SocialDialog dialog;
}
