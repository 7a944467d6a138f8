/*
 * Runs JavaScript in the menu's web view for a tapped item, then marks that position selected in
 * the menu.
 */
package com.jalvedex.view;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.StringUtils;

import org.json.JSONObject;

final class WebMenuItemClickListener implements AdapterView.OnItemClickListener {

	private WebMenuView menuView;

	WebMenuItemClickListener(WebMenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a web view no script runs, but the selection below still moves.
		if (menuView.webView != null) {
			JSONObject jsonObject = JsonUtils.getJsonObject(menuView.menuItems, position);
			String jsCode = JsonUtils.getJsonString(jsonObject, "action");
			// Items without an action get a default call. For menu id "main" at position 2, this
			// is menutapped('main', '2').
			if (jsCode == null) {
				menuView.webView.callJS(StringUtils.format("menutapped('%s', '%d')", menuView.menuId, position));
			} else {
				menuView.webView.callJS(jsCode);
			}
		}
		menuView.setSelection(position);
	}

}
