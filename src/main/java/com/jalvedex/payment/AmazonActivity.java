package com.jalvedex.payment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvedex.browser.AmazonPaymentInfo;

/**
 * The Amazon payment screen for the item that the page handed over in AmazonPaymentInfo. This
 * build reaches no Amazon store, so the item is shown and the purchase stays unpaid (cancelled).
 */
public class AmazonActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(AmazonPaymentInfo.key + ": " + AmazonPaymentInfo.value);
		setContentView(text);
		setResult(RESULT_CANCELED);
	}
}
