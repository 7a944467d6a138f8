/*
 * Holds one dock row's views plus the countdown state that DockAdapter writes on bind, DockHandler
 * reads on each tick and HurryClickListener resets.
 */
package com.velvitix.miniTown.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.dialog.HurryDialog;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;

import java.util.Calendar;

public final class DockViewHolder {
	public RelativeLayout contentLayout;
	public RelativeLayout speedLayout;
	public ImageView airshipIcon;
	public ImageView workIcon;
	public ImageView captainIcon;
	public TextView titleText;
	public TextView workNameText;
	public TextView captainNameText;
	public TextView timeText;
	public ProgressBar progressBar;
	public TextView percentText;
	public TextView gemCostText;
	public ImageView gemIcon;
	
	public int totalTime;// seconds
	/**
	 * Gem cost to hurry, taken from the work's speed value.
	 */
	public int hurryCost;
	/**
	 * Set when a hurry starts and cleared by the handler when the countdown ends; while set,
	 * further hurry taps are ignored.
	 */
	public boolean hurrying;
	public boolean canHurry;
	/**
	 * Start of the countdown in epoch seconds.
	 */
	public int startTime;	
	public GameActivity activity;	
	
	public Calendar calendar;
	public UserProperty userProperty;
	public DockingShipSprite sprite;
	public DockAdapter adapter;
	public HurryDialog dialog;
	
	
	public DockViewHolder(GameActivity activity, DockAdapter adapter, HurryDialog dialog){
		this.activity = activity;
		// Reused on each bind to parse the work creation time.
		calendar = Calendar.getInstance();
		this.adapter = adapter;
		this.dialog = dialog;
	}
}
