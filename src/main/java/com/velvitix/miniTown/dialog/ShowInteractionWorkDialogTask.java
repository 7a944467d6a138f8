/*
 * Posted by showInteractionWork, on the UI thread it lazily creates the shared HireDialog, binds
 * this request's sprite, interaction and work to it, and shows it.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowInteractionWorkDialogTask implements Runnable {
	
	final DialogManager manager;
	private final TownSprite sprite;
	private final Interaction interaction;
	private final Work work;
	
	ShowInteractionWorkDialogTask(DialogManager manager, TownSprite sprite, Interaction interaction, Work work) {
		this.manager = manager;
		this.sprite = sprite;
		this.interaction = interaction;
		this.work = work;
	}
	
	public final void run() {
		if(manager.interactionWorkDialog == null) 
			manager.interactionWorkDialog= new HireDialog(manager.activity);
		
		// The three-argument show receives this run's data before the no-argument Dialog.show is
		// called.
		manager.interactionWorkDialog.show(sprite, interaction, work);
		manager.interactionWorkDialog.show();
	}
	
}
