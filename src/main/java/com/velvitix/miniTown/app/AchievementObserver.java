/*
 * Turns user events into achievement progress. Each notification carries a UserEvent, either bare
 * or as the key of a Holder whose value holds the event's payload, and the event is mapped to one
 * or more numbered achievement types. Counter-style progress goes through progressAchievement,
 * which starts an UpdateAchievementsTask. Progress that counts distinct ids goes through
 * runUnlockTask, which starts an UnlockAchievementTask. Both tasks reach the app and persistence
 * through this observer, so the constructor's APP must already return a usable persistence.
 */
package com.velvitix.miniTown.app;

import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.service.FriendService;

import java.util.Observable;
import java.util.Observer;

public final class AchievementObserver implements Observer {
	/**
	 * Tasks use app to credit rewards to userStore and to send achievement broadcasts; persistence
	 * is read by them through their owner reference.
	 */
	APP app;
	PersistanceManager persistence;

	public AchievementObserver(APP app) {
		this.app = app;
		this.persistence = this.app.getPersistence();
	}

	@Override
	public final void update(Observable observable, Object data) {
		// Any other payload leaves event null, and the notification is ignored.
		UserEvent event = null;
		if (data instanceof UserEvent)
			event = (UserEvent) data;
		else if (data instanceof Holder)
			event = ((Holder) data).getKey();
		
		
		if (event != null)
			switch (event) {
				case CASH: // 金币
					// Absolute totals use accumulate false, so each tier's stored progress is set
					// to the current value, capped at that tier's requirement.
					progressAchievement(app.userStore.getCash(), 1, false);
					break;
	
				case LEVEL: // 等级
					progressAchievement(app.userStore.getLevel().levelid, 2, false);
					break;
	
				case FRIENDS: // 好友
					progressAchievement(((FriendService) ServiceType.FRIEND_SERVICE.getService()).getFriends().size(),
							3, false);
					break;
	
				case FRIEND_CHANGE: // 好友变化
					// Unlike FRIENDS, the count comes from the Holder value, so this event must
					// arrive wrapped in a Holder.
					progressAchievement((Integer) ((Holder) data).getValue(), 3,
							false);
					break;
	
				case CONSECUTIVE_LOGIN: // 连续登录
	
					progressAchievement(app.userStore.getConsecutiveDays(), 4, false);
	
					// One login event advances two types, 4 and 44, each from its own day count.
					progressAchievement(app.userStore.getChristmasConsecutiveDays(), 44, false);
					break;
	
				case TRADE:
					// Counting events pass 1 with accumulate true, so every notification adds one
					// point to each unfinished tier.
					progressAchievement(1, 6, true);
					break;
	
				case FLOWER:
					progressAchievement(((Integer) ((Holder) data).getValue()).intValue(), 32, false);
					break;
	
				case DECORATION:
					progressAchievement(1, 33, true);
					break;
	
				case HIRE:
					progressAchievement(1, 40, true);
					break;
	
				case WORK:
					// The work's building id picks two types: for building 10010, work.workid is
					// recorded in type 8's set of distinct ids, and type 14 gains one point. Works
					// at other buildings are ignored.
					Work work = (Work) ((Holder) data).getValue();
					switch (work.buildingid) {
						case 10010:
							runUnlockTask(8, work.workid);
							progressAchievement(1, 14, true);
							break;
	
						case 10014:
							runUnlockTask(9, work.workid);
							progressAchievement(1, 15, true);
							break;
						case 10019:
							runUnlockTask(10, work.workid);
							progressAchievement(1, 16, true);
							break;
						case 10023:
							runUnlockTask(11, work.workid);
							progressAchievement(1, 17, true);
							break;
	
						case 10028:
							runUnlockTask(12, work.workid);
							progressAchievement(1, 18, true);
							break;
	
						case 10006:
							runUnlockTask(7, work.workid);
							progressAchievement(1, 13, true);
							break;
	
						default:
							break;
					}
					break;
	
				case HOLD_BUILDING:
					// Each listed building id adds one to its own type, except 10032, 10033 and
					// 10034, which all count toward type 36.
					UserProperty property = (UserProperty) ((Holder) data).getValue();
					switch (property.buildingid) {
						case 10004:
							progressAchievement(1, 19, true);
							break;
	
						case 10007:
							progressAchievement(1, 20, true);
							break;
	
						case 10011:
							progressAchievement(1, 28, true);
							break;
	
						case 10012:
							progressAchievement(1, 21, true);
							break;
	
						case 10016:
							progressAchievement(1, 22, true);
							break;
	
						case 10020:
							progressAchievement(1, 23, true);
							break;
	
						case 10024:
							progressAchievement(1, 24, true);
							break;
	
						case 10027:
							progressAchievement(1, 25, true);
							break;
	
						case 10030:
							progressAchievement(1, 26, true);
							break;
	
						case 10031:
							progressAchievement(1, 27, true);
							break;
	
						case 10032:
						case 10033:
						case 10034:
							progressAchievement(1, 36, true);
							break;
	
						default:
							break;
					}
					break;
	
				case RESEARCHER_ABILITY:
					progressAchievement(1, 29, true);
					break;
	
				case TREE:
					progressAchievement(((Integer) ((Holder) data).getValue()).intValue(), 31, false);
					break;
	
				case RENT_CASH:
					// Adds the Holder's amount rather than 1, so progress grows by the rent
					// collected.
					progressAchievement(((Integer) ((Holder) data).getValue()).intValue(), 34, true);
					break;
	
				case GOODS_BUY:
					progressAchievement(1, 39, true);
					break;
	
				case FARMING_NUM:
					progressAchievement(1, 38, true);
					break;
	
				case FARM_NUM:
					progressAchievement(((Integer) ((Holder) data).getValue()).intValue(), 30, false);
					break;
	
				case CHRISTMAS_DES:
					// Passing 1 with accumulate false sets progress to 1, so only tiers whose
					// requirement is at most 1 can complete from this event.
					progressAchievement(1, 41, false);
					break;
	
				case CHRISTMAS_BUILD:
					// Records the built building's id as a distinct entry for type 42, so building
					// the same one twice counts once.
					runUnlockTask(42, ((UserProperty) ((Holder) data).getValue()).buildingid);
					break;
	
				case CHRISTMAS_EVE:
					progressAchievement(1, 43, false);
					break;
	
				case NEW_YEAR_DEC:
					progressAchievement(1, 45, false);
					break;
					
				case BUILDING_NUM:
					progressAchievement(((Integer) ((Holder) data).getValue()).intValue(), 35, false);
					break;
					
				case UPLOADPHOTO:
					progressAchievement(1, 37, false);
					break;
					
				default:
					break;
			}
	}

	/**
	 * points is an id to deduplicate, not an amount; the task adds one only if that id is not
	 * already stored for the type.
	 */
	private void runUnlockTask(int type, int points) {
		new UnlockAchievementTask(this, type, points).execute(new Void[0]);
	}

	/**
	 * Each call starts a fresh task; currentPoint is a total or an increment depending on
	 * accumulate.
	 */
	public final void progressAchievement(int currentPoint, int type, boolean accumulate) {
		new UpdateAchievementsTask(this, type, accumulate, currentPoint).execute(new Void[0]);
	}

}
