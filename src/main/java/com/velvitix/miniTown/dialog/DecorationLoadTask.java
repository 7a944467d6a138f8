package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.adapter.DecorationAdapter;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

final class DecorationLoadTask extends ActivityAsyncTask {
    
    final ShopDialog dialog6;

    DecorationLoadTask(ShopDialog dialog, Activity activity) {
        super(activity, R.string.loading_3);
        this.dialog6 = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return dialog6.localDbService.getDecorations();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<Decoration> decorations = (List<Decoration>) result;
        
        dialog6.decorationAdapter = new DecorationAdapter(dialog6.activity);
       
        dialog6.decorations = decorations;
        if (dialog6.decorations != null) dialog6.decorationAdapter
                .setItems(dialog6.decorations);
        
        dialog6.listView.setAdapter(dialog6.decorationAdapter);
        
        super.onPostExecute(decorations);
    }
}
