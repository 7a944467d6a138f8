package com.jalvedex.browser;

/**
 * A social page that SocialManager.show opens: its page, its tab (null for none) and whether it
 * requires a session id.
 */
final class PageSpec {
	String category;
	boolean flags;
	String pageName;

	PageSpec(String pageName, String category, byte flags) {
		this.pageName = pageName;
		this.category = category;
		this.flags = flags != 0;
	}

	PageSpec(String pageName, byte flags) {
		this(pageName, null, flags);
	}
}
