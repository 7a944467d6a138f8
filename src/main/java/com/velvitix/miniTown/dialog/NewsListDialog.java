/*
 * Popup listing news items: initView inflates the layout, creates the adapter and listens for row
 * taps, showNews fills the count header and the list, and a tap closes this popup and opens the
 * chosen item through the dialog manager. showNews must follow initView, because it uses the views
 * and adapter created there.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.NewsAdapter;
import com.velvitix.miniTown.data.entity.News;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.List;

public final class NewsListDialog extends BasePopupDialog implements
		AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	private View contentView;
	private TextView countText;
	private ListView listView;
	private NewsAdapter adapter;
	private List<News> news;

	public NewsListDialog(GameActivity activity) {
		super(activity, true);
	}

	/**
	 * With an empty list, the count text keeps its old content, but the list shows no rows.
	 */
	public void showNews(List<News> news) {
		// Stored before the list is bound so onItemClick can map a row position back to its item.
		this.news = news;
		if (news.size() > 0) {

			String textTmp = ResourceUtils.getString(activity,R.string.news_num);
			String countTmp = news.size() + "";
			// The {num} placeholder takes the size, and the first match of those digits is
			// colored; e.g. 12 items in "{num} news" give "12 news", with characters 0 to 2
			// colored and the end excluded.
			String resultTmp = textTmp.replace("{num}", countTmp);

			countText.setText(resultTmp);

			SpannableString style = (SpannableString) countText.getText();
			if (resultTmp.indexOf(countTmp) != -1) {
				ForegroundColorSpan myColorSpan = new ForegroundColorSpan(
						Color.rgb(0x31, 0xbd, 0xf1));
				style.setSpan(myColorSpan, resultTmp.indexOf(countTmp),
						resultTmp.indexOf(countTmp) + countTmp.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
		}
		adapter.setItems(news);
		listView.setAdapter(adapter);
	}

	@Override
	public void initView() {
		inflater = LayoutInflater.from(activity);
		contentView = inflater
				.inflate(R.layout.pop_newslist, getContentLayout());
		countText = (TextView) contentView.findViewById(R.id.newslist_count);
		listView = (ListView) contentView.findViewById(R.id.newslist);
		listView.setOnItemClickListener(this);
		adapter = new NewsAdapter(activity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		cancel();
		activity.dialogManager.showNews(news.get(position));
	}

}
