/*
 * Popup for writing a Twitter message with a 140-character counter. initView fills the input with
 * a default message, shows the remaining count and wires Send, Cancel and the counter watcher.
 * Send and Cancel set confirmed before cancelling, so after the popup closes, isConfirmed tells
 * which one was pressed.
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

public final class TwitterSendPopup extends BasePopupDialog {
	
	private Button sendButton;
	private Button cancelButton;
	private EditText messageInput;
	TextView countView;
	private View contentView;
	/**
	 * Package-private so SendClickListener and CancelClickListener4 can set it; reset clears it
	 * for reuse.
	 */
	boolean confirmed = false;

	public TwitterSendPopup(GameActivity activity){
		super(activity, true);
	}

	@Override
	public final void initView(){
		contentView =  LayoutInflater.from(activity).
	    		inflate(R.layout.pop_twittersendlandscape, getContentLayout());
		messageInput = (EditText)contentView.findViewById(R.id.msg);
		sendButton = (Button)contentView.findViewById(R.id.send);
		cancelButton = (Button)contentView.findViewById(R.id.cancel);
		countView = (TextView)contentView.findViewById(R.id.count);
		sendButton.setOnClickListener(new SendClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener4(this));
		String msg = ResourceUtils.getString(activity, R.string.take_phoho_sina_sendmessage);
		messageInput.setText(msg);
		String count = ResourceUtils.getString(activity, R.string.msg_count);
		// The initial count is 140 minus the default message's length, without the watcher's clamp
		// at 0.
		countView.setText(String.format(count, 140 - msg.length()));
		messageInput.addTextChangedListener(new MessageCounterWatcher(this));
	}
	
	public final boolean isConfirmed(){
		return confirmed;
	}

	public final String getMessage(){
		return messageInput.getText().toString();
	}
	
	/**
	 * setText fires the MessageCounterWatcher, so the count is recomputed for the restored default
	 * text.
	 */
	public final void reset(){
		this.confirmed = false;
		messageInput.setText(ResourceUtils.getString(activity, R.string.take_phoho_sina_sendmessage));
	}

}
