/*
 * Advances every tier of one achievement type in the background, then credits the rewards of tiers
 * completed in this run. All Achievement tiers of the type are matched by achievementid against
 * the user's stored rows. A matching unfinished row is updated, a finished one is left alone, and
 * a tier with no row gets a new one. onPostExecute adds the summed rewards, saves the user once,
 * and broadcasts each completed tier.
 */
package com.velvitix.miniTown.app;

import android.os.AsyncTask;

import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class UpdateAchievementsTask extends AsyncTask {
	UpdateAchievementsTask(AchievementObserver achievementObserver, int type, boolean accumulate, int points) {
		owner = achievementObserver;
		this.type = type;
		this.accumulate = accumulate;
		this.points = points;
	}

	private List updateAchievementProgress() {
		List completed = new ArrayList();
		try {
			List userAchievements = owner.persistence.getAll(UserAchievement.class,
					(new StringBuilder("type=")).append(type).toString(), "requiredpoints asc", null);
			List tiers = owner.persistence.getAll(Achievement.class, (new StringBuilder(
					"type="))
					.append(type).toString(), null, null);
			Achievement achievement;
			// For example, with tiers requiring 10 and 50 and a non-accumulating 12, the first
			// tier is set to 10 and completes, and the second is set to 12 and stays open.
			for (Iterator iterator = tiers.iterator(); iterator.hasNext();) {
				achievement = (Achievement) iterator.next();
				Iterator userIterator = userAchievements.iterator();
				boolean createUserAchievement = true;

				do {
					if (!userIterator.hasNext())
						break;

					UserAchievement userachievement = (UserAchievement) userIterator.next();
					// A completed row still counts as found, so its tier is never recreated or
					// rewarded again.
					if (userachievement.achievementid == achievement.achievementid) {
						createUserAchievement = false;
						if (!userachievement.complete) {
							userachievement.achievement = achievement;
							// accumulate true adds to the stored points, false sets them. Both are
							// capped at requirepoints, e.g. 8 + 5 with a requirement of 10 gives
							// 10.
							if (accumulate)
								userachievement.achievepoints = Math.min(userachievement.achievepoints + points,
										achievement.requirepoints);
							else
								userachievement.achievepoints = Math.min(points, achievement.requirepoints);
							// Completion compares against the requirement stored on the row, while
							// the cap above uses the tier's current requirepoints.
							if (userachievement.achievepoints >= userachievement.requiredpoints) {
								completed.add(achievement);
								userachievement.complete = true;
							}
							owner.persistence.update(userachievement);
						}
						break;
					}
				} while (true);

				// A tier seen for the first time starts from points alone, whatever accumulate says.
				if (createUserAchievement) {
					UserAchievement newUserAchievement = new UserAchievement();
					newUserAchievement.achievementid = achievement.achievementid;
					newUserAchievement.achievement = achievement;
					newUserAchievement.type = type;
					newUserAchievement.requiredpoints = achievement.requirepoints;
					newUserAchievement.achievepoints = Math.min(points, achievement.requirepoints);
					if (newUserAchievement.requiredpoints <= newUserAchievement.achievepoints) {
						completed.add(achievement);
						newUserAchievement.complete = true;
					} else {
						newUserAchievement.complete = false;
					}
					owner.persistence.create(newUserAchievement);
				}
			}

		} catch (Exception exception) {
			// On an exception, tiers already added to completed are still returned and rewarded.
			CommonUtils.handleError(exception, null);
		}
		
		return completed;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return updateAchievementProgress();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		if (list != null && list.size() > 0) {
			int totalPoint = 0;
			int totalCash = 0;
			int totalGem = 0;
			Achievement achievement;
			// The loop's update clause adds each achievement's gem after its body has run, so gems
			// are summed per entry just like cash and point.
			for (Iterator iterator = list.iterator(); iterator.hasNext(); totalGem += achievement.gem) {
				achievement = (Achievement) iterator.next();
				totalCash += achievement.cash;
				totalPoint += achievement.point;
			}

			if (totalCash > 0)
				owner.app.userStore.setCash(totalCash + owner.app.userStore.getCash());
			if (totalPoint > 0)
				owner.app.userStore.setPoint(totalPoint + owner.app.userStore.getPoint());
			if (totalGem > 0)
				owner.app.userStore.setGem(totalGem + owner.app.userStore.getGem());
			owner.app.userStore.saveUserAsync();
		}
		if (list != null) {
			Achievement unlocked;
			// The update clause sends the broadcast after each element is assigned, so every
			// completed tier is announced once, even when it gives no reward.
			for (Iterator unlockedIterator = list.iterator(); unlockedIterator.hasNext(); owner.app
					.sendAchievementBroadcast(unlocked))
				unlocked = (Achievement) unlockedIterator.next();

		}
	}

	final AchievementObserver owner;
	private final int type;
	private final boolean accumulate;
	private final int points;
}
