/*
 * Saves a property whose work was cut short. Then, on the UI thread, it charges gems for the
 * skipped seconds and completes the shop speed-up step of the guide. It reads property.work and
 * workcreatetime, so both must still be set when the task starts.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.app.GuideStep;

final class WorkFinishTask extends AsyncTask<Void, Void, Void>{
	final PropertyService owner;
	private final UserProperty property;
	

	WorkFinishTask(PropertyService owner, UserProperty property) {
		this.owner = owner;
		this.property=property;

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			owner.db.update(property);
		} catch (Exception e) {
			CommonUtils.handleError(e,owner.app);
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// seconds of work still left
		int elapsedTime = (int) (property.work.duration-(CommonUtils.getOffsetCalendar(owner.app).getTimeInMillis() - CommonUtils.parseDateTime(property.workcreatetime).getTime())/1000L);
		
		// For a 300 s work started 120 s ago, 180 seconds are left. scaleByTime turns 300, 180 and
		// the work's speed into the charge.
		int gemcost = CommonUtils.scaleByTime(property.work.duration, elapsedTime, property.work.speed);
		owner.app.userStore.setGem(owner.app.userStore.getGem()-gemcost);
		
		if(owner.app.guidStore.currentStep()==GuideStep.USE_GEM_SPEED_SHOP_WORK){
			owner.app.guidStore.advanceStep();
			owner.app.guidStore.notifyGuideEnd();
		}
		if(!owner.app.guidStore.isStepDone(GuideStep.USE_GEM_SPEED_SHOP_WORK)){
			owner.app.guidStore.markStepDone(GuideStep.USE_GEM_SPEED_SHOP_WORK);
		}
		owner.app.userStore.syncPulseAsync();
	}
}
