/*
 * Parses the JSON reply of a PPYSocialQuery into a List of PapayaUserInfo with Gson, stores it on
 * the SocialDialog, then switches to FRIEND_PAPAYA and reloads.
 */
package com.velvitix.miniTown.dialog;

import com.google.gson.Gson;
import com.jalvedex.social.PPYSocialQuery;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PapayaFriendQueryDelegate implements PPYSocialQuery.QueryDelegate {
	final SocialDialog dialog;

    PapayaFriendQueryDelegate(SocialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onQueryFailed(PPYSocialQuery ppysocialquery, String s) {
    }

    @Override
    public final void onQueryResponse(PPYSocialQuery ppysocialquery, JSONObject jsonobject) {
        try {
            Gson gson = new Gson();
            dialog.papayaUsers = (List) gson.fromJson(jsonobject.getString("data"), (new PapayaUserListType(this)).getType());
            dialog.state = FriendPanelMode.FRIEND_PAPAYA;
            dialog.refreshVisibility();
            dialog.loadData();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
