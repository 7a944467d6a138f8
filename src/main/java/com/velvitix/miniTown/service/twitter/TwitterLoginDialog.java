/*
 * Full-screen dialog that hosts the browser step of the OAuth login. onCreate finds the WebView
 * and builds the signpost consumer, plus a provider from twitter4j's request, access and
 * authorization URLs. show starts RequestTokenThread, whose URL returns through LoginResultHandler
 * code 3, and installs OAuthRedirectClient to catch the callback; the package-private fields are
 * the state these helpers share.
 */
package com.velvitix.miniTown.service.twitter;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationContext;

public final class TwitterLoginDialog extends Dialog {
	SharedPreferences preferences;
	GameActivity activity;
	WebView webView;
    Handler handler = new LoginResultHandler(this);
	OAuthConsumer consumer;
	OAuthProvider provider;
	
    public TwitterLoginDialog(GameActivity activity) {
    	super(activity, R.style.fullscreen_dialog);
    	this.activity = activity;
    }
    
    protected final void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.twitter_login);
    	webView = ((WebView) findViewById(R.id.webview));
    	consumer = new CommonsHttpOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
    	Configuration conf = ConfigurationContext.getInstance();
    	provider = new CommonsHttpOAuthProvider(conf.getOAuthRequestTokenURL(), conf.getOAuthAccessTokenURL(), conf.getOAuthAuthorizationURL());
    }
    
    public final void show() {
    	// Dialog.show runs onCreate on first display, so calling it first makes the provider,
    	// consumer and WebView exist before the thread and client use them.
    	super.show();
    	new RequestTokenThread(this).start();
    	webView.setWebViewClient(new OAuthRedirectClient(this));
    }
    
}
