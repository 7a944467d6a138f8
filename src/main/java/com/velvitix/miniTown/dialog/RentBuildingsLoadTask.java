/*
 * Loads the rent-type buildings for the shop's first tab behind a loading message, caches them on
 * the shop and attaches the shop adapter to its list.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class RentBuildingsLoadTask extends ActivityAsyncTask<Void, Void, List<Building>> {

    final ShopDialog2 shop;

    RentBuildingsLoadTask(ShopDialog2 shop, Activity activity) {
        super(activity, R.string.loading_3);
        this.shop = shop;
    }

    @Override
    protected final List<Building> doInBackground(Void... params) {
        // Does no work of its own here; the query runs in onPostExecute.
        return super.doInBackground(params);
    }

    @Override
    protected final void onPostExecute(List<Building> result) {
        // The result is stored on the shop, so later calls to loadCategory(0) reuse it instead of
        // starting another task.
        this.shop.rentBuildings =
                shop.localDbService.getBuildingsByType(new int[] {
                    UserProperty.PropertyType.RENT.type
                });

        if (this.shop.rentBuildings != null) {
            this.shop.shopAdapter.setItems(this.shop.rentBuildings);
        }

        this.shop.categoryList.setAdapter(this.shop.shopAdapter);
        super.onPostExecute(result);
    }
}
