package com.jalvedex.browser;

import android.net.Uri;

/**
 * Downloads one included part of a page template from the server's page store.
 */
final class IncludeLoader extends HttpRequest2 {
	IncludeLoader(String name) {
		super(JsonUtils.createURL("misc/page?name=" + Uri.encode(name) + "&identifier=" + Uri.encode(Config.identifier)
				+ "&lang=" + Uri.encode(Config.language)), false);
	}
}
