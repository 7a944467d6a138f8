/*
 * Error popup with a single restart button. initView inflates the layout and hooks the button to a
 * listener that broadcasts an alert through the app and closes the dialog; show then fills the
 * fixed title and the error code's message.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class ErrorDialog extends BasePopupDialog {
	
	private View view;
    private TextView titleText;
	private TextView messageText;
	private Button restartButton;
	
	public ErrorDialog(GameActivity activity, ActionCallback callback) {
		super(activity, false, callback);
	}
	
	/**
	 * Only sets the texts, so initView must have run before it; this body itself does not call the
	 * base class's show.
	 */
	public final void show(ErrorCode code) {
		titleText.setText(ResourceUtils.getString(activity, R.string.error_title));
		messageText.setText(code.getMessage());
	}

	@Override
	public final void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.pop_error, 
				getContentLayout());
        titleText = (TextView) view.findViewById(R.id.title);
		messageText = (TextView) view.findViewById(R.id.msg);
		restartButton = (Button)view.findViewById(R.id.restart);
		restartButton.setOnClickListener(new RestartClickListener(this));
	}

}
