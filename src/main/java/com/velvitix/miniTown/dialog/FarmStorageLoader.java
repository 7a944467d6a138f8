/*
 * Loads the farm and storage buildings into ShopDialog2's list behind a loading message. The
 * background step just returns the parent's result. onPostExecute then reads those buildings from
 * localDbService, hands them to shopAdapter and attaches the adapter, then passes the result on to
 * the parent.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class FarmStorageLoader extends ActivityAsyncTask {
  final ShopDialog2 shopDialog;

  FarmStorageLoader(ShopDialog2 shopDialog, Activity paramActivity) {
    super(paramActivity, R.string.loading_3);
    this.shopDialog = shopDialog;
  }

  protected Object doInBackground(Object...paramVarArgs) {
    return (List)super.doInBackground((Void[])paramVarArgs);
  }

  protected void onPostExecute(Object paramObject) {
    List localList = (List)paramObject;
    int[] arrayOfInt = new int[2];
    arrayOfInt[0] = PropertyType.FARM.type;
    arrayOfInt[1] = PropertyType.STORAGE.type;
    this.shopDialog.category1Buildings = this.shopDialog.localDbService.getBuildingsByType(arrayOfInt);
    // On a null result the adapter is still attached but keeps the items it held before.
    if (this.shopDialog.category1Buildings != null)
      this.shopDialog.shopAdapter.setItems(this.shopDialog.category1Buildings);
    this.shopDialog.categoryList.setAdapter(this.shopDialog.shopAdapter);
    super.onPostExecute(localList);
  }
}
