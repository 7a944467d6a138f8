package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.adapter.BuildingAdapter3;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class FarmStorageLoadTask extends ActivityAsyncTask {
    
    final ShopDialog dialog4;

    FarmStorageLoadTask(ShopDialog dialog, Activity activity) {
        super(activity, R.string.loading_3);
        this.dialog4 = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return super.doInBackground((Void[]) params);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<Building> buildings = (List<Building>) result;
        
        dialog4.buildingAdapter = new BuildingAdapter3(dialog4.activity);
        
        dialog4.buildingsCategory1 = dialog4.localDbService
                .getBuildingsByType(new int[] { 
                        UserProperty.PropertyType.FARM.type,
                        UserProperty.PropertyType.STORAGE.type});
        
        if (dialog4.buildingsCategory1 != null) {
            dialog4.buildingAdapter.setItems(dialog4.buildingsCategory1);
        }
        
        dialog4.listView.setAdapter(dialog4.buildingAdapter);
        
        super.onPostExecute(buildings);
    }

}
