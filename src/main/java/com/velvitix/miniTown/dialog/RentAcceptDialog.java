/*
 * Popup that shows another user's photo and a message from the rent_accept string, with the user's
 * name coloured. initView inflates the layout into the base dialog's content area and wires the
 * confirm button. showInteraction must run after it, because it writes into the photo and text
 * views that initView looks up. showInteraction resolves the user through the friend service and
 * keeps the interaction for the confirm listener to cancel.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class RentAcceptDialog extends BasePopupDialog {
	/**
	 * Package-visible so RentAcceptConfirmListener can pass it to cancelInteraction; only
	 * showInteraction sets it.
	 */
	Interaction interaction;
	private Friend friend;
	private Button acceptButton;
	private TextView nameText;
	private ImageView photoView;
	private View rootView;

	public RentAcceptDialog(GameActivity activity2) {
		super(activity2, true);
		this.activity = activity2;
		
	}

	public final void showInteraction(Interaction i) {

		interaction = i;
		friend = this.activity.dialogManager.friendService
				.getFriend(this.interaction.info.userid);
		// An unknown user gets a placeholder Friend with a blank name so the text steps below
		// still run; the photo view then keeps whatever it showed before.
		if (friend == null) {
			friend = new Friend();
			friend.name = "";
		} else {
			// The tag joins fid, image size and photo version with underscores; for example, fid
			// 42 and photo 3 give "42_" + imageSize + "_3". It is set before loadImage starts.
			photoView.setTag(new StringBuilder(String.valueOf(friend.fid))
			.append("_").append(ImageLoader.imageSize).append("_").append(friend.photo).toString());
			ImageLoader.loadImage(friend.fid, friend.photo, photoView);
		}

		String name = friend.name;
		String acceptStr = activity.getResources().getString(
				R.string.rent_accept);
		acceptStr = acceptStr.replace("{friendname}", name);
		this.nameText.setText(acceptStr);

		// The span runs from index 0 to the name's length, so it colours exactly the friend's name
		// only when {friendname} opens the rent_accept text.
		SpannableString acceptText = (SpannableString) this.nameText.getText();
		acceptText.setSpan(
				new ForegroundColorSpan(Color.rgb(49, 189, 241)),
				0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public final void initView() {
		rootView = LayoutInflater.from(this.activity).inflate(
				R.layout.pop_rent_accept, getContentLayout());
		photoView = (ImageView) this.rootView.findViewById(R.id.rent_accept_photo);
		nameText = (TextView) this.rootView
				.findViewById(R.id.rent_accept_detail);
		acceptButton = (Button) this.rootView.findViewById(R.id.rent_accept);
		acceptButton.setOnClickListener(new RentAcceptConfirmListener(this));
	}

}
