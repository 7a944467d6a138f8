/*
 * Pop-up that shows one News item. initView inflates the headline layout into the base content
 * area and keeps the title and detail views, and showNews writes a news item's fields into them.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.News;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

/**
 * 新闻
 *
 */
public final class HeadlineDialog extends BasePopupDialog {
    public HeadlineDialog(GameActivity activity) {
        super(activity, true);
    }

    private View rootView;
    private TextView titleText;
    private TextView detailText;

    public final void showNews(News news) {
        // Concatenating with an empty string turns a null title or detail into the text "null"
        // instead of passing null.
        titleText.setText(news.title + "");
        detailText.setText(news.details + "");
    }

    @Override
    public final void initView() {
        this.rootView = LayoutInflater.from(activity).inflate(
                R.layout.pop_headline, getContentLayout());

        this.titleText = (TextView) rootView.findViewById(R.id.headline_title);
        this.detailText = (TextView) rootView
                .findViewById(R.id.headline_detail);
    }
}
