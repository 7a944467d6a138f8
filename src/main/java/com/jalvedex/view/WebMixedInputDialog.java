package com.jalvedex.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.PapayaWebView;
import com.jalvedex.browser.StringUtils;

import org.json.JSONObject;

/**
 * A text with an optional photo, taken by the camera or picked from the pictures when the photo
 * frame is tapped. The JSON gives "title", "text", the "action" that gets the text and the photo
 * (Base64, empty without one), the photo's limits "maxwidth" and "maxheight", its "quality" and
 * "png" (1 for PNG, else JPEG).
 */
public class WebMixedInputDialog extends CustomDialog implements JsonConfigurable {

	int maxHeight = 640;
	int maxWidth = 640;
	int quality = 80;
	boolean usePng;
	PapayaWebView webView;
	private String action;
	private String photo = "";
	private EditText textView;
	private ImageView photoView;

	public WebMixedInputDialog(Context context, String viewId, PapayaWebView webView) {
		super(context);
		this.webView = webView;
		int size = (int) (96 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		textView = new EditText(context);
		layout.addView(textView);
		photoView = new ImageView(context);
		photoView.setBackgroundColor(0xffcfd8dc);
		photoView.setOnClickListener(new PhotoPickerClickListener(this, (byte) 0));
		layout.addView(photoView, new LinearLayout.LayoutParams(size, size));
		setView(layout);
		setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (action != null) {
					WebMixedInputDialog.this.webView.callJS(StringUtils.format("%s('%s', '%s')", action,
							JsonUtils.escapeJS(textView.getText().toString()), photo));
				}
			}
		});
		setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	@Override
	public void refreshWithCtx(JSONObject ctx) {
		if (ctx != null) {
			setTitle(JsonUtils.getJsonString(ctx, "title"));
			textView.setText(JsonUtils.getJsonString(ctx, "text"));
			action = JsonUtils.getJsonString(ctx, "action");
			photo = "";
			photoView.setImageDrawable(null);
			maxWidth = ctx.optInt("maxwidth", maxWidth);
			maxHeight = ctx.optInt("maxheight", maxHeight);
			quality = ctx.optInt("quality", quality);
			usePng = ctx.optInt("png", 0) == 1;
		}
	}

	/**
	 * The photo that TakePhotoBridge brings back, with its compressed bytes.
	 */
	void setPhoto(Bitmap bitmap, byte[] data) {
		photoView.setImageBitmap(bitmap);
		photo = Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
