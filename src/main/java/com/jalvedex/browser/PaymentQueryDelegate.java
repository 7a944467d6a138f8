package com.jalvedex.browser;

import android.content.Context;

import com.jalvedex.purchase.PPYPayment;
import com.jalvedex.purchase.PPYPaymentDelegate;
import com.jalvedex.social.PPYSocialQuery;

import org.json.JSONObject;

/**
 * Pays a payment from the user's papayas on the server ("pay_papayas") and tells the payment's
 * delegate how it ended. The server refuses when the user has too few papayas.
 */
final class PaymentQueryDelegate implements PPYSocialQuery.QueryDelegate {
	private PPYPayment payment;

	private PaymentQueryDelegate(PPYPayment payment) {
		this.payment = payment;
	}

	static void close(PPYPayment payment) {
		if (payment.getDelegate() != null) {
			payment.getDelegate().onPaymentClosed(payment);
		}
	}

	static String confirmText(Context context, PPYPayment payment) {
		return context.getString(ResourceUtils.stringID("payment_confirm"), payment.getName(), payment.getDescription(),
				Integer.valueOf(payment.getPapayas()));
	}

	static void pay(PPYPayment payment) {
		PPYSocialQuery query = new PPYSocialQuery("pay_papayas", new PaymentQueryDelegate(payment)).put("papayas", payment.getPapayas())
				.put("name", payment.getName()).put("description", StringUtils.nullAsEmpty(payment.getDescription()));
		if (payment.getPayload() != null) {
			query.put("payload", payment.getPayload().toString());
		}
		SocialManager.getInstance().submitQuery(query);
	}

	public final void onQueryFailed(PPYSocialQuery query, String error) {
		PPYPaymentDelegate delegate = this.payment.getDelegate();
		if (delegate != null) {
			delegate.onPaymentFailed(this.payment, 1, error);
		}
	}

	public final void onQueryResponse(PPYSocialQuery query, JSONObject response) {
		PPYPaymentDelegate delegate = this.payment.getDelegate();
		if (delegate != null) {
			delegate.onPaymentFinished(this.payment);
		}
	}
}
