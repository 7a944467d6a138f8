package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.adapter.BuildingAdapter2;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class AirshipLoadTask extends ActivityAsyncTask {
    
    final ShopDialog dialog7;

    AirshipLoadTask(ShopDialog dialog, Activity activity) {
        super(activity, R.string.loading_3);
        this.dialog7 = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return dialog7.localDbService.getBuildingsByType(new int[] { 
                UserProperty.PropertyType.AIRSHIP.type});
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<Building> items = (List<Building>) result;
        dialog7.buildingGridAdapter = new BuildingAdapter2(dialog7.activity);
        
        dialog7.buildingsCategory4 = items;
        if (dialog7.buildingsCategory4 != null) dialog7.buildingGridAdapter
                .setItems(dialog7.buildingsCategory4);
        
        dialog7.listView.setAdapter(dialog7.buildingGridAdapter);
        super.onPostExecute(items);
    }
}
