/*
 * Posted by showInteraction, it picks a dialog from the interaction's numeric type and shows it on
 * the UI thread. Types 1 to 11 each map to one dialog cached in a manager field, which is created
 * on first use and rebound afterwards. Types 12 to 20 fall into three groups of three whose
 * dialogs are built fresh on every run and never stored. Any other type shows nothing.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.Interaction;

final class ShowInteractionDialogTask implements Runnable {
    
	final DialogManager manager;
	private final Interaction interaction;
    
	 ShowInteractionDialogTask(DialogManager manager, Interaction interaction) {
	        this.manager = manager;
	        this.interaction = interaction;
	    }
	 
	    public final void run() {
	        // A null interaction throws NullPointerException here, on the UI thread.
	        switch(interaction.type) {
	        // Types 1 to 8 share a pattern: create the cached dialog if needed, bind this
	        // interaction through its own method, then call the plain show().
	        case 1:{
	            if (manager.interactionDialogA == null) {
	                manager.interactionDialogA = new FriendRequestDialog(manager.activity);
	            }
	            manager.interactionDialogA.showFriendRequest(interaction);
	            manager.interactionDialogA.show();
	            break;
	        }
	        case 2: {             
	        	// Without braces, only the construction belongs to the if. The bind and show below
	        	// run on every type-2 call.
	        	if(manager.interactionDialogB == null)
	        		manager.interactionDialogB = new ConfirmDialog2(manager.activity);
				manager.interactionDialogB.showInteraction(interaction);
				manager.interactionDialogB.show();
	            break;
	        }
	        case 3:{
	            if (manager.interactionDialogC == null) {
	                manager.interactionDialogC = new MagicDialog(manager.activity);
	            }
	            manager.interactionDialogC.showInteraction(interaction);
	            manager.interactionDialogC.show();
	            break;
	        }
	        case 4:{
	            if (manager.interactionDialogD == null) {
	                manager.interactionDialogD = new RentRequestDialog(manager.activity);
	            }
	            manager.interactionDialogD.showInteraction(interaction);
	            manager.interactionDialogD.show();
	            break;
	        }
	        case 5:{
	            if (manager.interactionDialogE == null) {
	                manager.interactionDialogE = new RentAcceptDialog(manager.activity);
	            }
	            manager.interactionDialogE.showInteraction(interaction);
	            manager.interactionDialogE.show();
	            break;
	        }
	        case 6:{
	            if (manager.interactionDialogF == null) {
	                manager.interactionDialogF = new RentRejectDialog(manager.activity);
	            }
	            manager.interactionDialogF.showInteraction(interaction);
	            manager.interactionDialogF.show();
	            break;
	        }
	        case 7:{
	            if (manager.interactionDialogG == null) {
	                manager.interactionDialogG = new RentFinishDialog(manager.activity);
	            }
	            manager.interactionDialogG.showInteraction(interaction);
	            manager.interactionDialogG.show();
	            break;
	        }
	        case 8:
	        	if(manager.restaurantRequestDialog == null) 
	        		manager.restaurantRequestDialog = new RestaurantRequestDialog(manager.activity);
	        	manager.restaurantRequestDialog.bindInteraction(interaction);
	        	manager.restaurantRequestDialog.show();
	        	break;
	        	
	        // Types 9 to 11 take the interaction in their constructor. The first run binds it
	        // there, and later runs rebind the existing instance through the else branch, so each
	        // run binds exactly once.
	        case 9:
	        	if(manager.restaurantAcceptDialog == null) 
	        		manager.restaurantAcceptDialog = new RestaurantAcceptDialog(manager.activity, interaction);
	        	else
	        		manager.restaurantAcceptDialog.bind(interaction);
	        	manager.restaurantAcceptDialog.show();
	        	break;
	        case 10:
	        	if(manager.restaurantRejectDialog == null) 
	        		manager.restaurantRejectDialog = new RestaurantRejectDialog(manager.activity, interaction);
	        	else
	        		manager.restaurantRejectDialog.bindInteraction(interaction);
	        	manager.restaurantRejectDialog.show();
	        	break;
	        	
	        case 11:
	        	if(manager.restaurantFinishDialog == null) 
	        		manager.restaurantFinishDialog = new RestaurantFinishDialog(manager.activity, interaction);
	        	else
	        		manager.restaurantFinishDialog.bind(interaction);
	        	manager.restaurantFinishDialog.show();
	        	break;            	
	        // Types 12, 15 and 18 all open a new HireRequestDialog. It lives only in this local,
	        // so no manager field or dismissAll reaches it.
	        case 12:	
	        case 15:
	        case 18:{            	
	            HireRequestDialog  dialog = new HireRequestDialog(manager.activity);
	            dialog.show(interaction);
	            dialog.show();
	            break;
	        }
	        // Types 13, 16 and 19 share a fresh HireAcceptDialog built per run.
	        case 13:
	        case 16:
	        case 19:{
	        	HireAcceptDialog  dialog = new  HireAcceptDialog(manager.activity);
	            dialog.showHireAccept(interaction);
	            dialog.show();	
	        	break;
	        }
	        // Types 14, 17 and 20 share a fresh HireRejectDialog built per run.
	        case 14:
	        case 17:
	        case 20:{
	        	HireRejectDialog  dialog = new  HireRejectDialog(manager.activity);
	            dialog.show(interaction);
	            dialog.show();
	        	break;
	        }

	        // Any other type, for example 0 or 21, creates and shows nothing.
	        default:
	            break;
	        }
	    }
    
}
