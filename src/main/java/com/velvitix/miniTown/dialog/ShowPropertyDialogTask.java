/*
 * Posted by showProperty, on the UI thread it shows the shared RestaurantSendDialog for a property
 * along with two int values, which are showProperty's isInteraction and type.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.UserProperty;

final class ShowPropertyDialogTask implements Runnable {
    
	final DialogManager manager;
	private final UserProperty property;
	private final int value1;
	private final int value2;
    
	ShowPropertyDialogTask(DialogManager manager, UserProperty property, int value1, int value2) {
        this.manager = manager;
        this.property = property;
		this.value1 = value1;
		this.value2 = value2;
    }
    
    public final void run() {
        if (manager.restaurantSendDialog == null) {
            // The first use passes the property and both values to the constructor, and later runs
            // rebind through bindSend instead, so each run binds exactly once.
            manager.restaurantSendDialog = new RestaurantSendDialog(manager.activity ,property, value1, value2);
        }else {
            manager.restaurantSendDialog.bindSend(property, value1, value2);
        }
        manager.restaurantSendDialog.show();
    }
    
}
