/*
 * Posted by showShop, on the UI thread it creates the news list dialog once, fetches the news from
 * the news service on each run, and shows it there.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.News;

import java.util.List;

final class ShowNewsDialogTask implements Runnable {
	
	final DialogManager manager;
	
	 ShowNewsDialogTask(DialogManager manager) {
		this.manager = manager;
	}
	
	public final void run() {
		if (manager.newsDialog == null) {
            manager.newsDialog = new NewsListDialog(manager.activity);
        }
        
        List<News> news = manager.newsService.getAllNews();
        
        manager.newsDialog.showNews(news);
        manager.newsDialog.show();
	}
    
}
