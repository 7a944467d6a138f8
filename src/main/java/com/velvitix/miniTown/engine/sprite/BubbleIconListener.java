/*
 * Listener on the first modifier of the second icon's chain in BubbleDoubleRewardEffect; its a()
 * calls c(true) on that icon, and a_ does nothing.
 */
package com.velvitix.miniTown.engine.sprite;

/** 
 *用于双重气泡中第二个图标的显示
 */ 
final class BubbleIconListener implements org.andengine.entity.modifier.h {
	
	final BubbleDoubleRewardEffect owner;
	private final org.andengine.entity.sprite.f sprite;

	/** 
	 *构造器
	 */ 
	BubbleIconListener(BubbleDoubleRewardEffect effect,
			org.andengine.entity.sprite.f sprite) {
		this.owner = effect;
		this.sprite = sprite;
	}
	
	/** 
	 *延时结束后显示图标
	 */ 
	@Override
	public final void a(org.andengine.util.modifier.e modifier,
			Object item) {
		sprite.c(true);
	}

	/** 
	 *监听器开始时 
	 */
	@Override
	public final void a_(Object item) {
	}
}
