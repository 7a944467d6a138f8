/*
 * Popup offering a rent request. It shows the requester's photo, a rent_request message naming
 * them and the building, the work duration split into hours, minutes and seconds, and the work's
 * cash. The constructor fetches the interaction service once; the accept and reject listeners then
 * read it, along with interaction, friend, work and acceptButton, from the package-visible fields.
 * initView must run before showInteraction, because showInteraction writes into the views that
 * initView finds.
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
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class RentRequestDialog extends BasePopupDialog {
	/**
	 * Set by showInteraction and read by both listeners; the accept listener also reads
	 * friend.photo and work.supply.
	 */
	Interaction interaction;
	Friend friend;
	Work work;
	/**
	 * Fetched once in the constructor and shared with both button listeners, so neither looks the
	 * service up again.
	 */
	InteractionHandler service;
	private Button rejectButton;
	private TextView timeText;
	private TextView cashText;
	private TextView detailText;
	private ImageView photoView;
	private View rootView;
	/**
	 * Package-visible so RentRequestAcceptListener can replace its label when goods are short.
	 */
	Button acceptButton;

	public RentRequestDialog(GameActivity activity2) {
		super(activity2, true);
		this.activity = activity2;
		this.service = (InteractionHandler) ServiceType.INTERACTION_SERVICE
				.getService();
	}

	public final void showInteraction(Interaction i) {
		this.interaction = i;

		this.friend = this.activity.dialogManager.friendService
				.getFriend(this.interaction.info.userid);
		// An unknown requester becomes a blank-named Friend, which the accept listener still reads
		// for its photo; the photo view is left unchanged.
		if (this.friend == null) {
			this.friend = new Friend();
			this.friend.name = "";
		} else {
			photoView.setTag(new StringBuilder(String.valueOf(friend.fid))
			.append("_").append(ImageLoader.imageSize).append("_").append(friend.photo).toString());
			ImageLoader.loadImage(friend.fid, friend.photo, photoView);
		}

		// The cast requires an InfoTrade; the work read by workid supplies the building id,
		// duration, cash and the supply checked on accept.
		this.work = this.activity.dialogManager.localDbService.getWork(((InfoTrade) i.info).workid);

		String name = this.friend.name;
		String rentRequest = this.activity.getResources().getString(R.string.rent_request) ;
		
		// The string resource is found by a name built from the building id; for example,
		// buildingid 12 gives ":string/build_name_12".
		int buildingTitleId = ResourceUtils.getIdentifier(activity, ":string/build_name_"
				+ work.buildingid);
		String buildName = ResourceUtils.getString(activity, buildingTitleId);

		// The name is substituted first, then the building name, into the same rent_request
		// template.
		rentRequest = rentRequest.replace("{friendname}", name).replace("{buildingname}",buildName);
		this.detailText.setText(rentRequest);

		SpannableString acceptText = (SpannableString) this.detailText
				.getText();
		// The blue span covers indexes 0 to name length, which matches the name only when
		// {friendname} opens the template.
		acceptText.setSpan(new ForegroundColorSpan(Color.rgb(49, 189, 241)), 0,
				name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// duration is in seconds; build "h hour m minute s second", skipping zero parts
		String hourString = "";

		// For example, a duration of 3725 gives 3725/3600 = 1 hour, 3725%3600/60 = 125/60 = 2
		// minutes, and 3725%60 = 5 seconds, so the text reads "1 hour 2 minute 5 second".
		if (this.work.duration / 3600 > 0) {
			hourString += this.work.duration / 3600 + " "
					+ this.activity.getResources().getString(R.string.hour);
		}
		// The minute and second parts each start with a space, so a duration of 90 gives " 1
		// minute 30 second" with a leading space, and 0 gives an empty string.
		if (this.work.duration % 3600 / 60 > 0) {
			hourString += " " + this.work.duration % 3600 / 60 + " "
					+ this.activity.getResources().getString(R.string.minute);
		}
		if (this.work.duration % 60 > 0) {
			hourString += " " + this.work.duration % 60 + " "
					+ this.activity.getResources().getString(R.string.second);
		}
		
		String hourStr = this.activity.getResources().getString(
				R.string.rent_hour);
		hourStr = hourStr.replace("{hour}", hourString);
		this.timeText.setText(hourStr);

		String cashString = this.activity.getResources().getString(
				R.string.get_cash);
		// The cash shown is work.cash, concatenated with an empty string to turn it into text.
		cashString = cashString.replace("{cash}", "" + work.cash);
		this.cashText.setText(cashString);

	}

	@Override
	public final void initView() {
		rootView = LayoutInflater.from(this.activity).inflate(
				R.layout.pop_rent_request, getContentLayout());
		this.photoView = (ImageView) this.rootView.findViewById(R.id.rent_request_photo);
		this.detailText = (TextView) this.rootView
				.findViewById(R.id.rent_request_detail);
		this.timeText = (TextView) this.rootView
				.findViewById(R.id.rent_request_time);
		this.cashText = (TextView) this.rootView
				.findViewById(R.id.rent_request_cash);
		this.acceptButton = (Button) this.rootView
				.findViewById(R.id.rent_request_accept);
		this.acceptButton.setOnClickListener(new RentRequestAcceptListener(
				this));
		this.rejectButton = (Button) this.rootView
				.findViewById(R.id.rent_request_reject);
		// Reject is wired after accept; both listeners receive this same dialog, with the fields
		// that showInteraction has set.
		this.rejectButton.setOnClickListener(new RentRequestRejectListener(this));
	}

}
