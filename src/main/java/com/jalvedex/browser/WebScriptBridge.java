/*
 * Exposes native functions to JavaScript running in a PapayaWebView; each method marked
 * @JavascriptInterface can be called from the page. These calls arrive on the WebView's bridge
 * thread, not the UI thread. So most UI work is wrapped in a task object that receives this bridge
 * and is handed to AppUtils.runInHandlerThread or AppUtils.post. Getters that need a UI-side
 * answer go through AppUtils.callInHandlerThread, with a fallback value as the second argument.
 * The bridge owns per-page state: native widgets keyed by view id, in-memory databases, the
 * request JSON and a command handler registered on the shared connection. clearSessionState tears
 * that state down, and close then detaches the host view, after which methods that guard on
 * hostView fall back to their defaults.
 */
package com.jalvedex.browser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvedex.analytics.PPYReferralReceiver;
import com.jalvedex.base.EntryActivity;
import com.jalvedex.payment.AmazonActivity;
import com.jalvedex.service.AppAccount;
import com.jalvedex.service.AppAccountManager;
import com.jalvedex.service.AppManager;
import com.jalvedex.social.PPYLocalScore;
import com.jalvedex.view.AvatarBar;
import com.jalvedex.view.HorizontalBar;
import com.jalvedex.view.WebMenuView;
import com.jalvedex.web.WebActivity;
import com.jalvedex.web.WebViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the connection delegate, so it can react to a lost connection, and as the
 * HorizontalBar delegate, so bar button taps come back here and are forwarded to the page's
 * script.
 */
public final class WebScriptBridge implements ConnectionDelegate, HorizontalBar.Delegate {
	/**
	 * Every id with the "___" prefix that addView records. clearSessionState passes this set to
	 * the app-wide UIHelper, so only the non-persistent views this page created are removed and
	 * views belonging to other pages are left alone.
	 */
	private HashSet<String> nativeViewIds = new HashSet<String>();
	/**
	 * In-memory databases for scope 1, one per dbId, kept for the life of the session.
	 * clearSessionState closes each of them and empties the map.
	 */
	private HashMap<String, SettingStore> databases = new HashMap<String, SettingStore>();
	/**
	 * Native widgets created from script, keyed by the view id the script chose. The task classes
	 * that receive this bridge read and fill these maps, and clearSessionState detaches every
	 * widget from its parent before clearing each map.
	 */
	HashMap<String, HorizontalBar> horibars = new HashMap<String, HorizontalBar>();
	HashMap<String, WebMenuView> webMenus = new HashMap<String, WebMenuView>();
	HashMap<String, AvatarBar> avatarBars = new HashMap<String, AvatarBar>();
	HashMap<String, ProgressBar> progressBars = new HashMap<String, ProgressBar>();
	/**
	 * Starts as null. The show and dismiss tasks posted by progressDlgShow_msg_ and
	 * progressDlgHide receive this bridge.
	 */
	ProgressDialog progressDialog = null;
	private AjaxManager ajaxManager;
	/**
	 * Set to null by close. Most methods copy it into a local before the null check, so a close
	 * that lands between the check and the use cannot turn into a NullPointerException.
	 */
	PapayaWebView hostView;

	/**
	 * Set through setRequestJson and returned to script by requestQuery, which gives "{}" in its
	 * place while it is null or empty.
	 */
	private String requestJson = null;
	/**
	 * Receives the server commands the page subscribed to through potpRegister. This same instance
	 * is passed when unregistering, so replacing it would leave the old registrations attached to
	 * the connection.
	 */
	private ServerResponseListener potpHandler;
	/**
	 * Registry for views whose ids lack the "___" prefix, that is, views private to this page.
	 */
	UIHelper viewManager;
	View countryView;
	String country;
	String countryCode;

	/**
	 * Registers with the shared connection at once, so a lost connection hides this page's loading
	 * views through onConnectionLost. The command handler and the AjaxManager both keep a
	 * reference back to this bridge.
	 */
	public WebScriptBridge(PapayaWebView _wv) {
		potpHandler = new PotpCallbackHandler(this);
		hostView = _wv;
		ajaxManager = new AjaxManager(this);
		viewManager = new UIHelper();
		AppContextHolder.connection.addConnectionDelegate(this);
	}

	/**
	 * Routes a view to one of three registries by its id. "___c…" goes to the current controller's
	 * UIHelper, "___a…" goes to the app-wide AppNavigator UIHelper, and any id without the prefix
	 * goes to this page's viewManager. For example, "___cinput" lands on the controller and
	 * "___abanner" on the app, while a bare "___" is logged and dropped.
	 */
	void addView(int _type, String _viewId, Object _v) {
		if (_viewId.startsWith("___")) {
			if (_viewId.length() > 3) {
				// Recorded before the fourth character is checked, so an id such as "___xyz" is
				// remembered here even though no registry receives the view.
				nativeViewIds.add(_viewId);
				char c = _viewId.charAt(3);
				if ('c' == c) {
					WebViewController controller = getController();
					// With no controller, for instance after close has cleared hostView, the view
					// is not registered anywhere and nothing is logged.
					if (controller != null) {
						controller.getUIHelper().addView(_type, _viewId, _v);
					}
				} else if ('a' == c) {
					AppNavigator.getUIHelper().addView(_type, _viewId, _v);
				}
			} else {
				Logger.e("invalid ___ viewId %s", _viewId);
			}
		} else {
			viewManager.addView(_type, _viewId, _v);
		}
	}

	/**
	 * Returns the ViewGroup a new native view of the given type is attached to. Type 0 is the web
	 * view itself, and types 1 to 6 all resolve to the web view's parent. Any other type, or a
	 * closed host view, yields null.
	 */
	ViewGroup findParent(int type) {
		ViewGroup v = null;
		PapayaWebView pv = this.hostView;
		if (null != pv) {
			switch (type) {
			case 0:
				// type 0 views are placed inside the web view itself
				v = pv;
				break;
			case 1:
				try {
					// The cast throws ClassCastException if the parent is not a ViewGroup. It is
					// caught and logged, and the caller gets null.
					v = (ViewGroup) pv.getParent();
				} catch (Exception e) {
					Logger.w(e, "Failed in findParent");
				}
				break;
			case 2:
				try {
					v = (ViewGroup) pv.getParent();
				} catch (Exception e) {
					Logger.w(e, "Failed in findParent");
				}
				break;
			case 3:
				try {
					v = (ViewGroup) pv.getParent();
				} catch (Exception e) {
					Logger.w(e, "Failed in findParent");
				}
				break;
			case 4:
				try {
					v = (ViewGroup) pv.getParent();
				} catch (Exception e) {
					Logger.w(e, "Failed in findParent");
				}
				break;
			case 5:
				try {
					v = (ViewGroup) pv.getParent();
				} catch (Exception e) {
					Logger.w(e, "Failed in findParent");
				}
				break;
			case 6:
				try {
					v = (ViewGroup) pv.getParent();
				} catch (Exception e) {
					Logger.w(e, "Failed in findParent");
				}
				break;
			}
		}
		return v;
	}

	/**
	 * Uses the same routing as addView. Only plain ids can ask for type 10, which returns the host
	 * web view. A "___" id with an unknown fourth character is logged; a bare "___" returns null
	 * without a log.
	 */
	Object findView(int type, String _viewId) {
		if (_viewId.startsWith("___")) {
			if (_viewId.length() > 3) {
				char c = _viewId.charAt(3);
				if ('c' == c) {
					WebViewController controller = getController();
					return null != controller ? controller.getUIHelper().findView(type, _viewId) : null;
				} else if ('a' == c) {
					return AppNavigator.getUIHelper().findView(type, _viewId);
				} else {
					Logger.e("invalid ___ viewId %s", _viewId);
				}
			}
		} else {
			// type 10 refers to the hosting web view
			return 10 == type ? hostView : viewManager.findView(type, _viewId);
		}
		return null;
	}

