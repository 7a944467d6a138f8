package com.jalvedex.browser;

/**
 * Reports a combined page to the loader's delegate on the main thread.
 */
final class CombineSegmentsRunnable implements Runnable {
	private PageContentLoader loader;

	CombineSegmentsRunnable(PageContentLoader loader) {
		this.loader = loader;
	}

	public final void run() {
		PageContentCallback delegate = this.loader.getDelegate();
		if (delegate != null) {
			delegate.onPageContentLoaded(this.loader);
		}
	}
}
