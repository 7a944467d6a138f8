/*
 * Deletes a placed decoration off the UI thread. Then, on the UI thread, it credits the
 * decoration's value as cash, lowers the three effects it added, and saves the user. The joined
 * Decoration must be set, since the effect amounts come from it.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.utils.CommonUtils;

final class RemoveDecorationTask extends AsyncTask<Object, Object, Void> {

	@Override
	protected final Void doInBackground(Object... arg0) {
		return deleteDecoration();
	}

	private Void deleteDecoration() {
		try {
			owner.persistence.delete(decoration);
		} catch (Exception e) {
			CommonUtils.handleError(e, owner.app);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void v) {
		// Only cash is credited, and the amount is the decoration's own value rather than its
		// purchase cost.
		owner.app.userStore.setCash(owner.app.userStore.getCash() + decoration.value);

		// Each effect stops at 0, so 0.05 minus 0.1 becomes 0.
		owner.app.userStore.setCashEffect(Math.max(0f,owner.app.userStore.getCashEffect() - decoration.decoration.casheffect));
		owner.app.userStore.setGoodsEffect(Math.max(0f,owner.app.userStore.getGoodsEffect() - decoration.decoration.goodseffect));
		owner.app.userStore.setPointEffect(Math.max(0f,owner.app.userStore.getPointEffect() - decoration.decoration.pointeffect));
		
		owner.app.userStore.saveUserAsync();
	}

	private final UserDecoration decoration;
	final DecorationService owner;

	RemoveDecorationTask(DecorationService s, UserDecoration t)
	{
		owner = s;
		decoration = t;
	}
}
