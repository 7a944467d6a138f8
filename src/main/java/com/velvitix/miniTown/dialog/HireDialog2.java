/*
 * Popup for hiring staff for a building, with a paid speed-up option and a friend-hire option.
 * bind reads the sprite's UserProperty, picks the building's first staff entry and shows one of
 * three states from its interaction list. It then enables the speed-up area only when the user has
 * enough gems. HireClickListener and HireIconClickListener read the package-private property,
 * staff and enabled fields and the views set in initView, so bind must run before the dialog is
 * shown.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.List;

public final class HireDialog2 extends BasePopupDialog {

	public View contentView;

	public RelativeLayout speedLayout;
	public TextView gemcostText;
	public RelativeLayout hireFriendLayout;
	public ImageView researchIcon;

	public TextView friendText;
	private List<Interaction> interactions;
	private Building building;
	public TownSprite sprite;
	UserProperty property;
	Staff staff;
	/**
	 * Set only through setSpeedEnabled; HireClickListener acts only while it is true.
	 */
	boolean enabled;

	public TextView titleText;

	public HireDialog2(GameActivity activity) {
		super(activity, true);
	}

	/**
	 * Keeps the flag and the background in step, so the enabled or disabled look always matches
	 * whether a tap will hire.
	 */
	void setSpeedEnabled(boolean enabled) {
		if (enabled) {
			this.enabled = true;
			speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg);
		} else {
			this.enabled = false;
			speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg_disable);
		}
	}

	public void bind(TownSprite sprite) {
		this.sprite = sprite;
		this.property = (UserProperty) sprite.gameWorld.entity;
		this.interactions = property.interactionList;
		this.building = property.building;

		int titleId = ResourceUtils.getResourceIdByName(activity,
				":string/build_name_" + building.buildingid);
		titleText.setText(titleId);

		List<Staff> staffs = activity.mainGameScene.localDbService
				.getStaffByBuilding(((UserProperty) this.sprite.gameWorld.entity).buildingid);
		// The building must have at least one staff entry; an empty list makes get(0) throw.
		staff = staffs.get(0);

		// No interaction, or more than one, gets the default icon, both options shown and the
		// hire-friend prompt.
		if (interactions == null || interactions.size() != 1) {
			Bitmap bitmap = ResourceUtils.loadBitmap(activity,
					R.drawable.icon_research);
			researchIcon.setImageBitmap(bitmap);
			this.speedLayout.setVisibility(View.VISIBLE);
			this.hireFriendLayout.setVisibility(View.VISIBLE);
			friendText.setText(activity.getResources().getString(
							R.string.hire_friend));
		} else {
			InfoHire infoHire = (InfoHire) interactions.get(0).info;
			// With exactly one interaction, status 2 hides both options and shows the default icon
			// for user id -1, else that user's photo; any other status shows the photo with the
			// waiting text.
			if (((InfoHire) interactions.get(0).info).status == 2) {
				this.speedLayout.setVisibility(View.GONE);
				this.hireFriendLayout.setVisibility(View.GONE);
				if (((InfoHire) interactions.get(0).info).userid == -1) {
					Bitmap bitmap = ResourceUtils.loadBitmap(activity, R.drawable.icon_research);
					researchIcon.setImageBitmap(bitmap);
				} else {
					researchIcon.setTag(infoHire.userid + "_"
							+ ImageLoader.imageSize + "_" + infoHire.photover);
					ImageLoader.loadImage(infoHire.userid, infoHire.photover, researchIcon);
				}
			} else {
				researchIcon.setTag(infoHire.userid + "_"
						+ ImageLoader.imageSize + "_" + infoHire.photover);
				ImageLoader.loadImage(infoHire.userid, infoHire.photover,
						researchIcon);
				this.speedLayout.setVisibility(View.VISIBLE);
				this.hireFriendLayout.setVisibility(View.VISIBLE);
				friendText.setText(activity.getResources().getString(
						R.string.waiting_for_acception));
			}
		}
		gemcostText.setText(staff.gemcost + "");
		// speeding up is only possible with enough gems
		if (activity.app.userStore.getGem() >= staff.gemcost) {
			// For example 10 gems against a cost of 10 enables the area, and 9 gems disables it.
			setSpeedEnabled(true);
		} else {
			setSpeedEnabled(false);
		}
	}

	@Override
	public void initView() {
		contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.pop_research_hire, this.getContentLayout());
		titleText = (TextView) contentView
				.findViewById(R.id.research_hire_title);
		gemcostText = (TextView) contentView
				.findViewById(R.id.research_hire_gemcost);
		friendText = (TextView) contentView
				.findViewById(R.id.research_hire_friend_text);

		speedLayout = (RelativeLayout) contentView
				.findViewById(R.id.research_hire_speedlayout);
		// The listener keeps this dialog and reads its fields at tap time, so it sees whatever the
		// latest bind stored.
		speedLayout.setOnClickListener(new HireClickListener(this));

		hireFriendLayout = (RelativeLayout) contentView
				.findViewById(R.id.research_hirefriend_icon);

		researchIcon = (ImageView) contentView.findViewById(R.id.research_icon);
		researchIcon.setClickable(true);
		// Tapping the icon works only while speedLayout is visible, which HireIconClickListener
		// checks.
		researchIcon.setOnClickListener(new HireIconClickListener(this));
	}
}
