/*
 * Photo sprite of a UserPanel using the same two-step press as BuyGemButton. In DEFAULT mode it
 * opens the player's archive. In FRIEND mode it opens info for the UserInfo that
 * UserPanel.setUserInfo last stored.
 */
package com.velvitix.miniTown.engine.sprite;

final class PhotoButton extends org.andengine.entity.sprite.c {
	
	boolean pressed = false;
	final UserPanel panel;
	
	PhotoButton(UserPanel panel, org.andengine.opengl.texture.region.b textureRegion) {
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
			if (pressed) {
				pressed = false;
				switch (panel.scene.model.mode) {
				case DEFAULT:
					panel.scene.activity.dialogManager.showArchive();
					processed = true;
					break;
				case FRIEND:
					// panel.userInfo is set only by setUserInfo, so this passes null if that has
					// not run yet.
					panel.scene.activity.dialogManager.showUserInfo(panel.userInfo);
					processed = true;
					break;
				}
			}
			break;
		}
		// Stays false for modes other than DEFAULT and FRIEND, and for codes other than 0 and 1.
		return processed;
	}
	

}
