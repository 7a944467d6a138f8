/*
 * Popup that shows another user's photo and a message from the rent_reject string, with the user's
 * name coloured. initView inflates the layout into the base content area and wires the single
 * button. showInteraction must follow it, because it writes into the views that initView finds.
 * The user comes from the friend service, and the interaction is kept for
 * RentRejectConfirmListener to cancel.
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

public final class RentRejectDialog extends BasePopupDialog {
	/**
	 * Package-visible so RentRejectConfirmListener can cancel it; only showInteraction sets it.
	 */
	Interaction interaction;
	private Friend friend;
	private TextView detailText;
	private ImageView photoView;
	private View rootView;
	private Button rejectButton;

	public RentRejectDialog(GameActivity activity2) {
		super(activity2, true);
		this.activity = activity2;

	}

	public final void showInteraction(Interaction i) {
		this.interaction = i;

		friend = this.activity.dialogManager.friendService
				.getFriend(i.info.userid);
		// An unknown user gets a blank-named placeholder, so the message still builds; the photo
		// view keeps its previous image and tag.
		if (friend == null) {
			friend = new Friend();
			friend.name = "";
		} else {
			// The tag is fid, image size and photo version joined by underscores, set just before
			// loadImage is called for the same view.
			photoView.setTag(new StringBuilder(String.valueOf(friend.fid))
			.append("_").append(ImageLoader.imageSize).append("_").append(friend.photo).toString());
			ImageLoader.loadImage(friend.fid, friend.photo, photoView);
		}

		String name = friend.name;
		String acceptStr = this.activity.getResources().getString(
				R.string.rent_reject);
		acceptStr = acceptStr.replace("{friendname}", name);
		this.detailText.setText(acceptStr);

		// The colour span covers indexes 0 to name length, so it marks exactly the name only when
		// {friendname} begins the rent_reject text.
		SpannableString acceptText = (SpannableString) this.detailText.getText();
		acceptText.setSpan(new ForegroundColorSpan(Color.rgb(49, 189, 241)), 0,
				name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public final void initView() {
		rootView = LayoutInflater.from(this.activity).inflate(
				R.layout.pop_rent_reject, getContentLayout());
		this.photoView = (ImageView) this.rootView.findViewById(R.id.rent_reject_photo);
		this.detailText = (TextView) this.rootView
				.findViewById(R.id.rent_reject_detail);
		this.rejectButton = (Button) this.rootView.findViewById(R.id.rent_reject);
		this.rejectButton.setOnClickListener(new RentRejectConfirmListener(
				this));
	}

}
