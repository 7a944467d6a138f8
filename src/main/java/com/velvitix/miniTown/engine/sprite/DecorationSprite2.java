/*
 * Decoration sprite for a UserDecoration entity. It passes 0 to g when built, and on each a() call
 * it refreshes the layout's decoration bubble for decoration types 4 and 7. Its lifecycle hooks do
 * nothing, and setLevel only forwards to c.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.TownScene3;

import org.andengine.opengl.texture.region.e;

public final class DecorationSprite2 extends com.velvitix.miniTown.engine.sprite.TownSprite {
	private UserDecoration decoration;
	private int frameIndex;

	public DecorationSprite2(float pX, float pY, e pTextureRegion,
			SpriteNode<?> node, TownScene3 scene, TownSpriteListener pListener) {
		super(pX, pY, pTextureRegion,node, scene, pListener);
		// The node's entity must be a UserDecoration, or this cast throws ClassCastException.
		this.decoration = ((UserDecoration) this.gameWorld.entity);

		switch (this.decoration.decorationid) {
		case 30019:
		case 30038:
		case 30039:
			break;
		default:
			this.frameIndex = 0;
		}

		this.g(this.frameIndex);
	}

	@Override
	protected void a(float paramFloat) {
		super.a(paramFloat);
		// Only types 4 and 7 keep their bubble placed on every frame update; other types skip the
		// layout call.
		switch (this.decoration.type) {
		case 4:
		case 7:
			this.gameWorld.layout.updateDecorationBubble(this.gameWorld);
			break;
		}
	}

	@Override
	public void setLevel(int level) {
		c(level);
	}

	@Override
	public void onActivate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onRelease() {

	}
}
