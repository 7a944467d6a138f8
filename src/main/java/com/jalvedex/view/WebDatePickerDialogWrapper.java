package com.jalvedex.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.DatePicker;

import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.PapayaWebView;
import com.jalvedex.browser.StringUtils;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * A date picker for the page. The JSON gives the starting "year", "month" (1 to 12) and "day",
 * today by default, and the "action" that gets the chosen year, month and day.
 */
public class WebDatePickerDialogWrapper implements DatePickerDialog.OnDateSetListener {

	private PapayaWebView webView;
	private String action;
	private DatePickerDialog dialog;

	public WebDatePickerDialogWrapper(PapayaWebView webView, JSONObject ctx) {
		this.webView = webView;
		Calendar today = Calendar.getInstance();
		action = JsonUtils.getJsonString(ctx, "action");
		if (ctx == null) {
			ctx = new JSONObject();
		}
		dialog = new DatePickerDialog(webView.getOwnerActivity(), this, ctx.optInt("year", today.get(Calendar.YEAR)),
				ctx.optInt("month", today.get(Calendar.MONTH) + 1) - 1, ctx.optInt("day", today.get(Calendar.DAY_OF_MONTH)));
	}

	public Dialog getDialog() {
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (action != null) {
			webView.callJS(StringUtils.format("%s(%d, %d, %d)", action, year, month + 1, day));
		}
	}
}
