package com.velvitix.miniTown.main.papaya;

import com.velvitix.miniTown.engine.scene.LoadingCheckpoint;
import com.velvitix.miniTown.engine.scene.TownMode;

/**
 * Runs the start-up steps in a fixed order; the checkpoint flag is set only after every earlier
 * step has run.
 */
final class GameStartTask implements Runnable {

	final UserLoadTask owner;

	GameStartTask(final UserLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.game.clear();
		owner.activity.game.initialize();

		// DEFAULT is set first, so the game already has a mode while the user's town loads.
		owner.activity.game.setMode(TownMode.DEFAULT);
		owner.activity.game.setMode(owner.activity.game.loader
				.load(owner.activity.session.user.getId()));

		owner.activity.game.view.surface.refresh();

		owner.activity.game.setMode(owner.activity.game.pendingMode);
		LoadingCheckpoint.CHECK_POINT_3.reached = true;
	}

}
