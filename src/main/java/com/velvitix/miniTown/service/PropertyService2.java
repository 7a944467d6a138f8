/*
 * Changes a UserProperty's fields in place on the caller's thread, then starts a background task
 * for each change. The changes are activation, assigning work, cancelling a work timer, releasing
 * and finishing. init must run first, since app and persistence are null until it sets them.
 */
package com.velvitix.miniTown.service;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.utils.CommonUtils;

public class PropertyService2 implements Initializer {
	APP app;
	PersistanceManager persistence;

	public final void activateProperty(UserProperty property) {
		property.status = 2;
		// Timestamps come from CommonUtils' offset calendar, the same time source assignWork uses.
		property.createtime = CommonUtils.formatDateTime(CommonUtils
				.getOffsetCalendar(app).getTime());
		property.interaction = "";

		new BuildFarmTask(this, property).execute();
	}

	public final void assignWork(UserProperty p, Work w) {
		p.workcreatetime = CommonUtils.formatDateTime(CommonUtils
				.getOffsetCalendar(app).getTime());
		p.status = 3;
		p.workid = w.workid;
		p.workduration = w.duration;
		p.workexpire = w.expire;
		p.work = w;

		new PlantTask(this, p, w).execute();
	}

	@Override
	public final void init(String id, APP a) {
		app = a;
		persistence = app.getPersistence();
	}

	public final void cancelWorkTimer(UserProperty selectedProperty) {
		// An expiry of -1 and zero duration end the timer before GemSpeedTask runs.
		selectedProperty.workexpire = -1;
		selectedProperty.workduration = 0;
		new GemSpeedTask(this, selectedProperty).execute();
	}
	
	/**
	 * Unlike finishWork, this also clears the property's interaction string and list before
	 * HarvestTask runs.
	 */
	public final void releaseProperty(UserProperty p) {
		p.workid = 0;
		p.workcreatetime = null;
		p.workduration = 0;
		p.workexpire = 0;
		p.status = 2;

		p.interaction = "";
		p.interactionList = null;

		new HarvestTask(this, p).execute();
	}

	public final void finishWork(UserProperty p) {
		p.workid = 0;
		p.workcreatetime = null;
		p.workduration = 0;
		p.workexpire = 0;
		p.status = 2;
		new ExpBonusTask(this, p).execute();
	}
}
