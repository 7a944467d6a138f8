/*
 * Background task that copies the current ability's charge count from the user store onto its
 * stored UserAbility row and saves it. A missing row is skipped, and errors go to
 * CommonUtils.handleError.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.utils.CommonUtils;

final class ChargeAbilityTask extends AsyncTask {
	final PageCache owner;
	 
	ChargeAbilityTask(PageCache owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... object){
		return chargeAbility();
	}

	private Void chargeAbility() { 
		try {
			UserAbility ability = owner.persistenceManager.Load(UserAbility.class, owner.app.userStore.getCurrentAbilityId());
			
			if (ability != null) { 
				ability.charged = owner.app.userStore.getCurrentAbilityCharged();
				
				// At zero charges, the offset-calendar time is stamped as the charge time and the
				// current ability id is reset to 0.
				if (ability.charged == 0) {
					ability.chargetime = CommonUtils.formatDateTime(CommonUtils.getOffsetCalendar(owner.app).getTime());
					owner.app.userStore.setCurrentAbilityId(0); 
				}
				
				owner.persistenceManager.update(ability); 
			}			
		} catch (Exception ex) {
 			CommonUtils.handleError(ex, owner.app);
		}
		
		return null;
	}
}
