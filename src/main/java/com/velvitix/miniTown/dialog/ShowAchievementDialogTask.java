package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.Achievement;

final class ShowAchievementDialogTask implements Runnable {
	
	final DialogManager manager;
	private final Achievement achievement;
	
	ShowAchievementDialogTask(DialogManager manager, Achievement achievementId) {
		this.manager = manager;
		this.achievement = achievementId;
	}

	public final void run() {
		if(manager.achievementDialog == null) {
			manager.achievementDialog = new AchievementDialog(manager.activity);
		}
					
		// only show right away when nothing is queued; otherwise it is shown after the current one is cancelled
		if(manager.achievementDialog.achievements.size() == 0) {
			manager.achievementDialog.showAchievement(achievement);
			manager.achievementDialog.show();
		}
		// The shown achievement stays at the head of the queue until cancel polls it, so the size
		// check above counts it.
		manager.achievementDialog.achievements.add(achievement);
		// Replaced on each run by an equivalent listener that advances the queue.
		manager.achievementDialog.setOnCancelListener(new AchievementQueueCancelListener(this));
		
	}		
}
