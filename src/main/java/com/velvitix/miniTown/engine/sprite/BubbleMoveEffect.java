/*
 * Works like the item bubble, but the bubble sprite goes to caller-given coordinates rather than
 * above the town, and g(0.1f) is applied to it before the modifier chain.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

final class BubbleMoveEffect extends ActionStep {
	
	final BubbleController owner;
	private final BubbleIcon item;
	/**
	 * x and y go straight to owner.sprite.b before the chain is built, so the F() and F() - 10
	 * values it reads come from that spot.
	 */
	private final float x;
	private final float y;

	/** 
	 *构造气泡移动&动画
	 */ 
	BubbleMoveEffect(BubbleController controller, BubbleIcon item,
			float x, float y) {
		super(controller, (byte) 0);
		this.owner = controller;
		this.item = item;
		this.x = x;
		this.y = y;
	}
	
	/** 
	 *需要展示 
	 */
	@Override
	public final void run() {
		org.andengine.entity.sprite.f icon = new org.andengine.entity.sprite.f(
				0, 0,
				TextureManager
						.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
		icon.g(item.ordinal());
		icon.g(TextureManager.getScale());
		// Both coordinates use the W() difference, so a bubble W() of 64 and an icon W() of 40
		// give (12, 12).
		icon.b(
				(owner.sprite.W() - icon.W()) / 2,
				(owner.sprite.W() - icon.W()) / 2);
		owner.sprite.b(icon);
		owner.sprite.b(x, y);
		owner.sprite.g(0.1f);

		if (!owner.sprite.B())
			SceneLayer2.BUBBLE.getLayer().b(owner.sprite);
		owner.sprite.c(true);
		// As in the other bubble effects, the bubble goes to town.scene.a as the same scene.e type
		// that hide() unregisters.
		owner.town.scene.a((org.andengine.entity.scene.e) owner.sprite);
		owner.sprite.a(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.s(TextureManager.getScale() + 0.2f, org.andengine.util.modifier.ease.c.a()),
			new org.andengine.entity.modifier.s(TextureManager.getScale() + 0.2f,TextureManager.getScale(), this),
				new org.andengine.entity.modifier.i(new org.andengine.entity.modifier.t(
						new org.andengine.entity.modifier.j(1,owner.sprite.E(), owner.sprite
								.E(), owner.sprite.F(), owner.sprite.F() - 10),
						new org.andengine.entity.modifier.j(1, owner.sprite.E(), owner.sprite.E(),owner.sprite.F() - 10, owner.sprite.F())),
						-1)));
	}
}
