/*
 * Posted by showSpriteStatusInfo, it creates ShopDialog2 once with the first caller's listener. On
 * each run it shows the dialog, then refreshes its currency and its category selection.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.engine.sprite.TownSpriteListener;

final class ShowSpriteInfoDialogTask implements Runnable {
    
	final DialogManager manager;
	private final TownSpriteListener sprite;
    
	 ShowSpriteInfoDialogTask(DialogManager manager, TownSpriteListener sprite) {
        this.manager = manager;
        this.sprite = sprite;
    }
    
    public final void run() {
            if (manager.shopDialog2 == null) {
                // Later runs reuse this instance and never pass it their sprite argument.
                manager.shopDialog2 = new ShopDialog2(manager.activity, sprite);
            }
            
            manager.shopDialog2.show();
            ((ShopDialog2)manager.shopDialog2).refreshCurrency();            
            ((ShopDialog2)manager.shopDialog2).selectCategoryForState();
    }

}
