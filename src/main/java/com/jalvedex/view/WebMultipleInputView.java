package com.jalvedex.view;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.PapayaWebView;
import com.jalvedex.browser.StringUtils;

import org.json.JSONObject;

/**
 * A multi-line editor for a text field of the page. The JSON gives "title", "text", "lcid" (the
 * id of the page's field) and "action". On closing, the text goes back into the field; the submit
 * button then calls action('lcid').
 */
public class WebMultipleInputView extends CustomDialog {

	JSONObject inputJson;
	PapayaWebView webView;
	private EditText textView;

	public WebMultipleInputView(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		textView = new EditText(context);
		textView.setMinLines(4);
		layout.addView(textView);
		Button submit = new Button(context);
		submit.setText(android.R.string.ok);
		submit.setOnClickListener(new MultipleInputSubmitListener(this));
		layout.addView(submit);
		setView(layout);
	}

	public void configureWithJson(JSONObject json) {
		inputJson = json;
		setTitle(JsonUtils.getJsonString(json, "title"));
		textView.setText(JsonUtils.getJsonString(json, "text"));
	}

	@Override
	public void dismiss() {
		String lcid = JsonUtils.getJsonString(inputJson, "lcid");
		if (lcid != null) {
			webView.callJS(StringUtils.format("document.getElementById('%s').value = '%s'", lcid,
					JsonUtils.escapeJS(textView.getText().toString())));
		}
		super.dismiss();
	}

	public void setWebView(PapayaWebView webView) {
		this.webView = webView;
	}
}
