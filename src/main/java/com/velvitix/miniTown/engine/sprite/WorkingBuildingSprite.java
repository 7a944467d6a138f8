/*
 * Runs a working property through construction, timed work and friend interactions, with a()
 * advancing the state when each countdown ends. onUpdate starts the construction countdown, which
 * ends in BUILD_COMPLETE with balloons; onStart starts the work countdown, as INTERACTION_WORKING
 * when the property already has interactions, and startInteraction restarts it for a new one.
 * Finished work sits in WAITING_FOR_COLLECT until onStop shows the coin and XP reward. There is no
 * population check, and one workDuration field times both phases.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;
import java.util.Date;

public final class WorkingBuildingSprite
extends TownSprite {
	/**
	 * Clock value last read by a(); startInteraction reuses it instead of reading the clock again.
	 */
	public long currentTimeMillis;
	/**
	 * Set when an interaction countdown starts; when it ends, a set flag makes a() remove the
	 * primary overlay, and then it is cleared.
	 */
	public boolean interactionActive;
	public long remainingSeconds;
	/**
	 * Seconds for the active countdown: buildduration, workduration, or 3 after onRelease.
	 */
	public long workDuration;

	public WorkingBuildingSprite(float x, float y, org.andengine.opengl.texture.region.e textureRegion, SpriteNode<UserProperty> spriteNode, TownScene3 townScene3, TownSpriteListener townSpriteListener) {
		super(x, y, textureRegion, spriteNode, townScene3, townSpriteListener);
		// Needed before the switch, as onStart and onUpdate call setTime on it.
		this.calendar = Calendar.getInstance();
		// Only statuses 3, 1 and 0 are handled; any other, including 2, leaves the state as this
		// constructor found it.
		switch (spriteNode.entity.status) {
			case 3: {
				this.onStart();
				return;
			}
			case 1: {
				this.onUpdate();
				return;
			}
			case 0: {
				this.setState(SpriteState.DEFAULT);
				return;
			}
		}
		return;
	}

	@Override
	protected final void a(float elapsed) {
		super.a(elapsed);
		switch (this.state) {
			case DEFAULT: 
			case BUILD_COMPLETE: 
			case IDLE: 
			case WAITING_FOR_COLLECT: 
			case INSUFFICIENT_POP: {
				return;
			}
			case WORKING: {
				this.currentTimeMillis = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();
				long duration = this.workDuration;
				long now = this.currentTimeMillis;
				long startTime = this.lastTapTime;
				// Milliseconds elapsed are cut to whole seconds: workDuration 120 with 119,999 ms
				// elapsed leaves 120 - 119 = 1, so completion waits for the next full second.
				this.remainingSeconds = duration - (int)((now - startTime) / 1000);
				if ((int)this.remainingSeconds <= 0) {
					this.setState(SpriteState.WAITING_FOR_COLLECT);
					this.showNotice(BubbleIcon.COIN);
					return;
				} else {
					return;
				}
			}
			case BUILDING: {
				this.currentTimeMillis = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();
				long duration = this.workDuration;
				long now = this.currentTimeMillis;
				long startTime = this.lastTapTime;
				this.remainingSeconds = duration - (int)((now - startTime) / 1000);
				if ((int)this.remainingSeconds <= 0) {
					this.setState(SpriteState.BUILD_COMPLETE);
					this.showBalloons();
					return;
				} else {
					return;
				}
			}
			case INTERACTION_WORKING: {
				this.currentTimeMillis = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();
				long duration = this.workDuration;
				long now = this.currentTimeMillis;
				long startTime = this.lastTapTime;
				this.remainingSeconds = duration - (int)((now - startTime) / 1000);
				if ((int)this.remainingSeconds <= 0) {
					this.setState(SpriteState.WAITING_FOR_COLLECT);
					// The primary overlay is removed only for an interaction flagged active,
					// before the coin notice is shown.
					if (this.interactionActive) {
						this.getPrimaryOverlay().remove();
					}
					this.showNotice(BubbleIcon.COIN);
					this.interactionActive = false;
					return;
				} else {
					return;
				}
			}
		}
	}

	@Override
	public final void setLevel(int level) {
		this.c(level);
		if (!this.hasOverlays()) return;
		BubbleController touchOverlay = this.getPrimaryOverlay();
		touchOverlay.updatePosition();
	}

	public final void startInteraction(Interaction interaction) {
		this.interactionActive = true;
		// The entity's own work start time and duration are used as they are; nothing is reloaded
		// from the database first, unlike ProductionSprite2.
		String workCreateTime = ((UserProperty)this.gameWorld.entity).workcreatetime;
		Date date = CommonUtils.parseDateTime(workCreateTime);
		this.calendar.setTime(date);
		this.lastTapTime = this.calendar.getTimeInMillis();
		this.workDuration = ((UserProperty)this.gameWorld.entity).workduration;
		long now = this.currentTimeMillis;
		long startTime = this.lastTapTime;
		this.remainingSeconds = this.workDuration - (int)((now - startTime) / 1000);
		// When the current user made the interaction, the friend effect is shown at once even if a
		// bubble is showing; otherwise a showing bubble is removed and the effect is deferred to
		// BuildingFriendCallback.
		if (interaction.userid == this.scene.activity.app.userStore.getUserId()) {
			// The friend comes from the first interactionList entry, which must exist, not from
			// interaction.userid.
			Friend friend = this.scene.activity.friendService.getFriend(((UserProperty)this.gameWorld.entity).interactionList.get(0).userid);
			if (friend != null) {
				this.showEffect(friend.fid, friend.photo);
			}
		} else if (this.getPrimaryOverlay().showing) {
			this.getPrimaryOverlay().remove();
			BubbleController touchOverlay = this.getPrimaryOverlay();
			BuildingFriendCallback friendCallback = new BuildingFriendCallback(this);
			touchOverlay.setCallback(friendCallback);
		} else {
			Friend friend = this.scene.activity.friendService.getFriend(((UserProperty)this.gameWorld.entity).interactionList.get(0).userid);
			if (friend != null) {
				this.showEffect(friend.fid, friend.photo);
			}
		}
		this.setState(SpriteState.INTERACTION_WORKING);
	}

	@Override
	public final void onActivate() {
		int point = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getBuilding(((UserProperty)this.gameWorld.entity).buildingid).point;
		BubbleController touchOverlay = this.getPrimaryOverlay();
		touchOverlay.showItemValue(BubbleIcon.XP, point);
		BubbleController callbackOverlay = this.getPrimaryOverlay();
		// WorkingFinishCallback only hides balloons, so the state stays as it is after the XP
		// bubble.
		WorkingFinishCallback finishCallback = new WorkingFinishCallback(this);
		callbackOverlay.setCallback(finishCallback);
	}

	@Override
	public final void onStart() {
		// A null or an empty interactionList both lead to plain WORKING; otherwise get(0) picks
		// the friend whose effect is shown.
		if (((UserProperty)this.gameWorld.entity).interactionList == null) {
			this.setState(SpriteState.WORKING);
		} else if (((UserProperty)this.gameWorld.entity).interactionList.size() == 0) {
			this.setState(SpriteState.WORKING);
		} else {
			Friend friend = this.scene.activity.friendService.getFriend(((UserProperty)this.gameWorld.entity).interactionList.get(0).userid);
			if (friend != null) {
				this.showEffect(friend.fid, friend.photo);
			}
			this.interactionActive = true;
			this.setState(SpriteState.INTERACTION_WORKING);
		}
		// The timer fields load after the state is chosen; the countdown starts at workcreatetime,
		// so time already worked counts.
		String workCreateTime = ((UserProperty)this.gameWorld.entity).workcreatetime;
		Date date = CommonUtils.parseDateTime(workCreateTime);
		this.calendar.setTime(date);
		this.lastTapTime = this.calendar.getTimeInMillis();
		this.workDuration = ((UserProperty)this.gameWorld.entity).workduration;
	}

	@Override
	public final void onStop() {
		int workid = ((UserProperty)this.gameWorld.entity).workid;
		Work work = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(workid);
		int cash = work.cash;
		int point = work.point;
		// Cash and points pass through PropertyBonuses.applyBonus; index 0 of the result is shown
		// as coins and index 1 as XP.
		int[] rewards = PropertyBonuses.applyBonus((UserProperty)this.gameWorld.entity, false, cash, point, 0);
		BubbleController touchOverlay = this.getPrimaryOverlay();
		int coins = rewards[0];
		int xp = rewards[1];
		// No state change or callback follows, unlike ProductionSprite2.onStop.
		touchOverlay.showDoubleItem(BubbleIcon.COIN, BubbleIcon.XP, coins, xp);
	}

	@Override
	public final void onUpdate() {
		// Construction reuses workDuration, loaded from buildduration, with the countdown starting
		// at createtime.
		this.setState(SpriteState.BUILDING);
		String createTime = ((UserProperty)this.gameWorld.entity).createtime;
		Date date = CommonUtils.parseDateTime(createTime);
		this.calendar.setTime(date);
		this.lastTapTime = this.calendar.getTimeInMillis();
		this.workDuration = ((UserProperty)this.gameWorld.entity).buildduration;
		this.showConstruction();
	}

	@Override
	public final void onRelease() {
		// restart the timer from now with a three-second duration
		Calendar calendar = CommonUtils.getOffsetCalendar(this.scene.activity.app);
		this.lastTapTime = calendar.getTimeInMillis();
		// a() reads workDuration only in WORKING, BUILDING and INTERACTION_WORKING, so only those
		// countdowns end about three seconds later.
		this.workDuration = 3;
	}
}
