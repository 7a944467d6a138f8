/*
 * Runs a production property through construction, timed work, friend interactions and reward
 * collection, with a() acting as the state machine. onUpdate starts a construction countdown,
 * onStart starts a work countdown that becomes INTERACTION_WORKING when the property has
 * interactions, and startInteraction reloads the work fields from the local database and restarts
 * that countdown. Finished work waits in WAITING_FOR_COLLECT; onStop shows the coin and XP reward
 * and the idle bubble, whose callback sets IDLE. While idle or working, the sprite drops to
 * INSUFFICIENT_POP when the property needs more population than the user has.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;
import java.util.Date;

public final class ProductionSprite2
extends TownSprite {
	/**
	 * Seconds for whichever countdown is active: buildduration after onUpdate, workduration after
	 * onStart or startInteraction, or 3 after onRelease.
	 */
	private long workDuration;
	private long currentTimeMillis;
	private long remainingSeconds;
	/**
	 * True while an interaction countdown runs; when it ends, a() uses it to decide whether to
	 * remove the primary overlay and then clears it.
	 */
	public boolean interacting;

	public ProductionSprite2(float x, float y, org.andengine.opengl.texture.region.e textureRegion, SpriteNode<UserProperty> spriteNode, TownScene3 townScene3, TownSpriteListener townSpriteListener) {
		super(x, y, textureRegion, spriteNode, townScene3, townSpriteListener);
		// Created before the switch because onStart and onUpdate, reached from it, call setTime on
		// it.
		this.calendar = Calendar.getInstance();
		// Status 2 shows the idle bubble and idles, 3 resumes work, 1 resumes construction and 0
		// is DEFAULT; other values leave the state untouched here.
		switch (((UserProperty)this.gameWorld.entity).status) {
			case 2: {
				this.getPrimaryOverlay().showItem(BubbleIcon.IDLE);
				this.setState(SpriteState.IDLE);
				return;
			}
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
			case WAITING_FOR_COLLECT: {
				return;
			}
			case BUILDING: {
				this.currentTimeMillis = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();
				long duration = this.workDuration;
				long now = this.currentTimeMillis;
				long startTime = this.lastTapTime;
				// Whole elapsed seconds are subtracted: workDuration 30 with 31,200 ms elapsed
				// gives 30 - 31 = -1, which counts as finished.
				this.remainingSeconds = duration - (int)((now - startTime) / 1000);
				if ((int)this.remainingSeconds <= 0) {
					this.setState(SpriteState.BUILD_COMPLETE);
					this.showBalloons();
					return;
				} else {
					return;
				}
			}
			case IDLE: {
				// A property needing 12 population while the user has 10 moves to
				// INSUFFICIENT_POP; equal values still count as enough.
				if (((UserProperty)this.gameWorld.entity).pop <= this.scene.activity.app.userStore.getPop()) return;
				this.setState(SpriteState.INSUFFICIENT_POP);
				this.showInsufficientPopulation();
				return;
			}
			case INTERACTION_WORKING: {
				this.currentTimeMillis = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();
				long duration = this.workDuration;
				long now = this.currentTimeMillis;
				long startTime = this.lastTapTime;
				this.remainingSeconds = duration - (int)((now - startTime) / 1000);
				if ((int)this.remainingSeconds <= 0) {
					this.setState(SpriteState.WAITING_FOR_COLLECT);
					// The primary overlay is removed only for a flagged interaction; the flag is
					// then cleared, so a later countdown skips the removal unless startInteraction
					// or onStart sets it again.
					if (this.interacting) {
						this.getPrimaryOverlay().remove();
					}
					this.showNotice(BubbleIcon.COIN);
					this.interacting = false;
					return;
				} else {
					return;
				}
			}
			case INSUFFICIENT_POP: {
				// When population suffices again the sprite goes to IDLE, not WORKING, with the
				// goods notice; a work countdown interrupted here is not resumed by this branch.
				if (((UserProperty)this.gameWorld.entity).pop > this.scene.activity.app.userStore.getPop()) return;
				this.setState(SpriteState.IDLE);
				this.showNotice(BubbleIcon.GOODS);
				return;
			}
			case WORKING: {
				// Population is checked before the countdown, so a shortfall wins even when the
				// work time has already run out.
				if (((UserProperty)this.gameWorld.entity).pop > this.scene.activity.app.userStore.getPop()) {
					this.setState(SpriteState.INSUFFICIENT_POP);
					this.showInsufficientPopulation();
					return;
				}
				this.currentTimeMillis = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();
				long duration = this.workDuration;
				long now = this.currentTimeMillis;
				long startTime = this.lastTapTime;
				this.remainingSeconds = duration - (int)((now - startTime) / 1000);
				if ((int)this.remainingSeconds <= 0) {
					this.setState(SpriteState.WAITING_FOR_COLLECT);
					this.showNotice(BubbleIcon.COIN);
					return;
				} else {
					return;
				}
			}
		}
		return;
	}

	@Override
	public final void setLevel(int level) {
		this.c(level);
		if (!this.hasOverlays()) return;
		BubbleController touchOverlay = this.getPrimaryOverlay();
		touchOverlay.updatePosition();
	}

	public final void startInteraction(Interaction interaction) {
		// interaction.info must be an InfoTrade for this cast; the stored row's status, work id,
		// start time and duration then overwrite the entity's, so the countdown below uses them.
		UserProperty userProperty = this.scene.localDbService.getUserProperty(((InfoTrade)interaction.info).propertyid);
		((UserProperty)this.gameWorld.entity).status = userProperty.status;
		((UserProperty)this.gameWorld.entity).workid = userProperty.workid;
		((UserProperty)this.gameWorld.entity).workcreatetime = userProperty.workcreatetime;
		((UserProperty)this.gameWorld.entity).workduration = userProperty.workduration;
		this.interacting = true;
		String workCreateTime = ((UserProperty)this.gameWorld.entity).workcreatetime;
		Date date = CommonUtils.parseDateTime(workCreateTime);
		this.calendar.setTime(date);
		this.lastTapTime = this.calendar.getTimeInMillis();
		this.workDuration = ((UserProperty)this.gameWorld.entity).workduration;
		// currentTimeMillis is the value a() last stored, not a fresh clock read, so
		// remainingSeconds reflects that earlier time.
		long now = this.currentTimeMillis;
		long startTime = this.lastTapTime;
		this.remainingSeconds = this.workDuration - (int)((now - startTime) / 1000);
		// Both branches act alike except for which callback is attached when the primary bubble is
		// showing; the friend shown is the first interactionList entry, not necessarily
		// interaction.userid.
		if (interaction.userid == this.scene.activity.app.userStore.getUserId()) {
			// A showing bubble is removed and the friend effect is deferred to
			// ProductionFriendCallback on the primary overlay.
			if (this.getPrimaryOverlay().showing) {
				this.getPrimaryOverlay().remove();
				BubbleController touchOverlay = this.getPrimaryOverlay();
				ProductionFriendCallback friendCallback = new ProductionFriendCallback(this);
				touchOverlay.setCallback(friendCallback);
			} else {
				Friend friend = this.scene.activity.friendService.getFriend(((UserProperty)this.gameWorld.entity).interactionList.get(0).userid);
				if (friend != null) {
					this.showEffect(friend.fid, friend.photo);
				}
			}
		} else if (this.getPrimaryOverlay().showing) {
			this.getPrimaryOverlay().remove();
			BubbleController touchOverlay = this.getPrimaryOverlay();
			ProductionFriendRefreshCallback refreshCallback = new ProductionFriendRefreshCallback(this);
			touchOverlay.setCallback(refreshCallback);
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
		this.getPrimaryOverlay().showItem(BubbleIcon.IDLE);
		BubbleController callbackOverlay = this.getPrimaryOverlay();
		ProductionFinishCallback finishCallback = new ProductionFinishCallback(this);
		callbackOverlay.setCallback(finishCallback);
	}

	@Override
	public final void onStart() {
		UserProperty userProperty = (UserProperty)this.gameWorld.entity;
		String workCreateTime = userProperty.workcreatetime;
		Date date = CommonUtils.parseDateTime(workCreateTime);
		this.calendar.setTime(date);
		// The work countdown restarts from workcreatetime, so time already spent working counts
		// toward completion.
		this.lastTapTime = this.calendar.getTimeInMillis();
		this.workDuration = ((UserProperty)this.gameWorld.entity).workduration;
		// The goods supply of the current work is shown only when the primary bubble is already
		// visible.
		if (this.getPrimaryOverlay().showing) {
			int workid = userProperty.workid;
			Work work = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(workid);
			BubbleController touchOverlay = this.getPrimaryOverlay();
			int supply = work.supply;
			touchOverlay.showItemValue(BubbleIcon.GOODS, supply);
		}
		// A null or an empty interactionList both mean plain WORKING; otherwise get(0) picks the
		// friend whose effect is shown.
		if (((UserProperty)this.gameWorld.entity).interactionList == null) {
			this.setState(SpriteState.WORKING);
		} else if (((UserProperty)this.gameWorld.entity).interactionList.size() == 0) {
			this.setState(SpriteState.WORKING);
		} else {
			Friend friend = this.scene.activity.friendService.getFriend(((UserProperty)this.gameWorld.entity).interactionList.get(0).userid);
			if (friend != null) {
				this.showEffect(friend.fid, friend.photo);
			}
			this.interacting = true;
			this.setState(SpriteState.INTERACTION_WORKING);
		}
	}

	@Override
	public final void onStop() {
		int workid = ((UserProperty)this.gameWorld.entity).workid;
		Work work = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(workid);
		int cash = work.cash;
		int point = work.point;
		// The work's cash and point values pass through PropertyBonuses.applyBonus; index 0 of the
		// result is shown as coins and index 1 as XP.
		int[] rewards = PropertyBonuses.applyBonus((UserProperty)this.gameWorld.entity, false, cash, point, 0);
		BubbleController touchOverlay = this.getPrimaryOverlay();
		int coins = rewards[0];
		int xp = rewards[1];
		touchOverlay.showDoubleItem(BubbleIcon.COIN, BubbleIcon.XP, coins, xp);
		// The reward is followed by the idle bubble, whose ProductionIdleCallback sets IDLE
		// without hiding balloons.
		this.getPrimaryOverlay().showItem(BubbleIcon.IDLE);
		BubbleController callbackOverlay = this.getPrimaryOverlay();
		ProductionIdleCallback idleCallback = new ProductionIdleCallback(this);
		callbackOverlay.setCallback(idleCallback);
	}

	@Override
	public final void onUpdate() {
		String createTime = ((UserProperty)this.gameWorld.entity).createtime;
		Date date = CommonUtils.parseDateTime(createTime);
		this.calendar.setTime(date);
		this.lastTapTime = this.calendar.getTimeInMillis();
		// Construction reuses workDuration, filled from buildduration, with the countdown starting
		// at createtime.
		this.workDuration = ((UserProperty)this.gameWorld.entity).buildduration;
		this.setState(SpriteState.BUILDING);
		this.showConstruction();
	}

	@Override
	public final void onRelease() {
		// restart the timer from now with a three-second duration
		Calendar calendar = CommonUtils.getOffsetCalendar(this.scene.activity.app);
		this.lastTapTime = calendar.getTimeInMillis();
		// Only the BUILDING, WORKING and INTERACTION_WORKING branches of a() read workDuration, so
		// only those countdowns are shortened.
		this.workDuration = 3;
	}
}
