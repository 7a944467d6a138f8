package com.jalvedex.view;

import org.json.JSONObject;

/**
 * A native view that the page configures from JSON (viewConfig_type_json_).
 */
public interface JsonConfigurable {
	void refreshWithCtx(JSONObject ctx);
}
