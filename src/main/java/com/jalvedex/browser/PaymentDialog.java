package com.jalvedex.browser;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvedex.purchase.PPYPayment;
import com.jalvedex.view.CustomDialog;

/**
 * Asks the user, in a dialog of the activity, to pay a payment with papayas.
 */
final class PaymentDialog implements DialogInterface.OnClickListener {
	private final CustomDialog dialog;
	private final PPYPayment payment;

	PaymentDialog(Context context, PPYPayment payment) {
		this.payment = payment;
		this.dialog = new CustomDialog.Builder(context).setTitle(ResourceUtils.stringID("payment_title"))
				.setNegativeButton(ResourceUtils.stringID("base_no"), this).setPositiveButton(ResourceUtils.stringID("base_yes"), this).create();
		this.dialog.setMessage(PaymentQueryDelegate.confirmText(context, payment));
	}

	public final void onClick(DialogInterface d, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			PaymentQueryDelegate.pay(this.payment);
		} else {
			PaymentQueryDelegate.close(this.payment);
		}
	}

	void show() {
		this.dialog.show();
	}
}
