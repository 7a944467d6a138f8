/*
 * Turns a JSON list from the page into a ListView inside a given CustomDialog. The constructor
 * reads "title", "action" and "items", starts one icon request per item, and installs the adapter
 * and a tap handler. Icon requests report back through the connection callbacks, which hand the
 * connection to tasks run via AppUtils.runInHandlerThread. A tap dismisses the dialog and passes
 * the tapped item and its position to WebSelectorDialog.itemTapped.
 */
package com.jalvedex.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.Connection;
import com.jalvedex.browser.HttpRequest2;
import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.PapayaWebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills a dialog with the list that the page gives, in the JSON form of WebSelectorDialog.
 */
public class WebListDialogWrapper implements Connection.ConnectionListener {

	BaseAdapter adapter;
	/**
	 * images and requests get one slot per item in JSON order, so index i refers to the same item
	 * in all three. Each image stays null until its icon loads.
	 */
	ArrayList<Drawable> images = new ArrayList<Drawable>();
	JSONArray items;
	ArrayList<HttpRequest2> requests = new ArrayList<HttpRequest2>();
	private CustomDialog dialog;

	public WebListDialogWrapper(final CustomDialog dialog, final PapayaWebView webView, JSONObject ctx) {
		this.dialog = dialog;
		final String action = JsonUtils.getJsonString(ctx, "action");
		items = ctx == null ? null : ctx.optJSONArray("items");
		// A null ctx or a missing "items" array gives zero items, an empty list and no requests.
		int count = items == null ? 0 : items.length();
		for (int i = 0; i < count; i++) {
			images.add(null);
			requests.add(LazyImageView.startImageRequest(JsonUtils.createURL(
					JsonUtils.getJsonString(JsonUtils.getJsonObject(items, i), "icon"), webView.getPapayaURL()), this));
		}
		dialog.setTitle(JsonUtils.getJsonString(ctx, "title"));
		ListView list = new ListView(dialog.getContext());
		adapter = new WebListAdapter(this, dialog.getLayoutInflater(), (byte) 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				WebSelectorDialog.itemTapped(webView, action, JsonUtils.getJsonObject(items, position), position);
			}
		});
		dialog.setView(list);
	}

	@Override
	public void connectionFailed(Connection conn, int errorCode) {
		AppUtils.runInHandlerThread(new RemoveRequestTask(this, conn));
	}

	@Override
	public void connectionFinished(Connection conn) {
		AppUtils.runInHandlerThread(new LoadImageIconTask(this, conn));
	}

	public CustomDialog getDialog() {
		return dialog;
	}
}
