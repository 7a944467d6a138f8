/*
 * Posted by showWorkList, on the UI thread it creates the work list dialog once and shows it for
 * the given sprite and click flag together with the manager's friendId.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowSpriteFlagDialogTask implements Runnable {

	final DialogManager manager;
	private final TownSprite sprite;
	private final boolean isClick;
    
	ShowSpriteFlagDialogTask(DialogManager manager, TownSprite sprite, boolean isClick) {
        this.manager = manager;
        this.sprite = sprite;
        this.isClick = isClick;
    }
    
    public final void run() {
        if (manager.workListDialog == null) {
            manager.workListDialog = new WorkListDialog(manager.activity);
        }
        // Binds sprite, click flag and the visited friend's id; the no-argument show() then
        // displays it.
        manager.workListDialog.show(sprite, isClick, manager.friendId);
        manager.workListDialog.show();
    }
}
