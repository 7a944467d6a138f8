/*
 * Turns a tap on a shop item into a building sprite for the open tab, passes it to the placement
 * listener, then closes the shop.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.velvitix.miniTown.app.TownItemHelper;
import com.velvitix.miniTown.engine.sprite.TownSprite;

final class ShopItemClickListener2 implements AdapterView.OnItemClickListener {

    final ShopDialog2 shop;

    ShopItemClickListener2(ShopDialog2 shop) {
        this.shop = shop;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items without a content description are ignored.
        if (view.getContentDescription() != null) {
            // currentTab picks the cached list and position indexes it directly, so that list must
            // hold the same items, in the same order, as the adapter. For example, a tap at
            // position 1 on tab 2 builds a sprite from category2Buildings.get(1).
            switch (this.shop.currentTab) {
                case 0:
                    // Without a placement listener the tap does nothing and the shop stays open.
                    if (this.shop.placementListener != null) {
        	            TownSprite rentSprite =
        	                    TownItemHelper.createBuildingSprite(this.shop.rentBuildings.get(position),
        	                            this.shop.activity.mainGameScene);
        	            // The sprite reaches the listener before cancel closes the shop.
        	            this.shop.placementListener.onSell(rentSprite);
        	            shop.cancel();
        	        }
                break;

                case 1:
                    if (this.shop.placementListener != null) {
                        TownSprite category1Sprite =
                                TownItemHelper.createBuildingSprite(this.shop.category1Buildings
                                        .get(position),
                                        this.shop.activity.mainGameScene);
                        this.shop.placementListener.onSell(category1Sprite);
                        shop.cancel();
                    }
                    break;

                case 2:
                    if (this.shop.placementListener != null) {
                        TownSprite category2Sprite =
                                TownItemHelper.createBuildingSprite(this.shop.category2Buildings
                                        .get(position),
                                        this.shop.activity.mainGameScene);
                        this.shop.placementListener.onSell(category2Sprite);
                        shop.cancel();
                    }
                    break;
            }
        }
    }
}
