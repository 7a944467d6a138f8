/*
 * Shares an AchievementDialog's achievement on Facebook. It does nothing without an achievement,
 * and without a valid session it starts a login and leaves the dialog open.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.adapter.AchievementIcon;

final class ShareAchievementClickListener2 implements View.OnClickListener {
	final AchievementDialog owner;

	ShareAchievementClickListener2(AchievementDialog achievementDialog){
		this.owner = achievementDialog;
	}
	@Override
	public final void onClick(View v) {
		if (owner.achievement == null) {
			return;
		}

		if (owner.activity.facebookService.isSessionValid()) {
			int achId = owner.achievement.achievementid;
			String message = owner.achievement.description;

			// The icon resource is cached under "share" with a name such as ach_7, and that file's
			// path is uploaded with the description before the dialog closes.
			owner.activity.facebookService.uploadPhoto(owner.activity.facebookService.saveBitmapToCache("share", "ach_" + achId,
					AchievementIcon.getResourceId(achId)).getPath(), message);

			owner.cancel();
		} else {
			owner.activity.facebookService.login();
		}

	}
}
