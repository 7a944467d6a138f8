/*
 * Reports the outcome of a notification query with a toast; on success it also removes the friend
 * entry from the adapter's list and refreshes the list.
 */
package com.velvitix.miniTown.adapter;

import com.jalvedex.social.PPYSocialQuery;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.ToastUtils;

import org.json.JSONObject;

final class InviteResultCallback implements PPYSocialQuery.QueryDelegate {
	final InviteClickListener parent;
	private final Object item;
	
	InviteResultCallback(final InviteClickListener parent, final int position) {
		this.parent = parent;
		// The entry is looked up once, when the query is built. A null list or a position past the
		// end of the list leaves item null.
		this.item = parent.adapter.items != null && position < parent.adapter.items.size()
				? parent.adapter.items.get(position) : null;
	}

	@Override
	public final void onQueryResponse(PPYSocialQuery query, JSONObject lastJsonData) {
		if (parent.adapter.items != null) {
			// remove(Object) drops the entry that sat at the position captured when the row was
			// bound.
			parent.adapter.items.remove(item);
			parent.adapter.notifyDataSetChanged();
		}
		// The success toast is shown even when the list is null and nothing is removed.
		ToastUtils.showShortText(parent.adapter.activity, ResourceUtils.getString(parent.adapter.activity, R.string.friendrequest_success));
	}

	@Override
	public final void onQueryFailed(PPYSocialQuery query, String errorMessage) {
		ToastUtils.showShortText(parent.adapter.activity, ResourceUtils.getString(parent.adapter.activity, R.string.friendrequest_failed));
	}
}
