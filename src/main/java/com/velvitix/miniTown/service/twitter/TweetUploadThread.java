/*
 * Posts a status on its own thread with the access token stored by the login flow. It reads token
 * and secret from the default preferences, builds a twitter4j client from the consumer and access
 * credentials, uploads the optional image through the TWITGOO media provider and appends the
 * returned URL to the text. The outcome reaches the manager's handler as code 1 for success or 2
 * for failure.
 */
package com.velvitix.miniTown.service.twitter;

import android.os.Message;
import android.preference.PreferenceManager;

import java.io.File;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;
import twitter4j.media.MediaProvider;

final class TweetUploadThread extends Thread {
	final TwitterManager owner;
    private final File file;
    private final String text;

    TweetUploadThread(TwitterManager owner, File file, String text) {
        this.owner = owner;
        this.file = file;
        this.text = text;
    }
    
    public final void run() {
    	try {
            Message msg = new Message();
	        owner.preferences = PreferenceManager.getDefaultSharedPreferences(owner.activity);

	        String token = owner.preferences.getString("oauth_token", "");
	        String secret = owner.preferences.getString("oauth_token_secret", "");
	        // The account counts as unbound only when both values are empty, matching the
	        // either-one test in TwitterManager.hasAccessToken.
	        if (token.equals("") && secret.equals("")) {
				msg.what = 2;
				owner.handler.sendMessage(msg);
	        } else {
	        	AccessToken accessToken = new AccessToken(token, secret);
		
		    	Twitter twitter = new TwitterFactory().getInstance();
				twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
				twitter.setOAuthAccessToken(accessToken);
		
				String url = "";
				if (file != null) {
					ImageUploadFactory factory = new ImageUploadFactory(twitter.getConfiguration());
					ImageUpload upload = factory.getInstance(MediaProvider.TWITGOO, twitter.getAuthorization());
					url = upload.upload(file);
				}
				// Without a file the URL stays empty, so the text goes out followed by a single
				// space.
				twitter.updateStatus(text + ' ' + url);
				msg.what = 1;
				owner.handler.sendMessage(msg);
	        }
    	} catch (TwitterException te) {
    		te.printStackTrace();
    		Message msg = new Message();
			msg.what = 2;
			owner.handler.sendMessage(msg);
    	}
    }
}
