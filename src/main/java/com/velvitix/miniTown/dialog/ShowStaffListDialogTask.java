/*
 * Posted by showStaffAbility, on the UI thread it creates the ability list dialog once, binds the
 * building's property, its staff member and the ability list, and shows it.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserProperty;

import java.util.List;

final class ShowStaffListDialogTask implements Runnable {
    
	final DialogManager manager;
	/**
	 * Raw List, as supplied by showStaffAbility from the local data service's abilities.
	 */
	private final List abilities;
	private final UserProperty property;
	private final Staff staff;
            
	ShowStaffListDialogTask(DialogManager manager, UserProperty property, Staff staff, List abilities) {
		this.manager = manager;
		this.property = property;
		this.staff = staff;
		this.abilities = abilities;
	}
    
	public final void run() {
        if (manager.abilityListDialog == null) {
        	manager.abilityListDialog = new AbilityListDialog(manager.activity);
        }
        manager.abilityListDialog.bind(property, staff, abilities);
        manager.abilityListDialog.show();
	}
    
}
