/*
 * OK-button handler for the magic popup: it closes the dialog, records the magic through the
 * interaction service, then finds the building sprite for the magic's property id. Only when that
 * sprite exists and its property's status is 3 does it play the magic sound and start the sprite's
 * interaction.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.InfoMagic;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.WorkSprite;
import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;
import com.velvitix.miniTown.service.InteractionHandler;

final class MagicOkListener implements View.OnClickListener {
	final MagicDialog dialog;

	MagicOkListener(MagicDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		InteractionHandler handler = (InteractionHandler) ServiceType.INTERACTION_SERVICE
				.getService();
		handler.addMagicToProperty(dialog.interaction);

		// The interaction's info must be an InfoMagic, or this cast throws ClassCastException.
		int propertyid = ((InfoMagic) dialog.interaction.info).propertyid;
		WorkSprite workSprite = (WorkSprite) dialog.activity.mainGameScene.townMap
				.findBuildingSprite(propertyid);
		if (workSprite != null) {
			if(((UserProperty)workSprite.gameWorld.entity).status == 3){
				SoundPlayer.play(SoundEffect.MAGIC);
				workSprite.startInteraction();
			}
		}
	}
}