	/**
	 * Resolves a database by scope. Scope 1 is an in-memory store cached for this session, scope 2
	 * is the controller's database, scope 0 is refused with a warning, and any other scope goes to
	 * DatabaseManager. The db_ methods treat null as failure, so scope 0, or scope 2 with no
	 * controller, makes each of them return its empty result.
	 */
	SettingStore openDatabase(String dbId, int scope) {
		SettingStore db = null;
		WebViewController controller = getController();
		switch (scope) {
		case 1:
			// Reused by later calls with the same id, so a value written by one script call is
			// visible to the next until clearSessionState closes the store.
			db = databases.get(dbId);
			if (null == db) {
				db = SettingStore.openMemoryDatabase();
				db.setDbId(dbId);
				db.setScope(scope);
				databases.put(dbId, db);
			}
			break;
		case 2:
			db = null != controller ? controller.openDatabase(dbId) : null;
			break;
		case 0:
			Logger.w("Never use Scope_Undefined");
			break;
		default:
			db = DatabaseManager.getInstance().openDatabase(dbId, scope);
			break;
		}
		return db;
	}

	/**
	 * Uses the same routing as addView. Ids are not taken out of nativeViewIds here, so
	 * clearSessionState still hands them to the app-wide helper.
	 */
	void removeView(int _type, String _viewId) {
		if (_viewId.startsWith("___")) {
			if (_viewId.length() > 3) {
				char c = _viewId.charAt(3);
				if ('c' == c) {
					WebViewController controller = getController();
					if (controller != null) {
						controller.getUIHelper().removeView(_type, _viewId);
					}
				} else if ('a' == c) {
					AppNavigator.getUIHelper().removeView(_type, _viewId);
				} else {
					Logger.e("invalid ___ viewId %s", _viewId);
				}
			}
		} else {
			viewManager.removeView(_type, _viewId);
		}
	}

	@JavascriptInterface
	public String DUID() {
		return NetworkUtils.DUID;
	}

	@JavascriptInterface
	public void acceptChallenge_(int id) {
		// JavaScript interface calls do not run on the UI thread, so work that touches views or
		// long-running services is handed to the handler thread. The task keeps this bridge so it
		// can reach the web view and controller when it runs.
		AppUtils.runInHandlerThread(new AcceptChallengeTask(this, id));
	}

	@JavascriptInterface
	public void activityViewCreate_style_position_(String viewid, final int style, final int position) {
		AppUtils.runInHandlerThread(new ShowMaskTask(this, viewid, style, position));
	}

	@JavascriptInterface
	public void addIMAccount(int type, String account, String password) {
		AppUtils.runInHandlerThread(new AddIMAccountTask(type, account, password));
	}

	@JavascriptInterface
	public void addOverlay(double lat, double lng, String str, int type) {
		AppUtils.runInHandlerThread(new AddOverlayTask(this, lat, lng, str, type));
	}

	@JavascriptInterface
	public void ajaxCancel_(String url) {
		// Cancels by the same url string that started the request.
		ajaxManager.cancelRequest(url);
	}

	@JavascriptInterface
	public void ajaxClear() {
		ajaxManager.clear();
	}

	@JavascriptInterface
	public void ajaxFinished_(String callback) {
	}

	@JavascriptInterface
	public String ajaxGet_convert_(String url, int localFile) {
		// Returns content AjaxManager already holds for url. When localFile is positive, the web
		// cache rewrites that content so its references point at local copies. A failed rewrite is
		// logged, and the unconverted content is returned.
		String ret = ajaxManager.newRemoveContent(url);
		try {
			PapayaWebView pv = hostView;
			if (null != ret && localFile > 0 && null != pv) {
				ret = SocialSdk.getWebCache().createLocalRefHtml(ret, pv.getPapayaURL(), true, pv.isRequireSid());
			}
		} catch (Exception e) {
			Logger.e(e, "Failed in ajaxGet_convert_");
		}
		return ret;
	}

	@JavascriptInterface
	public void ajaxStart_url_callback_(String url, String callback, int convert) {
		// Form without caching: dbId null, scope 0, key null and life 0 are passed to AjaxManager.
		ajaxManager.startRequest(url, callback, convert > 0, null, 0, null, 0);
	}

	@JavascriptInterface
	public void ajaxStart_url_callback_db_scope_key_life_(String url, String callback, int convert,
			String dbId, int scope, String key, int life) {
		// A positive convert turns on the local-reference rewrite. dbId, scope, key and life are
		// handed to AjaxManager together with the request.
		ajaxManager.startRequest(url, callback, convert > 0, dbId, scope, key, life);
	}

	@JavascriptInterface
	public void alertShow_(String jsontext) {
		// Dialogs are posted rather than run on the handler thread, and the JSON text is passed on
		// unparsed.
		AppUtils.post(new ShowWebAlertDialog(this, jsontext));
	}

	@JavascriptInterface
	public void alipay(String production, String key1, String key2) {
		// Checks support first, so the payment flow starts only when the bundled asset opens and
		// the payment class is present.
		if (supportAlipay() == 1) {
			PaymentServices.getAlipay().start(production, key1, key2);
		}
	}

	@JavascriptInterface
	public String androidID() {
		return NetworkUtils.ANDROID_ID;
	}

	@JavascriptInterface
	public void animateTo(double lat, double lng) {
		AppUtils.runInHandlerThread(new AnimateMapTask(this, lat, lng));
	}

