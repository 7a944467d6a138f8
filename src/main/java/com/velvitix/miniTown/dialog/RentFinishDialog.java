/*
 * Popup for an interaction whose info is an InfoTrade. It shows the other user's photo, a
 * rent_finish message with their name in orange, and a cash line filled from the work's point
 * value. Unlike the accept and reject dialogs, it builds the Friend directly from the interaction
 * info instead of asking the friend service, so the photo load always runs. initView must run
 * before showInteraction, because showInteraction fills the views that initView finds. The confirm
 * listener cancels the stored interaction.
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
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class RentFinishDialog extends BasePopupDialog {
	/**
	 * Package-visible so RentFinishConfirmListener can cancel it; only showInteraction sets it.
	 */
	Interaction interaction;
	private Friend friend;
	private Work work;
	private Button confirmButton;
	private TextView detailText;
	private TextView cashText;
	private ImageView photoView;
	private View rootView;

	public RentFinishDialog(GameActivity activity2) {
		super(activity2, true);
		this.activity = activity2;
	}

	public final void showInteraction(Interaction i) {
		interaction = i;

		// The Friend is filled straight from the interaction info: name, userid as fid, and
		// photover as the photo version used in the image tag.
		this.friend = new Friend();
		this.friend.name = interaction.info.name;
		this.friend.fid = interaction.info.userid;
		this.friend.photo = interaction.info.photover;

		photoView.setTag(new StringBuilder(String.valueOf(friend.fid))
		.append("_").append(ImageLoader.imageSize).append("_").append(friend.photo).toString());
			ImageLoader.loadImage(friend.fid, friend.photo, photoView);

		// The cast requires info to be an InfoTrade; the work is read from the local database by
		// workid and supplies the point value shown below.
		this.work = this.activity.dialogManager.localDbService.getWork(((InfoTrade) interaction.info).workid);

		String name = this.friend.name;
		String rentString = this.activity.getResources().getString(
				R.string.rent_finish);
		rentString = rentString.replace("{friendname}", name);
		this.detailText.setText(rentString);

		// The span is placed wherever the name lands, not at index 0. For example, "Done with
		// {friendname}!" with the name Ann becomes "Done with Ann!", and the span covers indexes
		// 10 to 13.
		if (rentString.indexOf(name) != -1) {
			SpannableString acceptText = (SpannableString) this.detailText
					.getText();
			acceptText
					.setSpan(new ForegroundColorSpan(Color.rgb(255, 146, 16)),
							rentString.indexOf(name), rentString.indexOf(name)
									+ name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		String cashString = this.activity.getResources().getString(
				R.string.get_cash);
		// The cash line shows work.point; RentRequestDialog shows work.cash in the same get_cash
		// string.
		cashString = cashString.replace("{cash}", new StringBuilder().append(
				work.point).toString());
		this.cashText.setText(cashString);
	}

	@Override
	public final void initView() {
		rootView = LayoutInflater.from(this.activity).inflate(
				R.layout.pop_rent_finish, getContentLayout());
		this.photoView = (ImageView) this.rootView.findViewById(R.id.rent_finish_photo);
		this.detailText = (TextView) this.rootView
				.findViewById(R.id.rent_finish_detail);
		this.cashText = (TextView) this.rootView
				.findViewById(R.id.rent_finish_cash);
		this.confirmButton = (Button) this.rootView
				.findViewById(R.id.rent_finish);
		this.confirmButton.setOnClickListener(new RentFinishConfirmListener(
				this));
	}

}
