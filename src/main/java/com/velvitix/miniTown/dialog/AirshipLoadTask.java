/*
 * Loads the airship buildings for a ShopDialog tab on a background thread, then shows them in the
 * dialog's list view through a new BuildingAdapter2. doInBackground queries the dialog's
 * localDbService. onPostExecute keeps the list in buildingsCategory4, which ShopItemClickListener
 * indexes by clicked position on tab 4.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.adapter.BuildingAdapter2;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class AirshipLoadTask extends ActivityAsyncTask {
    
    final ShopDialog shop;

    AirshipLoadTask(ShopDialog dialog, Activity activity) {
        super(activity, R.string.loading_3);
        this.shop = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return shop.localDbService.getBuildingsByType(new int[] { 
                UserProperty.PropertyType.AIRSHIP.type});
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<Building> items = (List<Building>) result;
        shop.buildingGridAdapter = new BuildingAdapter2(shop.activity);
        
        shop.buildingsCategory4 = items;
        // A null result leaves the new adapter without items, but it is still attached below in
        // place of the previous adapter.
        if (shop.buildingsCategory4 != null) shop.buildingGridAdapter
                .setItems(shop.buildingsCategory4);
        
        shop.listView.setAdapter(shop.buildingGridAdapter);
        super.onPostExecute(items);
    }
}
