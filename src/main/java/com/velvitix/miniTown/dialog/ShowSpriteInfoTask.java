/*
 * Shows the work progress dialog for a sprite, creating it once on the DialogManager and calling
 * bindBuilding before each show().
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowSpriteInfoTask implements Runnable {
	private final TownSprite sprite;
	
	final DialogManager host;
	
	ShowSpriteInfoTask(DialogManager host, TownSprite sprite){
		this.host = host;
		this.sprite = sprite;
	}
	
	@Override
	public final void run() {
		if (host.workProgressDialog == null) {
			host.workProgressDialog = new WorkProgressDialog(host.activity);
		}
		host.workProgressDialog.bindBuilding(sprite);
		host.workProgressDialog.show();
	}
}
