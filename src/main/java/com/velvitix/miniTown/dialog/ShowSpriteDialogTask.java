/*
 * Posted by showSpriteInfo, on the UI thread it creates the ShopDialog once with the first
 * caller's listener, then shows it and refreshes its counts and tab on each run.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.engine.sprite.TownSpriteListener;

final class ShowSpriteDialogTask implements Runnable {
    
	final DialogManager manager;
	private final TownSpriteListener sprite;
    
	ShowSpriteDialogTask(DialogManager manager, TownSpriteListener sprite) {
        this.manager = manager;
        this.sprite = sprite;
    }
    
    public final void run() {
        if (manager.spriteShopDialog == null) {
            // Later runs reuse this instance, so their sprite argument never reaches the dialog.
            manager.spriteShopDialog = new ShopDialog(manager.activity, sprite);
        }
                    
        manager.spriteShopDialog.show();
        ((ShopDialog)manager.spriteShopDialog).updateCounts();            
        ((ShopDialog)manager.spriteShopDialog).refreshTab();
    }

}
