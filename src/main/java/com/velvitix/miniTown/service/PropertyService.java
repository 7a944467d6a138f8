/*
 * Handles the player's actions on a property. Each action method first changes the in-memory
 * UserProperty, then starts an AsyncTask that saves it and applies gems, cash, guide steps or
 * events. init must run before any other call, because it sets the app, the persistence manager
 * and the two services the tasks reach through this object. loadProperties is the synchronous
 * read: it joins each stored property with its building and work and decodes its interaction list.
 */
package com.velvitix.miniTown.service;

import com.google.gson.Gson;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.utils.Base64;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.List;

public class PropertyService implements Initializer {
	APP app;
	PersistanceManager db;
	InteractionHandler interactionService;
	private GameDataService localDb;

	@Override
	public void init(String token, APP app) {
		this.app=app;
		db=this.app.getPersistence();
		interactionService=(InteractionHandler)ServiceType.INTERACTION_SERVICE.getService();
		localDb = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
	}

	

	/**
	 * Returns null if the first query throws. If a later step throws, it returns a partly joined
	 * list, because errors are only reported.
	 */
	public List<UserProperty> loadProperties(){
		List<UserProperty> properties=null;
		try {
			properties=db.getAll(UserProperty.class, null, "pid asc", null);
			List<Building> buildings=db.getAll(Building.class, null, null, null);
			List<Work> works=db.getAll(Work.class, null, null, null);
			
			for (UserProperty property : properties) {
				for (Building building : buildings) {
					// The first building with the same buildingid is attached.
					if(property.buildingid==building.buildingid){
						property.building=building;
						break;
					}
				}
				// Works are scanned in list order. A workid match ends the scan, and shop and rent
				// properties also stop at the first work of their building. Upgrade properties
				// take the level-specific work from local game data but keep scanning, so a later
				// workid match can still replace it.
				for (Work work : works) {
					if(property.workid==work.workid){
						property.work=work;
						break;
					}
					if((property.type==UserProperty.PropertyType.SHOP.type
							||property.type==UserProperty.PropertyType.RENT.type)
							&&property.buildingid==work.buildingid) {
						property.work=work;
						break;
					}
					if(property.type==UserProperty.PropertyType.UPGRADE.type &&property.buildingid==work.buildingid){
						property.work=localDb.getWorkForLevel(property.buildingid, property.level);
					}
				}
				// Interactions are stored as Base64 text of a UTF-8 JSON array. Null and empty
				// strings both become interaction "" with a null list.
				if(property.interaction!=null){
					if(property.interaction.equals("")){
						property.interactionList=null;
						property.interaction="";
						continue;
					}
					Gson trans=new Gson();
					String jsonStr=new String(Base64.decode(property.interaction),"UTF-8");
					
					property.interactionList=trans.fromJson(jsonStr, new InteractionListToken3(this).getType());
					for (Interaction interaction : property.interactionList) {
						// Each entry's bundle is parsed a second time into the info class that its
						// type id selects. A parse failure here ends the loop for all remaining
						// properties.
						interaction.info=trans.fromJson(interaction.bundle, InteractionType.fromId(interaction.type).infoClass);
					}
				}else{
					property.interactionList=null;
					property.interaction="";
				}
			}
			
		} catch (Exception e) {
			CommonUtils.handleError(e,app);
		}
		
		return properties;
	}
	
	/**
	 * Returns at once; the write happens on PlacementTask's background thread.
	 */
	public void updatePlacement(int propertyId, int x,int y, int side,int width, int height){
		PlacementTask task = new PlacementTask(this,propertyId,x,y,side,width,height);
		task.execute();
	}
	
	public void buildProperty(final UserProperty property){
		
		// The build start uses the offset clock that BuildFinishTask measures against.
		property.createtime=CommonUtils.formatDateTime(CommonUtils.getOffsetCalendar(app).getTime());
		// Airship buildings are stored with status 2, and every other building with status 1.
		switch(PropertyType.get(property.building.type)){
		case AIRSHIP:
			property.status=2;
			break;
		default:
			property.status=1;
			break;
		}
		
		BuildTask task=new BuildTask(this,property);
		task.execute();
	}
	
	public void cancelBuild(UserProperty property){
		// buildduration is zeroed before the row is saved. BuildFinishTask then charges gems for
		// the time still left.
		property.buildduration=0;
		BuildFinishTask task = new BuildFinishTask(this,property);
		task.execute();
	}
	
