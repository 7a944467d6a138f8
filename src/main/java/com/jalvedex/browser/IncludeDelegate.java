package com.jalvedex.browser;

/**
 * Puts each downloaded include into its place among the loader's segments; the page is combined
 * when the last one is in.
 */
final class IncludeDelegate implements Connection.ConnectionListener {
	private PageContentLoader loader;

	IncludeDelegate(PageContentLoader loader, byte unused) {
		this.loader = loader;
	}

	@SuppressWarnings("unchecked")
	public final void connectionFinished(Connection connection) {
		boolean complete;
		try {
			String text = new String(connection.getData(), "UTF-8");
			synchronized (this.loader) {
				int index = this.loader.segments.indexOf(connection.getRequest());
				if (index < 0) {
					return;
				}
				this.loader.segments.set(index, text);
				this.loader.segmentRequests.remove(connection.getRequest());
				complete = this.loader.segmentRequests.isEmpty();
			}
		} catch (Exception e) {
			connectionFailed(connection, -1);
			return;
		}
		if (complete) {
			this.loader.combineSegments();
		}
	}

	public final void connectionFailed(Connection connection, int errorCode) {
		Logger.w("Failed to load include %s: %d", connection.getRequest().getUrl(), Integer.valueOf(errorCode));
		PageContentCallback delegate = this.loader.getDelegate();
		if (delegate != null) {
			delegate.onPageContentLoadFailed(this.loader);
		}
	}
}
