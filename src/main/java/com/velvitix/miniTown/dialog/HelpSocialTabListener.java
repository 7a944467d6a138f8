/*
 * Handles the social tab button in HelpDialog by updating the dialog's shared views directly. The
 * social button becomes blue and the other four green, and the scroll view returns to the saved
 * offset. The content text becomes the social details string, and tabLayout1 is hidden while
 * reLayout is shown.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;

/**
 * 帮助社交tab监听类
 */
final class HelpSocialTabListener implements View.OnClickListener {
    HelpSocialTabListener(HelpDialog dialog) {
        this.dialog = dialog;
    }

    final HelpDialog dialog;

    @Override
    public final void onClick(View paramView) {
        dialog.socialButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_blue));
        dialog.populationButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));
        dialog.goodsButton
                .setBackgroundDrawable(dialog.activity.getResources()
                        .getDrawable(R.drawable.button_green));
        dialog.businessButton
                .setBackgroundDrawable(dialog.activity.getResources()
                        .getDrawable(R.drawable.button_green));
        dialog.aboutButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));

        dialog.scrollView.scrollTo(dialog.scrollX, dialog.scrollY);

        // All five tab listeners write into this one contentText view, so the last tab clicked
        // decides what it shows.
        dialog.contentText
                .setText(dialog.activity.getString(R.string.social_details));

        dialog.tabLayout1.setVisibility(View.INVISIBLE);
        dialog.reLayout.setVisibility(View.VISIBLE);
    }
}
