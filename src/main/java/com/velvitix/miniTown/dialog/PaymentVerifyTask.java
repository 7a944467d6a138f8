/*
 * Confirms a finished payment with the payment service using the order id stored in
 * ShopDialog.holder. On success it credits the gems, saves the user and refreshes the dialog's gem
 * text.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.ApiRequestService;
import com.velvitix.miniTown.utils.NumberFormatUtils;
import com.velvitix.miniTown.utils.ToastUtils;

final class PaymentVerifyTask extends ActivityAsyncTask {

    final PaymentCallback callback;
    
    PaymentVerifyTask(PaymentCallback callback, Activity activity) {
        super(activity, R.string.loading_3);
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        ApiRequestService service = (ApiRequestService) ServiceType.PAYMENT_SERVICE
                .getService();
        // Relies on GemOrderTask having set holder.orderId, so the holder must still be present
        // when this runs.
        return service.fetchByKey(callback.task.dialog2.holder.orderId);
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        
        BaseResponse response = (BaseResponse)result;
        if(response != null && response.success) {
            // Adds the pack size to the current balance; for example, 250 gems held plus a 100-gem
            // pack gives 350.
            callback.task.dialog2.activity.app.userStore.setGem(callback.task.dialog2.activity.app.userStore.getGem()+callback.task.dialog2.holder.gem.gemnum);
            callback.task.dialog2.activity.app.userStore.saveUserAsync();
            callback.task.dialog2.gemText.setText(NumberFormatUtils.formatThousands(callback.task.dialog2.activity.app.userStore.getGem()));
            ToastUtils.showShortToast(callback.task.dialog2.activity, R.string.buy_success);
        }
        // Runs whether or not verification succeeded, after the holder's gem count has been used
        // above.
        callback.task.dialog2.releaseHolder();
        
        super.onPostExecute(response);
    }

}
