/*
 * Takes a building through construction: the constructor picks a start state from the property's
 * status, onUpdate loads the construction start and length, and a() counts down until it reaches
 * BUILD_COMPLETE and shows balloons. onActivate then shows the XP reward and attaches
 * BuildingFinishCallback, which hides the balloons and sets IDLE.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;
import java.util.Date;

public final class BuildingSprite
extends TownSprite {
	/**
	 * Construction length in seconds, measured against whole seconds elapsed since lastTapTime.
	 */
	private long buildDuration;
	private long currentTimeMillis;
	private long remainingSeconds;

	public BuildingSprite(float x, float y, org.andengine.opengl.texture.region.e textureRegion, SpriteNode<UserProperty> spriteNode, TownScene3 townScene3, TownSpriteListener townSpriteListener) {
		super(x, y, textureRegion, spriteNode, townScene3, townSpriteListener);
		// Created before the switch because onUpdate, reached from it, calls setTime on it.
		this.calendar = Calendar.getInstance();
		// Status 2 idles, 1 resumes construction and 0 is DEFAULT; any other value leaves the
		// state untouched by this constructor.
		switch (((UserProperty)this.gameWorld.entity).status) {
			case 2: {
				this.setState(SpriteState.IDLE);
				return;
			}
			case 1: {
				this.setState(SpriteState.BUILDING);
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
			case WORKING: 
			case WAITING_FOR_COLLECT: 
			case INTERACTION_WORKING: 
			case INSUFFICIENT_POP: {
				return;
			}
			case BUILDING: {
				this.currentTimeMillis = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();
				long duration = this.buildDuration;
				long now = this.currentTimeMillis;
				long startTime = this.lastTapTime;
				// Elapsed milliseconds are truncated to whole seconds: buildDuration 60 with
				// 45,500 ms since lastTapTime gives 60 - 45 = 15 remaining.
				this.remainingSeconds = duration - (int)((now - startTime) / 1000);
				// Once BUILD_COMPLETE is set, later calls return early, so a() does not show the
				// balloons again.
				if ((int)this.remainingSeconds <= 0) {
					this.setState(SpriteState.BUILD_COMPLETE);
					this.showBalloons();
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
	}

	@Override
	public final void onActivate() {
		// XP is the building definition's point value, found by buildingid in the local game-data
		// service.
		int point = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getBuilding(((UserProperty)this.gameWorld.entity).buildingid).point;
		BubbleController touchOverlay = this.getPrimaryOverlay();
		touchOverlay.showItemValue(BubbleIcon.XP, point);
		BubbleController callbackOverlay = this.getPrimaryOverlay();
		BuildingFinishCallback finishCallback = new BuildingFinishCallback(this);
		callbackOverlay.setCallback(finishCallback);
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onUpdate() {
		String createTime = ((UserProperty)this.gameWorld.entity).createtime;
		Date date = CommonUtils.parseDateTime(createTime);
		this.calendar.setTime(date);
		// The countdown starts at createtime rather than at this call, so time since construction
		// began already counts.
		this.lastTapTime = this.calendar.getTimeInMillis();
		this.buildDuration = ((UserProperty)this.gameWorld.entity).buildduration;
		this.showConstruction();
		this.setState(SpriteState.BUILDING);
	}

	@Override
	public final void onRelease() {
		// restart the timer from now with a three-second duration
		Calendar calendar = CommonUtils.getOffsetCalendar(this.scene.activity.app);
		this.lastTapTime = calendar.getTimeInMillis();
		// Only the BUILDING branch of a() reads buildDuration, so the shorter wait matters only
		// while constructing.
		this.buildDuration = 3;
	}
}
