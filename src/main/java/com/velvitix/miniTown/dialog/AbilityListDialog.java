/*
 * Shows a popup that lists a building's abilities, with the hired helper's photo and name above
 * the list, and uses the ability the user taps. bind fills the title, the helper row and the list,
 * then starts the adapter's refresh; cancel stops that refresh. A tap on a row that passes the
 * requirement check closes the dialog and hands that ability to the player service. The views and
 * adapter are created in initView, which the base constructor runs, so bind can be called any time
 * after construction.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.AbilityAdapter;
import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.app.PurchaseResult;
import com.velvitix.miniTown.app.TownItemHelper;
import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.List;

public final class AbilityListDialog extends BasePopupDialog implements
		AdapterView.OnItemClickListener {

	private View contentView;

	private ListView abilityList;
	private ImageView friendPhoto;
	private TextView friendNameText;
	private TextView titleText;

	private AbilityAdapter adapter;
	/**
	 * Holds the last non-null list given to bind; onItemClick indexes it by the tapped row, so it
	 * must stay the same list the adapter shows.
	 */
	List<Ability> abilities;

	public AbilityListDialog(GameActivity activity) {
		super(activity, true);
		this.activity = activity;
	}

	/**
	 * Passing null abilities keeps the previous list and leaves the adapter untouched, so only the
	 * title and helper row change.
	 */
	public void bind(UserProperty property, Staff staff, List<Ability> abilities) {
		int titleId = ResourceUtils.getResourceIdByName(activity,
				":string/build_name_" + property.buildingid);
		titleText.setText(titleId);
		if (abilities != null) {
			this.abilities = abilities;
		}
		if (property.interactionList != null) {
			// Only the first interaction is read, and its info must be an InfoHire; a non-null but
			// empty list makes get(0) throw.
			InfoHire infoHire = (InfoHire) (property.interactionList.get(0).info);
			// a user id of -1 means no friend was hired
			if (infoHire.userid == -1) {
				Bitmap bitmap = ResourceUtils.loadBitmap(activity,
						R.drawable.icon_research);
				friendPhoto.setImageBitmap(bitmap);
				int staffname = ResourceUtils.getResourceIdByName(activity,
						":string/staff_name_" + staff.staffid);
				friendNameText.setText("("
						+ activity.getResources().getString(staffname) + ")");
			} else {
				// The tag ties the view to one picture, e.g. user 42 with photo version 3 gives
				// "42_" + imageSize + "_3", and it is set before loadImage runs.
				friendPhoto.setTag(infoHire.userid + "_"
						+ ImageLoader.imageSize + "_" + infoHire.photover);
				ImageLoader.loadImage(infoHire.userid, infoHire.photover,
						friendPhoto);
				int staffname = ResourceUtils.getResourceIdByName(activity,
						":string/staff_name_" + staff.staffid);
				friendNameText.setText(infoHire.name + "("
						+ activity.getResources().getString(staffname) + ")");
			}
		}
		if (abilities != null) {
			adapter.setItems(this.abilities);
			abilityList.setAdapter(adapter);
			// The refresh keeps running until cancel calls stopRefresh.
			adapter.startRefresh();
		}

	}

	@Override
	public void initView() {
		contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.pop_research_ability_list, this.getContentLayout());
		abilityList = (ListView) contentView
				.findViewById(R.id.research_ability_list);
		abilityList.setOnItemClickListener(this);
		friendPhoto = (ImageView) contentView
				.findViewById(R.id.abilitylist_friend_photo);
		friendNameText = (TextView) contentView
				.findViewById(R.id.abilitylist_friend_name);
		titleText = (TextView) contentView
				.findViewById(R.id.research_abilitylist_title);
		adapter = new AbilityAdapter(this.activity);
	}

	@Override
	public void cancel() {
		super.cancel();
		// Pairs with startRefresh in bind, so every way of closing through cancel also stops the
		// refresh.
		adapter.stopRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a DEFAULT result uses the ability; any other result leaves the dialog open and does
		// nothing.
		if (TownItemHelper.checkAbilityRequirement(abilities.get(position)) == PurchaseResult.DEFAULT) {
			// cancel runs before useAbility, so the refresh is already stopped when the ability is
			// applied.
			this.cancel();
			activity.dialogManager.playerService.useAbility(abilities
					.get(position));
		}
	}
}
