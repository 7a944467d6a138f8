package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.BuildingLevel;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.utils.CommonUtils;

final class WorkCompleteTask extends AsyncTask<Void,Void,Void>{
	final PropertyService owner;
	private final UserProperty property;
	private final Work work;

	WorkCompleteTask(PropertyService owner, UserProperty property, Work work) {
		this.owner = owner;
		this.property=property;
		this.work=work;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Only the first interaction is taken. The list is cleared before the property is saved.
		Interaction interaction=null;
		if(property.interactionList!=null){
			interaction = property.interactionList.get(0);
		}
		property.interactionList=null;
		try {
			// ptl 0 means no next level, so the property never levels up. Example: point 5 with
			// ptl 5 gives level+1 and point 0.
			if(property.point>=property.ptl && property.ptl!=0){
				property.level+=1;
				property.point=0;
				owner.db.setChanged(new Holder(UserEvent.UPGRADE, property));
				owner.app.userStore.syncPulseAsync();
			}
			// This reads the level row after any increment, so work and ptl belong to the new
			// level. With no row, ptl 0 stops further level-ups.
			BuildingLevel buildingLevel=owner.db.getFirst(BuildingLevel.class, "buildingid ="+property.buildingid+" and levelid="+property.level, null);
			if(buildingLevel!=null){
				Work work=owner.db.getFirst(Work.class, "workid="+buildingLevel.workid,null);
				property.work=work;
				property.ptl=buildingLevel.ptl;
			}else{
				property.ptl=0;
				property.point=0;
			}
			
			owner.db.update(property);
			
		} catch (Exception e) {
			CommonUtils.handleError(e,owner.app);
		}
		// This runs outside the try, so an accepted trade completes even if the save failed. A
		// hired manager's entry is neither completed, which would send its hire request again, nor
		// deleted: it is an outgoing row of id 0, and deleting it would delete every row not yet sent.
		if(interaction!=null && interaction.type==InteractionType.TradeAccept.typeId){
			owner.interactionService.completeTrade(interaction);
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		owner.db.setChanged(new Holder(UserEvent.WORK,work));
		owner.app.userStore.syncPulseAsync();
	}
	
	
}
