/*
 * Shows two reward icons, each with a "+amount" label attached, on the BUBBLE layer at the bubble
 * sprite's current E() and F(). Both icons get the same modifier chain. The second chain first
 * runs a 0.5f modifier.b whose BubbleIconListener calls c(true) on the second icon, after c(false)
 * was set on it here. The first chain ends by handing its label to BubbleTextListener, and the
 * second chain ends with this effect as listener.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextStyle;
import com.velvitix.miniTown.engine.texture.TextureManager;

/** 
 *建筑的气泡展示
 */ 
final class BubbleDoubleRewardEffect extends ActionStep {
	
	final BubbleController owner;
	private final int amount;
	private final BubbleIcon item;
	private final int secondAmount;
	private final BubbleIcon secondItem;

	/**
	 * 构造器
	 */ 
	BubbleDoubleRewardEffect(BubbleController controller, int amount,
			BubbleIcon item, int secondAmount, BubbleIcon secondItem) {
		super(controller, (byte) 0);
		this.owner = controller;
		this.amount = amount;
		this.item = item;
		this.secondAmount = secondAmount;
		this.secondItem = secondItem;
	}

	/**
	 * 依次展示两个奖励数值
	 */
	@Override
	public final void run() {
		// Each label starts from an eight-space string and then receives "+" plus its amount, so
		// an amount of 25 becomes "+25".
		String text = "        ";
		org.andengine.entity.text.a label = new org.andengine.entity.text.a(
				0f, 0f, 
				TextureManager
						.getFont(TextStyle.BUBBLE_VALUE), text);
		label.a("+" + amount);

		org.andengine.entity.sprite.f icon = new org.andengine.entity.sprite.f(
				0,  0, 
				TextureManager
						.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
		icon.g(TextureManager.getScale());
		icon.e(icon.W() / 2, icon.X());
		icon.b(owner.sprite.E(), owner.sprite.F());
		// The tile index is the BubbleIcon's ordinal, so reordering the BubbleIcon constants
		// changes which tile is drawn.
		icon.g(item.ordinal());
		label.b(icon.Y(), 0f);
		icon.b(label);

		org.andengine.entity.text.a secondLabel = new org.andengine.entity.text.a(
				0f,  0f, 
				TextureManager
						.getFont(TextStyle.BUBBLE_VALUE), text);
		secondLabel.a("+" + secondAmount);

		org.andengine.entity.sprite.f secondIcon = new org.andengine.entity.sprite.f(
				0,  0, 
				TextureManager
						.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
		secondIcon.g(TextureManager.getScale());
		secondIcon.e(icon.W() / 2, icon.X());
		secondIcon.b(owner.sprite.E(), owner.sprite.F());
		secondIcon.g(secondItem.ordinal());
		secondIcon.c(false);
		secondLabel.b(secondIcon.Y(), 0f);
		secondIcon.b(secondLabel);

		SceneLayer2.BUBBLE.getLayer().b(
				icon);
		SceneLayer2.BUBBLE.getLayer().b(
				secondIcon);
		// The first label is not passed here; BubbleTextListener detaches it through the scene
		// instead. markFinished runs before either chain is attached.
		setEntities(icon, secondIcon, secondLabel);
		markFinished();
		// With getScale() at 1.0, the two modifier.s calls receive (0, 1.6) and (1.6, 1.2). With
		// F() at 300 and Z() at 40, the modifier.j ends at 300 - 80 = 220.
		icon.a(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.s(0.2f, 0, TextureManager
				.getScale() + 0.6f), new org.andengine.entity.modifier.s(0.1f,
				TextureManager.getScale() + 0.6f,
				TextureManager.getScale() + 0.2f), new org.andengine.entity.modifier.j(0.5f,
				icon.E(), icon.E(), icon.F(), icon.F()
						- icon.Z() * 2, org.andengine.util.modifier.ease.c.a()),
				new org.andengine.entity.modifier.a(0.2f, 1.0f, new BubbleTextListener(
						this, label))));
		secondIcon.a(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.b(0.5f,
				new BubbleIconListener(this, secondIcon)),
				new org.andengine.entity.modifier.s(0.2f, 0,
						TextureManager.getScale() + 0.6f), new org.andengine.entity.modifier.s(
						0.1f, TextureManager.getScale() + 0.6f,
						TextureManager.getScale() + 0.2f),
				new org.andengine.entity.modifier.j(0.5f, secondIcon.E(), secondIcon.E(),
						secondIcon.F(), secondIcon.F()
								- secondIcon.Z() * 2, org.andengine.util.modifier.ease.c.a()),
				new org.andengine.entity.modifier.a(0.2f, 1.0f, this)));
	}
}
