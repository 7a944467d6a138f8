/*
 * Answers the delegate synchronously, on the calling thread, with data read from SocialManager's
 * achievement database: either the whole id list or whether one id is unlocked.
 */
package com.jalvedex.browser;

import com.jalvedex.achievement.PPYAchievementDelegate;

/**
 * Reads the achievements unlocked on this device for a delegate.
 */
public final class AchievementLoader {
	private final PPYAchievementDelegate delegate;

	public AchievementLoader(PPYAchievementDelegate delegate) {
		this.delegate = delegate;
	}

	public void getAchievementList() {
		this.delegate.onListLoaded(SocialManager.getInstance().getAchievementDatabase().list());
	}

	public void loadAchievement(int id) {
		this.delegate.onAchievementLoaded(id, SocialManager.getInstance().getAchievementDatabase().isUnlocked(id));
	}
}
