/*
 * Callbacks through which a payment reports being closed, failing or finishing.
 */
package com.jalvedex.purchase;

public interface PPYPaymentDelegate {
	void onPaymentClosed(PPYPayment payment);

	void onPaymentFailed(PPYPayment payment, int code, String message);

	void onPaymentFinished(PPYPayment payment);
}
