/*
 * Handles clicks on the population tab of HelpDialog. Like the other help tab listeners, it marks
 * one button selected by giving it the blue drawable and the remaining four the green one, then
 * loads this tab's text. Here that text is the pop_details string.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;

/**
 * 帮助人口tab监听类
 */
final class HelpPopulationTabListener implements View.OnClickListener {
    HelpPopulationTabListener(HelpDialog dialog) {
        this.dialog = dialog;
    }

    final HelpDialog dialog;

    @Override
    public final void onClick(View paramView) {
        dialog.populationButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_blue));
        dialog.goodsButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));
        dialog.businessButton
                .setBackgroundDrawable(dialog.activity.getResources()
                        .getDrawable(R.drawable.button_green));
        dialog.socialButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));
        dialog.aboutButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));

        dialog.scrollView.scrollTo(dialog.scrollX, dialog.scrollY);
        dialog.contentText.setText(dialog.activity
                .getString(R.string.pop_details));
        // tabLayout1 is hidden and reLayout shown, so the content area replaces the first tab
        // layout once any tab is chosen.
        dialog.tabLayout1.setVisibility(View.INVISIBLE);
        dialog.reLayout.setVisibility(View.VISIBLE);
    }
}
