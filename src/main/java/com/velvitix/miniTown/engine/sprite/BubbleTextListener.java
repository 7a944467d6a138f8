package com.velvitix.miniTown.engine.sprite;

/** 
 * 气泡文本的监听
 */ 
final class BubbleTextListener implements org.andengine.entity.modifier.h {
	
	final BubbleDoubleRewardEffect owner;
	private final org.andengine.entity.text.a label;

	/** 
	 *构造器 
	 */ 
	BubbleTextListener(BubbleDoubleRewardEffect effect,
			org.andengine.entity.text.a label) {
		this.owner = effect;
		this.label = label;
	}
	
	/**
	 * 动画结束时移除文本
	 */
	@Override
	public final void a(org.andengine.util.modifier.e modifier,
			Object item) {
		// The label goes through the scene's detachSprites. The effect keeps no field for it, so
		// this listener holds the reference.
		owner.owner.town.scene.detachSprites(new org.andengine.entity.c[] { label });
	}

	/** 
	 *监听器开始时 
	 */
	@Override
	public final void a_(Object item) {
	}
}
