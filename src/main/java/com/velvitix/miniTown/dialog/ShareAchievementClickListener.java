package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.adapter.AchievementIcon;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

final class ShareAchievementClickListener implements View.OnClickListener {
	
	final AchievementDialog dialog;
	
	ShareAchievementClickListener(AchievementDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Without authorization, a click only starts authorization, and the user must click again
		// to share.
		if(dialog.achievement != null) {
			if(dialog.twitterShare.hasAccessToken()) {
				try {
					dialog.twitterShare.postTweet(ResourceUtils.getString(dialog.activity, R.string.share_upgrade),
							dialog.activity.facebookService.saveBitmapToCache("share", "ach_" + dialog.achievement.achievementid
							, AchievementIcon.getResourceId(dialog.achievement.achievementid)));
					// Reached only when postTweet returns without throwing. Cancelling fires the
					// dialog's cancel listener, which may show the next queued achievement.
					dialog.cancel();
				} catch (Exception e) {
					// sharing failed: leave the dialog open
				}
			} else {
				dialog.twitterShare.showLoginDialog();
			}
		}		
	}

}
