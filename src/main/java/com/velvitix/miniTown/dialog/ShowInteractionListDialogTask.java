/*
 * Posted by showInteractionList, on the UI thread it builds the interaction list dialog once,
 * hands it the list from this call, and shows it.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.Interaction;

import java.util.List;

final class ShowInteractionListDialogTask implements Runnable {
    
	final DialogManager manager;
	private final List<Interaction> interactions;
            
	 ShowInteractionListDialogTask(DialogManager manager, List<Interaction> interactions2) {
        this.manager = manager;
        this.interactions = interactions2;
    }
    
    public final void run() {
            if (manager.interactionListDialog == null) {
                manager.interactionListDialog = new InteractionListDialog(manager.activity);                    
            }
            // Each run sets the list from its own call on the cached dialog before it is shown.
            manager.interactionListDialog.setInteractions(interactions);
            manager.interactionListDialog.show();
    }
    
}
