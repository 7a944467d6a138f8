package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.adapter.BuildingAdapter3;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class RentListLoadTask extends ActivityAsyncTask {
    
    final ShopDialog dialog3;

    RentListLoadTask(ShopDialog dialog, Activity activity) {
        super(activity, R.string.loading_3);
        this.dialog3 = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return super.doInBackground((Void[]) params);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<Building> buildings = (List<Building>) result;
        
        dialog3.buildingAdapter = new BuildingAdapter3(dialog3.activity);
        
        dialog3.buildings = dialog3.localDbService
                .getBuildingsByType(new int[] {
                        UserProperty.PropertyType.RENT.type});
        
        if (dialog3.buildings != null) {
            dialog3.buildingAdapter.setItems(dialog3.buildings);
        }
        
        dialog3.listView.setAdapter(dialog3.buildingAdapter);
        
        super.onPostExecute(buildings);
    }

}
