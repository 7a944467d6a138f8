/*
 * Lists the works a building can run and acts on the one tapped. show reads the UserProperty
 * behind a TownSprite, loads its works from the local database, and sets two bonus percentages and
 * the title by building type. It then gives a per-type adapter either the full list or, while the
 * guide is unfinished, a filtered list of at most one work. onItemClick indexes the same list the
 * adapter got, then hands the work to the farm service, the property service or the dialog
 * manager. initView must run before show.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.FarmWorkAdapter;
import com.velvitix.miniTown.adapter.WorkAdapter;
import com.velvitix.miniTown.adapter.WorkAdapter2;
import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.PropertyService;
import com.velvitix.miniTown.service.PropertyService2;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public final class WorkListDialog extends BasePopupDialog implements
		AdapterView.OnItemClickListener {
	private View rootView;
	private UserProperty property;
	private TownSprite sprite;
	private Building building;
	private boolean selling;
	private int slot;
	private PropertyService propertyService;
	private PropertyService2 farmService;
	private GameDataService localDb;
	private TextView titleView;
	private ImageView icon1View;
	private TextView text1View;
	private ImageView icon2View;
	private TextView text2View;
	private ListView workList;
	private float percent1, percent2;
	private FarmWorkAdapter farmAdapter;
	private WorkAdapter restaurantAdapter;
	private WorkAdapter2 airshipAdapter;
	private List<Work> works;
	private List<Work> filteredWorks;

	public WorkListDialog(GameActivity activity) {
		super(activity, true);
		this.propertyService = (PropertyService) ServiceType.PROPERTY_SERVICE
				.getService();
		this.farmService = (PropertyService2) ServiceType.FARM_SERVICE
				.getService();
		this.localDb = (GameDataService) ServiceType.LOCALDB_SERVICE
				.getService();
	}

	/**
	 * Keeps only the first work with that id, so the result has one item, or none when the
	 * building has no such work. The result is also kept in filteredWorks for onItemClick.
	 */
	private List<Work> filterByWorkId(int workId) {
		filteredWorks = new ArrayList<Work>();
		for (Work work : works) {
			if (work.workid == workId) {
				filteredWorks.add(work);
				break;
			}
		}
		return filteredWorks;
	}

	/**
	 * 显示工作列表
	 */
	public void show(TownSprite town_sprite, boolean selling, int slot) {
		// selling marks a selling restaurant, and slot is passed on to the work confirm dialog.
		this.sprite = town_sprite;
		property = (UserProperty) sprite.gameWorld.entity;
		this.selling = selling;
		this.slot = slot;
		building = property.building;

		works = localDb.getWorksByBuilding(property.buildingid);
		// Each percentage is a bonus fraction times 100, passed through truncateOneDecimal; if
		// that gives 25.0, the label reads "+25.0%".
		switch (sprite.gameWorld.type) {
		case FARM:
			percent1 = CommonUtils.truncateOneDecimal((PropertyBonuses
					.getFarmBonus(property)) * 100.0f);
			percent2 = CommonUtils.truncateOneDecimal((PropertyBonuses
					.getSpaceBonus(property)) * 100.0f);

			Drawable d = activity.getResources().getDrawable(
					R.drawable.icon_goods);
			
			icon1View.setBackgroundDrawable(d);
			

			break;
		case RESTAURANT:
			// Only a selling restaurant shows bonuses; otherwise both are 0 and both labels are
			// hidden below.
			if (selling == true) {
				percent1 = CommonUtils
						.truncateOneDecimal((PropertyBonuses
								.getBonus(property)) * 100.0f);
				percent2 = CommonUtils.truncateOneDecimal((PropertyBonuses
						.getSpaceBonus(property)) * 100.0f);
			} else {
				percent1 = 0;
				percent2 = 0;
			}
			Drawable d2 = activity.getResources().getDrawable(R.drawable.icon_coin);
			
			icon1View.setBackgroundDrawable(d2);
			
			
			
			break;
		case AIRSHIP:
			// Airships never show bonuses.
			percent1 = 0;
			percent2 = 0;
			Drawable d1 = activity.getResources().getDrawable(R.drawable.icon_coin);
			
			icon1View.setBackgroundDrawable(d1);
			break;
		default:
			break;
		}

		// The title is looked up by resource name, e.g. building id 10002 gives
		// ":string/build_name_10002".
		int id = ResourceUtils.getIdentifier(activity,
				":string/build_name_" + building.buildingid);
		titleView.setText(id);

		text1View.setText("+" + percent1 + "%");
		text2View.setText("+" + percent2 + "%");

		// Both pairs are made visible first because the dialog is reused and an earlier call may
		// have hidden them. A value of zero or below then hides its pair.
		icon1View.setVisibility(View.VISIBLE);
		text1View.setVisibility(View.VISIBLE);
		icon2View.setVisibility(View.VISIBLE);
		text2View.setVisibility(View.VISIBLE);

		if (percent1 <= 0) {
			icon1View.setVisibility(View.GONE);
			text1View.setVisibility(View.GONE);
		}
		if (percent2 <= 0) {
			icon2View.setVisibility(View.GONE);
			text2View.setVisibility(View.GONE);
		}

		switch (sprite.gameWorld.type) {
		case FARM:
			// The farm adapter is created once and reused; both branches give it the same items
			// and attach it again.
			if (farmAdapter == null) {
				farmAdapter = new FarmWorkAdapter(activity);
				// 引导未完成时只列出指定的工作
				if (!activity.app.guidStore.isGuideFinished()) {
					// While the guide runs only work id 20031 is listed; if the building has none,
					// the list is empty.
					List<Work> list = filterByWorkId(20031);
					farmAdapter.setItems(list);
				} else
					farmAdapter.setItems(works);

				workList.setAdapter(farmAdapter);
			} else {
				if (!activity.app.guidStore.isGuideFinished()) {
					List<Work> list = filterByWorkId(20031);
					farmAdapter.setItems(list);
				} else
					farmAdapter.setItems(works);

				workList.setAdapter(farmAdapter);
			}
			break;
		case RESTAURANT:
			if (restaurantAdapter == null) {
				restaurantAdapter = new WorkAdapter(activity);
			}
			// 引导未完成时只列出指定的工作
			if (!activity.app.guidStore.isGuideFinished()) {
				List<Work> list = filterByWorkId(20002);
				restaurantAdapter.setItems(list);
			} else
				restaurantAdapter.setItems(works);

			workList.setAdapter(restaurantAdapter);
			break;
		case AIRSHIP:
			if (airshipAdapter == null) {
				airshipAdapter = new WorkAdapter2(activity);
			}
			// Airship lists ignore the guide and always show every work.
			airshipAdapter.setItems(works);
			workList.setAdapter(airshipAdapter);
			break;
		default:
			break;
		}

	}

	/**
	 * 这个dialog的view初始
	 */
	@Override
	public void initView() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.pop_worklist,
				getContentLayout());
		titleView = (TextView) rootView.findViewById(R.id.worklist_title);
		text1View = (TextView) rootView.findViewById(R.id.worklist_text1);
		icon1View = (ImageView) rootView.findViewById(R.id.worklist_icon1);
		text2View = (TextView) rootView.findViewById(R.id.worklist_text2);
		icon2View = (ImageView) rootView.findViewById(R.id.worklist_icon2);
		workList = (ListView) rootView.findViewById(R.id.worklist);
		workList.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// 正常的可以点击进入的item没有description
		if (paramView.getContentDescription() != null)
			return;
		// The dialog is closed before acting on the choice, for every handled type.
		this.cancel();
		switch (sprite.gameWorld.type) {
		case FARM:
			Work work = null;
			// This guide check has to match the one in show, or paramInt would index a different
			// list from the one on screen.
			if (!activity.app.guidStore.isGuideFinished())
				work = this.filteredWorks.get(paramInt);
			else
				work = this.works.get(paramInt);
			// Farm works go straight to the farm service, then the sprite is started.
			this.farmService.assignWork(
					(UserProperty) sprite.gameWorld.entity, work);
			sprite.onStart();
			break;
		case RESTAURANT:
			Work localWork;
			if (!activity.app.guidStore.isGuideFinished())
				localWork = this.filteredWorks.get(paramInt);
			else
				localWork = this.works.get(paramInt);

			// A selling restaurant starts the work at once. Otherwise the property dialog opens
			// with the work id and the slot given to show.
			if (this.selling) {
				this.propertyService.startWork(
						(UserProperty) this.sprite.gameWorld.entity, localWork);
				sprite.onStart();
				break;
			}
			activity.dialogManager.showProperty(this.property, localWork.workid,
					slot);
			break;
		case AIRSHIP:
			// Airships always index the full list, matching show, and open the interaction dialog
			// with a null second argument.
			Work localWork1 = this.works.get(paramInt);
			activity.dialogManager.showInteractionWork(sprite, null,
					localWork1);
			break;
		}

	}
}
