/*
 * Watches WebView navigation for the callback scheme sent with the request token: on a match it
 * loads the default preferences into the dialog, starts AccessTokenTask with the URI and returns
 * true so the WebView does not load it; other URLs load normally.
 */
package com.velvitix.miniTown.service.twitter;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OAuthRedirectClient extends WebViewClient {
    final TwitterLoginDialog owner;
    OAuthRedirectClient(TwitterLoginDialog owner) {
        this.owner = owner;
    }
    
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	Uri uri = Uri.parse(url);
        if (url != null && Uri.parse(url).getScheme().equals("x-oauthflow-twitter")) {
            owner.preferences = PreferenceManager.getDefaultSharedPreferences(owner.activity);
            new AccessTokenTask(owner).execute(uri);
            return true;
        }
        return false;
    }
}
