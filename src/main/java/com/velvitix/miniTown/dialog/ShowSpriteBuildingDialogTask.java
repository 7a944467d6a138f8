/*
 * Posted by showSpriteBuilding, on the UI thread it creates the HireDialog2 once, binds the tapped
 * sprite to it on every run, and shows it.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowSpriteBuildingDialogTask implements Runnable {
	
	final DialogManager manager;
	private final TownSprite sprite;
	
	ShowSpriteBuildingDialogTask(DialogManager manager, TownSprite sprite) {
		this.manager = manager;
		this.sprite = sprite;
	}
	
	public final void run() {
		if(manager.hireDialog2 == null)
			manager.hireDialog2 = new HireDialog2(manager.activity);
		manager.hireDialog2.bind(sprite);
		manager.hireDialog2.show();
	}

}
