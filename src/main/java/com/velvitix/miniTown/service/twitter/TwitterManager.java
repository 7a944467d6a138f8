/*
 * Entry point for Twitter sharing: hasAccessToken checks the stored credentials, showLoginDialog
 * opens the login on the UI thread, and postTweet hands text and optional image to a worker whose
 * result comes back through ShareResultHandler.
 */
package com.velvitix.miniTown.service.twitter;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.velvitix.miniTown.main.papaya.GameActivity;

import java.io.File;

public final class TwitterManager {
	public GameActivity activity;	
	SharedPreferences preferences;
    Handler handler = new ShareResultHandler(this);
    public TwitterLoginDialog loginDialog;

    public TwitterManager(GameActivity activity) {
    	this.activity = activity;
    }
	
	public final void postTweet(String text, File imageFile) {
		new TweetUploadThread(this, imageFile, text).start();
	}
	
	public final boolean hasAccessToken() {
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String token = preferences.getString("oauth_token", "");
        String secret = preferences.getString("oauth_token_secret", "");
        // True when either the token or the secret is non-empty.
        return !token.equals("") || !secret.equals("");
	}
	
	public final void showLoginDialog() {
	    activity.runOnUiThread(new ShowLoginDialogTask(this));
	}
    
    
}
