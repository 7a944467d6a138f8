package com.jalvedex.browser;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The social part's web cache: a folder of downloaded files, named by the MD5 of their URL and
 * served to pages as content URIs, and the queue that runs HttpRequest2s. It also starts the login
 * to the social server.
 */
public class WebCache {
	private static final Pattern SRC_PATTERN = Pattern.compile("(\\ssrc\\s*=\\s*\")([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private final Context context;
	private final File dir;
	private ExecutorService queue;

	public WebCache(String cacheName, Context context) {
		this.context = context;
		this.dir = new File(context.getCacheDir(), cacheName);
	}

	/**
	 * The content URI of the cached copy of the URL, or the asset path of a bundled copy of orig;
	 * null when there is neither.
	 */
	public String cacheOrBundleContentUri(String url, String orig) {
		File file = cacheFileOf(JsonUtils.createURL(url, null));
		if (file != null && file.exists() && ProviderRegistry.contentUriPrefix != null) {
			return ProviderRegistry.contentUriPrefix + file.getName();
		}
		if (!StringUtils.isEmpty(orig) && !orig.contains(":") && !orig.startsWith("/")) {
			InputStream in = new SocialSdk(orig).openInput(this.context.getAssets());
			if (in != null) {
				FileUtil.close(in);
				return "file:///android_asset/" + orig;
			}
		}
		return null;
	}

	File cacheFileOf(URL url) {
		return url == null ? null : new File(this.dir, FileUtil.md5(url.toString()));
	}

	public void clearCache() {
		File[] files = this.dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public void close() {
		if (this.queue != null) {
			this.queue.shutdown();
		}
	}

	/**
	 * Points the src attributes of the page whose files are cached at their cached copies. Pages
	 * ask for their session with the bridge's sessionId, so links are left as they are.
	 */
	public String createLocalRefHtml(String html, URL base, boolean localize, boolean requireSid) {
		if (html == null || !localize) {
			return html;
		}
		Matcher m = SRC_PATTERN.matcher(html);
		StringBuffer sb = new StringBuffer(html.length());
		while (m.find()) {
			URL url = JsonUtils.createURL(m.group(2), base);
			String local = url == null ? null : cacheOrBundleContentUri(url.toString(), m.group(2));
			m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + (local != null ? local : m.group(2)) + "\""));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * The cached file of a content URI, or of a URL relative to the referer. When the URL is not
	 * cached yet, the request is set up to download it into the cache and null is returned.
	 */
	public FileHandle fdFromPapayaUri(String uri, URL referer, HttpRequest2 request) {
		String prefix = ProviderRegistry.contentUriPrefix;
		File file;
		URL url = null;
		if (prefix != null && uri.startsWith(prefix)) {
			file = getCacheFile(uri.substring(prefix.length()));
		} else {
			url = JsonUtils.createURL(uri, referer);
			file = cacheFileOf(url);
		}
		if (file != null && file.exists()) {
			return new FileHandle(file);
		}
		if (url != null) {
			request.url = url;
			request.cacheable = true;
		}
		return null;
	}

	public File getCacheFile(String name) {
		return new File(this.dir, name);
	}

	public void initCache() {
		this.dir.mkdirs();
		this.queue = Executors.newFixedThreadPool(3);
	}

	public void insertRequest(HttpRequest2 request) {
		this.queue.execute(request);
	}

	public void insertRequests(List<HttpRequest2> requests) {
		for (HttpRequest2 request : requests) {
			insertRequest(request);
		}
	}

	public boolean isLoggingin() {
		return AppContextHolder.connection.isLoggingIn();
	}

	public void tryLogin() {
		AppContextHolder.connection.login();
	}
}
