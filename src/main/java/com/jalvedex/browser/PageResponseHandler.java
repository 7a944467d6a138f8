package com.jalvedex.browser;

/**
 * Takes the downloaded template of a page into its loader. A page fetched under its own URL and
 * redirected keeps the URL it ended at.
 */
final class PageResponseHandler implements Connection.ConnectionListener {
	private PageContentLoader loader;

	PageResponseHandler(PageContentLoader loader, byte unused) {
		this.loader = loader;
	}

	public final void connectionFailed(Connection connection, int errorCode) {
		Logger.w("Failed to load page %s: %d", this.loader.getUrl(), Integer.valueOf(errorCode));
		PageContentCallback delegate = this.loader.getDelegate();
		if (delegate != null) {
			delegate.onPageContentLoadFailed(this.loader);
		}
	}

	public final void connectionFinished(Connection connection) {
		try {
			this.loader.pageContent = new String(connection.getData(), "UTF-8");
		} catch (Exception e) {
			connectionFailed(connection, -1);
			return;
		}
		if (StringUtils.isEmpty(this.loader.pageName) && !JsonUtils.urlEquals(connection.url, connection.getRequest().getUrl())) {
			this.loader.redirectUrl = connection.url;
		}
		this.loader.analyzePageContent();
	}
}
