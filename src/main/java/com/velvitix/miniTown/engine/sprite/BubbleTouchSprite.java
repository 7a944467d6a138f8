/*
 * Handles touches on the bubble. An ACTION_UP that follows an ACTION_DOWN calls the town's tap
 * handler, but only in TownMode.DEFAULT and when the game world is not an AIRSHIP.
 */
package com.velvitix.miniTown.engine.sprite;

import android.view.MotionEvent;

import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.scene.TownMode;

final class BubbleTouchSprite extends org.andengine.entity.sprite.c {

	final BubbleController owner;

	/** 
	 *构造器 
	 */ 
	BubbleTouchSprite(BubbleController owner, org.andengine.opengl.texture.region.b region) {
		super( 0f,  0f, region);
		this.owner = owner;
	}
	
	/** 
	 *区域触摸时 
	 */
	@Override
	public final boolean a(org.andengine.input.touch.a event, float x,
			float y) {
		// Events where event.h() reports more than one pointer are declined with false.
		if (event.h().getPointerCount() > 1)
			return false;
		switch (event.e()) {
		case MotionEvent.ACTION_DOWN:
			owner.touchDown = true;
			break;
		case MotionEvent.ACTION_UP:
			if (owner.touchDown) {
				if (owner.town.scene.mode == TownMode.DEFAULT
						&& owner.town.gameWorld.type!=SpriteType.AIRSHIP)
					owner.tapHandler.onTapped(owner.town);
				// The up is consumed and touchDown is cleared even when the mode or type check
				// skipped onTapped.
				owner.touchDown = false;
				return true;
			}
			return false;
		}
		return false;
	}
}
