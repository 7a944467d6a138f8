/*
 * Works on stored user abilities and buildings: init takes the persistence manager from the app,
 * clearChargeTimes blanks chargetime on UserAbility records, reviveWitheredBuildings resets
 * withered buildings, and syncUserData and useAbility hand work to task objects built on this
 * instance. init must run before clearChargeTimes or reviveWitheredBuildings, which use the
 * manager it stores.
 */
package com.velvitix.miniTown.service;

import android.content.ContentValues;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.GrowthStage;
import com.velvitix.miniTown.engine.sprite.WorkSprite;
import com.velvitix.miniTown.exception.PersistenceException;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.List;

public class PageCache implements Initializer {

	APP app;
	PersistanceManager persistenceManager;
	
	public final void clearChargeTimes() {
		try {
			ContentValues values = new ContentValues();
			values.put("chargetime", "");
			persistenceManager.update(UserAbility.class, values, null);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, null);
		}
	}
	
	@Override
	public final void init(String env, APP app) {
		this.app = app;
		persistenceManager = app.getPersistence();
	}
	
	public final void syncUserData () {
		new ChargeAbilityTask(this).execute();
	}
	public final void reviveWitheredBuildings(GameActivity activity) {
		try {
		List<UserProperty> withered = persistenceManager.getAll(
				UserProperty.class, "buildingid=10002", null, null);
		
		for (int i = 0; i < withered.size(); i++) {
			UserProperty property = withered.get(i);
		
			WorkSprite sprite = (WorkSprite) activity.mainGameScene.townMap.findBuildingSprite(property.pid);
			
			// Properties with no sprite on the map, or whose sprite is not in the WITHER stage,
			// are left untouched.
			if (sprite != null && sprite.getGrowthStage() == GrowthStage.WITHER) 
			{
				// The record is reset and saved before the sprite resumes, so storage changes even
				// if resumeWithered then fails; any exception ends the loop through the outer
				// catch, skipping the remaining properties.
				property.workexpire = -1;
				persistenceManager.update(property);
				sprite.resumeWithered();
			}
		}
		} catch (Exception e) {
			CommonUtils.handleError(e, app);
		}
	}
	public final void useAbility(Ability ability) {
		new ResearchAbilityTask(this, ability).execute();
	}

}
