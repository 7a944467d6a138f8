/*
 * Posted by showStaffWork, on the UI thread it creates the ResearchHireDialog once. It then passes
 * the dialog the building's property, the first staff row found for that building, the work and
 * the sprite, and shows it.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShowStaffWorkDialogTask implements Runnable {
	
	final DialogManager manager;
	private final Staff staff;
	private final UserProperty property;
	private final Work work;
	private final TownSprite sprite;
			
	ShowStaffWorkDialogTask(DialogManager manager, UserProperty rs, Staff st, Work w, TownSprite sprite) {
		this.manager = manager;
		this.property = rs;
		this.staff = st;
		this.work = w;
		this.sprite = sprite;
	}
	
	public final void run() {
		if(manager.researchHireDialog == null)
			manager.researchHireDialog = new ResearchHireDialog(manager.activity);
		
		// The data for this run goes in through showFor before the plain show() displays the
		// shared dialog.
		manager.researchHireDialog.showFor(property, staff, work, sprite);
		manager.researchHireDialog.show();
	}
}
