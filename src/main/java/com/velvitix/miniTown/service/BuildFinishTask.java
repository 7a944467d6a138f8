/*
 * Saves a property whose building was finished early, then, on the UI thread, charges gems for the
 * time that was skipped and moves the tutorial on. Only the database write runs in the background.
 * onPostExecute reads property.building and property.createtime, so both must be set before the
 * task is started. After the gem charge, it marks the speed-up guide step for the property's type
 * and syncs the user store.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.utils.CommonUtils;

final class BuildFinishTask extends AsyncTask<Void,Void,Void>{
	final PropertyService owner;
	private final UserProperty property;
	BuildFinishTask(PropertyService owner, UserProperty property) {
		this.owner = owner;
		this.property=property;
	}
	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			owner.db.update(property);
		} catch (Exception e) {
			CommonUtils.handleError(e,owner.app);
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		// seconds of building still left
		int elapsedTime = (int) (property.building.duration - (CommonUtils.getOffsetCalendar(owner.app).getTimeInMillis() - CommonUtils.parseDateTime(property.createtime).getTime())/1000L);
		
		// For a 600 s building created 200 s ago, the value above is 600 - 200000/1000 = 400
		// seconds still left. scaleByTime turns the total duration, that remaining count and the
		// building's speed into the gem charge.
		int gemcost = CommonUtils.scaleByTime(property.building.duration, elapsedTime, property.building.speed);
		owner.app.userStore.setGem(owner.app.userStore.getGem()-gemcost);
		
		
		// Only rent, restaurant and storage types have a speed-up guide step. The step is advanced
		// only when it is the current one, but it is marked done in every case.
		switch(PropertyType.get(property.type)){
		case RENT:
			if(owner.app.guidStore.currentStep()==GuideStep.USE_GEMSPEED_RENT_BUILD){
				owner.app.guidStore.advanceStep();
				owner.app.guidStore.notifyGuideEnd();
			}
			if(!owner.app.guidStore.isStepDone(GuideStep.USE_GEMSPEED_RENT_BUILD)){
				owner.app.guidStore.markStepDone(GuideStep.USE_GEMSPEED_RENT_BUILD);
			}
			break;
		case RESTAURANT:
			if(owner.app.guidStore.currentStep()==GuideStep.USE_GEM_SPEED_BAKERY_BUILD){
				owner.app.guidStore.advanceStep();
				owner.app.guidStore.notifyGuideEnd();
			}
			if(!owner.app.guidStore.isStepDone(GuideStep.USE_GEM_SPEED_BAKERY_BUILD)){
				owner.app.guidStore.markStepDone(GuideStep.USE_GEM_SPEED_BAKERY_BUILD);
			}
			break;
		case STORAGE:
			if(owner.app.guidStore.currentStep()==GuideStep.USE_GEM_SPEED_STORAGE_BUILD){
				owner.app.guidStore.advanceStep();
				owner.app.guidStore.notifyGuideEnd();
			}
			if(!owner.app.guidStore.isStepDone(GuideStep.USE_GEM_SPEED_STORAGE_BUILD)){
				owner.app.guidStore.markStepDone(GuideStep.USE_GEM_SPEED_STORAGE_BUILD);
			}
			break;
		default:
			break;
		}
		
		// Runs last, after the gem balance and guide state have changed.
		owner.app.userStore.syncPulseAsync();
	}
}
