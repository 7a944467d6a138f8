package com.jalvedex.browser;

/**
 * The page templates kept on the device ("static_*" pages and their includes), as the server last
 * sent them, with the version of that set.
 */
public final class LocalPageStore {
	private static final LocalPageStore instance = new LocalPageStore();
	private final SettingStore store = new SettingStore("com.jalvedex.social.pages");

	private LocalPageStore() {
	}

	public static LocalPageStore getInstance() {
		return instance;
	}

	/**
	 * The welcome and signup pages are shown before there is a session.
	 */
	public static boolean isSessionLess(String url) {
		return url != null && (url.contains("static_welcome") || url.contains("static_signup"));
	}

	public int getVersion() {
		return this.store.kvInt("__version", 0);
	}

	public boolean isReady() {
		return AppContextHolder.getApplicationContext() != null;
	}

	/**
	 * The template of the page; a language variant ("static_home.zh_CN") falls back to the plain
	 * page when asked to. Null when the page is not kept.
	 */
	public String newPageContent(String name, boolean fallback) {
		String content = this.store.newKV("page:" + name);
		int dot = name.lastIndexOf('.');
		if (content == null && fallback && dot > 0) {
			content = this.store.newKV("page:" + name.substring(0, dot));
		}
		return content;
	}

	void savePage(String name, String content) {
		this.store.kvSave("page:" + name, content, -1);
	}

	void setVersion(int version) {
		this.store.kvSaveInt("__version", version, -1);
	}
}
