/*
 * Twitter share button on the level-up dialog. With an access token it posts the upgrade text with
 * the cached level-up image and closes the dialog; without one it shows the login dialog.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.twitter.TwitterManager;
import com.velvitix.miniTown.utils.ResourceUtils;

final class TwitterShareClickListener implements View.OnClickListener {
    TwitterShareClickListener(LevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
    	if (dialog.twitterService.hasAccessToken()) {
    	  try {
    	      TwitterManager twittermanager = dialog.twitterService;
    	      String msg = ResourceUtils.getString(dialog.activity, R.string.share_upgrade);
    	      // The image comes from the Facebook service's cache helper, the same file the
    	      // Facebook share uses.
    	      twittermanager.postTweet(msg, dialog.activity.facebookService.saveBitmapToCache("share", "minitown_share_levelup.png", R.drawable.icon_share_levelup));
    	      dialog.cancel();
    	  } catch (Exception e) {
    	  	
    	  }
    	} else {
        	dialog.twitterService.showLoginDialog();
         }
    }

    final LevelUpDialog dialog;
}
