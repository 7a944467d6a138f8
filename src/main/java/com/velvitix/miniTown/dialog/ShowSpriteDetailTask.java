/*
 * Shows the storage popup for a sprite: the first run builds it with the sprite, and later runs
 * rebind the cached popup with bindSprite before show().
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowSpriteDetailTask implements Runnable {
	private final TownSprite sprite;
	
	final DialogManager host;
	
	ShowSpriteDetailTask(DialogManager host, TownSprite sprite){
		this.host = host;
		this.sprite = sprite;
	}
	
	@Override
	public final void run() {
		if (host.storagePopup == null) {
			host.storagePopup = new StoragePopup(host.activity, sprite);
		} else {
			((StoragePopup) host.storagePopup).bindSprite(sprite);
		}
		host.storagePopup.show();
	}
}
