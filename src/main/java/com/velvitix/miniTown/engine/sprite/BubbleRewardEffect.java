/*
 * Single-reward form of BubbleDoubleRewardEffect: one BUBBLE_ICONS tile with a "+amount" label
 * attached, added to the BUBBLE layer at the bubble sprite's E() and F(). This effect is the
 * listener on the last modifier of its chain.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextStyle;
import com.velvitix.miniTown.engine.texture.TextureManager;

final class BubbleRewardEffect extends ActionStep {

	final BubbleController owner;
	private final int amount;
	private final BubbleIcon item;

	/**
	 * 构造器
	 */
	BubbleRewardEffect(BubbleController controller, int amount,
			BubbleIcon item) {
		super(controller, (byte) 0);
		this.owner = controller;
		this.amount = amount;
		this.item = item;
	}

	/**
	 * 运行
	 */
	@Override
	public final void run() {
		// The label starts from eight spaces and then gets "+" and the amount, so an amount of 120
		// gives "+120".
		String text = "        ";
		org.andengine.entity.text.a label = new org.andengine.entity.text.a(
				0f,  0f, 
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
		icon.g(item.ordinal());
		label.b(icon.Y(), 0f);
		icon.b(label);

		SceneLayer2.BUBBLE.getLayer().b(
				icon);
		// Both icon and label go to setEntities, and markFinished runs before the chain is
		// attached, in the same order as in the double effect.
		setEntities(icon, label);
		markFinished();
		icon.a(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.s(0.2f, 0,
				TextureManager.getScale() + 0.6f), new org.andengine.entity.modifier.s(0.1f,
				TextureManager.getScale() + 0.6f,
				TextureManager.getScale() + 0.2f), new org.andengine.entity.modifier.j(0.5f,
				icon.E(), icon.E(), icon.F(), icon.F()
						- icon.Z() * 2, org.andengine.util.modifier.ease.c.a()),
				new org.andengine.entity.modifier.a(0.2f, 1.0f, this)));
	}
}
