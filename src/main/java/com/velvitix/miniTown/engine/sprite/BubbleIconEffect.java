/*
 * Places one tile from a caller-chosen SpriteSheet inside the shared bubble sprite and adds the
 * bubble to the BUBBLE layer when needed. It then calls c(true), passes the bubble to town.scene.a
 * and attaches a modifier chain whose second step has this effect as listener.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

final class BubbleIconEffect extends ActionStep {
	
	final BubbleController owner;
	private final SpriteSheet texture;
	/**
	 * The tile index passed to item.g; BubbleController.showIcon supplies it as index.
	 */
	private final int value;

	/** 
	 *构造器 
	 */ 
	BubbleIconEffect(BubbleController controller,
			SpriteSheet texture, int value) {
		super(controller, (byte) 0);
		this.owner = controller;
		this.texture = texture;
		this.value = value;
	}

	/** 
	 * 显示图标气泡并播放弹出和浮动动画
	 */ 
	@Override
	public final void run() {
		org.andengine.opengl.texture.region.e bRegion = TextureManager
				.getTiledRegion(SpriteSheet.BUBBLE_ICONS);
		// Example: a bubble W() of 64 and a region d() of 40 give an x of (64 - 40) / 2 = 12. The
		// y is computed the same way from X() and e().
		org.andengine.entity.sprite.f item = new org.andengine.entity.sprite.f(
				(owner.sprite.W() - bRegion.d()) / 2,
				(owner.sprite.X() - bRegion.e()) / 2,
				bRegion.d(), bRegion.e(),
				TextureManager.getTiledRegion(texture));
		item.g(value);
		item.g(TextureManager.getScale());
		owner.sprite.b(item);

		// The bubble is added to the layer only while owner.sprite.B() returns false.
		if (!owner.sprite.B())
			SceneLayer2.BUBBLE.getLayer().b(owner.sprite);
		owner.sprite.c(true);
		owner.town.scene.a((org.andengine.entity.scene.e) owner.sprite);
		owner.sprite.a(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.s(
				TextureManager.getScale() + 0.2f, org.andengine.util.modifier.ease.c.a()), new org.andengine.entity.modifier.s(
						TextureManager.getScale() + 0.2f,
						TextureManager.getScale(), this), new org.andengine.entity.modifier.i(
				new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.j(1f, owner.sprite
						.E(), owner.sprite.E(), owner.sprite
						.F(), owner.sprite.F() - 10),
						new org.andengine.entity.modifier.j(1f, owner.sprite
								.E(), owner.sprite.E(), owner.sprite
								.F() - 10, owner.sprite.F())),
				-1)));
	}
}
