/*
 * Receives the outcome of the payment screen opened by GemOrderTask. A closed or failed payment
 * only shows a toast. A finished payment starts PaymentVerifyTask, which confirms the order with
 * the server before any gems are credited.
 */
package com.velvitix.miniTown.dialog;

import com.jalvedex.purchase.PPYPayment;
import com.jalvedex.purchase.PPYPaymentDelegate;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class PaymentCallback implements PPYPaymentDelegate {

    final GemOrderTask task;
    
    PaymentCallback(GemOrderTask task) {
        this.task = task;
    }
    
    @Override
    public final void onPaymentClosed(PPYPayment payment) {
        ToastUtils.showShortToast(task.dialog2.activity, R.string.buy_canceled);
    }

    @Override
    public final void onPaymentFailed(PPYPayment payment, int code,
            String message) {
        ToastUtils.showShortToast(task.dialog2.activity, R.string.buy_failed);
    }

    @Override
    public final void onPaymentFinished(PPYPayment payment) {
        // Gems are credited only once PaymentVerifyTask gets a successful server response, not
        // here.
        new PaymentVerifyTask(this, task.dialog2.activity).execute(new Void[0]);
    }

}
