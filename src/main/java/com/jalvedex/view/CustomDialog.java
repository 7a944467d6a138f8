/*
 * An AlertDialog plus a Builder that changes a single dialog as each setter is called, instead of
 * collecting the options first. create returns that same dialog without showing it; show shows it
 * and returns it. A Builder therefore yields one dialog, and calls made after create still change
 * it.
 */
package com.jalvedex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The SDK's dialog: a title, a message or a list of items, and up to two buttons.
 */
public class CustomDialog extends AlertDialog {

	public static class Builder {

		private CustomDialog dialog;

		public Builder(Context context) {
			dialog = new CustomDialog(context);
		}

		public CustomDialog create() {
			return dialog;
		}

		public Builder setCancelable(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		/**
		 * A tap on an item dismisses the dialog, then the listener gets the item's position.
		 */
		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			ListView list = new ListView(dialog.getContext());
			list.setAdapter(new ArrayAdapter<CharSequence>(dialog.getContext(), android.R.layout.simple_list_item_1, items));
			list.setOnItemClickListener(new CustomDialogItemClickListener(dialog, listener));
			// The list becomes the dialog's custom view, replacing any view set before.
			dialog.setView(list);
			return this;
		}

		public Builder setMessage(int resId) {
			// The text is resolved from the resource now, through the dialog's context.
			dialog.setMessage(dialog.getContext().getText(resId));
			return this;
		}

		public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(resId), listener);
			return this;
		}

		public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(resId), listener);
			return this;
		}

		public Builder setTitle(int resId) {
			// Dialog.setTitle(int) takes the string resource id directly.
			dialog.setTitle(resId);
			return this;
		}

		public CustomDialog show() {
			dialog.show();
			return dialog;
		}
	}

	public CustomDialog(Context context) {
		super(context);
	}
}
