/*
 * Back button of the friends panel: choosing a mail recipient returns to the mail list, and the
 * three search-result modes return to the invite and search panel. Other states ignore the click.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class FriendBackClickListener implements View.OnClickListener {
	final SocialDialog dialog;

	FriendBackClickListener(SocialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (dialog.state) {
		case CHOOSE_FRIEND:
			dialog.state = FriendPanelMode.MAIL_LIST;
			dialog.refreshVisibility();
			break;
		case FRIEND_SEARCH:
		case FRIEND_SEARCH_NEARBY:
		case FRIEND_PAPAYA:
			dialog.state = FriendPanelMode.SEARCH_INVITE;
			dialog.refreshVisibility();
			break;
		}
	}
}
