/*
 * A yes/no popup whose outcome travels through the package-visible confirmed flag. initView
 * inflates the layout and wires the OK and cancel buttons to listeners that set that flag and then
 * cancel the dialog. The caller's cancel listener, registered by setContent, runs on cancel and
 * can read the result with consumeConfirmed.
 */
package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class ConfirmDialog extends BasePopupDialog {
	
	private LayoutInflater inflater;
	private View view;
	private TextView titleText;
	private TextView contentText;
	private Button okButton;
	private Button cancelButton;

	/**
	 * Written only by the two button listeners, so a cancel that comes any other way leaves it as
	 * it was.
	 */
	boolean confirmed = false;
	
	public ConfirmDialog(GameActivity activity) {
		super(activity, true);
	}
	
	/**
	 * Needs initView to have run first, because the text views are only assigned there; each call
	 * replaces the previous cancel listener.
	 */
	public final void setContent(String tile, String content,
			DialogInterface.OnCancelListener cancelListener) {
		titleText.setText(tile);
		contentText.setText(content);
		this.setOnCancelListener(cancelListener);
	}

	@Override
	public final void initView() {
		inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.pop_confirm, getContentLayout()); 
		
		this.titleText = (TextView) view.findViewById(R.id.confirm_title);
		this.contentText = (TextView) view.findViewById(R.id.confirm_content);
		this.okButton = (Button)view.findViewById(R.id.pop_okbtn);
		this.cancelButton = (Button)view.findViewById(R.id.pop_cancelbtn);
		this.okButton.setOnClickListener(new ConfirmOkClickListener(this));
		this.cancelButton.setOnClickListener(new ConfirmCancelClickListener(this));
	}
	
	// Returns whether OK was pressed and resets the flag.
	public final boolean consumeConfirmed() {
		boolean oldVal = this.confirmed;
		this.confirmed = false;
		return oldVal;
	}

}
