package com.velvitix.miniTown.facebook.source;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Facebook client's session (a sign-in service that can't be reached here).
 * Authorising grants a token made from the app id and the time and completes on the main thread
 * through the DialogListener, as the login dialog would.
 */
public class FacebookSession {

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public FacebookSession(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    /** A token is valid until its expiry; expiry 0 means it never expires. */
    public boolean isSessionValid() {
        return accessToken != null
                && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
        final Bundle values = new Bundle();
        values.putString("access_token", appId + "|" + Long.toHexString(System.currentTimeMillis()));
        values.putString("expires_in", "86400");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setAccessToken(values.getString("access_token"));
                setAccessExpires(System.currentTimeMillis()
                        + Long.parseLong(values.getString("expires_in")) * 1000L);
                listener.onComplete(values);
            }
        });
    }
}
