/*
 * Starts a gem purchase. doInBackground asks the payment service for an order for the chosen gem's
 * id. onPostExecute records the gem and the returned order id in the dialog's GemOrder holder,
 * then opens the payment screen with a PaymentCallback. The callback and PaymentVerifyTask read
 * that holder later, so it is filled before addPayment is called.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.jalvedex.purchase.PPYPayment;
import com.jalvedex.social.PPYSocial;
import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Gem;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.ApiRequestService;
import com.velvitix.miniTown.service.payment.PaymentHelper;
import com.velvitix.miniTown.utils.ToastUtils;

final class GemOrderTask extends ActivityAsyncTask {

    final ShopDialog dialog2;
    private final Gem gem;

    GemOrderTask(ShopDialog dialog, Activity activity, Gem gem) {
        super(activity, R.string.loading_3);
        this.dialog2 = dialog;
        this.gem = gem;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return ((ApiRequestService) ServiceType.PAYMENT_SERVICE.getService())
                .fetchById(gem.gemid);
    }

    @Override
    protected final void onPostExecute(Object result) {
        BaseResponse response = (BaseResponse) result;
        // Base handling runs before either branch, so it happens whether or not the order request
        // succeeded.
        super.onPostExecute(response);
        if (response != null && response.success) {
            // The holder is created on first use and reused by later purchases.
            if (this.dialog2.holder == null) {
                this.dialog2.holder = new GemOrder(this.dialog2);
            }
            this.dialog2.holder.gem = this.gem;
            this.dialog2.holder.orderId = response.data.getAsString();
            // Item name and description are the gem count followed by "gems", so a 100-gem pack
            // becomes "100gems". The price is moneycost converted by PaymentHelper.toCoinAmount.
            PPYPayment payment = new PPYPayment(gem.gemnum + "gems",
                    gem.gemnum + "gems",
                    PaymentHelper.toCoinAmount(gem.moneycost),
                    null, new PaymentCallback(this));
            PPYSocial.addPayment(dialog2.activity, payment);
        } else {
            ToastUtils.showShortText(dialog2.activity, dialog2.activity
                    .getResources().getString(R.string.get_order_failed));
        }
    }
}
