/*
 * Lists the airships docked at a port that still have work in progress. show and refresh both scan
 * the port's dock occupants, keep those whose world entity is a UserProperty with a nonzero work
 * id and unfinished work, and hand the resulting list to the adapter. show also remembers the port
 * and starts the adapter's timer; refresh reuses that port and closes the dialog once nothing is
 * left, and cancel stops the timer.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.DockAdapter;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.sprite.PortSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class HurryDialog extends BasePopupDialog {
	public ListView listView ;
	public DockAdapter dockAdapter;
	public View view;
	private TextView titleText;
	private TextView subtitleText;
	private PortSprite portSprite;
	/**
	 * Refilled in place on each scan and passed by reference to setItems.
	 */
	public List<DockingShipSprite> airships = new ArrayList<DockingShipSprite>();
	
	public HurryDialog(GameActivity activity) {
		super(activity, true);
	}

	public final void show(PortSprite ps) {
		// Both lists are emptied before the rescan, so repeated calls do not pile up duplicates.
		dockAdapter.clearItems();
		airships.clear();
		this.portSprite = ps;
		for (DockingShipSprite s : ps.dockOccupants.values()) {
			if (s != null  && s.gameWorld.entity instanceof UserProperty) {
				UserProperty up = (UserProperty) s.gameWorld.entity;
				if (up.workid != 0) {
					Calendar wc = Calendar.getInstance();
					wc.setTime(CommonUtils.parseDateTime(up.workcreatetime));
					Calendar now = CommonUtils.getOffsetCalendar(activity.app);

					// Work counts as running while whole seconds elapsed since workcreatetime,
					// measured against the offset clock, stay below workduration: created 100 s
					// ago with duration 300 it is kept, at 300 s it is dropped.
					if (now.getTimeInMillis()/1000L - wc.getTimeInMillis()/1000L < up.workduration) {
						airships.add(s);						
					}
				}
			}
		}
		titleText.setText(activity.getString(R.string.dock));
		subtitleText.setText(activity.getString(R.string.airships));
		dockAdapter.setItems(airships);
		dockAdapter.notifyDataSetChanged();
		dockAdapter.startTimer();
	}

	@Override
	public final void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		this.view = inflater.inflate(R.layout.dock_list, getContentLayout());
		this.listView = (ListView) view.findViewById(R.id.dock_airshiplist);
		this.titleText = (TextView)view.findViewById(R.id.dock_list_title);
		this.subtitleText = (TextView)view.findViewById(R.id.dock_list_subtitle);
		
        this.dockAdapter = new DockAdapter(activity, this);
        listView.setAdapter(dockAdapter);
	}
	
	/**
	 * Relies on show having set portSprite first.
	 */
	public final void refresh() {
		dockAdapter.clearItems();
		airships.clear();
		for (DockingShipSprite s : portSprite.dockOccupants.values()) {
			if (s != null  && s.gameWorld.entity instanceof UserProperty) {
				UserProperty up = (UserProperty) s.gameWorld.entity;
				if (up.workid != 0) {
					Calendar wc = Calendar.getInstance();
					wc.setTime(CommonUtils.parseDateTime(up.workcreatetime));
					Calendar now = CommonUtils.getOffsetCalendar(activity.app);

					if (now.getTimeInMillis()/1000L - wc.getTimeInMillis()/1000L < up.workduration) {
						airships.add(s);						
					}
				}
			}
		}
		titleText.setText(activity.getString(R.string.dock));
		subtitleText.setText(activity.getString(R.string.airships));
		dockAdapter.setItems(airships);
		dockAdapter.notifyDataSetChanged();
		// Closing through the overridden cancel also stops the adapter timer started in show.
		if(airships.size() == 0) {
			this.cancel();
		}
		
	}
	
	@Override
	public final void cancel() {
		super.cancel();
		dockAdapter.stopTimer();
	}
}
