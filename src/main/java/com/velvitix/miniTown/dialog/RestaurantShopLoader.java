/*
 * Fills ShopDialog2's list for its second building category behind a loading message. The
 * background step returns the parent's result unchanged. onPostExecute reads the buildings of four
 * property types from localDbService into category2Buildings, gives them to shopAdapter and
 * attaches it before calling the parent.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

/**
 * 餐厅、商店、能力和升级建筑列表加载
 * 
 */
final class RestaurantShopLoader extends ActivityAsyncTask {
  final ShopDialog2 shopDialog;

  RestaurantShopLoader(ShopDialog2 shopDialog, Activity paramActivity) {
    super(paramActivity, R.string.loading_3);
    this.shopDialog = shopDialog;
  }

  protected Object doInBackground(Object...paramVarArgs) {
    return (List)super.doInBackground((Void[])paramVarArgs);
  }

  protected void onPostExecute(Object paramObject) {
    List localList = (List)paramObject;
    this.shopDialog.category2Buildings = this.shopDialog.localDbService.getBuildingsByType(new int[]{PropertyType.RESTAURANT.type, PropertyType.SHOP.type, PropertyType.ABILITY.type, PropertyType.UPGRADE.type});
    // A null result leaves shopAdapter with the items it last held, and those are still shown.
    if (this.shopDialog.category2Buildings != null)
      this.shopDialog.shopAdapter.setItems(this.shopDialog.category2Buildings);
    this.shopDialog.categoryList.setAdapter(this.shopDialog.shopAdapter);
    super.onPostExecute(localList);
  }
}
