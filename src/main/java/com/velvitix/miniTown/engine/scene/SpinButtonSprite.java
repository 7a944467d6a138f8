/*
 * Spin button of OverlayScene, acting on OverlayScene.state at each release that follows a press.
 * FREELOTTERY, and GEMLOTTERY after spending one gem, both switch to STOPLOTTERY and start a spin
 * toward a new targetSlot. STOPLOTTERY applies the stopping spin, whose listener later shows the
 * prize. While locked is set by SpinResultModifierListener, releases change nothing.
 */
package com.velvitix.miniTown.engine.scene;

import android.view.MotionEvent;

import com.velvitix.miniTown.main.papaya.R;

final class SpinButtonSprite extends org.andengine.entity.sprite.c {
	final OverlayScene scene;
	boolean pressed = false;
	boolean locked = false;

	SpinButtonSprite(OverlayScene scene,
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
				// A locked release is consumed without touching state; otherwise another release
				// in STOPLOTTERY would apply a second stopping modifier.
				if (locked) {
					return true;
				}

				switch (scene.state) {
				case FREELOTTERY:
					scene.startText.a(scene.activity.getResources()
							.getString(R.string.lotterystop));
					scene.state = LotteryState.STOPLOTTERY;
					scene.setAgainMode(false);
					break;
				case GEMLOTTERY:
					// With zero or fewer gems the toast is posted to the UI thread and false is
					// returned, which leaves state at GEMLOTTERY and spends nothing.
					if (!(scene.activity.app.userStore.getGem() > 0)) {
						scene.activity.runOnUiThread(new GemToastRunnable(this));
						return false;
					}

					scene.activity.app.userStore.setGem(scene.activity.app.userStore.getGem() - 1);
					scene.activity.app.userStore.saveUserAsync();
					scene.startText.a(scene.activity.getResources()
							.getString(R.string.lotterystop));
					scene.state = LotteryState.STOPLOTTERY;
					scene.setAgainMode(false);
					break;
				case STOPLOTTERY:
					// slow the wheel down onto the chosen slot
					scene.wheelSprite.R();
					// Runs for 3 from targetAngle to the same end value as the start phase: slot 1
					// gives 360 - 17 + 1800 = 2143, and slot 18 gives 1803.
					scene.wheelSprite.a(new org.andengine.entity.modifier.r(3, scene.targetAngle,
							360 - ((scene.targetSlot - 1) * 20 + 17) + 1800,
							new SpinResultModifierListener(this),
							org.andengine.util.modifier.ease.b.a()));
					pressed = false;
					return true;

				default:
					pressed = false;
					return true;
				}

				// Shared by both start cases. If wheelSprite.G() returns 2143, targetAngle is 343,
				// which equals 360 - 17 for slot 1. The second phase spans 1800, five multiples of
				// 360, above 360 - ((targetSlot - 1) * 20 + 17).
				scene.targetSlot = org.andengine.util.math.a.a(1, 18);
				scene.targetAngle = Math.abs(scene.wheelSprite.G()) % 360;

				// accelerate from the current angle, then keep spinning until stopped
				scene.wheelSprite
						.a(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.r(scene.targetAngle,
								360 - ((scene.targetSlot - 1) * 20 + 17)
										+ 1800, org.andengine.util.modifier.ease.a.a()),
								new org.andengine.entity.modifier.i(new org.andengine.entity.modifier.r(
										1.2f,
										360 - ((scene.targetSlot - 1) * 20 + 17),
										360 - ((scene.targetSlot - 1) * 20 + 17)
												+ 1800,
										new SpinButtonModifierListener(this),
										org.andengine.util.modifier.ease.d.a()))));
			}
			pressed = false;
			break;
		}
		return true;
	}
}
