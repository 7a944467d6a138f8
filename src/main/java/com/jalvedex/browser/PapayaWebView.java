/*
 * A WebView that fetches app pages with PageContentLoader, rewrites the HTML through WebCache and
 * shows it with loadDataWithBaseURL, while exposing a WebScriptBridge to page scripts as
 * window.Papaya. loadPapayaURL cancels any earlier load, packs the URL's query into request JSON
 * for the bridge and starts the loader; onPageContentLoaded and onPageContentLoadFailed finish the
 * load and report to the Delegate. Script calls go through callJS, which drops them once closed is
 * set and moves them to the main thread when needed. A static counter tracks instances between
 * construction and close.
 */
package com.jalvedex.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvedex.web.WebViewController;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class PapayaWebView extends WebView implements PageContentCallback {
	private static final Pattern AMPERSAND_PATTERN = Pattern.compile("&");
	private static int openInstances = 0;

	public static interface Delegate {
		void onWebLoaded(PapayaWebView webView);

		boolean shouldOverrideUrlLoading(PapayaWebView webView, String uri);

		void onReceivedError(PapayaWebView webView, int i, String err, String target);

		void onPageStarted(PapayaWebView webView, String url, Bitmap b);

		void onPageFinished(PapayaWebView webView, String url);
	}

	private WebViewController controller;
	private WebViewController lastController;

	private boolean loadFromString = false;
	boolean closed;
	private boolean reusable;
	private boolean recyclable;
	private boolean globalReusable;
	private boolean menuEnabled;

	private WebScriptBridge papayaScript;
	private String defaultTitle;

	private URL papayaURL;
	private History history;
	private PageContentLoader pageLoader = null;
	String pageName = null;
	/**
	 * Held weakly, so a Delegate not kept alive elsewhere can vanish and its events are then
	 * dropped.
	 */
	private WeakReference<Delegate> delegateRef;
	/**
	 * Copied into each PageContentLoader when loadPapayaURL starts, so changing it affects only
	 * later loads.
	 */
	private boolean requireSid = true;
	private long startTime;

	public PapayaWebView(Context context) {
		super(context);
		this.closed = false;
		this.reusable = true;
		this.recyclable = true;
		this.globalReusable = false;
		this.menuEnabled = true;
		setupHooks();
		openInstances++;
	}

	public PapayaWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.closed = false;
		this.reusable = true;
		this.recyclable = true;
		this.globalReusable = false;
		this.menuEnabled = true;
		setupHooks();
		openInstances++;
	}

	public PapayaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.closed = false;
		this.reusable = true;
		this.recyclable = true;
		this.globalReusable = false;
		this.menuEnabled = true;
		setupHooks();
		openInstances++;
	}

	private void setupHooks() {
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		defaultTitle = getContext().getString(ResourceUtils.stringID("web_default_title"));
		WebSettings settings = getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setJavaScriptEnabled(true);
		settings.setLightTouchEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setLoadsImagesAutomatically(true);
		setWebChromeClient(new PapayaChromeClient(this, (byte) 0));
		setWebViewClient(new PapayaViewClient((byte) 0));
		this.papayaScript = new WebScriptBridge(this);
		addJavascriptInterface(this.papayaScript, "Papaya");
		setOnTouchListener(new TouchListener());
	}

	public void callJS(final String script) {

		// After close, scripts are dropped; off the main thread a CallJSRunnable is posted through
		// runInHandlerThread instead of touching the WebView directly.
		if (!this.closed) {
			if (AppUtils.isMainThread())
				callJSOMT(script);
			else
				AppUtils.runInHandlerThread(new CallJSRunnable(this, script));
		}
	}

	public void callJSFunc(final String fmt, Object... args) {
		callJS(StringUtils.format(fmt, args));
	}

	public void changeOrientation(int orientation) {
		noWarnCallJS("changeorientation", "changeorientation(" + orientation + ")");
	}

	public void close() {
		openInstances -= 1;
		// closed is set first so callJS and content callbacks arriving during teardown are
		// ignored; each teardown step logs its exception instead of stopping the rest.
		this.closed = true;
		try {
			this.papayaScript.close();
			setDelegate(null);
			stopLoading();
		} catch (Exception e) {
			Logger.e(e, "Failed to close webview");
		}
		this.controller = null;
		this.lastController = null;
		try {
			destroy();
		} catch (Exception e) {
			Logger.e(e, "Failed to destroy webview");
		}
	}

	public void fireLoadError(URL url, int errorCode, String description) {
		Delegate d = getDelegate();
		if (d != null) {
			d.onReceivedError(this, errorCode, description, url.toString());
		}
	}

	public void fireStartLoad(URL url) {
		Delegate d = getDelegate();
		if (d != null) {
			d.onPageStarted(this, url.toString(), null);
		}
	}

	public WebViewController getController() {
		return this.controller;
	}

	public String getDefaultTitle() {
		return this.defaultTitle;
	}

	public Delegate getDelegate() {
		// Null both before any setDelegate and after the referent is collected or cleared with
		// setDelegate(null).
		return this.delegateRef == null ? null : this.delegateRef.get();
	}

	public History getHistory() {
		return this.history;
	}

	public WebViewController getLastController() {
		return this.lastController;
	}

	public int getOrientation() {
		return AppUtils.getOrientation(getOwnerActivity());
	}

	public Activity getOwnerActivity() {
		// Prefers the controller's activity, then the view's context when it is an Activity, else
		// returns null.
		Context ctx = null;
		if (this.controller != null)
			ctx = this.controller.getOwnerActivity();
		else if ((getContext() instanceof Activity))
			ctx = (Activity) getContext();
		return (Activity) ctx;
	}

	public String getPageName() {
		return this.pageName;
	}

	public WebScriptBridge getPapayaScript() {
		return this.papayaScript;
	}

	public URL getPapayaURL() {
		return this.papayaURL;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public boolean isClosed() {
		return this.closed;
	}

	public boolean isGlobalReusable() {
		return this.globalReusable;
	}

	public boolean isLoadFromString() {
		return this.loadFromString;
	}

	public boolean isMenuEnabled() {
		return this.menuEnabled;
	}

	public boolean isRecyclable() {
		return this.recyclable;
	}

	public boolean isRequireSid() {
		return this.requireSid;
	}

	public boolean isReusable() {
		return this.reusable;
	}

	/**
	 * Runs the script by loading a javascript: URL; it must run on the main thread, which callJS
	 * arranges.
	 */
	void callJSOMT(String script) {
		if (!this.closed)
			loadUrl("javascript:" + script);
	}

	public void loadPapayaURL(URL url) {
		if (url != null) {
			// onPageContentLoadFailed compares its sender against pageLoader, so clearing the
			// field here also makes a failure from the old loader ignored.
			if (this.pageLoader != null) {
				this.pageLoader.cancel();
				this.pageLoader.setDelegate(null);
				this.pageLoader = null;
			}
			// A page that was loaded, shown by a set pageName, is told it is going away through
			// its optional webdestroyed function.
			if (StringUtils.isNotEmpty(this.pageName))
				noWarnCallJS("webdestroyed", "webdestroyed();");
			// Cleared so an empty path leaves no request JSON from the previous page; the per-page
			// flags below return to their defaults.
			this.papayaScript.setRequestJson(null);
			reusable = true;
			globalReusable = false;
			recyclable = true;
			menuEnabled = true;
			String page = url.getPath();
			try {
				if (!StringUtils.isEmpty(page)) {
					String ref = url.getQuery();
					JSONObject params = new JSONObject();
					if (!StringUtils.isEmpty(ref)) {
						// Escaped ampersands are normalized before splitting, and __current__
						// below keeps this normalized query.
						ref = ref.replaceAll("&amp;", "&");
						String[] values = AMPERSAND_PATTERN.split(ref);
						for (int i = 0; i < values.length; ++i) {
							String value = values[i];
							// Each piece splits at its first "="; text after a "#" is stored as
							// __anchor__ and cut from the value.
							int index = value.indexOf("=");
							int lastIndex = value.indexOf("#");
							if (lastIndex != -1) {
								params.put("__anchor__", value.substring(lastIndex + 1));
							}
							if (index != -1) {
								String key = value.substring(0, index);
								value = lastIndex == -1 ? value.substring(index + 1) : value.substring(index + 1,
										lastIndex);
								// Pieces with an empty key or value are skipped, values are
								// URL-decoded but keys are not, and a repeated key keeps its last
								// value. For path "/p" and query "a=1&amp;b=x%20y&c=" the JSON
								// holds a "1", b "x y", __current__ "/p?a=1&b=x%20y&c=" and
								// __page__ "/p".
								if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
									value = Uri.decode(value);
									params.put(key, value);
								}
							}
						}
						params.put("__current__", page + "?" + ref);
					} else {
						params.put("__current__", page);
					}
					params.put("__page__", page);
					this.papayaScript.setRequestJson(params.toString());
				}
			} catch (JSONException e) {
				// A JSON error only logs; the page still loads.
				Logger.w("Failed to parse page url: " + e);
			}
			// loadFromString stays false until the content arrives and is loaded as a string.
			loadFromString = false;
			fireStartLoad(url);
			pageLoader = new PageContentLoader(url, requireSid);
			pageLoader.setDelegate(this);
			pageLoader.start();
		}
	}

	public URL newURI(String url) {
		URL _url = null;
		if (!StringUtils.isEmpty(url)) {
			// Relative references resolve against the current page; with none, a string containing
			// "://" is taken as absolute and anything else is prefixed with Config.webBaseUrl.
			// Null or empty input returns null.
			if (this.papayaURL != null) {
				_url = JsonUtils.createURL(url, papayaURL);
			} else if (url.contains("://")) {
				_url = JsonUtils.createURL(url, null);
			} else {
				_url = JsonUtils.createURL(Config.webBaseUrl + url, null);
			}
		}
		return _url;
	}

	public void noWarnCallJS(String func, String expr) {
		callJS(StringUtils.format("if (typeof %s != 'undefined') %s;", func, expr));
	}

	@Override
	public void onPageContentLoadFailed(PageContentLoader sender) {
		if (sender == this.pageLoader) {
			this.pageLoader = null;
			fireLoadError(sender.getUrl(), -1, null);
		}
	}

	@Override
	public void onPageContentLoaded(PageContentLoader sender) {
		// Content is shown only while the view is open; the redirect URL, when present, becomes
		// both the base URL and papayaURL so relative links resolve from it.
		if (!this.closed) {
			this.pageName = this.pageLoader.getPageName();
			WebCache wc = SocialSdk.getWebCache();
			String pageContent = sender.getPageContent();
			this.pageLoader = null;
			this.loadFromString = true;
			URL url = sender.getRedirectUrl();
			if (url != null) {
				this.papayaURL = url;
			} else {
				this.papayaURL = sender.getUrl();
			}
			this.startTime = System.currentTimeMillis();
			// papayaURL is assigned directly here, so History is not updated the way setPapayaURL
			// would do it.
			String newContent = wc.createLocalRefHtml(pageContent, this.papayaURL, true, this.requireSid);
			// loadDataWithBaseURL needs the main thread; PageContentLoader calls back directly
			// only when already on it.
			AppUtils.assertMainThread();
			loadDataWithBaseURL(this.papayaURL.toString(), newContent, "text/html", "UTF-8", null);
		}
	}

	public void openUriString(String uriString) {
		loadUrl(uriString);
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public void setController(WebViewController c) {
		this.controller = c;
		// Clearing the controller keeps lastController, which holds the most recent non-null
		// controller.
		if (c != null)
			this.lastController = c;
	}

	public void setDefaultTitle(String defaultTitle) {
		this.defaultTitle = defaultTitle;
	}

	public void setDelegate(Delegate delegate) {
		// Even null is wrapped, so getDelegate treats a cleared delegate and a collected one
		// alike.
		this.delegateRef = new WeakReference<Delegate>(delegate);
	}

	public void setGlobalReusable(boolean globalReusable) {
		this.globalReusable = globalReusable;
	}

	public void setHistory(History history) {
		this.history = history;
	}

	public void setLastController(WebViewController lastController) {
		this.lastController = lastController;
	}

	public void setLoadFromString(boolean loadFromString) {
		this.loadFromString = loadFromString;
	}

	public void setMenuEnabled(boolean menuEnabled) {
		this.menuEnabled = menuEnabled;
	}

	public void setPapayaScript(WebScriptBridge papayaScript) {
		this.papayaScript = papayaScript;
	}

	public void setPapayaURL(URL url) {
		this.papayaURL = url;
		History h = this.history;
		if (h != null)
			h.setURL(this.papayaURL);
	}

	public void setRecyclable(boolean recyclable) {
		this.recyclable = recyclable;
	}

	public void setRequireSid(boolean requireSid) {
		this.requireSid = requireSid;
	}

	public void setReusable(boolean reusable) {
		this.reusable = reusable;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		this.papayaScript.updateViewsVisibility(visibility);
		// When shown, the view takes focus and is moved back into the controller's content view if
		// it is parented elsewhere.
		if (visibility == View.VISIBLE) {
			requestFocus(View.FOCUS_DOWN);
			WebViewController controller = this.controller;
			if (controller == null) {
				Logger.w("controller is null, parent %s", getParent());
			} else if (getParent() != controller.getWebContentView()) {
				Logger.w("inconsistent parent views, %s, %s", getParent(),
						controller.getWebContentView());
				AppUtils.addView(controller.getWebContentView(), this, true);
			}
		}
	}

	@Override
	public String toString() {
		return "PPYWebView [controller=" + this.controller + ", lastController="
				+ this.lastController + ", papayaURL=" + this.papayaURL + ", loadFromString="
				+ this.loadFromString + ", closed=" + this.closed + ", reusable=" + this.reusable
				+ ", recylable=" + this.recyclable + ", globalReusable=" + this.globalReusable + "]";
	}

	public void updateTitleFromHTML() {
		// Sends document.title to the bridge's updateTitle_ through the window.Papaya interface.
		callJS("window.Papaya.updateTitle_(document.title)");
	}

}
