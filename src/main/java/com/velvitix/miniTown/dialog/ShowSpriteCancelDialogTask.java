/*
 * Posted by showSpriteCancel, on the UI thread it shows the shared building progress dialog for a
 * sprite and can attach a cancel listener to it.
 */
package com.velvitix.miniTown.dialog;

import android.content.DialogInterface.OnCancelListener;

import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowSpriteCancelDialogTask implements Runnable {
    
	ShowSpriteCancelDialogTask(DialogManager manager, TownSprite sprite, OnCancelListener listener) {
        this.manager = manager;
        this.sprite = sprite;
        this.cancelListener = listener;
    }
    
    public final void run() {
        if (manager.buildingProgressDialog == null) {
            // The constructor's sprite matters only on this first creation, because bindSprite
            // below rebinds on every run.
            manager.buildingProgressDialog = new BuildingProgressDialog(manager.activity, sprite);
        }
        
        manager.buildingProgressDialog.bindSprite(sprite);

        // A null listener leaves the cancel listener from an earlier run on the shared dialog, so
        // it can still fire.
        if(this.cancelListener != null)
        	manager.buildingProgressDialog.setOnCancelListener(cancelListener);
        
        manager.buildingProgressDialog.show();
    }
    
    final DialogManager manager;
    private final TownSprite sprite;
    private final OnCancelListener cancelListener;
}
