/*
 * Popup built from a trade interaction, showing the friend's photo, the work icon and the
 * restaurant_accept message with the friend's name colored. The constructor binds the interaction
 * at once, which works because the base constructor has already run initView and created the
 * views. status starts at -1, and the OK listener sets it to 0.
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
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.texture.WorkIcon;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class RestaurantAcceptDialog extends BasePopupDialog {
	Interaction interaction;
	public Friend friend;
	public Work work;
	public String friendName;
	public String workName;
	private GameDataService localDbService;
	/**
	 * This initializer runs after the base constructor but before bind, so the value stays -1
	 * until the OK listener sets 0.
	 */
	public int status = -1;

	public View contentView;
	private ImageView photoView;
	private ImageView workIconView;
	private TextView detailText;
	private Button okButton;

	public RestaurantAcceptDialog(GameActivity activity, Interaction interaction) {
		super(activity, true);
		this.bind(interaction);
	}

	public void bind(Interaction interaction) {
		this.interaction = interaction;
		// The friend comes from the interaction's user id, and the work from its info, which must
		// be an InfoTrade or the cast below throws.
		this.friend = activity.friendVisitScene.friendService.getFriend(interaction.info.userid);
		localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
		work = localDbService.getWork(((InfoTrade)interaction.info).workid);
		
		friendName = friend.name;
		// Work names come from string resources named work_ plus the work id.
		int workid =  ResourceUtils.getResourceIdByName(activity, ":string/work_" + work.workid);
		workName = activity.getResources().getString(workid);
		String detail = activity.getResources().getString(R.string.restaurant_accept);
		detail = detail.replace("{friendname}", friendName).replace("{workname}", workName);
		this.detailText.setText(detail);
		// the message starts with the friend's name, which gets highlighted
		Spannable spanText = (Spannable) detailText.getText();
		ForegroundColorSpan c_span = new ForegroundColorSpan(Color.rgb(22, 181, 240));
		// The span length is the name's length, e.g. a five-letter name colors characters 0 to 5,
		// so the restaurant_accept text must begin with {friendname}.
		spanText.setSpan(c_span, 0, friendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.photoView.setTag(this.friend.fid + "_"
				+ ImageLoader.imageSize + "_" + friend.photo);
		ImageLoader.loadImage(friend.fid, friend.photo, photoView);
		// The work icon is picked by work id, the same id used for the name above.
		this.workIconView.setImageResource(WorkIcon.getResourceId(work.workid));
		
	}

	@Override
	public void initView() {
		contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.pop_restaurant_accept, this.getContentLayout());

		this.photoView = (ImageView) contentView.findViewById(R.id.restaurant_accept_photo);
		this.workIconView = (ImageView) contentView.findViewById(R.id.restaurant_accept_icon_mark);
		this.detailText = (TextView) contentView.findViewById(R.id.restaurant_accept_detail);
		this.okButton = (Button) contentView.findViewById(R.id.restaurant_accept_OK);
		this.okButton.setOnClickListener(new RestaurantAcceptClickListener(this));
	}
}
