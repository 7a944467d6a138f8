/*
 * Loads a page's HTML, first from LocalPageStore and otherwise over HTTP, then expands
 * <!---include("name")--> markers into the named pages' content. start picks the source,
 * analyzePageContent splits the text into literal strings and include parts, and combineSegments
 * joins them back into pageContent and notifies the delegate. Includes missing from the store
 * become IncludeLoader requests queued through SocialSdk.
 */
package com.jalvedex.browser;

import android.net.Uri;

import java.net.URL;
import java.util.ArrayList;

public final class PageContentLoader extends LoadTask<PageContentCallback> {
	String pageName;
	HttpRequest2 pageRequest;
	URL redirectUrl;
	PageResponseHandler pageResponseHandler;
	String pageContent;
	ArrayList<HttpRequest2> segmentRequests;
	/**
	 * Ordered pieces of the page: each is a String or, for an include not found in the store, its
	 * IncludeLoader placeholder.
	 */
	ArrayList segments;
	private IncludeDelegate includeDelegate;
	private boolean requireSid;
	private URL url;

	public PageContentLoader(URL url, boolean requireSid2) {
		this.url = url;
		this.requireSid = requireSid2;
	}

	/**
	 * Only the zh_CN language gets a suffix, so "home" becomes "home.zh_CN"; for any other or a
	 * null Config.language the name is returned unchanged.
	 */
	private String appendLang(String url) {
		return "zh_CN".equals(Config.language) ? (url + "." + Config.language) : url;
	}

	protected void analyzePageContent() {
		if (pageContent != null) {
			segments = new ArrayList();
			segmentRequests = new ArrayList();
			this.includeDelegate = new IncludeDelegate(this, (byte) 0);
			LocalPageStore pageStore = LocalPageStore
					.getInstance();
			boolean needToParse = false;
			int lastIndex = 0;
			int index;
			do {
				index = pageContent.indexOf("<!---include(\"", lastIndex);
				if (index != -1) {
					int endIndex = pageContent.indexOf("\")-->", index);

					if (endIndex != -1) {
						segments.add(pageContent.substring(lastIndex, index));

						lastIndex = endIndex + "\")-->".length();
						// 14 is the length of the opening marker, so the substring is the quoted
						// name, e.g. <!---include("nav")--> yields "nav".
						String includeUrl = appendLang(pageContent.substring(index + 14, endIndex));

						String pageContent = pageStore.newPageContent(
								includeUrl, true);
						if (pageContent != null) {
							segments.add(pageContent);
						} else {
							IncludeLoader segmentRequest = new IncludeLoader(
									includeUrl);
							segmentRequest.setDelegate(includeDelegate);
							segmentRequest.setRequireSid(requireSid);
							segments.add(segmentRequest);
							segmentRequests.add(segmentRequest);
						}
					} else {
						// Without a closing ")-->" the marker is dropped up to the next "-->" and
						// no include is made; with neither end found, parsing stops and the rest
						// of the text, marker included, is kept as literal.
						int indexOf1 = pageContent.indexOf("-->", index);
						if (indexOf1 != -1) {
							segments.add(pageContent.substring(lastIndex, index));
							lastIndex = indexOf1 + "-->".length();
						} else {
							needToParse = true;
						}
					}
				}
			} while (index != -1 && !needToParse);

			if (needToParse) {
				Logger.e("Failed to parse include syntax: " + url);
			}

			if (lastIndex == 0) {
				segments.add(pageContent);
			} else if (lastIndex < pageContent.length()) {
				segments.add(pageContent.substring(lastIndex,
						pageContent.length()));
			}

			if (segmentRequests.isEmpty()) {
				combineSegments();
			} else {
				// When any include must be fetched, the queued requests are left to finish and
				// combineSegments is not called here.
				SocialSdk.insertRequests(segmentRequests);
				return;
			}
		}
	}

	public void cancel() {
	}

	protected void combineSegments() {
		int i;
		// Each segment is cast to String, so this must run only once no include request remains; a
		// leftover IncludeLoader would fail the cast.
		if (segmentRequests.isEmpty()) {
			if (segments.size() == 1) {
				pageContent = ((String) segments.get(0));
			} else {
				// The total length presizes the builder, e.g. segments "ab" and "cde" give 5.
				int size = 0;
				for (i = 0; i < segments.size(); i++) {
					int length = ((String) segments.get(i)).length();
					size += length;
				}

				StringBuilder stringbuilder = StringUtils.acquireStringBuilder(size);
				i = 0;

				while (i < segments.size()) {
					String s = (String) segments.get(i);
					stringbuilder.append(s);
					i++;
				}

				pageContent = StringUtils.releaseStringBuilder(stringbuilder);
			}
			// The delegate is called directly only on the main thread; otherwise a
			// CombineSegmentsRunnable is posted with runInHandlerThread.
			if (AppUtils.isMainThread()) {
				PageContentCallback delegate = getDelegate();
				if (delegate != null)
					delegate.onPageContentLoaded(this);
			} else {
				CombineSegmentsRunnable combineSegmentsRunnable = new CombineSegmentsRunnable(this);
				AppUtils.runInHandlerThread(combineSegmentsRunnable);
			}
		} else {
			Logger.w("segment requests are not empty: " + segmentRequests);
		}
	}

	public String getPageContent() {
		return pageContent;
	}

	public String getPageName() {
		return pageName;
	}

	public URL getRedirectUrl() {
		return redirectUrl;
	}

	public URL getUrl() {
		return url;
	}

	protected void parseRequires() {
	}

	public void start() {
		if ((pageContent == null) && (pageRequest == null)) {
			String path = url.getPath();
			int i = path.indexOf("/static_");

			if (i != -1) {
				// Paths containing "/static_" name a page from that point on, e.g.
				// "/a/static_home" gives "static_home", plus any language suffix.
				pageName = appendLang(path.substring(i + 1));
				pageContent = LocalPageStore.getInstance().newPageContent(pageName, true);
			}

			if (pageContent == null) {
				if (!StringUtils.isEmpty(pageName)) {
					// A named page not in the store is fetched from misc/page by name, app
					// identifier and language; if that URL cannot be built, the original URL is
					// requested instead.
					URL pageUrl = JsonUtils.createURL(StringUtils.format("misc/page?name=%s&identifier=%s&version=%d&m=%s&d=%d&lang=%s", Uri.encode(pageName), Config.identifier, 178, "social_170", 0, Config.language));

					if (pageUrl != null)
						pageRequest = new HttpRequest2(pageUrl, false);
					else {
						Logger.e("page url is null " + pageName);
					}
				}
				if (pageRequest == null) {
					pageRequest = new HttpRequest2(url, false);
				}
				pageRequest.setRequireSid(requireSid);
				pageResponseHandler = new PageResponseHandler(this, (byte) 0);
				pageRequest.setDelegate(pageResponseHandler);
				pageRequest.start(true);
			} else {
				analyzePageContent();
			}
		}
	}
}
