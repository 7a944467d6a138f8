/*
 * Shows the page's pictures in a three-column grid in a dialog of its own. The constructor parses
 * the JSON string, sets the title or hides the title bar, and starts one image request per
 * picture. The connection callbacks hand each finished or failed connection to a task run via
 * AppUtils.runInHandlerThread. Tapping a cell dismisses the dialog and reports the cell's tag as
 * the index through WebSelectorDialog.itemTapped.
 */
package com.jalvedex.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.Connection;
import com.jalvedex.browser.HttpRequest2;
import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.PapayaWebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A grid of pictures. The JSON gives "title", "pictures" (URLs relative to the page) and an
 * optional "action" that gets the index of the tapped picture.
 */
public class WebPicturesDialog extends Dialog implements View.OnClickListener, Connection.ConnectionListener {

	private static final int COLUMNS = 3;

	BaseAdapter adapter;
	int cellHeight;
	int cellWidth;
	/**
	 * drawables and requests get one slot per picture in JSON order, and each drawable starts as
	 * null.
	 */
	ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	ArrayList<HttpRequest2> requests = new ArrayList<HttpRequest2>();
	private PapayaWebView webView;
	private String action;

	public WebPicturesDialog(Context context, PapayaWebView webView, String json) {
		super(context);
		this.webView = webView;
		JSONObject ctx = JsonUtils.parseJsonObject(json);
		action = JsonUtils.getJsonString(ctx, "action");
		String title = JsonUtils.getJsonString(ctx, "title");
		if (title == null) {
			// requestWindowFeature only works before content is set, which is why it runs ahead of
			// setContentView below.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			setTitle(title);
		}
		JSONArray pictures = ctx == null ? null : ctx.optJSONArray("pictures");
		int count = pictures == null ? 0 : pictures.length();
		for (int i = 0; i < count; i++) {
			drawables.add(null);
			requests.add(LazyImageView.startImageRequest(JsonUtils.createURL(pictures.optString(i, null), webView.getPapayaURL()), this));
		}
		// Cells are square and a quarter of the screen width. A 1080-pixel-wide screen gives
		// 270-pixel cells, so three columns take 810 pixels.
		cellWidth = cellHeight = context.getResources().getDisplayMetrics().widthPixels / (COLUMNS + 1);
		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		adapter = new PictureGridAdapter(this, context);
		grid.setAdapter(adapter);
		setContentView(grid);
	}

	@Override
	public void connectionFailed(Connection conn, int errorCode) {
		AppUtils.runInHandlerThread(new PictureRefreshTask(this, conn));
	}

	@Override
	public void connectionFinished(Connection conn) {
		AppUtils.runInHandlerThread(new PictureLoadRunnable(this, conn));
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The clicked view's tag must hold an Integer index. With no item object, itemTapped calls
		// action(index) when action is set.
		WebSelectorDialog.itemTapped(webView, action, null, (Integer) v.getTag());
	}
}
