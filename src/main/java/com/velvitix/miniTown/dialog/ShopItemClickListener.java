/*
 * Turns a click on a shop row into an action for the tab recorded in ShopDialog.currentTab. On
 * tabs 0 to 4 it builds a town sprite from the list the matching load task filled, passes it to
 * shopSprite.onSell and closes the dialog. On tab 5 it starts a gem purchase. The click position
 * indexes the tab's stored list directly, so that list must be the one given to the current
 * adapter.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.velvitix.miniTown.app.TownItemHelper;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.data.entity.Gem;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {

    final ShopDialog dialog;

    ShopItemClickListener(ShopDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        TownSprite sprite;
        // Rows whose content description is set are ignored; only rows without one trigger an
        // action.
        if (view.getContentDescription() == null) {
            switch (dialog.currentTab) {
            // Tab 0 reads shop.buildings, filled by RentListLoadTask. Without a shopSprite the
            // click does nothing and the dialog stays open.
            case 0:
                
                if (this.dialog.shopSprite != null) {
                    sprite = TownItemHelper.createBuildingSprite(
                            dialog.buildings.get(position),
                            this.dialog.activity.mainGameScene);
                    this.dialog.shopSprite.onSell(sprite);
                    this.dialog.cancel();
                }
                break;
            // Tab 1 reads buildingsCategory1, the farm and storage list.
            case 1:
                if (this.dialog.shopSprite != null) {
                    sprite = TownItemHelper.createBuildingSprite(
                            dialog.buildingsCategory1.get(position),
                            this.dialog.activity.mainGameScene); 
                    this.dialog.shopSprite.onSell(sprite);
                    this.dialog.cancel();
                }
                break;
            // Tab 2 reads buildingsCategory2, the restaurant, shop, ability and upgrade list.
            case 2:
                if (this.dialog.shopSprite != null) {
                    sprite = TownItemHelper.createBuildingSprite(
                            dialog.buildingsCategory2.get(position),
                            this.dialog.activity.mainGameScene);
                    this.dialog.shopSprite.onSell(sprite);
                    this.dialog.cancel();
                }
                break;
            // Tab 3 builds a decoration sprite instead of a building sprite.
            case 3:
                
                if (this.dialog.shopSprite != null) {
                    sprite = TownItemHelper.createDecorationSprite(
                            dialog.decorations.get(position),
                            this.dialog.activity.mainGameScene);
                    this.dialog.shopSprite.onSell(sprite);
                    this.dialog.cancel();
                }
                break;
            // On tab 4, the airship list, the sprite's entity is cast to UserProperty and passed
            // to propertyService.buildProperty before onSell; tabs 0 to 3 do not do this.
            case 4:
                if (this.dialog.shopSprite != null) {
                    sprite = TownItemHelper.createBuildingSprite(
                            dialog.buildingsCategory4.get(position),
                            this.dialog.activity.mainGameScene);
                    this.dialog.activity.propertyService
                            .buildProperty((UserProperty) sprite.gameWorld.entity);
                    this.dialog.shopSprite.onSell(sprite);
                    this.dialog.cancel();
                }
                break;
            // The gem purchase is not guarded by shopSprite, and this listener does not cancel the
            // dialog.
            case 5:
                ShopDialog.purchaseGem(this.dialog, (Gem) dialog.gems.get(position));
                break;
            default:
                break;
            }
        }
    }
}
