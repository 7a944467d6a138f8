/*
 * Popup for a restaurant trade's finish, showing the friend's photo, the work icon, coin and xp
 * icons, a message with the friend's name colored, and the work's cash and point values. bind
 * derives each text from the interaction's user id and its InfoTrade work id and keeps the results
 * in public fields before putting them on the views. The constructor binds at once, relying on the
 * base constructor having run initView. status stays -1 until the OK listener sets 0.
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

public final class RestaurantFinishDialog extends BasePopupDialog {
	Interaction interaction;
	public Friend friend;
	public Work work;
	public String friendName;
	public String workName;
	/**
	 * These texts are kept after bind and are exactly what the views show.
	 */
	public String finishMessage;
	public String cashText;
	public String pointText;
	private GameDataService localDbService;
	/**
	 * Initialized after the base constructor but before bind; only RestaurantFinishClickListener
	 * changes it.
	 */
	public int status = -1;

	public View contentView;
	private ImageView photoView;
	private ImageView workIconView;
	private ImageView coinIconView;
	private ImageView xpIconView;
	private TextView infoView;
	private TextView cashView;
	private TextView xpView;
	private Button okButton;

	public RestaurantFinishDialog(GameActivity activity, Interaction interaction) {
		super(activity, true);
		this.bind(interaction);
	}

	public void bind(Interaction interaction) {
		this.interaction = interaction;
		this.friend = activity.friendVisitScene.friendService.getFriend(this.interaction.info.userid);
		localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
		// The interaction's info must be an InfoTrade, otherwise this cast throws.
		work = localDbService.getWork(((InfoTrade)interaction.info).workid);
		this.photoView.setTag(this.friend.fid + "_"
				+ ImageLoader.imageSize + "_" + friend.photo);
		ImageLoader.loadImage(this.friend.fid, friend.photo, photoView);
		this.workIconView.setImageResource(WorkIcon.getResourceId(work.workid));
		this.coinIconView.setImageResource(R.drawable.icon_coin);
		this.xpIconView.setImageResource(R.drawable.icon_xp);
		this.friendName = this.friend.name;
		int workid = ResourceUtils.getResourceIdByName(activity, ":string/work_" + work.workid);
		this.workName = activity.getResources().getString(workid);
		// Both placeholders of the restaurant_finsh text are replaced with plain strings before
		// any span is added.
		this.finishMessage = activity.getResources().getString(R.string.restaurant_finsh)
				.replace("{friendname}", friendName).replace("{workname}", workName);
		// For example a cash value of 50 turns {cash} into 50 in the get_cash text, while the
		// point value goes to xpView as a bare number.
		this.cashText = activity.getResources().getString(R.string.get_cash).replace("{cash}", work.cash + "");
		this.pointText = work.point + "";
		infoView.setText(this.finishMessage);
		// the message starts with the friend's name, which gets highlighted
		Spannable spanText = (Spannable) infoView.getText();
		ForegroundColorSpan c_span = new ForegroundColorSpan(Color.rgb(22, 181, 240));
		// The span covers the name's length from index 0, e.g. six characters for a six-letter
		// name, so the message must start with {friendname}.
		spanText.setSpan(c_span, 0, friendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.cashView.setText(cashText);
		this.xpView.setText(pointText);
	}

	@Override
	public void initView() {

		// Runs from the base constructor, before this class's constructor body, so bind can
		// already use every view found here.
		contentView = LayoutInflater.from(this.activity).inflate(R.layout.pop_restaurant_finish,
				this.getContentLayout());
		this.photoView = (ImageView) contentView.findViewById(R.id.restaurant_finish_photo);
		this.workIconView = (ImageView) contentView.findViewById(R.id.restaurant_finish_icon_mark);
		this.coinIconView = (ImageView) contentView.findViewById(R.id.restaurant_finish_icon_coin);
		this.xpIconView = (ImageView) contentView.findViewById(R.id.restaurant_finish_icon_star);
		this.infoView = (TextView) contentView.findViewById(R.id.restaurant_finish_info);
		this.cashView = (TextView) contentView.findViewById(R.id.restaurant_finish_get);
		this.xpView = (TextView) contentView.findViewById(R.id.restaurant_finish_getXP);
		this.okButton = (Button) contentView.findViewById(R.id.restaurant_finish_OK);
		this.okButton.setOnClickListener(new RestaurantFinishClickListener(this));
	}
}
