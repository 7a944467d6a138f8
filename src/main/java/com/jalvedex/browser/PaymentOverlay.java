package com.jalvedex.browser;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvedex.purchase.PPYPayment;
import com.jalvedex.purchase.PPYPaymentDelegate;
import com.jalvedex.social.PPYSocialQuery;
import com.jalvedex.view.CustomDialog;
import com.jalvedex.view.OverlayCustomDialog;

import org.json.JSONObject;

/**
 * Asks the user, in an overlay, to pay a payment with papayas. Yes pays it from the user's papayas
 * on the server ("pay_papayas"), which refuses when the user has too few; the payment's delegate
 * hears how it ended, and a refusal opens the page where the user gets papayas.
 */
class PaymentOverlay implements OverlayCustomDialog.OnClickListener, DialogInterface.OnClickListener, PPYSocialQuery.QueryDelegate {
	private CustomDialog dialog;
	private OverlayCustomDialog overlay;
	private final PPYPayment payment;

	PaymentOverlay(Context context, PPYPayment payment) {
		this(context, payment, true);
	}

	/**
	 * The question in an overlay, or else in a dialog of the activity.
	 */
	PaymentOverlay(Context context, PPYPayment payment, boolean inOverlay) {
		this.payment = payment;
		String text = context.getString(ResourceUtils.stringID("payment_confirm"), payment.getName(), payment.getDescription(),
				Integer.valueOf(payment.getPapayas()));
		int title = ResourceUtils.stringID("payment_title");
		if (inOverlay) {
			this.overlay = new OverlayCustomDialog.Builder(context).setTitle(title).setNegativeButton(ResourceUtils.stringID("base_no"), this)
					.setPositiveButton(ResourceUtils.stringID("base_yes"), this).create();
			this.overlay.setMessage(text);
		} else {
			this.dialog = new CustomDialog.Builder(context).setTitle(title).setNegativeButton(ResourceUtils.stringID("base_no"), this)
					.setPositiveButton(ResourceUtils.stringID("base_yes"), this).create();
			this.dialog.setMessage(text);
		}
	}

	public final void onClick(DialogInterface d, int which) {
		PPYPaymentDelegate delegate = this.payment.getDelegate();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			PPYSocialQuery query = new PPYSocialQuery("pay_papayas", this).put("papayas", this.payment.getPapayas())
					.put("name", this.payment.getName()).put("description", StringUtils.nullAsEmpty(this.payment.getDescription()));
			if (this.payment.getPayload() != null) {
				query.put("payload", this.payment.getPayload().toString());
			}
			SocialManager.getInstance().submitQuery(query);
		} else if (delegate != null) {
			delegate.onPaymentClosed(this.payment);
		}
	}

	public final void onClick(OverlayCustomDialog d, int which) {
		d.hide();
		onClick((DialogInterface) null, which);
	}

	public final void onQueryFailed(PPYSocialQuery query, String error) {
		PPYPaymentDelegate delegate = this.payment.getDelegate();
		if (delegate != null) {
			delegate.onPaymentFailed(this.payment, 1, error);
		}
		new OpenGetPapayasLink().run();
	}

	public final void onQueryResponse(PPYSocialQuery query, JSONObject response) {
		PPYPaymentDelegate delegate = this.payment.getDelegate();
		if (delegate != null) {
			delegate.onPaymentFinished(this.payment);
		}
	}

	void show() {
		if (this.overlay != null) {
			this.overlay.show();
		} else {
			this.dialog.show();
		}
	}
}
