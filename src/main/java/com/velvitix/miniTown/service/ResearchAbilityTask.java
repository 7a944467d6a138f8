/*
 * Starts research on an ability entirely on the background thread. It discharges the ability that
 * was current, replaces this ability's stored row with a freshly charged one, makes it current,
 * deducts its costs and raises RESEARCHER_ABILITY; onPostExecute only saves the user.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.utils.CommonUtils;

final class ResearchAbilityTask extends AsyncTask {
	private final Ability ability;
	final PageCache holder;

	ResearchAbilityTask(PageCache pageCache, Ability ability) {
		super();
		this.holder = pageCache;
		this.ability = ability;
	}

	private Void researchAbility() {
		try {
			// A current id of 0 means none is set, so nothing is discharged.
			if (holder.app.userStore.getCurrentAbilityId() != 0) {
				UserAbility userAbility = holder.persistenceManager.Load(
						UserAbility.class, holder.app.userStore.getCurrentAbilityId());
				userAbility.charged = 0;
				userAbility.chargetime = CommonUtils
						.formatDateTime(CommonUtils.getOffsetCalendar(
								holder.app).getTime());
				holder.persistenceManager.update(userAbility);
			}
			// Deleting every row with this abilityid before create leaves exactly one row for it.
			holder.persistenceManager.delete(UserAbility.class, "abilityid="
					+ ability.abilityid);
			ability.userAbility = new UserAbility();
			ability.userAbility.abilityid = ability.abilityid;
			ability.userAbility.charged = ability.charge;
			ability.userAbility.chargetime = CommonUtils
					.formatDateTime(CommonUtils.getOffsetCalendar(holder.app)
							.getTime());
			holder.persistenceManager.create(ability.userAbility);
			holder.app.userStore.setCurrentAbilityId(ability.userAbility.abilityid);
			holder.app.userStore
					.setCurrentAbilityCharged(ability.userAbility.charged);
			// Costs are plain subtractions, e.g. cash 500 and cashcost 120 give 380. An exception
			// in any step skips the rest, while earlier writes stay.
			holder.app.userStore.setCash(holder.app.userStore.getCash()
					- ability.cashcost);
			holder.app.userStore.setGem(holder.app.userStore.getGem()
					- ability.gemcost);
			holder.app.userStore.setGoods(holder.app.userStore.getGoods()
					- ability.goodscost);
			holder.persistenceManager
					.setChanged(UserEvent.RESEARCHER_ABILITY);
		} catch (Exception e) {
			CommonUtils.handleError(e, holder.app);
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return researchAbility();
	}

	@Override
	public void onPostExecute(Object result) {
		holder.app.userStore.saveUserAsync();
	}
}
