/*
 * Loads the gem packs for the current payment channel and shows them in the ShopDialog list
 * through a GemAdapter. The list is kept in gems so that tab 5 clicks can index it by position.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.adapter.GemAdapter;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.data.entity.Gem;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.payment.PaymentChannel;

import java.util.List;

final class GemLoadTask extends ActivityAsyncTask {
    
    final ShopDialog dialog8;

    GemLoadTask(ShopDialog dialog, Activity activity) {
        super(activity, R.string.loading_3);
        this.dialog8 = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        int paymentCode = this.dialog8.activity.app.getPaymentType().code;
        // A campaign discount of exactly 1 switches the lookup to the discount channel's code. Any
        // other value, such as 0, keeps the code from app.getPaymentType().
        if (this.dialog8.activity.app.campaign.discount == 1) {
            paymentCode = PaymentChannel.PAPAYA_DISCOUNT.code;
        }
        return this.dialog8.localDbService.getGemsByType(paymentCode);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<Gem> gems = (List<Gem>) result;
        
        this.dialog8.gemAdapter = new GemAdapter(
                this.dialog8.activity);
        
        this.dialog8.gems = gems;
        // A null result leaves the adapter empty, but it is still attached below.
        if (this.dialog8.gems != null) {
           this.dialog8.gemAdapter.setItems(this.dialog8.gems);
        }
        
        this.dialog8.listView.setAdapter(this.dialog8.gemAdapter);
        super.onPostExecute(gems);
    }
}
