/*
 * Sprite button that leaves the lottery overlay: a release that follows a press on it calls
 * OverlayScene.switchScene with the activity's mainGameScene, which puts back the saved camera
 * values.
 */
package com.velvitix.miniTown.engine.scene;

import android.view.MotionEvent;

final class CloseButtonSprite extends org.andengine.entity.sprite.c {
	final OverlayScene scene;
	boolean pressed = false;

	CloseButtonSprite(OverlayScene scene,
			org.andengine.opengl.texture.region.b pTextureRegion) {
		super(0, 0, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public final boolean a(org.andengine.input.touch.a pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.e()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			break;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				scene.switchScene(scene.activity.mainGameScene);
			}
			pressed = false;
			return true;
		}
		// ACTION_DOWN and every other action end here with false; only ACTION_UP returns true.
		return false;
	}
}
