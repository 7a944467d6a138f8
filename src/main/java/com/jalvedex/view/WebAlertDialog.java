package com.jalvedex.view;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.PapayaWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An alert for the page. The JSON gives "title", "text" and up to three "buttons" (each with
 * "text" and an optional "action" run in the page), in the order positive, negative, neutral.
 */
public class WebAlertDialog extends CustomDialog implements JsonConfigurable {

	private static final int[] BUTTONS = { BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL };

	private String viewId;
	private PapayaWebView webView;

	public WebAlertDialog(Context context) {
		super(context);
	}

	@Override
	public void refreshWithCtx(JSONObject ctx) {
		setTitle(JsonUtils.getJsonString(ctx, "title"));
		setText(JsonUtils.getJsonString(ctx, "text"));
		JSONArray buttons = ctx == null ? null : ctx.optJSONArray("buttons");
		for (int i = 0; buttons != null && i < buttons.length() && i < BUTTONS.length; i++) {
			JSONObject button = buttons.optJSONObject(i);
			final String action = JsonUtils.getJsonString(button, "action");
			setButton(BUTTONS[i], JsonUtils.getJsonString(button, "text"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (action != null && webView != null) {
						webView.callJS(action);
					}
				}
			});
		}
	}

	public void setText(String text) {
		setMessage(text);
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public void setWebView(PapayaWebView webView) {
		this.webView = webView;
	}
}
