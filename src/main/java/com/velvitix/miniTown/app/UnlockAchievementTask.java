/*
 * Counts distinct ids toward a single achievement type in the background, then credits rewards on
 * the UI thread. The ids already counted are stored in the user achievement's data string; each
 * new id adds one point. When points reach the requirement, the task returns the achievement, and
 * onPostExecute adds its cash, point and gem rewards, saves the user and broadcasts it. Otherwise
 * it returns null and nothing is credited.
 */
package com.velvitix.miniTown.app;

import android.os.AsyncTask;

import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.utils.CommonUtils;

final class UnlockAchievementTask extends AsyncTask {
	UnlockAchievementTask(AchievementObserver achievementObserver, int type, int points) {
		owner = achievementObserver;
		this.type = type;
		this.points = points;
	}

	private Achievement unlockAchievement() {
		Achievement achievement = null;
		boolean newUserAchievement = false;
		try {
			// Only the first stored entry for the type, the one with the lowest requirement, is
			// tracked here, together with the first Achievement of that type.
			UserAchievement userAchievement = owner.persistence.getFirst(UserAchievement.class, "type=" + type,
					"requiredpoints asc");
			achievement = owner.persistence.getFirst(Achievement.class, (new StringBuilder("type="))
					.append(type).toString(), null);

			if (userAchievement == null) {
				newUserAchievement = true;
				userAchievement = new UserAchievement();
				userAchievement.achievementid = achievement.achievementid;
				userAchievement.type = type;
				userAchievement.requiredpoints = achievement.requirepoints;
				userAchievement.achievepoints = 0;
				userAchievement.achievement = achievement;
			} else if (userAchievement.complete)
				return null;
			// data holds the ids already counted, each followed by ';'
			if (userAchievement.data != null) {
				String data = userAchievement.data;
				// The leading ";" lets the first entry match too: with data "5;7;" and points 7,
				// ";5;7;" contains ";7;", so nothing changes; with points 9, data becomes "5;7;9;"
				// and achievepoints rises by one.
				if (!(";" + data).contains((new StringBuilder(";")).append(points).append(';').toString())) {
					UserAchievement updatedAchievement = userAchievement;
					StringBuilder dataBuilder = (new StringBuilder(String.valueOf(data)));
					int value = points;
					StringBuilder withValue = dataBuilder.append(value);
					String separator = ";";
					updatedAchievement.data = withValue.append(separator).toString();
					userAchievement.achievepoints++;
				}
			} else {
				userAchievement.data = "";
				UserAchievement startedAchievement = userAchievement;
				StringBuilder firstEntry = (new StringBuilder(
						String.valueOf(points)));
				String entrySeparator = ";";
				startedAchievement.data = firstEntry.append(entrySeparator).toString();
				userAchievement.achievepoints++;
			}
			if (userAchievement.achievepoints >= userAchievement.requiredpoints) {
				userAchievement.complete = true;
			} else {
				userAchievement.complete = false;
				// Below the requirement, the result is cleared so onPostExecute grants nothing.
				achievement = null;
			}
			// A new row is inserted only when none existed for the type; otherwise the fetched row
			// is updated in place.
			if (newUserAchievement)
				owner.persistence.create(userAchievement);
			else
				owner.persistence.update(userAchievement);
		} catch (Exception exception) {
			// Errors are passed to CommonUtils.handleError, and the task returns whatever
			// achievement holds at that point.
			CommonUtils.handleError(exception, null);
		}
		
		return achievement;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return unlockAchievement();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Achievement achievement = (Achievement) result;
		if (achievement != null) {
			// Each reward is added only when positive, and the user is saved once after all three.
			if (achievement.cash > 0)
				owner.app.userStore.setCash(owner.app.userStore.getCash() + achievement.cash);
			if (achievement.point > 0)
				owner.app.userStore.setPoint(owner.app.userStore.getPoint() + achievement.point);
			if (achievement.gem > 0)
				owner.app.userStore.setGem(owner.app.userStore.getGem() + achievement.gem);
			owner.app.userStore.saveUserAsync();
			owner.app.sendAchievementBroadcast(achievement);
		}
	}

	final AchievementObserver owner;
	private final int points;
	private final int type;
}
