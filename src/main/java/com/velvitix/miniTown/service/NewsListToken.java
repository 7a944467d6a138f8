/*
 * A Gson TypeToken that captures List<News>, so NewsService can turn the API response data into
 * typed news objects.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.News;

import java.util.List;

final class NewsListToken extends TypeToken<List<News>> {
    final NewsService service;

    NewsListToken(NewsService newsService) {
        super();
        service = newsService;
    }
}
