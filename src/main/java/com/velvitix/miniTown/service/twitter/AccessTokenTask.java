/*
 * Completes the OAuth login after the callback redirect: on an AsyncTask worker it trades the
 * URI's verifier for an access token, commits token and secret to the dialog's preferences (which
 * OAuthRedirectClient assigns before calling execute), loads them back into the consumer,
 * dismisses the dialog, and sends the dialog's handler code 1 on success or 2 on any exception.
 */
package com.velvitix.miniTown.service.twitter;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;

public final class AccessTokenTask extends AsyncTask<Uri, Integer, Void> {
	final TwitterLoginDialog owner;
    public AccessTokenTask(TwitterLoginDialog owner) {
        this.owner = owner;
    }


	private Void exchangeToken(Uri... params) {
		// Only the first Uri is used; with none, this line throws before the try is reached.
		Uri uri = params[0];
        String verifier = uri.getQueryParameter("oauth_verifier");
		try {
		    owner.provider.retrieveAccessToken(owner.consumer, verifier);    
		    SharedPreferences.Editor editor = owner.preferences.edit();    
		    editor.putString("oauth_token", owner.consumer.getToken());    
		    editor.putString("oauth_token_secret", owner.consumer.getTokenSecret());    
		    editor.commit();    
		    String token = owner.preferences.getString("oauth_token", "");    
		    String secret = owner.preferences.getString("oauth_token_secret", "");    
		    owner.consumer.setTokenWithSecret(token, secret);    
		    owner.dismiss();
		    Message msg = new Message();
			msg.what = 1;
			owner.handler.sendMessage(msg);
		} catch (Exception e) {
		    owner.dismiss();
		    Message msg = new Message();
			msg.what = 2;
			owner.handler.sendMessage(msg);
		    
		}		
		return null;
	}    
	
    protected final Void doInBackground(Uri... param) {
    	return exchangeToken(param);
    }
}
