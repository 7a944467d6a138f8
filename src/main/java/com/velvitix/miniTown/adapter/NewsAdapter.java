/*
 * Binds News items into newslist_item rows. Each row shows the title and the creation date passed
 * through CommonUtils.toDateOnly. Child views are reused through a NewsItemHolder kept in each
 * row's tag.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.News;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;

public final class NewsAdapter extends ItemListAdapter<News> {

  private static LayoutInflater inflater;
  public GameActivity activity;

  public NewsAdapter(GameActivity activity) {
    inflater = LayoutInflater.from(activity);
    this.activity = activity;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    News news = items.get(position);
    NewsItemHolder holder;

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.newslist_item, parent, false);
      holder = new NewsItemHolder();
      holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
      holder.createTime = (TextView) convertView
          .findViewById(R.id.news_item_createtime);
      convertView.setTag(holder);
    } else {
      holder = (NewsItemHolder) convertView.getTag();
    }

    holder.title.setText(news.title);
    holder.createTime.setText(CommonUtils.toDateOnly(news.createtime));
    // Status 0 gets a blue title and any other status a black one. Both branches set the colour so
    // that a recycled row never keeps the previous row's colour.
    if(news.status == 0){
      holder.title.setTextColor(activity.getResources().getColor(R.color.blue));
    }else{
      holder.title.setTextColor(activity.getResources().getColor(R.color.black));
    }
    return convertView;
  }

}
