/*
 * Posted by showSpriteStatus, on the UI thread it creates the PopInsufficientDialog once, binds
 * the sprite's property on every run, and shows it.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowSpriteMenuDialogTask implements Runnable {
	
	final DialogManager manager;
	private final TownSprite sprite;
	
	ShowSpriteMenuDialogTask(DialogManager manager, TownSprite sprite) {
		this.manager = manager;
		this.sprite = sprite;
	}
	
	public final void run() {
		if (manager.spriteMenuDialog == null) {
			manager.spriteMenuDialog = new PopInsufficientDialog(manager.activity);
		}

		manager.spriteMenuDialog.bindProperty(sprite);
		manager.spriteMenuDialog.show();
	}
}
