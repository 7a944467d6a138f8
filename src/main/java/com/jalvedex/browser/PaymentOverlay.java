package com.jalvedex.browser;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvedex.purchase.PPYPayment;
import com.jalvedex.view.OverlayCustomDialog;

/**
 * Asks the user, in an overlay, to pay a payment with papayas.
 */
final class PaymentOverlay implements OverlayCustomDialog.OnClickListener {
	private final OverlayCustomDialog dialog;
	private final PPYPayment payment;

	PaymentOverlay(Context context, PPYPayment payment) {
		this.payment = payment;
		this.dialog = new OverlayCustomDialog.Builder(context).setTitle(ResourceUtils.stringID("payment_title"))
				.setNegativeButton(ResourceUtils.stringID("base_no"), this).setPositiveButton(ResourceUtils.stringID("base_yes"), this).create();
		this.dialog.setMessage(PaymentQueryDelegate.confirmText(context, payment));
	}

	public final void onClick(OverlayCustomDialog d, int which) {
		d.hide();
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
