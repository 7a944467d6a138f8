/*
 * Keeps a local copy of news in the persistence store. syncNews downloads the list and replaces
 * all stored rows, carrying over each existing item's status, while the other methods read, count
 * or update stored rows. init must run first to set the app and the persistence manager.
 */
package com.velvitix.miniTown.service;

import com.google.gson.Gson;
import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.ApiEndpoint;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.News;
import com.velvitix.miniTown.exception.PersistenceException;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class NewsService implements Initializer {

	private APP app;
	private PersistanceManager persistenceManager;

	public final List<News> getAllNews(){
		List<News> news = null;
		try {
			news = persistenceManager.getAll(News.class,null,null,null);
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return news;		
	}
	/**
	 * Counts stored rows with status=0; returns 0 on failure.
	 */
	public final int countUnreadNews(){
		int count = 0;
		try {
			count = persistenceManager.getCount(News.class,"id","status=0");
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return count;		
	}

	/**
	 * Picks the headline row with the highest id, or null when none exists.
	 */
	public final News getHeadlineNews(){
		News news = null;
		try {
			news = persistenceManager.getFirst(News.class, "headline=1", "id desc");
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return news;
	}
	
	@Override
	public final void init(String env, APP app) {
		this.app = app;
		this.persistenceManager = app.getPersistence();
		
	}
	
	public final void syncNews(){
		List<News> newsList = null;
		LinkedHashMap<String, Object> parameters =new LinkedHashMap<String, Object>();
		try {
			parameters.put("id", 0);
			BaseResponse response = app.apiClient.request(ApiEndpoint.NEWS_GET, parameters,app.userStore.getSessionKey());
			if(response.success && response.data!=null){

				// Malformed data makes Gson throw a runtime exception, which is not a
				// PersistenceException and so is not caught here.
				newsList = (List<News>)new Gson().fromJson(response.data, new NewsListToken(this).getType());

				List<News> oldNews = getAllNews();
				// If the local read fails, the method returns before anything is written, and the
				// downloaded list is dropped.
				if(oldNews == null){
					return;
				}

				// keep the read status of news already stored locally
				for(News news : oldNews){
					for(News news2 : newsList){
						if(news2.id == news.id){
							news2.status = news.status;
							break;
						}
					}
				}
				// Statuses are copied before this step because deleting with a null condition
				// clears the stored rows the statuses come from.
				persistenceManager.delete(News.class, null);
				persistenceManager.createBatch(newsList);
			}
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, null);
		}
	}

	/**
	 * Writes the given row back, for example after its status changes; errors are only reported.
	 */
	public final void updateNews(News news){
		try {
			persistenceManager.update(news);
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
	}

}
