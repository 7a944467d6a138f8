/*
 * Front end for the player's land and decorations. It reads lands and decorations from persistence
 * and charges land purchases directly. Decoration adds, moves and removals go to background tasks
 * that share this service's app and persistence. init must run first, because both fields stay
 * null until it sets them.
 */
package com.velvitix.miniTown.service;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.exception.PersistenceException;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.List;

public class DecorationService implements Initializer {
	APP app;
	PersistanceManager persistence;

	/**
	 * Returns null when the load raises a PersistenceException, after printing its stack trace.
	 */
	public final Land loadLand(int landId) {
		Land ret = null;
		try {
			ret = persistence.Load(Land.class, landId);
		} catch (PersistenceException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Joins each stored UserDecoration to its Decoration by decorationid with a nested scan,
	 * taking the first match. An unmatched entry keeps its decoration field as loaded. An error in
	 * the first query returns null, while an error in the second returns the list unjoined.
	 */
	public final List<UserDecoration> loadDecorations() {
		List<UserDecoration> ret = null;
		try {
			ret = persistence.getAll(UserDecoration.class, null, null, null);
			List<Decoration> decorations = persistence.getAll(
					Decoration.class, null, null, null);
			for (UserDecoration dec : ret) {
				for (Decoration d : decorations) {
					if (dec.decorationid == d.decorationid) {
						dec.decoration = d;
						break;
					}
				}
			}
		} catch (Exception e) {
			CommonUtils.handleError(e, null);
		}
		return ret;
	}
	
	@Override
	public final void init(String id, APP a) {
		app = a;
		persistence = app.getPersistence();
	}

	public final void moveDecoration(int did, int x, int y, int side, int width, int height) {
		new UpdateDecorationTask(this, did, x, y, side, width, height).execute();
	}
	
	public final void buyLand(Land landInfo, int type) {
		// 1 = pay with cash, otherwise with gems
		if (type == 1) {
			app.userStore.setCash(app.userStore.getCash() - landInfo.cashcost);
		} else {
			app.userStore.setGem(app.userStore.getGem() - landInfo.gemcost);
		}

		// Records the bought land's id on the user, then publishes the Land under ISLAND before
		// saving.
		app.userStore.setIsland(landInfo.landid);

		Holder<Land> holder = new Holder<Land>(UserEvent.ISLAND, landInfo);
		persistence.setChanged(holder);

		app.userStore.saveUserAsync();
	}

	public final void removeDecoration(UserDecoration uDec) {
		new RemoveDecorationTask(this, uDec).execute();
	}

	/**
	 * Coordinates are set before the task starts, so the stored record carries the new position.
	 */
	public final void addDecoration(UserDecoration uDec, int newX, int newY) {
		uDec.x = newX;
		uDec.y = newY;
		new AddDecorationTask(this, uDec).execute();
	}
}
