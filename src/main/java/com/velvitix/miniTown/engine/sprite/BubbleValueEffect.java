/*
 * Builds a child sprite from TextureManager.createPhotoRegion(amount), attaches it to the bubble
 * and starts ImageLoader.loadTexture with amount and kind. It then adds the bubble to the BUBBLE
 * layer when needed and attaches the same modifier chain the other bubble effects use.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

final class BubbleValueEffect extends ActionStep {

	final BubbleController owner;
	/**
	 * Passed both to createPhotoRegion and to ImageLoader.loadTexture.
	 */
	private final int amount;
	/**
	 * Holds BubbleController.showValue's developType; it is passed only to
	 * ImageLoader.loadTexture.
	 */
	private final int kind;

	BubbleValueEffect(BubbleController controller, int amount,
			int kind) {
		super(controller, (byte) 0);
		this.owner = controller;
		this.amount = amount;
		this.kind = kind;
	}
	
	/** 
	 * 显示带图片的气泡并播放弹出和浮动动画
	 */ 
	@Override
	public final void run() {
		org.andengine.opengl.texture.region.e region = TextureManager
				.getTiledRegion(SpriteSheet.BUBBLE_ICONS);
		// Both coordinates use the W() and d() difference, while the size uses d() and e(). A
		// bubble W() of 64 and a region d() of 40 give (12, 12).
		org.andengine.entity.sprite.c sprite = new org.andengine.entity.sprite.c(
				(owner.sprite.W() - region.d()) / 2,
				(owner.sprite.W() - region.d()) / 2,
				region.d(), region.e(),
				TextureManager.createPhotoRegion(amount));

		sprite.g(TextureManager.getScale());
		// The child is attached to the bubble before loadTexture, so the loader works on a sprite
		// that already sits inside the bubble.
		owner.sprite.b(sprite);
		ImageLoader.loadTexture(amount, kind,
				sprite);
		if (!owner.sprite.B())
			SceneLayer2.BUBBLE.getLayer().b(owner.sprite);
		owner.sprite.c(true);
		owner.town.scene.a((org.andengine.entity.scene.e) owner.sprite);
		owner.sprite.a(new org.andengine.entity.modifier.t(
				new org.andengine.entity.modifier.s(TextureManager.getScale() + 0.2f,
						org.andengine.util.modifier.ease.c.a()),
				new org.andengine.entity.modifier.s(
						TextureManager.getScale() + 0.2f,
						TextureManager.getScale(), this),
				new org.andengine.entity.modifier.i(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.j(1,
						owner.sprite.E(), owner.sprite.E(), owner.sprite.F(), owner.sprite.F() - 10),
						new org.andengine.entity.modifier.j(1, owner.sprite.E(), owner.sprite
								.E(), owner.sprite.F() - 10, owner.sprite.F())),
						-1)));
	}
}