	public void pauseProperty(UserProperty property){
		// Uses the same status 2 that finishWork and collectWork set, then saves through
		// PropertyBuildTask.
		property.status=2;
		PropertyBuildTask task =new PropertyBuildTask(this,property);
		task.execute();
	}

	public void demolish(UserProperty property){
		PropertyDeleteTask task =new PropertyDeleteTask(this,property);
		task.execute();
	}

	public void startWork(final UserProperty property, Work work) {
		property.workcreatetime=CommonUtils.formatDateTime(CommonUtils.getOffsetCalendar(app).getTime());
		// Starting work sets status 3 and copies the work's duration, expiry and id onto the
		// property so they are saved with it.
		property.status=3;
		property.workduration=work.duration;
		property.workexpire=work.expire;
		property.workid=work.workid;
		property.work=work;
		
		SupplyGoodsTask task=new SupplyGoodsTask(this, property, work);
		task.execute();
	}

	public void finishWork(final UserProperty property) {
		
		int workId=property.workid;
		// The work is looked up by the saved workid before workid is cleared below. Moving the
		// clear above this line would pass 0 to getWork.
		property.work=((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(workId);
		property.workid=0;
		property.workcreatetime=null;
		property.workduration=0;
		property.workexpire=0;
		property.status=2;
		property.interaction="";
		
		// Index 0 of the result is credited as cash and index 2 as goods. The whole array is
		// passed on to WorkInteractionTask.
		int [] goods = PropertyBonuses.applyBonus(property,true,property.work.cash,property.work.point,property.work.goods);
		
		app.userStore.setCash(app.userStore.getCash()+goods[0]);
		app.userStore.setGoods(app.userStore.getGoods()+goods[2]);
		WorkInteractionTask task=new WorkInteractionTask(this, property, goods);
		task.execute();
	}
	
	public void rebuildWork(final UserProperty property) {
		property.workcreatetime=CommonUtils.formatDateTime(CommonUtils.getOffsetCalendar(app).getTime());
		int workId=property.workid;
		// The clock restarts with the stored work's duration, while status and workid are left as
		// they are. applyBonus is given 0 goods here.
		property.work=((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(workId);
		property.workduration=property.work.duration;
		
		property.interaction="";
		int[] goods = PropertyBonuses.applyBonus(property,true,property.work.cash,property.work.point,0);
		RentCashTask task = new RentCashTask(this, property, goods);
		task.execute();
	}
	
	public void resumeWork(final UserProperty property) {
		property.workcreatetime=CommonUtils.formatDateTime(CommonUtils.getOffsetCalendar(app).getTime());
		property.status=3;
		property.workduration=property.work.duration;
		property.workexpire=property.work.expire;
		property.workid=property.work.workid;
		SupplyWorkTask task = new SupplyWorkTask(this, property);
		task.execute();
	}
	
	public void collectWork(final UserProperty property) {
		// The work is captured before the reset below so that WorkCompleteTask can report it in
		// its WORK event.
		Work work=property.work;
		int[] goods = PropertyBonuses.applyBonus(property,true,property.work.cash,property.work.point,property.work.goods);
		// an attached interaction doubles the reward and adds a level point
		if(property.interactionList!=null){
			app.userStore.setCash(app.userStore.getCash()+goods[0]*2);
			app.userStore.setPoint(app.userStore.getPoint()+goods[1]*2);
			property.point++;
		}else{
			app.userStore.setCash(app.userStore.getCash()+goods[0]);
			app.userStore.setPoint(app.userStore.getPoint()+goods[1]);
		}
		
		
		property.workcreatetime=null;
		property.workduration=0;
		property.workexpire=0;
		property.status=2;
		property.interaction="";
		
		WorkCompleteTask task = new WorkCompleteTask(this, property, work);
		task.execute();
	}
	
	public void cancelWork(UserProperty property) {
		// workduration is zeroed before the save. WorkFinishTask then charges gems for the seconds
		// left.
		property.workduration=0;
		WorkFinishTask task = new WorkFinishTask(this, property);
		task.execute();
	}

	public void restartWork(UserProperty property) {
		// One timestamp becomes the new work start. Status returns to 3, and the work fields are
		// copied from the attached work, which must not be null.
		String ct = CommonUtils.formatDateTime(CommonUtils.getOffsetCalendar(app).getTime());
		property.status=3;
		property.workcreatetime=ct;
		property.workduration=property.work.duration;
		property.workexpire=property.work.expire;
		property.workid=property.work.workid;
		RentCollectTask task = new RentCollectTask(this, property);
		task.execute();
	}
	
}
