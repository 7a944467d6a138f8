package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.adapter.BuildingAdapter3;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class RestaurantShopLoadTask extends ActivityAsyncTask {
    
    final ShopDialog dialog5;

    RestaurantShopLoadTask(ShopDialog dialog, Activity activity) {
        super(activity, R.string.loading_3);
        this.dialog5 = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return super.doInBackground((Void[]) params);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<Building> buildings = (List<Building>) result;
        
        dialog5.buildingAdapter = new BuildingAdapter3(dialog5.activity);
        
        dialog5.buildingsCategory2 = dialog5.localDbService
                .getBuildingsByType(new int[] {UserProperty.PropertyType.RESTAURANT.type, 
                        UserProperty.PropertyType.SHOP.type, 
                        UserProperty.PropertyType.ABILITY.type, 
                        UserProperty.PropertyType.UPGRADE.type});
        
        if (dialog5.buildingsCategory2 != null) {
            dialog5.buildingAdapter.setItems(dialog5.buildingsCategory2);
        }
        
        dialog5.listView.setAdapter(dialog5.buildingAdapter);
        
        super.onPostExecute(buildings);
    }

}
