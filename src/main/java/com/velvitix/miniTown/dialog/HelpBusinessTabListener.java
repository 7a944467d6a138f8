/*
 * Click handler for the business tab of HelpDialog. The business button gets the blue background
 * and the other four get green, so only the chosen tab appears selected. The shared content text
 * is replaced by the business details string, and the view switches from tabLayout1 to reLayout.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;

/**
 * 帮助说明经商tab的监听类
 * 
 */
final class HelpBusinessTabListener implements View.OnClickListener {
    HelpBusinessTabListener(HelpDialog dialog) {
        this.dialog = dialog;
    }

    final HelpDialog dialog;

    @Override
    public final void onClick(View paramView) {
        dialog.businessButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_blue));
        dialog.populationButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));
        dialog.goodsButton
                .setBackgroundDrawable(dialog.activity.getResources()
                        .getDrawable(R.drawable.button_green));
        dialog.socialButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));
        dialog.aboutButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));

        // The scroll is reset to the offset recorded in initView before the new text is set, so
        // the tab opens at that position.
        dialog.scrollView.scrollTo(dialog.scrollX, dialog.scrollY);
        dialog.contentText.setText(dialog.activity
                .getString(R.string.business_details));
        dialog.tabLayout1.setVisibility(View.INVISIBLE);
        dialog.reLayout.setVisibility(View.VISIBLE);
    }
}
