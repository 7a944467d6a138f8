/*
 * Tells a page loader's owner whether the content arrived or failed.
 */
package com.jalvedex.browser;

public interface PageContentCallback {
	void onPageContentLoadFailed(PageContentLoader loader);

	void onPageContentLoaded(PageContentLoader loader);
}
