/*
 * Touch-handled sprite owned by a UserPanel. On action code 0 followed by code 1, when A() holds
 * and the scene model is in DEFAULT mode, it selects shop tab 5, closes the sprite shop dialog if
 * one is set, and opens sprite info for the model's portData.
 */
package com.velvitix.miniTown.engine.sprite;

import android.app.Dialog;

final class BuyGemButton extends org.andengine.entity.sprite.c {

	boolean pressed = false;
	final UserPanel panel;

	BuyGemButton(UserPanel panel, org.andengine.opengl.texture.region.b textureRegion) {
		super(0, 0, textureRegion);

		this.panel = panel;
	}

	@Override
	public final boolean a(final org.andengine.input.touch.a touchEvent, final float localX, final float localY) {
		boolean processed = false;
		switch (touchEvent.e()) {
		case 0:
			pressed = true;
			break;
		case 1:
			// Code 1 acts only after a code 0 was seen. The flag is cleared before the A() check,
			// so a press that fails that check needs a fresh code 0.
			if (pressed) {
				pressed = false;
				if (A()) {
					switch (panel.scene.model.mode) {
					case DEFAULT:
						panel.app.configStore.setShopTab(5);
						Dialog dialog = panel.scene.activity.dialogManager.spriteShopDialog;
						if (dialog != null) {
							// The dialog is handed to a DialogDismisser that runs through
							// runOnUiThread, not dismissed directly from this touch callback.
							panel.scene.activity.runOnUiThread(new DialogDismisser(this, dialog));
						}
						panel.scene.activity.dialogManager.showSpriteInfo(panel.scene.model.portData);
						processed = true;
						break;
					}
				}
			}
			break;
		}
		// False in every mode other than DEFAULT, so the event is reported as unhandled.
		return processed;
	}

}
