/*
 * Search button: reads the search box and either asks for a keyword or starts a SearchTask with
 * it.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class SearchClickListener implements View.OnClickListener {
	final SocialDialog dialog;

	SearchClickListener(SocialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String keyword = dialog.searchTerm.getText().toString();
		// Only the exact empty string is rejected, so a keyword made only of spaces is still
		// searched.
		if (keyword.equals("")) {
			ToastUtils.showShortText(dialog.activity, dialog.activity.getResources().getString(R.string.input_keyword));
		} else {
			new SearchTask(this, dialog.activity, keyword).execute();
		}

	}
}
