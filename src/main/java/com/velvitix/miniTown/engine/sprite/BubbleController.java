/*
 * Runs the bubble sprite above a TownSprite and a queue of ActionStep effects that draw into it.
 * The show methods set busy, and some set showing, then hand an effect to enqueue. enqueue runs
 * the effect at once when no step is current; otherwise it appends the effect to the current step.
 * Reward methods call hide() first, so its ProgressEffect goes into the queue ahead of the reward
 * effect. BubbleTouchSprite reports taps back through touchDown and tapHandler.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

public final class BubbleController {

	/**
	 * Set by BubbleTouchSprite on ACTION_DOWN and cleared on the following ACTION_UP, so an up
	 * that had no prior down is ignored.
	 */
	boolean touchDown = false;
	Callback callback;
	public boolean showing = false;
	public boolean busy = false;
	public org.andengine.entity.sprite.c sprite;
	/**
	 * The step that enqueue ran directly; while it is non-null, each new step goes to its append
	 * instead of running.
	 */
	ActionStep currentTask;
	TownSprite town;
	/**
	 * Copied from town.listener once in the constructor, so a listener assigned to the town later
	 * is not used here.
	 */
	TownSpriteListener tapHandler;

	/**
	 * 主要用于记录TownSprite中头顶上方弹出的气泡的初始信息
	 */
	public BubbleController(TownSprite town) {
		this.town = town;
		tapHandler = town.listener;
		// 气泡的显示
		sprite = new BubbleTouchSprite(this,
				TextureManager.getAssetRegion(ImageAsset.ICON_BUBBLE));
		// Example: town.E() 100, town.W() 80, sprite.W() 40, town.F() 300 and sprite.X() 60 give
		// the arguments 120 and 270. floatAnimate and BubbleItemEffect use the same expression.
		sprite.b(town.E() + (town.W() - this.sprite.W()) / 2,
				town.F() - sprite.X() / 2);
		sprite.c(town.D());
		sprite.e(sprite.W() / 2, sprite.X());
		sprite.g(TextureManager.getScale());
	}

	public final void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * 将气泡隐藏
	 */
	public final void hide() {
		busy = true;
		// The sprite is unregistered only when o() holds it, but the ProgressEffect is enqueued
		// either way.
		if (town.scene.o().contains(sprite)) {
			town.scene.unregisterTouchAreas(new org.andengine.entity.scene.e[] { sprite });
		}
		enqueue(new ProgressEffect(this));
	}

	public final void floatAnimate() {
		sprite.b(town.E() + (town.W() - this.sprite.W()) / 2,
				town.F() - sprite.X() / 2);
		sprite.c(town.D());
		sprite.R();
		sprite.a(new org.andengine.entity.modifier.i(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.j(1f, sprite.E(), sprite
				.E(), sprite.F(), sprite.F() - 10), new org.andengine.entity.modifier.j(1f,
				sprite.E(), sprite.E(), sprite.F() - 10, sprite
						.F())), -1));
		SceneLayer2.BUBBLE.getLayer().P();
	}

	/**
	 * 展示item value
	 */
	public final void showItemValue(BubbleIcon item, int amount) {
		this.busy = true;
		ActionStep reward = new BubbleRewardEffect(this, amount, item);
		// hide() enqueues its ProgressEffect first, so on an empty queue that effect runs now and
		// the reward is appended behind it.
		hide();
		enqueue(reward);
	}

	/**
	 * 展示图片动画
	 */
	public final void showIcon(SpriteSheet texture, int index) {
		busy = true;
		showing = true;
		enqueue(new BubbleIconEffect(this, texture, index));
	}

	/**
	 * 展示图标
	 */
	public final void showItem(BubbleIcon item) {
		busy = true;
		showing = true;
		enqueue(new BubbleItemEffect(this, item));
	}

	/**
	 * 展示double图标
	 */
	public final void showDoubleItem(BubbleIcon item1, BubbleIcon item2,
			int amount1, int amount2) {
		ActionStep reward = new BubbleDoubleRewardEffect(this, amount1, item1,
				amount2, item2);
		// busy is not set here directly; hide() sets it to true.
		hide();
		enqueue(reward);
	}

	/**
	 * 展示气泡值
	 */
	public final void showValue(int amount, int developType) {
		busy = true;
		showing = true;
		enqueue(new BubbleValueEffect(this, amount, developType));
	}

	/**
	 * 展示气泡的一些动作逻辑
	 */
	public final void showReward(BubbleIcon item, int amount) {
		ActionStep reward = new BubbleEffect(this, item, amount);
		hide();
		enqueue(reward);
	}

	/**
	 * 将动作加入队列，没有正在执行的动作时立即执行
	 */
	public final void enqueue(ActionStep step) {
		if (currentTask == null) {
			currentTask = step;
			currentTask.run();
		} else {
			currentTask.append(step);
		}
	}

	public final void remove() {
		// Unlike hide(), this calls unregisterTouchAreas without the o().contains check and
		// enqueues nothing.
		sprite.c(false);
		town.scene.unregisterTouchAreas(new org.andengine.entity.scene.e[] { sprite });

	}

	public final void updatePosition() {
		sprite.c(town.D());
	}

}
