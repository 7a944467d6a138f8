/*
 * Fills the farm and storage tab of ShopDialog. onPostExecute, which runs on the UI thread,
 * queries localDbService for FARM and STORAGE buildings, keeps them in buildingsCategory1 and
 * shows them through a new BuildingAdapter3. doInBackground only defers to the base class, and its
 * result is just handed back to super.onPostExecute.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.adapter.BuildingAdapter3;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class FarmStorageLoadTask extends ActivityAsyncTask {
    
    final ShopDialog shop;

    FarmStorageLoadTask(ShopDialog dialog, Activity activity) {
        super(activity, R.string.loading_3);
        this.shop = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return super.doInBackground((Void[]) params);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<Building> buildings = (List<Building>) result;
        
        shop.buildingAdapter = new BuildingAdapter3(shop.activity);
        
        // Both type codes go into one query, and the returned list is what ShopItemClickListener
        // reads by position on tab 1.
        shop.buildingsCategory1 = shop.localDbService
                .getBuildingsByType(new int[] { 
                        UserProperty.PropertyType.FARM.type,
                        UserProperty.PropertyType.STORAGE.type});
        
        if (shop.buildingsCategory1 != null) {
            shop.buildingAdapter.setItems(shop.buildingsCategory1);
        }
        
        shop.listView.setAdapter(shop.buildingAdapter);
        
        super.onPostExecute(buildings);
    }

}