	@JavascriptInterface
	public String appName() {
		String result = "";
		try {
			// Returns "" if the configured name cannot be read.
			result = Config.applicationName.toString();
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	@JavascriptInterface
	public void autoLogin() {
		AppUtils.runInHandlerThread(new TryLoginTask());
	}

	@JavascriptInterface
	public void avatarBarCreate_json_x_y_w_h_(String viewId, String json, int x, int y, int width, int height) {
		AppUtils.post(new ShowAvatarBar(this, viewId, width, height, x, y, json));
	}

	@JavascriptInterface
	public void avatarBarCreate_x_y_w_h_(String viewId, int x, int y, int width, int height) {
		Logger.warnIncomplete();
	}

	@JavascriptInterface
	public void avatarBarDispose_(String viewId) {
		AppUtils.post(new RemoveAvatarBarFromMap(this, viewId));
	}

	@JavascriptInterface
	public void avatarBarHide_(String viewId) {
		AppUtils.post(new RemoveAvatarBarFromView(this, viewId));
	}

	@JavascriptInterface
	public void avatarBarReload_json_(String viewId, String json) {
		AppUtils.post(new RefreshAvatarBar(this, viewId, json));
	}

	@JavascriptInterface
	public int avatarBarSelectedIndex_(String viewId) {
		// -1 is the fallback value handed to callInHandlerThread together with the task.
		return AppUtils.callInHandlerThread(new GetAvatarSelectedIndex(this, viewId), -1);
	}

	@JavascriptInterface
	public void avatarBarSet_index_selected_(String viewId, int index, int animated) {
		AppUtils.runInHandlerThread(new SelectAvatarButton(this, viewId, index, animated));
	}

	@JavascriptInterface
	public void avatarBarSet_scroll_animated_(String viewId, final int position, int animated) {
		AppUtils.runInHandlerThread(new ScrollAvatarBar(this, viewId, position, animated));
	}

	@JavascriptInterface
	public void avatarBarSet_x_y_w_h_(String viewId, int x, int y, int width, int height) {
		AppUtils.post(new SetAvatarBarLayout(this, viewId, width, height, x, y));
	}

	@JavascriptInterface
	public void avatarBarShow_(String viewId) {
		AppUtils.post(new AddAvatarBarToView(this, viewId));
	}

	@JavascriptInterface
	public int avatarBarVisible_(String viewId) {
		return AppUtils.callInHandlerThread(new IsAvatarBarAttached(this, viewId), 0);
	}

	@JavascriptInterface
	public void back() {
		// Delegates with a step of 0.
		back(0);
	}

	@JavascriptInterface
	public void back(final int step) {
		AppUtils.runInHandlerThread(new PriaBackTask(this, step));
	}

	@Override
	public void barButtonClicked(HorizontalBar bar, int index, JSONObject button) {
		PapayaWebView pv = this.hostView;
		if (null != pv) {
			String action = JsonUtils.getJsonString(button, "action");
			if (null != action && action.length() > 0) {
				pv.callJS(action);
			} else {
				pv.callJSFunc("onHoribarTapped('%s', %d)", bar.getViewId(), index);
			}
		}
	}

	@JavascriptInterface
	public int billingChannels() {
		// Integer.MAX_VALUE is returned when the social config lookup throws.
		int billingChannels = Integer.MAX_VALUE;
		try {
			billingChannels = SocialManager.getInstance().getSocialConfig().getBillingChannels();
		} catch (Exception e) {
			Logger.e(e, "Failed to get billingChannels");
		}
		return billingChannels;
	}

	@JavascriptInterface
	public String cachePath_(String url) {
		// Asset URLs and content-provider URLs are returned as they are. Any other url is resolved
		// against the page's current URL and replaced by the cached or bundled content URI when
		// the web cache has one. Any exception returns the original url.
		try {
			String result = url;
			PapayaWebView pv = this.hostView;
			if (!result.startsWith("file:///android_asset/")
					&& !result.startsWith(ProviderRegistry.contentUriPrefix)
					&& null != pv) {
				URL dstUrl = JsonUtils.createURL(url, pv.getPapayaURL());
				if (null != dstUrl) {
					String cached = SocialSdk.getWebCache().cacheOrBundleContentUri(dstUrl.toString(), url);
					if (null != cached) {
						result = cached;
					}
				}
			}
			return result;
		} catch (Exception e) {
			Logger.w("Failed to find cache path for %s", url);
		}
		return url;
	}

	@JavascriptInterface
	public String cacheUri_(String url) {
		// Alias that behaves exactly like cachePath_.
		return cachePath_(url);
	}

	@JavascriptInterface
	public void callPPY_(String functionName, String params) {
	}

	@JavascriptInterface
	public int canStartGPS() {
		WebViewController controller = getController();
		// Gives 0 when there is no controller, so a closed page never reports GPS as available.
		return null != controller && controller.canStartGPS() ? 1 : 0;
	}

	@JavascriptInterface
	public void clearBrowserHistory() {

	}

	@JavascriptInterface
	public void clearLocalUnlockAchievement() {
		SocialManager.getInstance().getAchievementDatabase().clearAchievements();
	}

	/**
	 * Dangerous method, plz don't use it until you know it clear.
	 */
	public void clearSessionState() {
		// Unregistering comes first, so server commands stop reaching a page that is being torn
		// down.
		if (AppContextHolder.connection != null) {
			AppContextHolder.connection.unregisterCmd(potpHandler);
		}
		ajaxManager.clear();
		WebViewController controller = getController();
		if (null != controller) {
			// Controller-side cleanup is guarded on its own, so an exception there does not stop
			// the rest of the teardown.
			try {
				controller.getUIHelper().removeNonPersistFromSuperview();
				controller.hideMap();
			} catch (Exception e) {
				Logger.w(e, "failed to remove view from super");
			}
		}

		PaymentUi.hideButton(hostView);
		// Only ids this bridge recorded are considered, and the set is emptied afterwards.
		AppNavigator.getUIHelper().removeNonPersistentFromSuperviewInSet(nativeViewIds);
		nativeViewIds.clear();
		viewManager.clear();
		// Each in-memory store is closed before the map is cleared. After this, a scope 1
		// openDatabase call creates a fresh, empty store.
		for (SettingStore db : databases.values()) {
			db.close();
		}
		databases.clear();
		for (HorizontalBar v : horibars.values()) {
			AppUtils.removeFromSuperView(v);
		}
		horibars.clear();

		for (WebMenuView v : webMenus.values()) {
			AppUtils.removeFromSuperView(v);
		}
		webMenus.clear();

		// Avatar bars also release their loaded resources, not only their view.
		for (AvatarBar v : avatarBars.values()) {
			AppUtils.removeFromSuperView(v);
			v.clearResources();
		}
		avatarBars.clear();

		for (ProgressBar v : progressBars.values()) {
			AppUtils.removeFromSuperView(v);
		}
		progressBars.clear();

		if (controller != null && controller.adWrapperView != null) {
			controller.adWrapperView.removeFromSuperView();
		}
	}

	@JavascriptInterface
	public int clientType() {
		return 0;
	}

	/**
	 * Clears the session while hostView is still set, because that cleanup reaches the controller
	 * through it. Only afterwards is the view dropped.
	 */
	public void close() {
		clearSessionState();
		hostView = null;
	}

	@JavascriptInterface
	public String convertHtml_(String html) {
		try {
			String result = html;
			PapayaWebView pv = hostView;
			if (null != result && null != pv) {
				result = SocialSdk.getWebCache().createLocalRefHtml(result, pv.getPapayaURL(), true, pv.isRequireSid());
			}
			return result;
		} catch (Exception e) {
			Logger.e(e, "Failed in convertHtml_");
		}
		return html;
	}

	@JavascriptInterface
	public void d_(String msg) {
		Logger.i("js log %s", msg);
	}

	@JavascriptInterface
	public void datePickerShow_(String jsontext) {
		AppUtils.post(new ShowDatePickerDialog(this, jsontext));
	}

	@JavascriptInterface
	public int db_scope_(String dbId, int scope) {
		// Returns 1 when the database opens. For scope 1, opening also creates the store on first
		// use.
		return null != openDatabase(dbId, scope) ? 1 : 0;
	}

	@JavascriptInterface
	public String db_scope_key_(String dbId, int scope, String key) {
		SettingStore db = openDatabase(dbId, scope);
		// Null when the database cannot be opened.
		return null != db ? db.newKV(key) : null;
	}

	@JavascriptInterface
	public void db_scope_key_value_(String dbId, int scope, String key, String value) {
		SettingStore db = openDatabase(dbId, scope);
		if (null != db) {
			// An UPDATE changes only rows that already exist. This therefore replaces the value of
			// a key already in kv and does nothing for a new key; db_scope_key_value_life_ saves
			// through kvSave instead.
			db.update("update kv set value=? where key=?", value, key);
		}
	}

	@JavascriptInterface
	public void db_scope_key_value_life_(String dbId, int scope, String key, String value, int life) {
		SettingStore db = openDatabase(dbId, scope);
		if (null != db) {
			db.kvSave(key, value, life);
		}
	}

	@JavascriptInterface
	public String db_scope_query_arguments_(String dbId, int scope, String sql, String arguments) {
		SettingStore db = openDatabase(dbId, scope);
		if (null != db) {
			String result = null;
			Object[][] rows = db.newQueryResult(sql, JsonUtils.parseJsonAsArray(arguments));
			JSONArray arr = new JSONArray();
			for (int i = 0; i < rows.length; i++) {
				Object[] row = rows[i];
				JSONArray rowJson = new JSONArray();
				arr.put(rowJson);
				for (int j = 0; j < row.length; j++) {
					rowJson.put(row[j]);
				}
			}
			result = arr.toString();
			return result;
		}
		return null;
	}

	@JavascriptInterface
	public int db_scope_update_arguments_(String dbId, int scope, String sql, String params) {
		SettingStore db = openDatabase(dbId, scope);
		// Returns 1 only when the database opens and update reports success.
		return null != db && db.update(sql, JsonUtils.parseJsonAsArray(params)) ? 1 : 0;
	}

	@JavascriptInterface
	public String decrypt(String encryptKey) {
		String result = "";
		try {
			// Empty input and any decryption failure both give "".
			result = StringUtils.isEmpty(encryptKey) ? "" : JsonUtils.decrypt(encryptKey);
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	@JavascriptInterface
	public void downloadRecord(String url) {
		MusicDownloader.getInstance().startMusic(url, getController());
	}

	@JavascriptInterface
	public void enableMenu_(int mask) {
		AppUtils.runInHandlerThread(new SetMenuEnabledTask(this, mask));
	}

	@JavascriptInterface
	public String encrypt(String key) {
		String result = "";
		try {
			// A null or empty key is encrypted as "". Any failure returns "".
			result = JsonUtils.encrypt(StringUtils.isEmpty(key) ? "" : key);
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	@JavascriptInterface
	public void exchangeChipsViewCreate_papayas_(String viewId, int x) {
		Logger.warnIncomplete();
	}

	@JavascriptInterface
	public void exchangeChipsViewSet_papayas_(String viewId, int papayas) {
		Logger.warnIncomplete();
	}

	@JavascriptInterface
	public void exit() {
		AppUtils.runInHandlerThread(new FinishAllActivitiesTask());
	}

	@JavascriptInterface
	public String facebookAppID() {
		return LoginHelper.getAppId();
	}

	@JavascriptInterface
	public void facebookLogin() {
		AppUtils.runInHandlerThread(new LoginTask(this));
	}

	@JavascriptInterface
	public int facebookSessionValid() {
		return LoginHelper.isSessionValid() ? 1 : 0;
	}

	@JavascriptInterface
	public String facebookToken() {
		return LoginHelper.getAccessToken();
	}

	@JavascriptInterface
	public void ga_track_event(String category, String action, String label, int value) {
		AppUtils.runInHandlerThread(new TrackEventTask(category, action, label, value));
	}

	@JavascriptInterface
	public void ga_track_page(String viewName) {
		AppUtils.runInHandlerThread(new TrackPageViewTask(viewName));
	}

	@JavascriptInterface
	public int gameDownloadExists() {
		return 0;
	}

	@JavascriptInterface
	public void gameDownloadShow() {

	}

	@JavascriptInterface
	public int gameDownload_lang_name_(int os, final String lang, final String name) {
		return -1;
	}

	@JavascriptInterface
	public int gameVersion_lang_(int os, String lang) {
		return -1;
	}

	@JavascriptInterface
	public String getAppName(String pkName) {
		String name = null;
		try {
			name = AppManager.getName(pkName);
		} catch (Exception e) {
			// ignore.
		}
		return name;
	}

	@JavascriptInterface
	public void getContacts(int type) {
		ContactManagerProvider.getContactManager().collectPhonesEmails(type);
	}

	/**
	 * Null once close has cleared hostView. Callers in this class either check for that or pass
	 * the value on.
	 */
	public WebViewController getController() {
		PapayaWebView pv = hostView;
		return null != pv ? pv.getController() : null;
	}

	@JavascriptInterface
	public String getCurrentPos() {
		// Always returns a three-element array of latitude, longitude and address. It is
		// pre-filled with "" so the shape holds when no position is known; with a position it
		// becomes, for example, ["12.5","45.25","<address>"]. A JSONException part way through
		// leaves the later slots blank.
		JSONArray arr = new JSONArray();
		arr.put("");
		arr.put("");
		arr.put("");
		Location loc = LocationTracker.getInstance().getPosition();
		if (null != loc) {
			try {
				arr.put(0, loc.getLatitude() + "");
				arr.put(1, loc.getLongitude() + "");
				String addrStr = LocationTracker.getInstance().getAddress(loc);
				arr.put(2, addrStr);
			} catch (JSONException e) {
				Logger.w("failed to get current pos:%s", e.toString());
			}

		}
		return arr.toString();
	}

	@JavascriptInterface
	public String getLocalUnlockedAchievement() {
		return SocialManager.getInstance().getAchievementDatabase().stringList();
	}

	public Activity getOwnerActivity() {
		return null != hostView ? hostView.getOwnerActivity() : null;
	}

	@JavascriptInterface
	public String getPhoneNum() {
		return NetworkUtils.PHONE_NUMBER;
	}

	@JavascriptInterface
	public String getReferralValue(String key, String defaultValue) {
		try {
			return PPYReferralReceiver.getReferrerValue(AppContextHolder.getApplicationContext(), key, defaultValue);
		} catch (Exception e) {
			Logger.w(e, "Failed to getReferralValue");
		}
		return "";
	}

	@JavascriptInterface
	public String getReferrals() {
		try {
			return PPYReferralReceiver.getReferralJSON(AppContextHolder.getApplicationContext()).toString();
		} catch (Exception e) {
			Logger.w(e, "Failed in getReferrals");
		}
		// Returns an empty JSON object, "{}", on failure.
		return new JSONObject().toString();
	}

	@JavascriptInterface
	public String getReferrer() {
		try {
			return PPYReferralReceiver.getReferrer(AppContextHolder.getApplicationContext());
		} catch (Exception e) {
			Logger.w(e, "Failed to getReferrer");
		}
		return "";
	}

	public String getRequestJson() {
		return requestJson;
	}

	@JavascriptInterface
	public String getSystemInfo() {
		JSONObject json = new JSONObject();
		NetworkUtils.getSystemInfo(json, AppContextHolder.getApplicationContext());
		return json.toString();
	}

	/**
	 * Returns the parent activity when the page's activity is embedded in an EntryActivity; this
	 * is how the page is detected as sitting in a tab bar. Otherwise returns null.
	 */
	public EntryActivity getTabBarActivity() {
		PapayaWebView pv = hostView;
		if (null != pv) {
			Activity wa = pv.getOwnerActivity();
			if (wa != null && wa.getParent() != null && wa.getParent() instanceof EntryActivity) {
				return (EntryActivity) wa.getParent();
			}
		}
		return null;
	}

	@JavascriptInterface
	public String getTeleInfo() {
		JSONObject json = new JSONObject();
		NetworkUtils.getTelephonyInfo(json, AppContextHolder.getApplicationContext());
		return json.toString();
	}

	public PapayaWebView getWebView() {
		return hostView;
	}

	@JavascriptInterface
	public String getWifiMac() {
		return NetworkUtils.WIFI_MAC;
	}

	@JavascriptInterface
	public void go(String url) {
		go(url, null, null);
	}

	@JavascriptInterface
	public void go(String type, String animStyle) {
		go(type, animStyle, null);
	}

	@JavascriptInterface
	public void go(String type, String animStyle, String params) {
		AppUtils.runInHandlerThread(new OpenPriaLinkTask(this, type, animStyle, params));
	}

	@JavascriptInterface
	public int hasTabbar() {
		// Makes the same parent test as getTabBarActivity, but without its exception guard.
		Activity wa = getOwnerActivity();
		return null != wa && wa.getParent() instanceof EntryActivity ? 1 : 0;
	}

	@JavascriptInterface
	public String histories() {
		// Returns "[]" as the fallback list.
		return AppUtils.callInHandlerThread(new GetHistoryUrlsTask(this), "[]");
	}

	@JavascriptInterface
	public void historyClear_(int index) {
		AppUtils.runInHandlerThread(new ClearHistoryTask(this, index));
	}

	@JavascriptInterface
	public int historyCount() {
		return AppUtils.callInHandlerThread(new GetHistoryCountTask(this), 0);
	}

	@JavascriptInterface
	public int historyIndex() {
		return AppUtils.callInHandlerThread(new GetHistoryIndexTask(this), -1);
	}

	@JavascriptInterface
	public void horibarCreate_json_x_y_w_h_(String viewId, String json, int x, int y, int width, int height) {
		AppUtils.post(new UpdateBarTask(this, viewId, width, height, x, y, json));
	}

	@JavascriptInterface
	public void horibarCreate_x_y_w_h_(String viewId, int x, int y, int width, int height) {
		// Unlike the json variant, which posts its task, this one runs on the handler thread.
		AppUtils.runInHandlerThread(new CreateBarTask(this, viewId, width, height, x, y));
	}

	@JavascriptInterface
	public void horibarDispose_(String viewId) {
		AppUtils.post(new RemoveProgressBarTask(this, viewId));
	}

	@JavascriptInterface
	public void horibarHide_(String viewId) {
		AppUtils.post(new RemoveBarTask(this, viewId));
	}

	@JavascriptInterface
	public void horibarReload_json_(String viewId, String json) {
		AppUtils.post(new RefreshHorizontalBar(this, viewId, json));
	}

	@JavascriptInterface
	public void horibarSet_active_(String viewId, int activeIndex) {
		AppUtils.runInHandlerThread(new SetActiveButtonTask(this, viewId, activeIndex));
	}

	@JavascriptInterface
	public void horibarSet_x_y_w_h_(String viewId, int x, int y, int width, int height) {
		AppUtils.post(new SetHorizontalBarLayout(this, viewId, width, height, x, y));
	}

	@JavascriptInterface
	public void horibarShow_(String viewId) {
		AppUtils.post(new AddBarTask(this, viewId));
	}

	@JavascriptInterface
	public String identifier() {
		return Config.identifier;
	}

	@JavascriptInterface
	public void indicatorCreate_x_y_w_h_(String viewId, int x, int y, int width, int height) {
		AppUtils.post(new ShowProgressBar(this, viewId, width, height, x, y));
	}

	@JavascriptInterface
	public String indicatorFrame_(String viewId) {
		// Returns "[0, 0, 0, 0]" as the fallback frame.
		return AppUtils.callInHandlerThread(new GetHorizontalBarLayout(this, viewId), "[0, 0, 0, 0]");
	}

	@JavascriptInterface
	public void indicatorHide_(String viewId) {
		AppUtils.post(new RemoveProgressBarFromView(this, viewId));
	}

	@JavascriptInterface
	public void indicatorSet_animating_(String viewId, int index) {

	}

	@JavascriptInterface
	public void indicatorSet_style_(String viewId, int style) {

	}

	@JavascriptInterface
	public void indicatorSet_x_y_w_h_(String viewId, int x, int y, int width, int height) {
		AppUtils.post(new SetProgressBarLayout(this, viewId, width, height, x, y));
	}

	@JavascriptInterface
	public void indicatorShow_(String viewId) {
		AppUtils.post(new AddProgressBarToView(this, viewId));
	}

	@JavascriptInterface
	public int indicatorVisible_(final String viewId) {
		return AppUtils.callInHandlerThread(new IsProgressBarAttached(this, viewId), 0);
	}

	@JavascriptInterface
	public void info_type_(String title, final int color) {
		AppUtils.runInHandlerThread(new ShowAlertTask(this, color, title));
	}

	@JavascriptInterface
	public int isAppInstalled(String pkName) {
		// Any exception from the lookup reports the package as not installed.
		int result = 0;
		try {
			result = AppManager.isInstalled(pkName) ? 1 : 0;
		} catch (Exception e) {
			// ignore.
		}
		return result;
	}

	@JavascriptInterface
	public int isAppInstalledByName(String appName) {
		int result = 0;
		try {
			result = AppManager.isInstalledByName(appName) ? 1 : 0;
		} catch (Exception e) {
			// ignore.
		}
		return result;
	}

	@JavascriptInterface
	public int isDebug() {
		return 0;
	}

	@JavascriptInterface
	public int isFriend_(int uid) {
		return AppUtils.callInHandlerThread(new IsFriendTask(uid), 0);
	}

	@JavascriptInterface
	public int isInTabbar() {
		int result = 0;
		try {
			result = getTabBarActivity() != null ? 1 : 0;
		} catch (Exception e) {
			Logger.e(e, "Failed in isInTabbar");
		}
		return result;
	}

	@JavascriptInterface
	public int isLeaderboardVisible() {
		return SocialManager.getInstance().getSocialConfig().isLeaderboardVisible() ? 1 : 0;
	}

	@JavascriptInterface
	public int isSkipEnabled() {
		// Defaults to 1 (skip allowed) when the config lookup throws.
		int result = 1;
		try {
			if (SocialManager.getInstance().getSocialConfig().isSkipEnabledInRegistration()) {
				result = 1;
			} else {
				result = 0;
			}
		} catch (Exception e) {
			Logger.w(e, "Failed in isSkipEnabled");
		}
		return result;
	}

	@JavascriptInterface
	public int isVisible() {
		WebViewController controller = getController();
		PapayaWebView webView = hostView;
		return null != webView && null != controller && webView == controller.getTopWebView() ? 1 : 0;
	}

	@JavascriptInterface
	public String language() {
		return Config.language;
	}

	@JavascriptInterface
	public void launchApp(final String pkName) {
		AppUtils.runInHandlerThread(new LaunchAppTask(pkName));
	}

	@JavascriptInterface
	public String listAccounts() {
		// Returns "[]" when listing or JSON conversion fails.
		String result = "[]";
		try {
			result = AppAccount.toJSONArray(AppAccountManager.getWrapper().listAccounts()).toString();
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	@JavascriptInterface
	public String listAccountsByType(final String type) {
		String result = "[]";
		try {
			result = AppAccount.toJSONArray(AppAccountManager.getWrapper().listAccountsByType(type)).toString();
		} catch (Exception e) {
			Logger.i(e, "Failed to list acc");
		}
		return result;
	}

	@JavascriptInterface
	public String listApps() {
		String result = "[]";
		try {
			result = AppManager.listInstalled2JSON().toString();
		} catch (Exception e) {
			// ignore.
		}
		return result;
	}

	@JavascriptInterface
	public String listFriends_(int friendType) {
		return AppUtils.callInHandlerThread(new ListFriendsTask(), "[]");
	}

	@JavascriptInterface
	public String listLocalScores_(int type) {
		return listLocalScores_name_(type, null);
	}

	@JavascriptInterface
	public String listLocalScores_name_(int type, String name) {
		List<PPYLocalScore> scores = SocialManager.getInstance().getScoreDatabase(name).listScores(type);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		JSONArray scoreArr = new JSONArray();
		String userName = SocialManager2.getInstance().getNickname();
		if (userName == null) {
			userName = "Unregistered";
		}
		for (int i = 0; i < scores.size(); i++) {
			PPYLocalScore score = scores.get(i);
			JSONObject scoreItem = new JSONObject();
			try {
				scoreItem.put("rank", i + 1);
				scoreItem.put("score", score.score);
				// Stored times are in seconds while Date takes milliseconds. Multiplying by 1000L
				// makes the product a long, and the date is formatted in the default time zone.
				scoreItem.put("time", sdf.format(new Date(score.time * 1000L)));
				scoreItem.put("name", userName);
			} catch (JSONException e) {
				// ignore
			}
			scoreArr.put(scoreItem);
		}
		return scoreArr.toString();
	}

	@JavascriptInterface
	public void log_(String msg) {

	}

	@JavascriptInterface
	public void login_pwd_(String type, String account) {
		Logger.missedFeature("login_pwd_md5_");
	}

	@JavascriptInterface
	public void login_pwd_md5_(String type, String md5, int keep) {
		Logger.missedFeature("login_pwd_md5_");
	}

	@JavascriptInterface
	public int manifestVersionCode() {
		return Config.manifestVersionCode;
	}

	@JavascriptInterface
	public String manifestVersionName() {
		return Config.manifestVersionName;
	}

	@JavascriptInterface
	public void maskHide() {
		AppUtils.runInHandlerThread(new HideLoadingTask(this));
	}

	@JavascriptInterface
	public void maskShow_(final String title) {
		AppUtils.runInHandlerThread(new ShowLoading(this, title));
	}

	@JavascriptInterface
	public void menuClearSelection_(String viewId) {

	}

	@JavascriptInterface
	public void menuCreate_json_x_y_w_h_(String viewId, String json, int x, int y, int width, int height) {
		AppUtils.post(new ShowWebMenuView(this, viewId, width, height, x, y, json));
	}

	@JavascriptInterface
	public void menuCreate_x_y_w_h_(String viewId, int x, int y, int width, int height) {
		Logger.warnIncomplete();
	}

	@JavascriptInterface
	public String menuFrame_(String menuKey) {
		return AppUtils.callInHandlerThread(new GetMenuFrameTask(this, menuKey), "[0, 0, 0, 0]");
	}

	@JavascriptInterface
	public void menuHide_(String viewId) {
		AppUtils.post(new RemoveMenuViewTask(this, viewId));
	}

	@JavascriptInterface
	public void menuPack_(String viewId) {
		AppUtils.runInHandlerThread(new PackMenuViewTask(this, viewId));
	}

	@JavascriptInterface
	public void menuReload_json_(String viewId, String json) {
		AppUtils.post(new RefreshMenuTask(this, viewId, json));
	}

	@JavascriptInterface
	public void menuSet_x_y_w_h_(String viewId, int x, int y, int width, int height) {
		AppUtils.runInHandlerThread(new SetWebMenuLayout(this, viewId, width, height, x, y));
	}

	@JavascriptInterface
	public void menuShow_(String viewId) {
		AppUtils.post(new AddMenuViewTask(this, viewId));
	}

	@JavascriptInterface
	public int model() {
		return 6;
	}

	@JavascriptInterface
	public void multipleLineInputShow_(String jsontext) {
		AppUtils.post(new ShowMultipleInputView(this, jsontext));
	}

	@Override
	public void onConnectionEstablished() {

	}

	@Override
	public void onConnectionLost() {
		// Called by the connection this bridge registered with in the constructor. It hides any
		// loading indicators the page left showing.
		AppUtils.runInHandlerThread(new HideLoadingViews(this));
	}

	@JavascriptInterface
	public void openExternal_(String url) {
		AppUtils.runInHandlerThread(new OpenExternalUriTask2(this, url));
	}

	@JavascriptInterface
	public void openMarket(String url) {
		AppUtils.runInHandlerThread(new OpenExternalUriTask(this, url));
	}

	@JavascriptInterface
	public void open_url_in_external_activity(String url) {
		AppUtils.runInHandlerThread(new OpenExternalWebActivity(this, url));
	}

	@JavascriptInterface
	public int orientation() {
		// Reports portrait when the host view has been closed.
		return null != hostView ? hostView.getOrientation() : Configuration.ORIENTATION_PORTRAIT;
	}

	@JavascriptInterface
	public int pageDBVersion() {
		return LocalPageStore.getInstance().getVersion();
	}

	@JavascriptInterface
	public void picturesShow_(String jsontext) {
		AppUtils.runInHandlerThread(new ShowPicturesDialog(this, jsontext));
	}

	@JavascriptInterface
	public int playMusic() {
		// Plays the fixed temporary recording under ppy_record in external storage, the same file
		// stopRecord reads.
		return VoiceRecorder.PlayMusic(new File(Environment.getExternalStorageDirectory() + "/ppy_record/" + "ppy_temp.amr"));
	}

	@JavascriptInterface
	public int poAppID() {
		return SocialManager2.getInstance().getAppID();
	}

	@JavascriptInterface
	public void potpRegister(int cmd) {
		try {
			if (AppContextHolder.connection != null) {
				AppContextHolder.connection.registerCmds(potpHandler, cmd);
			}
		} catch (Exception e) {
			Logger.e(e, "Failed in potpRegister");
		}
	}

	@JavascriptInterface
	public void potpSend(int type) {
		potpSend(type, null);
	}

	@JavascriptInterface
	public void potpSend(int type, String jsonParams) {
		try {
			// Null or empty jsonParams sends the command with an empty argument array. Otherwise
			// the JSON array becomes positional arguments, so "[1,\"x\"]" is sent as {1, "x"}.
			// Failures are logged and dropped.
			if (StringUtils.isEmpty(jsonParams)) {
				AppContextHolder.send(type, new Object[] {});
			} else {
				Object[] params = JsonUtils.parseJsonAsArray(jsonParams);
				AppContextHolder.send(type, params);
			}
		} catch (Exception e) {
			Logger.e(e, "Failed in potpSend");
		}
	}

	@JavascriptInterface
	public void potpUnregister() {
		if (AppContextHolder.connection != null) {
			AppContextHolder.connection.unregisterCmd(potpHandler);
		}
	}

	@JavascriptInterface
	public void potpUnregister(int cmd) {
		if (AppContextHolder.connection != null) {
			AppContextHolder.connection.unregisterCmd(potpHandler, cmd);
		}
	}

	@JavascriptInterface
	public void progressDlgHide() {
		AppUtils.post(new DismissProgressDialog(this));
	}

	@JavascriptInterface
	public void progressDlgShow_msg_(String title, String body) {
		AppUtils.post(new ShowProgressDialog(this, title, body));
	}

	@JavascriptInterface
	public String requestQuery() {
		return StringUtils.isEmpty(requestJson) ? "{}" : requestJson;
	}

	@JavascriptInterface
	public void saveUser_pwd_md5_(String type, String account, int keep) {
		Logger.missedFeature("saveUser_pwd_md5_");
	}

	@JavascriptInterface
	public void selectorShow_(String jsontext) {
		AppUtils.post(new ShowWebListDialog(this, jsontext));
	}

	@JavascriptInterface
	public String sessionId() {
		return SocialManager2.getInstance().getSessionKey();
	}

	@JavascriptInterface
	public void setBadgeValue(String value, String type, int position) {
		AppUtils.runInHandlerThread(new BadgeUpdateTask(this, position, value, type));
	}

	public void setRequestJson(String requestJson) {
		this.requestJson = requestJson;
	}

	@JavascriptInterface
	public void setSubmitScoreCountryInfo(String name, String flag) {
		AppUtils.runInHandlerThread(new SetSelectedCountry(this, name, flag));
	}

	@JavascriptInterface
	public void setTitleJson_(String jsonTitle) {
		AppUtils.post(new UpdateWebTitle(this, jsonTitle));
	}

	@JavascriptInterface
	public void setUrl_(String url) {
		PapayaWebView pv = hostView;
		if (null != pv) {
			// An empty url clears the page URL. A url that newURI cannot turn into a URL leaves
			// the current one unchanged.
			if (StringUtils.isEmpty(url)) {
				pv.setPapayaURL(null);
			} else {
				URL papayaURL = pv.newURI(url);
				if (null != papayaURL) {
					pv.setPapayaURL(papayaURL);
				}
			}
		}
	}

	@JavascriptInterface
	public void setUserNickname_(String name) {
		AppContextHolder.getSession().setDispname(name);
	}

	public void setWebView(PapayaWebView pv) {
		hostView = pv;
	}

	@JavascriptInterface
	public void showAd(String provider, int left, int top, int width) {
		// Passes mode 0 explicitly. Only the varargs overload accepts four ints, so height still
		// defaults to 50.
		showAd(provider, 0, left, top, width);
	}

	@JavascriptInterface
	public void showAd(String provider, Integer... modeAndBounds) {
		PapayaWebView pv = hostView;
		if (null != pv) {
			int parentWidth = pv.getWidth();
			int showMode = modeAndBounds.length > 0 ? modeAndBounds[0] : 1;
			int left = modeAndBounds.length > 1 ? modeAndBounds[1] : 0;
			int top = modeAndBounds.length > 2 ? modeAndBounds[2] : 0;
			int width = modeAndBounds.length > 3 ? modeAndBounds[3] : parentWidth;
			int height = modeAndBounds.length > 4 ? modeAndBounds[4] : 50;
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height, left, top);
			AppUtils.runInHandlerThread(new ShowAdTask(this, provider, showMode, params));
		}
	}

	@JavascriptInterface
	public void showAdOffer_(String provider) {
		// Only the literal provider "papaya" opens the offer dialog; any other provider does
		// nothing.
		if ("papaya".equals(provider)) {
			AppUtils.runInHandlerThread(new ShowDialogTask(this));
		}
	}

	@JavascriptInterface
	public void showAdmobx_y_w_(int x, int y, int w) {
		// The coordinates are not used; the ad gets the default placement of showAd.
		showAd("admob");
	}

	@JavascriptInterface
	public void showExchangeChipsx_y_papaya_(int x, int y, int papayas) {

	}

	@JavascriptInterface
	public void showFloatAd(String provider) {
		// Uses the default mode 1 and full-width placement.
		showAd(provider);
	}

	@JavascriptInterface
	public void showMap(int lat, int lng, int latSpan, int lngSpan) {
		AppUtils.runInHandlerThread(new ShowMapTask(this, lat, lng, latSpan, lngSpan));
	}

	@JavascriptInterface
	public void showPayment(float price, String productId) {
		AppUtils.runInHandlerThread(new ShowPaymentTask(this, price, productId));
	}

	@JavascriptInterface
	public void showPaypalButton(int y, int widthK, int x, String productId) {
		AppUtils.runInHandlerThread(new ShowCheckoutTask(this, x, y, widthK, productId));
	}

	@JavascriptInterface
	public void showSubmitScoreDialog(int score) {
	}

	@JavascriptInterface
	public void showToast(final String text) {
		AppUtils.showToast(text, Toast.LENGTH_SHORT);
	}

	@JavascriptInterface
	public void showToast(final String text, final int duration) {
		// Any positive duration shows a long toast; zero or negative shows a short one.
		AppUtils.showToast(text, duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	@JavascriptInterface
	public String signature(String key) {
		String result = "";
		try {
			// Returns "" if hashing throws.
			result = FileUtil.md5(key);
		} catch (Exception e) {
			// ignore.
		}
		return result;
	}

	@JavascriptInterface
	public String socialAPIKey() {
		return SocialManager.getInstance().getApiKey();
	}

	@JavascriptInterface
	public int socialAPIVersion() {
		return 178;
	}

	@JavascriptInterface
	public String socialIdentifier() {
		return Config.identifier;
	}

	@JavascriptInterface
	public String source() {
		return Config.source;
	}

	@JavascriptInterface
	public void startAmazon(String key, String value) {
		// The key and value are stored in static fields of AmazonPaymentInfo before the activity
		// is launched.
		AmazonPaymentInfo.key = key;
		AmazonPaymentInfo.value = value;
		Intent intent = new Intent(getOwnerActivity(), AmazonActivity.class);
		getOwnerActivity().startActivity(intent);
	}

	@JavascriptInterface
	public void startLocationManager() {
		WebViewController controller = getController();
		if (null != controller) {
			// Registers the controller, not this bridge, so location updates go to the page's
			// controller.
			LocationTracker.getInstance().register(controller);
		}
	}

	@JavascriptInterface
	public void startPost(String json) {
		// The JSON text is parsed into an object before it is handed to AjaxManager.
		ajaxManager.startPost(JsonUtils.parseJsonObject(json));
	}

	@JavascriptInterface
	public int startRecord() {
		Logger.d("test start Record!");
		return VoiceRecorder.startRecord();
	}

	@JavascriptInterface
	public void startZong(String json) {
		ZongPayment.preStartZong(getOwnerActivity(), getController(), json);
	}

	@JavascriptInterface
	public void stopLocationManager() {
		WebViewController controller = getController();
		if (null != controller) {
			LocationTracker.getInstance().unregister(controller);
		}
	}

	@JavascriptInterface
	public void stopMusic() {
		VoiceRecorder.stopPlayer();
	}

	@JavascriptInterface
	public void stopRecord(String callbackId) {
		// Stops recording first, so the temporary file is complete before its duration is read and
		// its bytes are copied.
		VoiceRecorder.stopRecord();
		Logger.d("web script !stop Record! ");
		File voiceFile;
		voiceFile = new File(Environment.getExternalStorageDirectory() + "/ppy_record/" + "ppy_temp.amr");
		// The MediaPlayer is prepared on the file only to read its duration in milliseconds, and
		// it is released once the bytes have been copied.
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(voiceFile.getAbsolutePath());
			player.prepare();
		} catch (Exception e) {
			Logger.e(e, "stop Record! error");
		}
		Integer length = player.getDuration();
		Logger.d("length of mediaplayer =%d sting = %s", length, length.toString());

		byte[] voice = VoiceRecorder.fileRead(voiceFile);
		// The timestamp gives each recording its own cache file name, unless two recordings finish
		// in the same millisecond.
		String fileName = "papaya_record" + System.currentTimeMillis();
		File sound = SocialSdk.getWebCache().getCacheFile(fileName);
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(sound);
			stream.write(voice);
			Logger.d("stop Record! write it into cache! ");
		} catch (Exception e) {
			Logger.e(e, "save sound into cache error %s", e.getMessage());
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				Logger.e(e, "PlayByteMuisc close error %s", e.getMessage());
			}
		}
		player.release();
		PapayaWebView pv = hostView;
		JSONArray arr = new JSONArray();
		// The callback receives a JSON array holding the content URI of the cached copy and the
		// duration. The array is escaped for a single-quoted JS string, for example
		// cb('["<prefix>papaya_record123",4200]').
		arr.put(ProviderRegistry.contentUriPrefix + sound.getName());
		arr.put(length);
		Logger.d("callJSFunc callbak=  %s,voice = %s", callbackId, arr.toString());
		if (null != pv && !StringUtils.isEmpty(callbackId)) {
			pv.callJSFunc("%s('%s')", callbackId, JsonUtils.escapeJS(arr.toString()));
		}
	}

	@JavascriptInterface
	public int supportAccountManager() {
		return 1;
	}

	@JavascriptInterface
	public int supportAlipay() {
		// Returns 0 when the bundled asset named here cannot be opened. Returns 1 only when the
		// asset opens and the class checked by existClass exists.
		int result = 0;
		InputStream inputstream = null;
		try {
			inputstream = AppContextHolder.getApplicationContext().getAssets().open("mobile_sp.apk");
		} catch (IOException e) {
			Logger.w(e, "alipay apk failed!");
			return result;
		}
		if (StringUtils.existClass("com.alipay.android.app.IAlixPay") && inputstream != null) {
			try {
				inputstream.close();
			} catch (IOException e) {
				Logger.w(e, "close inputstream");
			}
			return 1;
		}
		return result;
	}

	@JavascriptInterface
	public int supportAppManager() {
		return AppManager.INITIALIZED ? 1 : 0;
	}

	@JavascriptInterface
	public int supportFacebook() {
		return 1;
	}

	@JavascriptInterface
	public int supportLBS() {
		return 0;
	}

	@JavascriptInterface
	public int supportMarket() {
		return NetworkUtils.supportMarket() ? 1 : 0;
	}

	@JavascriptInterface
	public int supportPaypal() {
		return 1;
	}

	@JavascriptInterface
	public int supportPicasa() {
		return NetworkUtils.supportPicasa() ? 1 : 0;
	}

	@JavascriptInterface
	public int supportPurchase() {
		return 0;
	}

	@JavascriptInterface
	public int supportRecord() {
		return 1;
	}

	@JavascriptInterface
	public int supportZong() {
		return 0;
	}

	@JavascriptInterface
	public int supportamazonpayment() {
		return 1;
	}

	@JavascriptInterface
	public void switchGlobalReusable_(int globalReusable) {
		// Any positive value turns the flag on; zero or a negative value turns it off. Nothing
		// happens after close.
		if (null != hostView) {
			hostView.setGlobalReusable(globalReusable > 0);
		}
	}

	@JavascriptInterface
	public void switchRecyclable_(int recyclable) {
		if (null != hostView) {
			hostView.setRecyclable(recyclable > 0);
		}
	}

	@JavascriptInterface
	public void switchReusable_(int reusable) {
		if (null != hostView) {
			hostView.setReusable(reusable > 0);
		}
	}

	@JavascriptInterface
	public String tabName() {
		Activity wa = getOwnerActivity();
		// Returns "" when the owner activity is not a WebActivity, including after close.
		return wa instanceof WebActivity ? ((WebActivity) wa).getTabName() : "";
	}

	@JavascriptInterface
	public void takePhoto(String jsontext) {
		AppUtils.runInHandlerThread(new TakePhotoTask(this, jsontext));
	}

	@JavascriptInterface
	public void updateTitle_(String jsontext) {
		AppUtils.runInHandlerThread(new UpdateTitleTask(this, jsontext));
	}

	public void updateViewsVisibility(int visibility) {
		// Affects only page-private views in viewManager, not views routed to the controller or
		// the app.
		viewManager.updateViewsVisibility(visibility);
	}

	@JavascriptInterface
	public void uploadCamera() {
		AppUtils.runInHandlerThread(new StartCameraTask(this));
	}

	@JavascriptInterface
	public void uploadLocal() {
		AppUtils.runInHandlerThread(new UploadLocalTask(this));
	}

	@JavascriptInterface
	public String urlSuffix() {
		// Produces, for example, __m=social_170&__v=178&__id=<identifier>&__lang=<language>,
		// reusing the values returned by socialAPIVersion, socialIdentifier and language.
		return StringUtils.format("__m=%s&__v=%d&__id=%s&__lang=%s", "social_170", socialAPIVersion(),
				socialIdentifier(), language());
	}

	@JavascriptInterface
	public int userId() {
		return AppContextHolder.getSession().getUserID();
	}

	@JavascriptInterface
	public String userNickname() {
		return AppContextHolder.getSession().getDispname();
	}

	@JavascriptInterface
	public int version() {
		return Config.version;
	}

	@JavascriptInterface
	public void viewConfig_type_json_(String viewId, int type, String json) {
		AppUtils.runInHandlerThread(new RefreshViewTask(this, type, viewId, json));
	}

	@JavascriptInterface
	public void viewCreate_type_(String viewId, int type) {
		AppUtils.runInHandlerThread(new CreateViewTask(this, type, viewId));
	}

	@JavascriptInterface
	public void viewDestroy_type_(final String viewId, final int type) {
		AppUtils.runInHandlerThread(new RemoveViewTask(this, type, viewId));
	}

	@JavascriptInterface
	public String viewFrame_type_(final String viewId, final int type) {
		// Returns "[0, 0, 0, 0]" as the fallback frame.
		return AppUtils.callInHandlerThread(new GetViewFrameTask(this, type, viewId), "[0, 0, 0, 0]");
	}

	@JavascriptInterface
	public void viewHide_type_animated_(String viewId, int type, int animated) {
		AppUtils.runInHandlerThread(new HideViewTask(this, type, viewId, animated));
	}

	@JavascriptInterface
	public void viewResetDelegate_type_(String viewId, int type) {

	}

	@JavascriptInterface
	public void viewSetColor_type_property_color_alpha_(String viewId, final int type, final String property,
			final int r, final int g) {
		AppUtils.runInHandlerThread(new SetColorTask(this, type, viewId, property, g, r));
	}

	@JavascriptInterface
	public void viewSetFont_type_property_fontName_size_(String viewId, int viewType, String propKey,
			String fontName, int size) {

	}

	@JavascriptInterface
	public void viewSet_type_property_value_(String viewId, int type, String prop, String value) {
		AppUtils.runInHandlerThread(new SetPropertyTask(this, type, viewId, prop, value));
	}

	@JavascriptInterface
	public void viewSet_type_x_y_w_h_(String viewId, int type, int x, int y, int width, int height) {
		AppUtils.runInHandlerThread(new SetViewFrameTask(this, type, viewId, x, y, width, height));
	}

	@JavascriptInterface
	public void viewShow_type_parent_animated_(String viewId, int type, int parentType, int animated) {
		AppUtils.runInHandlerThread(new ShowInViewTask(this, type, viewId, parentType, animated));
	}

	@JavascriptInterface
	public int viewVisible_type_(String viewId, int type) {
		return AppUtils.callInHandlerThread(new GetViewVisibleTask(this, type, viewId), 0);
	}

	@JavascriptInterface
	public String view_type_property_(String viewId, int type, String prop) {
		// Returns the string "undefined" as the fallback value when the property cannot be read.
		return AppUtils.callInHandlerThread(new GetPropertyTask(this, type, viewId, prop), "undefined");
	}

	@JavascriptInterface
	public void webDlgHide() {
		AppUtils.runInHandlerThread(new DismissWebDialog(this));
	}

	@JavascriptInterface
	public void webDlgParentCall_(String src) {
		// Runs src as script in the parent controller's page from inside a web dialog.
		AppUtils.runInHandlerThread(new CallParentControllerJS(this, src));
	}

	@JavascriptInterface
	public void webDlgShow_(String url) {
		AppUtils.runInHandlerThread(new ShowWebDialog(this, url));
	}

	@JavascriptInterface
	public void webloaded() {
		// Posted like the other dialog and widget tasks, so the load notification reaches the UI
		// side after the script call returns.
		AppUtils.post(new NotifyWebLoaded(this));
	}
}
