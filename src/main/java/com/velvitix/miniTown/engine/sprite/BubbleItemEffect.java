/*
 * Puts the BUBBLE_ICONS tile for a BubbleIcon inside the shared bubble sprite and moves the bubble
 * back to its place above the town. It then adds the bubble to the BUBBLE layer when needed and
 * attaches a modifier chain whose second step reports to this effect.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

/** 
 * 存放item气泡的单元
 */ 
final class BubbleItemEffect extends ActionStep {
	
	final BubbleController owner;
	private final BubbleIcon item;

	/** 
	 *构造器 
	 */ 
	BubbleItemEffect(BubbleController controller, BubbleIcon item) {
		super(controller, (byte) 0);
		this.owner = controller;
		this.item = item;
	}
	
	/** 
	 * 显示item图标气泡并播放弹出和浮动动画
	 */ 
	@Override
	public final void run() {
		org.andengine.entity.sprite.f icon = new org.andengine.entity.sprite.f(
				0, 0,
				TextureManager
						.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
		icon.g(item.ordinal());
		icon.g(TextureManager.getScale());
		icon.b((owner.sprite.W() - icon.W()) / 2,
				(owner.sprite.X() - icon.X()) / 2);
		
		// The move comes before the modifier chain is built, so the E() and F() values the chain
		// reads come from the new position. For example, with F() at 270 the modifier.j pair runs
		// from 270 to 260 and back.
		owner.sprite.b(owner.town.E() + (owner.town.W() - owner.sprite.W()) / 2, owner.town.F() - owner.sprite.X() / 2);
		owner.sprite.b(icon);
		if (!owner.sprite.B())
			SceneLayer2.BUBBLE.getLayer().b(owner.sprite);
		owner.sprite.c(true);
		owner.town.scene.a((org.andengine.entity.scene.e) owner.sprite);
		owner.sprite.a(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.s(TextureManager.getScale() + 0.2f, org.andengine.util.modifier.ease.c.a()),
				new org.andengine.entity.modifier.s(TextureManager.getScale() + 0.2f,TextureManager.getScale(), this),
				new org.andengine.entity.modifier.i(new org.andengine.entity.modifier.t(
						new org.andengine.entity.modifier.j(1, owner.sprite.E(), owner.sprite
								.E(), owner.sprite.F(), owner.sprite.F() - 10),
						new org.andengine.entity.modifier.j(1, owner.sprite.E(), owner.sprite.E(),
								owner.sprite.F() - 10, owner.sprite.F())),
						-1)));
	}
}
