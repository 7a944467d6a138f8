/*
 * Accept handler for RentRequestDialog. If stored goods are below the work's supply, it only
 * relabels the accept button and leaves the dialog open. Otherwise it closes the dialog, finds the
 * building sprite by the trade's property id, and has the service accept the request for that
 * property. If the property's status is then 3, it plays a sound and starts the interaction on the
 * sprite.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.WorkingBuildingSprite;
import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;
import com.velvitix.miniTown.main.papaya.R;

final class RentRequestAcceptListener implements View.OnClickListener {
	final RentRequestDialog owner;

	RentRequestAcceptListener(RentRequestDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		// For example, goods 5 and supply 8 only change the button text; goods 8 and supply 8 go
		// on to accept.
		if (owner.activity.app.userStore.getGoods() < owner.work.supply) {
			owner.acceptButton.setText(owner.activity.getResources().getString(R.string.not_enough_good));
		} else {

			owner.cancel();

			// The cast assumes the sprite found for that property id is a WorkingBuildingSprite; a
			// null result skips both the accept call and the animation.
			WorkingBuildingSprite buildingSprite = (WorkingBuildingSprite) owner.activity.mainGameScene.townMap.findBuildingSprite(
					((InfoTrade) owner.interaction.info).propertyid);
			if (buildingSprite != null) {
				owner.service.acceptRequest(owner.interaction,
						(UserProperty) buildingSprite.gameWorld.entity);
			}
			
			
			// The status is read after acceptRequest has run, so it sees whatever that call left
			// in the entity.
			if (buildingSprite != null && ((UserProperty) buildingSprite.gameWorld.entity).status == 3) {
				
				SoundPlayer.play(SoundEffect.MAGIC);
				// The interaction carries the friend's photo version into startInteraction, or 0
				// when there is no friend.
				int photo = owner.friend != null ? owner.friend.photo : 0;
				
				owner.interaction.info.photover = photo;
				
				buildingSprite.startInteraction(owner.interaction);
			}
			
		}

	}
}
