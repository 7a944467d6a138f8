/*
 * Posted by showWorkDialog only when the building has a running work. On the UI thread it creates
 * WorkProgressDialog2 once, rebinds the sprite, optionally sets a cancel listener, and shows it.
 */
package com.velvitix.miniTown.dialog;

import android.content.DialogInterface.OnCancelListener;

import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowWorkDialogTask implements Runnable {
    
	final DialogManager manager;
	private final OnCancelListener cancelListener;
	private final TownSprite sprite;
	
	ShowWorkDialogTask(DialogManager manager, TownSprite sprite,  OnCancelListener listener) {
        this.manager = manager;
        this.sprite = sprite;
        this.cancelListener = listener;
    }
    
    public void run() {
    	if(manager.workProgressDialog2 == null)
    		manager.workProgressDialog2 = new WorkProgressDialog2(manager.activity, sprite);
    	// The constructor's sprite matters only on first creation. This bind sets the sprite for
    	// the current run.
    	manager.workProgressDialog2.bind(sprite);
        // A null listener leaves any cancel listener from an earlier run on the shared dialog.
        if(this.cancelListener != null)
            manager.workProgressDialog2.setOnCancelListener(cancelListener);
        manager.workProgressDialog2.show();
    }

	
}
