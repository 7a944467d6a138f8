package com.jalvedex.browser;

import android.content.Context;

import com.jalvedex.purchase.PPYPayment;

/**
 * Asks the user, in a dialog of the activity, to pay a payment with papayas.
 */
final class PaymentDialog extends PaymentOverlay {
	PaymentDialog(Context context, PPYPayment payment) {
		super(context, payment, false);
	}
}
