/*
 * Posted by showSpriteIndex, on the UI thread it lazily creates the RentSendDialog, binds the
 * sprite and index to it, and shows it.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowSpriteIndexDialogTask implements Runnable {
    
	final DialogManager manager;
	private final TownSprite sprite;
	/**
	 * Carries showSpriteIndex's isInteraction argument.
	 */
	private final int index;
	
	ShowSpriteIndexDialogTask(DialogManager manager, TownSprite sprite, int index) {
        this.manager = manager;
        this.sprite = sprite;
        this.index = index;
    }
	
	public final void run() {
        if (manager.spriteCountDialog == null) {
            manager.spriteCountDialog = new RentSendDialog(manager.activity);
        }
        manager.spriteCountDialog.bind(sprite, index);
        
        manager.spriteCountDialog.show();
}
    
}
