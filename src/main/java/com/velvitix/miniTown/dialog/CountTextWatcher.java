/*
 * Keeps the upload dialog's remaining-character label in step with the text box, counting down
 * from a 140-character budget on every edit.
 */
package com.velvitix.miniTown.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

final class CountTextWatcher implements TextWatcher {

	final ImageUploadDialog dialog;

	CountTextWatcher(ImageUploadDialog imageUploadDialog) {
		dialog = imageUploadDialog;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
		// Example: 130 characters shows 10, and 150 shows 0.
		if (charSequence.toString().length() >= 140) {
			String content = ResourceUtils
					.getString(dialog.activity, R.string.msg_count);
			dialog.countText.setText(String.format(content, 0));
		} else {
			String content = ResourceUtils
					.getString(dialog.activity, R.string.msg_count);
			// Example: 25 characters typed leaves 140 - 25 = 115 in the label.
			dialog.countText.setText(String.format(content, 140 - charSequence.length()));
		}
	}

}
