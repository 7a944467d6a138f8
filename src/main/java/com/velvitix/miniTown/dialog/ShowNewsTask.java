/*
 * Shows one news item in the cached headline dialog and, after show(), replaces its cancel
 * listener with a NewsCancelListener bound to that item.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.News;

final class ShowNewsTask implements Runnable {
	private final News news;

	final DialogManager host;

	ShowNewsTask(DialogManager host, News news) {
		this.host = host;
		this.news = news;
	}

	@Override
	public final void run() {
		if (host.headlineDialog == null) {
			host.headlineDialog = new HeadlineDialog(host.activity);
		}
		host.headlineDialog.showNews(news);
		host.headlineDialog.show();
		host.headlineDialog.setOnCancelListener(new NewsCancelListener(this, news));
	}
}
