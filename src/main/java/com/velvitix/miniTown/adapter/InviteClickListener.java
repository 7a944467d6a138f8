/*
 * On click, sends a "send_notification" query carrying the friend's id and a localized message,
 * with a callback that removes the row's entry when the query succeeds.
 */
package com.velvitix.miniTown.adapter;

import android.view.View;

import com.jalvedex.social.PPYSocial;
import com.jalvedex.social.PPYSocialQuery;
import com.velvitix.miniTown.api.response.PapayaUserInfo;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

final class InviteClickListener implements android.view.View.OnClickListener {
	final FriendListAdapter2 adapter;
	private final PapayaUserInfo info;
	private final int position;

	InviteClickListener(FriendListAdapter2 adapter, final PapayaUserInfo info, final int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The position is passed on so the callback can pick the list entry at the moment the
		// click happens.
		PPYSocialQuery query = new PPYSocialQuery("send_notification", new InviteResultCallback(this, position));
		query.put("uid", this.info.id);
		query.put("message", ResourceUtils.getString(this.adapter.activity, R.string.sina_sendmessage));
		PPYSocial.query(query);
	}
}
