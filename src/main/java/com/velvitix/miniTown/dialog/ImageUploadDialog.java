/*
 * Text-entry popup for a message to share with an uploaded image. initView wires the send and
 * cancel buttons and a watcher that updates the remaining-character label; callers read the
 * outcome through isSendClicked and the typed text through getContent.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class ImageUploadDialog extends BasePopupDialog {

	/**
	 * Set false by the cancel listener; unlike ConfirmDialog's flag it is not cleared on read and
	 * stays as it is until resetSendClicked is called.
	 */
	boolean sendClicked = false;

	EditText contentEdit;
	TextView countText;
	private View view;
	private Button sendButton;
	private Button cancelButton;

	public ImageUploadDialog(GameActivity activity) {
		super(activity, true);
	}

	@Override
	public final void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		this.view = inflater.inflate(R.layout.pop_facebook_share,getContentLayout());

		this.contentEdit = (EditText) view.findViewById(R.id.facebook_msg);
		this.sendButton = (Button) view.findViewById(R.id.facebook_send);
		this.cancelButton = (Button) view.findViewById(R.id.facebook_cancel);
		this.countText = (TextView) view.findViewById(R.id.facebook_count);

		sendButton.setOnClickListener(new SendClickListener(this));
		cancelButton
				.setOnClickListener(new CancelPostClickListener(this));
		String content = ResourceUtils.getString(activity,
				R.string.msg_count);
		// Starts at 140, the same budget CountTextWatcher counts down from.
		countText.setText(String.format(content, 140));
		contentEdit.addTextChangedListener(new CountTextWatcher(this));
	}

	public final boolean isSendClicked() {
		return sendClicked;
	}

	public final String getContent() {
		return contentEdit.getText().toString();
	}

	public final void resetSendClicked() {
		sendClicked = false;
	}
}
