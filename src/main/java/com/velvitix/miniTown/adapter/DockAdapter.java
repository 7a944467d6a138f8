/*
 * Lists the ships at the player's dock. Each row shows the ship's building icon and name, its
 * current work, the hired captain if any, a countdown with progress and a gem-priced hurry button.
 * getView binds a DockingShipSprite's UserProperty into a DockViewHolder and records the work's
 * start time, duration and hurry cost there. Every new holder is registered with the adapter's
 * DockHandler. startTimer makes a DockRefreshTask message that handler every 500 ms so it can
 * advance all registered rows, and stopTimer ends this. Hurry taps go to a HurryClickListener on
 * each row.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.dialog.HurryDialog;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.texture.WorkIcon;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.Timer;

public final class DockAdapter extends
		ItemListAdapter<DockingShipSprite> {

	private static LayoutInflater inflater;
	private Timer timer;
	private GameActivity activity;
	/**
	 * The holder of the most recently bound row; each getView call overwrites it.
	 */
	public DockViewHolder holder;
	public DockHandler handler;
	public HurryDialog dialog;

	public DockAdapter(GameActivity activity, HurryDialog dialog) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		// Created with the no-argument Handler constructor, so messages are handled on the looper
		// of the thread that builds the adapter, not on the Timer thread.
		handler = new DockHandler();
		this.dialog = dialog;
	}

	public void startTimer() {
		// Each call makes a new Timer, and stopTimer cancels only the last one stored, so calls
		// should be paired. The first refresh runs at once, then every 500 ms.
		timer = new Timer();
		timer.schedule(new DockRefreshTask(this), 0, 500);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.dock_items, parent, false);
			
			holder = new DockViewHolder(activity, this, dialog);
			
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.dock_item_content);
			
			holder.speedLayout = (RelativeLayout) convertView.findViewById(R.id.dock_airship_speedlayout);
			holder.airshipIcon = (ImageView) convertView.findViewById(R.id.dock_airship_icon);
			holder.workIcon = (ImageView) convertView.findViewById(R.id.dock_airship_work_icon);
			holder.captainIcon = (ImageView) convertView.findViewById(R.id.dock_airship_captain_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.dock_airship_title);
			holder.workNameText = (TextView) convertView.findViewById(R.id.dock_airship_work_name);
			holder.captainNameText = (TextView) convertView.findViewById(R.id.dock_airship_captain_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.dock_airship_time);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.dock_airship_progressbar);
			holder.percentText = (TextView) convertView.findViewById(R.id.dock_airship_percent);
			holder.gemCostText = (TextView) convertView.findViewById(R.id.dock_airship_gemcost);
			holder.gemIcon = (ImageView) convertView.findViewById(R.id.dock_airship_gem_icon);
			convertView.setTag(holder);
			// Registered only when the row is first inflated. Recycled rows keep the same holder,
			// which is rebound below, so the handler never lists a holder twice.
			handler.addHolder(holder);
		}else{
			holder = (DockViewHolder) convertView.getTag();
		}
		
		holder.sprite = items.get(position);
		// The sprite's world entity is cast to UserProperty, which supplies the ship's building
		// and work.
		holder.userProperty = (UserProperty) holder.sprite.gameWorld.entity;
		holder.airshipIcon.setBackgroundDrawable(holder.activity.getResources().getDrawable(BuildingIcon.getResourceId(holder.userProperty.building.buildingid+"")));
		holder.workIcon.setBackgroundDrawable(holder.activity.getResources().getDrawable(WorkIcon.getResourceId(holder.userProperty.workid)));
		// Only the first interaction is read, so a non-null list must hold at least one entry
		// whose info is an InfoHire. A userid of -1, or a null list, shows the generic captain
		// icon with no name.
		if(holder.userProperty.interactionList!=null){
			InfoHire infoHire = (InfoHire) holder.userProperty.interactionList.get(0).info;
			if (infoHire.userid == -1) {
				holder.captainIcon.setImageResource(R.drawable.icon_captain);
				holder.captainNameText.setText("");
			} else {
				// The tag joins user id, image size and photo version with underscores, and is set
				// before the photo load starts.
				holder.captainIcon.setTag(infoHire.userid
						+ "_"
						+ ImageLoader.imageSize + "_"
						+ infoHire.photover);

				ImageLoader.loadImage(infoHire.userid,
						infoHire.photover, holder.captainIcon);

				holder.captainNameText.setText(infoHire.name + "("
						+ holder.activity.getResources().getString(R.string.captain) + ")");
			}
		} else {
			holder.captainIcon.setImageResource(R.drawable.icon_captain);
			holder.captainNameText.setText("");
		}
		
		int resStrid = ResourceUtils.getIdentifier(holder.activity,
				":string/build_name_" + holder.userProperty.building.buildingid);
			holder.titleText.setText(resStrid);
			
			resStrid = ResourceUtils.getIdentifier(holder.activity, ":string/work_"
					+  holder.userProperty.work.workid);
			holder.workNameText.setText(resStrid);	
			
			// The start time is the parsed work creation time in whole seconds since the epoch.
			// The handler compares it with the offset clock to get elapsed seconds.
			holder.calendar.setTime(CommonUtils.parseDateTime((holder.userProperty.workcreatetime)));
			holder.startTime = (int) (holder.calendar.getTimeInMillis() / 1000);
			holder.totalTime =  holder.userProperty.workduration;
			holder.hurryCost = holder.userProperty.work.speed;
			
			// The progress maximum is the work duration in seconds, so progress equals elapsed
			// seconds.
			holder.progressBar.setMax(holder.totalTime);
			
			holder.gemCostText.setText(holder.hurryCost + "");
			
			// Hurry is enabled when the gem balance covers the cost. The handler rechecks this on
			// each tick, so the button follows balance changes.
			if (holder.activity.app.userStore.getGem() >= holder.hurryCost) {
				holder.speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg);
				holder.canHurry = true;	
				
			} else {
				holder.speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg_disable);
				holder.canHurry = false;
			}	
			
			// A new listener is set on each bind, but it captures the holder, which stays the same
			// object for a recycled row.
			holder.speedLayout.setOnClickListener(new HurryClickListener(holder));
		
		return convertView;
	}
}
