/*
 * Handles Accept on a restaurant request. It checks the player's goods and the work's
 * requirements, accepts the trade through the interaction service, and then updates the matching
 * building sprite on the town map. Whatever the outcome, the request dialog is cancelled at the
 * end.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.app.PurchaseResult;
import com.velvitix.miniTown.app.TownItemHelper;
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.ProductionSprite2;
import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

final class RestaurantRequestAcceptListener
        implements View.OnClickListener
{
    final RestaurantRequestDialog dialog;

    RestaurantRequestAcceptListener(RestaurantRequestDialog dialog)
    {
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View view) {
		// Goods must be at least work.supply: with a supply of 10, 10 goods pass, while 9 goods
		// only relabel the button before the dialog is cancelled.
		if (dialog.activity.app.userStore.getGoods() >= dialog.work.supply)
        {
            // Only a DEFAULT result from the requirement check lets the trade go ahead; any other
            // result skips straight to the cancel.
            if (TownItemHelper.checkWorkRequirement(dialog.work) == PurchaseResult.DEFAULT)
            {
                dialog.interactionService.acceptRequest(dialog.interaction, dialog.userProperty);

                ProductionSprite2 sprite = (ProductionSprite2)dialog.activity.mainGameScene.townMap
                        .findBuildingSprite(((InfoTrade)dialog.interaction.info).propertyid);

                // The building may have no sprite on the map. When one is found, its entity is
                // given the same interactionList object as the accepted property.
                if (sprite != null)
                {
                    ((UserProperty)sprite.gameWorld.entity).interactionList =
                    		dialog.userProperty.interactionList;

                    // At status 2 a sound plays and the interaction starts with the friend's photo
                    // in photover; any other status only shows the building's name paired with the
                    // working text.
                    if (((UserProperty)sprite.gameWorld.entity).status == 2)
                    {
                        SoundPlayer.play(SoundEffect.MAGIC);

                        int fromPhoto = 0;

                        if (dialog.friend != null)
                            fromPhoto = dialog.friend.photo;

                        dialog.interaction.info.photover = fromPhoto;
                        sprite.startInteraction(dialog.interaction);
                    }
                    else
                    {
                    	// The building name comes from the resource build_name_<buildingid>, using
                    	// the building record looked up by the property's buildingid.
                    	int buildNameId = ResourceUtils.getIdentifier(dialog.activity, ":string/build_name_" + dialog.activity.dialogManager.localDbService.getBuilding(dialog.userProperty.buildingid).buildingid);
                        dialog.activity.dialogManager.showTextPair(dialog.activity.getResources().getString(buildNameId), dialog.activity.getString(R.string.working));
                    }
                }
            }
        }
        else {
        	dialog.acceptButton.setText(dialog.activity.getResources().getString(R.string.not_enough_good));
        }

        dialog.cancel();
	}
}
