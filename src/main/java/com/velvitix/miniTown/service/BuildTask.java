/*
 * Inserts a newly placed property and then applies its costs, counters and tutorial progress.
 * doInBackground assigns the next pid and writes the row. onPostExecute then runs on the UI
 * thread. It deducts the building's gem and cash cost and advances any build step the guide is
 * waiting on. It also marks the type's own step done, raises an event for airships and bumps the
 * user's building counters before syncing.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.utils.CommonUtils;

final class BuildTask extends AsyncTask<Void, Void, Void>{
	final PropertyService owner;
	private final UserProperty property;
	BuildTask(PropertyService owner, UserProperty property) {
		this.owner = owner;
		this.property=property;
	}
	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The new pid is one above the highest stored pid, so it is 7 when the largest is 6.
			property.pid=1+owner.db.getMax(UserProperty.class, "pid", null);
			// A new property starts with an empty interaction string, which loadProperties reads
			// as having no interactions.
			property.interaction="";
			
			owner.db.create(property);
		} catch (Exception e) {
			CommonUtils.handleError(e,owner.app);
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		owner.app.userStore.setGem(owner.app.userStore.getGem()-property.building.gemcost);
		owner.app.userStore.setCash(owner.app.userStore.getCash()-property.building.cashcost);
		
		// The three checks run in the order rent, storage, bakery. Each one calls currentStep()
		// again, so it tests the step as it stands after any earlier block.
		if(owner.app.guidStore.currentStep()==GuideStep.BUILD_RENT){
			owner.app.guidStore.markStepDone(GuideStep.BUILD_RENT);
			owner.app.guidStore.advanceStep();
			owner.app.guidStore.notifyGuideEnd();
		}
		
		if(owner.app.guidStore.currentStep()==GuideStep.BUILD_STORAGE){
			
			owner.app.guidStore.markStepDone(GuideStep.BUILD_STORAGE);
			owner.app.guidStore.advanceStep();
			owner.app.guidStore.notifyGuideEnd();
		}
		
		if(owner.app.guidStore.currentStep()==GuideStep.BUILD_BAKERY){
			
			owner.app.guidStore.markStepDone(GuideStep.BUILD_BAKERY);
			owner.app.guidStore.advanceStep();
			owner.app.guidStore.notifyGuideEnd();
		}
		
		// Marks the type's build step done even when the guide is elsewhere. Farms have no such
		// step.
		switch(PropertyType.get(property.type)){
		case RENT:
			if(!owner.app.guidStore.isStepDone(GuideStep.BUILD_RENT)){
				owner.app.guidStore.markStepDone(GuideStep.BUILD_RENT);
			}
			break;
		case FARM:
			break;
		case RESTAURANT:
			if(!owner.app.guidStore.isStepDone(GuideStep.BUILD_BAKERY)){
				owner.app.guidStore.markStepDone(GuideStep.BUILD_BAKERY);
			}
			break;
		case STORAGE:
			if(!owner.app.guidStore.isStepDone(GuideStep.BUILD_STORAGE)){
				owner.app.guidStore.markStepDone(GuideStep.BUILD_STORAGE);
			}
			break;
		default:
			break;
		}
		
		if(property.type==PropertyType.AIRSHIP.type){
			owner.db.setChanged(new Holder(UserEvent.HOLD_BUILDING, property));
		}
		
		// This switch uses the building's type, not the property's. Storage buildings raise the
		// farm count, and restaurant, shop and upgrade buildings all raise the business count.
		switch(PropertyType.get(property.building.type)){
		case STORAGE:
			owner.app.userStore.setFarmCount(owner.app.userStore.getFarmCount()+1);
			break;
		case RENT:
			owner.app.userStore.setRentCount(owner.app.userStore.getRentCount()+1);
			break;
		case RESTAURANT:
			owner.app.userStore.setBizCount(owner.app.userStore.getBizCount()+1);
			break;
		case SHOP:
			owner.app.userStore.setBizCount(owner.app.userStore.getBizCount()+1);
			break;
		case UPGRADE:
			owner.app.userStore.setBizCount(owner.app.userStore.getBizCount()+1);
			break;
		default:
			break;
		}
		
		owner.app.userStore.syncPulseAsync();
	}
}
