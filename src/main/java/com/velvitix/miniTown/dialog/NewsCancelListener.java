package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;

import com.velvitix.miniTown.data.entity.News;

final class NewsCancelListener implements DialogInterface.OnCancelListener {
	final ShowNewsTask owner; 

	NewsCancelListener(ShowNewsTask paramOwner, News paramNews) {
		owner = paramOwner;
		news = paramNews;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		// Only status 0 news is set to 1 and reported, so repeated cancels call markRead once per
		// item.
		if (news.status == 0) {
			news.status = 1;
			owner.host.newsService.markRead(news);
		}

		// Stops vibration when no news is unread, otherwise vibrates.
		if (owner.host.newsService.getUnreadCount() <= 0) {
			owner.host.activity.mainGameScene.feedback.vibrator.cancel();
		} else {
			owner.host.activity.mainGameScene.feedback.vibrator.vibrate(new long[] {500, 500});
		}
	}

	private final News news;
}
