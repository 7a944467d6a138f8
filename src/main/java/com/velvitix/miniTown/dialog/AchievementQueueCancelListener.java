/*
 * Reacts to the achievement dialog being cancelled: it drops the head of the dialog's queue, which
 * is the achievement just shown, and if any remain it binds and reshows the next one.
 */
package com.velvitix.miniTown.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class AchievementQueueCancelListener implements OnCancelListener {
	
	final ShowAchievementDialogTask task;
	
	AchievementQueueCancelListener(ShowAchievementDialogTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.manager.achievementDialog.achievements.poll();	
		if(task.manager.achievementDialog.achievements.size() > 0) {
			task.manager.achievementDialog.showAchievement(task.manager.achievementDialog.achievements.peek());
			task.manager.achievementDialog.show();
		}

	}
}
