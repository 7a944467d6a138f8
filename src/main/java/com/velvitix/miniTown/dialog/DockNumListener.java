/*
 * Click handler for the expansion dialog's dock icon: it opens an info popup whose text is the
 * dock label followed by the dock count text that showLand set, such as "-2".
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.main.papaya.R;

final class DockNumListener implements View.OnClickListener {
	final ExpansionIslandDialog dialog;

	DockNumListener(ExpansionIslandDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.activity.dialogManager.showTextPair(dialog.activity.getResources().getString(R.string.popup_info_title), dialog.activity.getResources().getString(R.string.dock_num) + dialog.dockNumText.getText());
	}
}
