/*
 * Shows a friend-request acceptance popup for one interaction. showInteraction copies the sender's
 * id, name, photo version and level from the interaction into a new Friend, fills in the message
 * text with the name highlighted, and starts loading the sender's photo. initView must have run
 * first, since it creates the photo and text views and wires the accept button.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.FriendService;

public final class ConfirmDialog2 extends BasePopupDialog {

	Interaction interaction;
	private ImageView photoView;
	private TextView detailText;
	Friend friend;
	private View view;
	private Button acceptButton;
	FriendService friendService;
	
	public ConfirmDialog2(GameActivity activity) {
		super(activity, true);
		this.activity = activity;
		this.friendService = (FriendService) ServiceType.FRIEND_SERVICE.getService();
	}
	
	public final void showInteraction(Interaction i) {
		this.interaction = i;
		this.friend = new Friend();
		friend.fid = i.info.userid;
		friend.name = i.info.name;
		friend.photo = i.info.photover;
		friend.levelid = i.info.levelid;
		
		String sourceString = activity.getResources().getString(R.string.friendrequest_accept);
		// Only the {friendname} placeholder is substituted; a template without it is shown
		// unchanged.
		String detail = sourceString.replace("{friendname}", friend.name);
		this.detailText.setText(detail);
		Spannable msp = (Spannable)this.detailText.getText();
		// The blue span covers characters 0 up to the name's length, e.g. a five-letter name
		// colors indices 0 to 4 of the message.
		msp.setSpan(new ForegroundColorSpan(Color.rgb(49,189,241)), 0, friend.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The tag joins id, image size and photo version with underscores, e.g. fid 42 and photo 3
		// give "42_" + imageSize + "_3".
		this.photoView.setTag(new StringBuilder(String.valueOf(friend.fid)).append("_").append(ImageLoader.imageSize).append("_").append(friend.photo).toString());
		ImageLoader.loadImage(friend.fid, friend.photo, this.photoView);
	}

	@Override
	public final void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		this.view = inflater.inflate(R.layout.pop_friendrequest_acceptt,
				getContentLayout());

		this.photoView = (ImageView) view
				.findViewById(R.id.friend_request_accept_photo);
		this.detailText = (TextView) view
				.findViewById(R.id.friend_request_accept_detail);
		this.acceptButton = (Button) view
				.findViewById(R.id.friend_request_accept);
		this.acceptButton.setOnClickListener(new DialogClickListener(this));
	}
}
