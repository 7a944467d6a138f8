/*
 * Selects the goods tab in HelpDialog when its button is clicked: goods is drawn blue, and the
 * population, business, social and about buttons green. The content view then shows the goods
 * details string. tabLayout1 is hidden with INVISIBLE, so it still keeps its space, and reLayout
 * is made visible.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;

/**
 * 帮助说明商品tab的监听类
 *
 */
final class HelpGoodsTabListener implements View.OnClickListener {
    HelpGoodsTabListener(HelpDialog dialog) {
        this.dialog = dialog;
    }

    final HelpDialog dialog;

    @Override
    public final void onClick(View paramView) {
        dialog.goodsButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_blue));
        dialog.populationButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));
        dialog.businessButton
                .setBackgroundDrawable(dialog.activity.getResources()
                        .getDrawable(R.drawable.button_green));
        dialog.socialButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));
        dialog.aboutButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));

        // Resets the scroll to the offset saved by initView, so the switched text is not shown
        // partway down.
        dialog.scrollView.scrollTo(dialog.scrollX, dialog.scrollY);
        dialog.contentText.setText(dialog.activity.getString(R.string.goods_details));
        dialog.tabLayout1.setVisibility(View.INVISIBLE);
        dialog.reLayout.setVisibility(View.VISIBLE);
    }
}
