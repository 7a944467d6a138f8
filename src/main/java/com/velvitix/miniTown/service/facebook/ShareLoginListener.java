/*
 * Reacts to login broadcasts: on success it saves the session's token and expiry to the same
 * preference file FacebookShare reads at startup, then posts code 3; on failure it posts code 4.
 */
package com.velvitix.miniTown.service.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvitix.miniTown.facebook.source.FacebookSession;

public final class ShareLoginListener implements LoginListener {

    final FacebookShare share;

    public ShareLoginListener(FacebookShare share) {
        this.share = share;
    }

    @Override
    public final void onLoginSuccess() {
        FacebookSession session = share.session;
        /*
         * To persist the session across invocations of the application
         */
        SharedPreferences.Editor editor = share.activity.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit();
        editor.putString("access_token", session.getAccessToken());
        editor.putLong("expires_in", session.getAccessExpires());
        // commit() writes synchronously, so the token is stored before the success toast is
        // queued.
        editor.commit();

        share.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onLoginFailure() {
        share.handler.sendEmptyMessage(4);
    }
}
