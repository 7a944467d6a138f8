package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;

import com.velvitix.miniTown.data.entity.News;

final class NewsCancelListener implements DialogInterface.OnCancelListener {
	final ShowNewsTask owner; 

	NewsCancelListener(ShowNewsTask owner, News news) {
		this.owner = owner;
		this.news = news;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		// Only status 0 news is set to 1 and reported, so repeated cancels call updateNews once per
		// item.
		if (news.status == 0) {
			news.status = 1;
			owner.host.newsService.updateNews(news);
		}

		// Stops the news button when no news is unread, otherwise animates it. A scene built
		// without the HUD has no news button.
		if (owner.host.newsService.countUnreadNews() <= 0) {
			if (owner.host.activity.mainGameScene.controller.newsButton != null)
				owner.host.activity.mainGameScene.controller.newsButton.ac();
		} else {
			owner.host.activity.mainGameScene.controller.vibrateNewsBadge();
		}
	}

	private final News news;
}
