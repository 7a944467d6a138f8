/*
 * Runnable that loads the user's town into the main scene: it loads land built from the stored
 * island, adds sprites from the scene's port data and starts the water animation.
 */
package com.velvitix.miniTown.main.papaya;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.engine.scene.LoadingCheckpoint;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.service.DecorationService;

final class GameStartTask implements Runnable {

	final UserLoadTask owner;

	GameStartTask(final UserLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.mainGameScene.setMode(TownMode.DEFAULT);
		owner.activity.mainGameScene.loadLand(((DecorationService) ServiceType.DECORATION_SERVICE
				.getService()).loadLand(owner.activity.app.userStore.getIsland()));
		owner.activity.mainGameScene.populateSprites(owner.activity.mainGameScene.portData);

		owner.activity.mainGameScene.animateWater();

		owner.activity.mainGameScene.setMode(TownMode.DEFAULT);
		// The flag is set only after every step above returns, so an exception earlier leaves this
		// checkpoint unreached.
		LoadingCheckpoint.CHECK_POINT_3.reached = true;
	}

}
