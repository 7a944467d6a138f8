/*
 * Confirmation popup for renting a building's work to a friend. bind looks up the friend and the
 * work, fills in the message with the friend's name colored, formats the work's duration and point
 * value, and loads the friend's photo. The send button hands the stored property, work and friend
 * to RentSendClickListener. The services are fetched in the constructor after the base constructor
 * has already run initView, so initView must not use them.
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

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.FriendService;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class RentSendDialog extends BasePopupDialog {

	/**
	 * Package-private so RentSendClickListener can read what bind stored.
	 */
	UserProperty property;
	Friend friend;
	Work work;
	private FriendService friendService;
	InteractionHandler interactionService;

	private View contentView;
	private ImageView photoView;
	private TextView detailText;
	private TextView timeText;
	private TextView xpText;

	private Button sendButton;

	public RentSendDialog(GameActivity activity) {
		super(activity, true);
		this.activity = activity;

		friendService = (FriendService) ServiceType.FRIEND_SERVICE
				.getService();
		interactionService = (InteractionHandler) ServiceType.INTERACTION_SERVICE
				.getService();
	}

	public void bind(TownSprite sprite, int friendid) {
		this.property = (UserProperty) sprite.gameWorld.entity;
		this.friend = friendService.getFriend(friendid);
		String friendName = friend.name;
		String detail = activity.getResources().getString(R.string.rent_send);
		int buildname = ResourceUtils.getResourceIdByName(activity,
				":string/build_name_" + property.buildingid);
		detail = detail
				.replace("{friendname}", friendName)
				.replace("{buildingname}",
						ResourceUtils.getStringResource(activity, buildname));
		detailText.setText(detail);

		// highlight the friend's name inside the message
		Spannable spannableText = (Spannable) detailText.getText();
		// The cast needs the TextView to hold spannable text; only the first place the name occurs
		// is colored, and nothing is colored if it does not occur.
		String str = detailText.getText().toString();
		if (str.indexOf(friendName) != -1) {
			ForegroundColorSpan NickSpan = new ForegroundColorSpan(Color.rgb(
					49, 189, 241));
			spannableText.setSpan(NickSpan, str.indexOf(friendName),
					str.indexOf(friendName) + friendName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		// The work comes from local data by the property's work id and feeds both the time and the
		// point lines.
		work = activity.dialogManager.localDbService
				.getWork(property.workid);

		// duration in seconds, shown as hours, minutes and seconds
		String time = "";
		// For example 3725 seconds gives 1 hour, leaves 125 seconds for 2 minutes and 5 seconds;
		// zero parts are skipped, so a duration of 0 leaves the string empty.
		if (work.duration / 3600 > 0) {
			time += work.duration / 3600 + " "
					+ activity.getResources().getString(R.string.hour);
		}
		// Each part after the hours starts with a space, so a duration under an hour begins with
		// one, e.g. " 2 minute".
		if ((work.duration % 3600) / 60 > 0) {
			time += " " + (work.duration % 3600) / 60 + " "
					+ activity.getResources().getString(R.string.minute);
		}
		if (work.duration % 60 > 0) {
			time += " " + work.duration % 60 + " "
					+ activity.getResources().getString(R.string.second);
		}
		String timeString = activity.getResources()
				.getString(R.string.lease_hour).replace("{hour}", time);
		timeText.setText(timeString);
		// The work's point value fills the {cash} placeholder of the get_cash string.
		String xpString = activity.getResources().getString(R.string.get_cash)
				.replace("{cash}", work.point + "");
		xpText.setText(xpString);

		// The tag joins the friend id, image size and photo value, e.g. "7_" + imageSize + "_" +
		// photo, and is set before loadImage runs.
		photoView.setTag(this.friend.fid + "_" + ImageLoader.imageSize + "_"
				+ friend.photo);
		ImageLoader.loadImage(this.friend.fid, friend.photo, photoView);
	}

	@Override
	public void initView() {
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.pop_rent_send, getContentLayout());
		photoView = (ImageView) contentView
				.findViewById(R.id.rent_send_photo);
		detailText = (TextView) contentView
				.findViewById(R.id.rent_sent_detail);
		timeText = (TextView) contentView.findViewById(R.id.rent_send_time);
		xpText = (TextView) contentView.findViewById(R.id.rent_send_xp);

		sendButton = (Button) contentView.findViewById(R.id.rent_sent);
		sendButton.setOnClickListener(new RentSendClickListener(this));
	}
}
