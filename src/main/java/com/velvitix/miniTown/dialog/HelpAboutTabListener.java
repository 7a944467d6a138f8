/*
 * Click handler for the About tab of HelpDialog, reaching into the dialog's package-visible
 * buttons, scroll view and layouts. It paints the About button blue and the four other tab buttons
 * green, shows the about text in the shared content view, and swaps from tabLayout1 to reLayout.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;

/**
 * 帮助说明关于tab的监听类
 */
final class HelpAboutTabListener implements View.OnClickListener {
    HelpAboutTabListener(HelpDialog dialog) {
        this.dialog = dialog;
    }

    final HelpDialog dialog;

    @Override
    public final void onClick(View paramView) {
        dialog.aboutButton
                .setBackgroundDrawable(dialog.activity.getResources()
                        .getDrawable(R.drawable.button_blue));
        dialog.populationButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));
        dialog.goodsButton
                .setBackgroundDrawable(dialog.activity.getResources()
                        .getDrawable(R.drawable.button_green));
        dialog.businessButton
                .setBackgroundDrawable(dialog.activity.getResources()
                        .getDrawable(R.drawable.button_green));
        dialog.socialButton.setBackgroundDrawable(dialog.activity
                .getResources().getDrawable(R.drawable.button_green));

        // Scrolling back to the position saved in initView keeps the new text from opening at the
        // previous tab's offset.
        dialog.scrollView.scrollTo(dialog.scrollX, dialog.scrollY);
        dialog.contentText.setText(dialog.activity
                .getString(R.string.about_details));
        dialog.tabLayout1.setVisibility(View.INVISIBLE);
        dialog.reLayout.setVisibility(View.VISIBLE);
    }
}
