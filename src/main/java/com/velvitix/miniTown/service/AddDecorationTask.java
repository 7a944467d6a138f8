/*
 * Saves a newly placed decoration off the UI thread, then applies its cost and effects to the
 * player on the UI thread. The background step assigns the next id and stores the record. For tree
 * or flower decorations it also publishes the new count of that kind. The UI step publishes
 * DECORATION, deducts cash and gems, raises the effects and cash points, and saves the user. Both
 * steps get persistence and app state from the owning DecorationService.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.List;

final class AddDecorationTask extends AsyncTask<Object, Object, Void> {

	@Override
	protected final Void doInBackground(Object... arg0) {
		return saveDecoration();
	}

	private Void saveDecoration() {
		try {
			// The new id is one more than the largest stored did, so a largest did of 7 gives 8.
			int didMax = owner.persistence.getMax(UserDecoration.class, "did",
					null);
			decoration.did = didMax + 1;

			// The record is created before counting, so the count includes it: with 2 trees
			// already stored, the query below returns 3.
			owner.persistence.create(decoration);
			int count = 0;
			switch (decoration.decoration.type) {
			case 1:
				List<UserDecoration> trees = owner.persistence
						.getAll(UserDecoration.class,
								"type="
										+ UserDecoration.DecorationType.TREE.type,
								null, null);
				count = trees.size();
				owner.persistence.setChanged(new Holder<Integer>(
						UserEvent.TREE, count));
				break;
			case 2:
				List<UserDecoration> flowers = owner.persistence
						.getAll(UserDecoration.class,
								"type="
										+ UserDecoration.DecorationType.FLOWER.type,
								null, null);
				count = flowers.size();
				owner.persistence.setChanged(new Holder<Integer>(
						UserEvent.FLOWER, count));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			CommonUtils.handleError(e, owner.app);
		}
		return null;
	}

	/**
	 * The background step catches its own exceptions, so this step follows every run.
	 */
	@Override
	protected final void onPostExecute(Void v) {
		owner.persistence.setChanged(UserEvent.DECORATION);

		owner.app.userStore.setCash(owner.app.userStore.getCash() - decoration.decoration.cashcost);
		owner.app.userStore.setGem(owner.app.userStore.getGem() - decoration.decoration.gemcost);

		// Each effect is capped at 1, so 0.95 plus 0.1 becomes 1 rather than 1.05.
		owner.app.userStore.setCashEffect(Math.min(1f,owner.app.userStore.getCashEffect() + decoration.decoration.casheffect));
		owner.app.userStore.setGoodsEffect(Math.min(1f,owner.app.userStore.getGoodsEffect() + decoration.decoration.goodseffect));
		owner.app.userStore.setPointEffect(Math.min(1f,owner.app.userStore.getPointEffect() + decoration.decoration.pointeffect));

		owner.app.userStore.setCashPoint(owner.app.userStore.getCashPoint() + decoration.decoration.cashpoint);
									
		// Ids in the inclusive range 30051 to 30055 also publish CHRISTMAS_DES, and ids 30056 to
		// 30059 publish NEW_YEAR_DEC.
		if (decoration.decorationid >= 30051 && decoration.decorationid <= 30055) {
			owner.persistence.setChanged(UserEvent.CHRISTMAS_DES);
		}
		
		if (decoration.decorationid >= 30056 && decoration.decorationid <= 30059) {
			owner.persistence.setChanged(UserEvent.NEW_YEAR_DEC);
		}
		
		// Saved last so the store persists every balance and effect change above together.
		owner.app.userStore.saveUserAsync();
	}


	/**
	 * Its decoration field must already hold the joined Decoration, because both steps read type,
	 * costs and effects from it.
	 */
	private final UserDecoration decoration;
	final DecorationService owner;

	AddDecorationTask(DecorationService s, UserDecoration d)
	{
		owner = s;
		decoration = d;
	} 
	
	
}
