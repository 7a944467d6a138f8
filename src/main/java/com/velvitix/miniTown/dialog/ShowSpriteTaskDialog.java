/*
 * Posted by showSpriteTask, on the UI thread it creates the HurryDialog once, hands it the sprite
 * as a PortSprite, and shows it.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.engine.sprite.PortSprite;
import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowSpriteTaskDialog implements Runnable {
    
	final DialogManager manager;
	private final TownSprite sprite;
    
	ShowSpriteTaskDialog(DialogManager manager, TownSprite sprite) {
        this.manager = manager;
        this.sprite = sprite;
    }

    public final void run() {
            if (manager.spriteTaskDialog == null) {
                manager.spriteTaskDialog = new HurryDialog(manager.activity);
            }
            // The cast requires a PortSprite. Any other TownSprite throws ClassCastException here.
            manager.spriteTaskDialog.show((PortSprite)sprite);
            
            manager.spriteTaskDialog.show();
    }
    
}
