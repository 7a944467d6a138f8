/*
 * Loads the decorations through the ShopDialog's localDbService on a background thread. On the UI
 * thread it then builds a fresh DecorationAdapter, stores the list in shop.decorations and
 * attaches the adapter to the dialog's list view. ShopItemClickListener indexes shop.decorations
 * by clicked position on tab 3, so the stored list and the adapter's items are the same list.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.adapter.DecorationAdapter;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class DecorationLoadTask extends ActivityAsyncTask {
    
    final ShopDialog shop;

    DecorationLoadTask(ShopDialog dialog, Activity activity) {
        super(activity, R.string.loading_3);
        this.shop = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return shop.localDbService.getDecorations();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<Decoration> decorations = (List<Decoration>) result;
        
        shop.decorationAdapter = new DecorationAdapter(shop.activity);
       
        shop.decorations = decorations;
        // With a null result the list view still receives the new, empty adapter.
        if (shop.decorations != null) shop.decorationAdapter
                .setItems(shop.decorations);
        
        shop.listView.setAdapter(shop.decorationAdapter);
        
        super.onPostExecute(decorations);
    }
}
