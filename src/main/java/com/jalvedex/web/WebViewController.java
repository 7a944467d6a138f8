package com.jalvedex.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvedex.browser.ActivityOwner;
import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.AppNavigator;
import com.jalvedex.browser.Config;
import com.jalvedex.browser.ConnectionDelegate;
import com.jalvedex.browser.ContactManagerProvider;
import com.jalvedex.browser.ControllerRegistry;
import com.jalvedex.browser.DataState;
import com.jalvedex.browser.DataStateMonitor;
import com.jalvedex.browser.LocationDelegate;
import com.jalvedex.browser.ResourceUtils;
import com.jalvedex.browser.ResumeManager;
import com.jalvedex.browser.SocialSdk;
import com.jalvedex.browser.UserState;
import com.jalvedex.browser.SettingStore;
import com.jalvedex.browser.LocalPageStore;
import com.jalvedex.browser.SocialManager2;
import com.jalvedex.browser.Logger;
import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.PapayaWebView;
import com.jalvedex.browser.PhotoSaver;
import com.jalvedex.browser.PicasaUploader;
import com.jalvedex.browser.StringUtils;
import com.jalvedex.browser.UploadCallback;
import com.jalvedex.browser.History;
import com.jalvedex.browser.UIHelper;
import com.jalvedex.browser.SessionTracker;
import com.jalvedex.browser.Analytics;
import com.jalvedex.utils.CountryCodeActivity;
import com.jalvedex.view.AdWrapperView;
import com.jalvedex.view.CustomDialog;
import com.jalvedex.view.MaskLoadingView;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;

public class WebViewController extends ActivityOwner<Activity> implements ConnectionDelegate, LocationDelegate, PapayaWebView.Delegate, PhotoSaver.Delegate, PicasaUploader.Delegate, DataStateMonitor, UploadCallback {
    /**
     * Public so that webViewPostProcess can reach it through another page's controller and detach
     * it from its parent view.
     */
    public AdWrapperView adWrapperView = null;
    /**
     * In-memory setting stores keyed by database id; openDatabase creates and caches them, and
     * close closes and drops every one.
     */
    private HashMap<String, SettingStore> databases = new HashMap();
    private Context context;
    /**
     * URL of the last page that failed to load, recorded by onReceivedError before the error
     * dialog is shown.
     */
    protected String failedUrl;
    private MaskLoadingView loadingView;
    private UIHelper uiHelper;
    /**
     * Navigation stack: the first entry is the root page and the last entry is the page on screen,
     * so getTopWebView reads getLast.
     */
    private LinkedList<History> histories = new LinkedList();
    /**
     * Transition chosen by the last slide action: 0 none or replace, 1 right, 2 left, 3 bottom, 4
     * top, 5 new page, 6 back, 7 refresh. It stays set between calls, so a slide action with an
     * empty target keeps the previous mode.
     */
    private int slideMode = 0;
    private String initUrl;
    private URL initUrlObject;
    private boolean supportReload = false;
    /**
     * Copied into every WebView by configWebView; openInitUrlIfPossible also waits for a session
     * while it is true, unless the start page can run without one.
     */
    private boolean requireSid = true;
    private FrameLayout webContentView;
    private RelativeLayout contentLayout;
    private PhotoSaver photoSaver;
    private PicasaUploader picasaUploader;

    /**
     * Does nothing when the stack is empty.
     */
    public void callJS(String tmpJS) {
        PapayaWebView localWebView;
        if ((localWebView = getTopWebView()) != null)
            localWebView.callJS(tmpJS);
    }

    public boolean canStartGPS() {
        return false;
    }

    public Object addOverlay(int latitudeE6, int longitudeE6, String text, int imageResID) {
        return null;
    }

    public void animateTo(int tmpLatitude, int tmpLongitude) {
    }

    /**
     * Flag 1 frees entries from the front until one is left or the clicked page is first. Flag 2
     * keeps the root and everything from the clicked page on: with five entries and a click at
     * index 3, index 1 is removed twice, which leaves the old entries 0, 3 and 4.
     */
    public void clearHistory(int flag, PapayaWebView clickWebView) {
        if (flag == 1) {
            History currentHistory;
            while (this.histories.size() > 1) {
                currentHistory = this.histories.getFirst();
                if ((clickWebView != null) && (clickWebView == currentHistory.getWebView()))
                    break;
                currentHistory.freeWebView();
                this.histories.removeFirst();
            }
        } else if (flag == 2) {
            // historyIndex returns -1 for a page not in the stack, so nothing is removed then, and
            // an index of 0 or 1 also leaves the stack as it is.
            int clickIndex = historyIndex(clickWebView);
            if (clickIndex > 1) {
                for (int i = 1; i < clickIndex; i++) {
                    // Index 1 is read again on each pass because removing it shifts the next entry
                    // down into that slot.
                    this.histories.get(1).freeWebView();
                    this.histories.remove(1);
                }
            }
        } else {
            Logger.e("Unknown mode for clear history %d", new Object[]{Integer.valueOf(flag)});
        }
        updateActivityTitle(clickWebView);
    }

    /**
     * Undoes what initialize set up, so the controller is not called back after it is closed.
     */
    public void close() {
        this.uiHelper.clear();
        for (SettingStore settingStore : this.databases.values())
            settingStore.close();
        this.databases.clear();
        if (AppContextHolder.connection != null)
            AppContextHolder.connection.removeConnectionDelegate(this);
        for (int i = 0; i < this.histories.size(); i++) {
            History closeHistory = this.histories.get(i);
            // Each WebView is detached from the layout before it is freed, so no freed view stays
            // in the view tree.
            AppUtils.removeFromSuperView(closeHistory.getWebView());
            closeHistory.freeWebView();
        }
        this.histories.clear();
        ControllerRegistry.getInstance().onControllerClosed(this);
        UserState.dataStateNotifier.unregisterMonitor(this);
    }

    /**
     * Puts a WebView into the content frame and makes this controller both its controller and its
     * delegate, so its page events come back to the callbacks below.
     */
    public void configWebView(PapayaWebView tmpWebView) {
        AppUtils.addView(this.webContentView, tmpWebView, true);
        tmpWebView.setController(this);
        tmpWebView.setDelegate(this);
        tmpWebView.setRequireSid(this.requireSid);
    }

    /**
     * Frees at most tmpFlag recyclable WebViews, going from the oldest entry up, and returns how
     * many were freed. A negative limit means no limit, and bool = true skips the top entry. With
     * four entries, -1 and true, indices 0 to 2 are checked. The History entries stay in the list,
     * so onResume and the back path can reopen them.
     */
    public int forceFreeWebViews(int tmpFlag, boolean bool) {
        History currentHistory;
        int freeCount = 0;
        int size = this.histories.size();
        if (tmpFlag < 0)
            tmpFlag = size;
        for (int i = 0; i < (bool ? size - 1 : size); i++) {
            currentHistory = this.histories.get(i);
            PapayaWebView freeWebView = currentHistory.getWebView();
            if ((freeWebView != null) && (freeWebView.isRecyclable())) {
                currentHistory.freeWebView();
                freeCount++;
            }
            if (freeCount >= tmpFlag) {
                break;
            }
        }
        return freeCount;
    }

    public RelativeLayout getContentLayout() {
        return this.contentLayout;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns the live list and not a copy, so callers that change it change this controller's
     * stack.
     */
    public LinkedList<History> getHistories() {
        return this.histories;
    }

    /**
     * The page on screen, or null before the first page opens or after close.
     */
    public PapayaWebView getTopWebView() {
        return !this.histories.isEmpty() ? this.histories.getLast().getWebView() : null;
    }

    public UIHelper getUIHelper() {
        return this.uiHelper;
    }

    public ViewGroup getWebContentView() {
        return this.webContentView;
    }

    /**
     * Carries out one papaya action. The parameters arrive from shouldOverrideUrlLoading: the text
     * before '~' is the action, the text after it is the params, and the text after '?' is
     * closeURL. Null action and closeURL become empty strings so the startsWith and equals tests
     * below cannot throw.
     */
    protected void handlePapayaUrl(PapayaWebView fromWebView, String papayaAction, String papayaParams, String closeURL, URL location) {
        if (papayaAction == null)
            papayaAction = "";
        if (closeURL == null)
            closeURL = "";
        if (papayaAction.startsWith("slide")) {
            // The mode is only recomputed for slideback or when there is a target URL; otherwise
            // the previous slideMode is reused.
            if (("slideback".equals(papayaAction)) || (!StringUtils.isEmpty(closeURL))) {
                this.slideMode = 0;
                if (papayaAction.equals("slidetoright")) {
                    this.slideMode = 1;
                } else if (papayaAction.equals("slidetoleft")) {
                    this.slideMode = 2;
                } else if (papayaAction.equals("slidetotop")) {
                    this.slideMode = 4;
                } else if (papayaAction.equals("slidetobottom")) {
                    this.slideMode = 3;
                } else if (papayaAction.equals("slidenewpage")) {
                    this.slideMode = 5;
                } else if (papayaAction.equals("slideback")) {
                    this.slideMode = 6;
                } else if (papayaAction.startsWith("sliderefresh")) {
                    this.slideMode = 7;
                } else if (papayaAction.startsWith("slideno")) {
                    this.slideMode = 0;
                }
            }
            // A request from a page that is not on top cannot replace or refresh the top page, so
            // it becomes a new-page push. A slide back from such a page is dropped, since it would
            // pop a different page.
            if ((fromWebView != null) && (getTopWebView() != null) && (fromWebView != getTopWebView())) {
                if ((this.slideMode == 7) || (this.slideMode == 0))
                    this.slideMode = 5;
                else if (this.slideMode == 6) {
                    Logger.w("Skip slide back request: %s, %s", new Object[]{fromWebView, getTopWebView()});
                    return;
                }
            }
            if (this.slideMode != 6) {
                // openURL is passed fromRight = false only for refresh (mode 7). Plain links come
                // here as "slideno" with mode 0, and openURL then replaces the top entry instead
                // of pushing.
                openURL(JsonUtils.createURL(closeURL, location), this.slideMode != 7);
            } else {
                // Going back needs at least two entries: the top one is freed and removed, and the
                // one below is reopened. openWebView with a null URL reuses the History's own
                // state, and post-processing runs only when it had to build a new WebView.
                if (this.histories.size() > 1) {
                    this.histories.getLast().freeWebView();
                    this.histories.removeLast();
                    History backHistory = this.histories.getLast();
                    boolean isNew = backHistory.openWebView(this, null, true);
                    AppUtils.addView(this.webContentView, backHistory.getWebView(), true);
                    updateActivityTitle(backHistory.getWebView());
                    if (isNew)
                        webViewPostProcess(getTopWebView(), false);
                } else {
                    Logger.w("incorrect history size %d", new Object[]{Integer.valueOf(this.histories.size())});
                }
            }
        } else if ("ajax".equals(papayaAction)) {
            Logger.e("ajax is deprecated");
            AppNavigator.showInfo("ajax is deprecated");
        } else if ("changehp".equals(papayaAction)) {
            Activity localActivity = getOwnerActivity();
            if (localActivity != null) {
                // Both this dialog and the upload-photo one offer camera or gallery; the chosen
                // item is handled by the listener built from this controller.
                new CustomDialog.Builder(localActivity).setTitle(ResourceUtils.stringID("web_hp_title")).setItems(new CharSequence[]{AppContextHolder.getString(ResourceUtils.stringID("web_hp_camera")), AppContextHolder.getString(ResourceUtils.stringID("web_hp_pictures"))}, new ChangeHeadPhotoListener(this)).show();
            }
        } else if ("uploadphoto".equals(papayaAction)) {
            Activity localActivity = getOwnerActivity();
            if (localActivity != null) {
                new CustomDialog.Builder(localActivity).setTitle(ResourceUtils.stringID("web_up_photo_title")).setItems(new CharSequence[]{AppContextHolder.getString(ResourceUtils.stringID("web_up_photo_camera")), AppContextHolder.getString(ResourceUtils.stringID("web_up_photo_pictures"))}, new UploadPhotoListener(this)).show();
            }
        } else if ("savetoalbum".equals(papayaAction)) {
            // A result of 1 or -1 is reported to the page at once with a flag of 1 or 0. Any other
            // result makes no call here, and onPhotoSaved also reports photosaved when PhotoSaver
            // calls back.
            int saveResult = this.photoSaver.saveToPictures(closeURL, fromWebView.getPapayaURL(), papayaParams);
            if (saveResult == 1) {
                // The photo name is escaped because it is placed inside a single-quoted JavaScript
                // string.
                fromWebView.callJS(StringUtils.format("photosaved(%d, '%s')", new Object[]{Integer.valueOf(1), escapeJS(papayaParams)}));
            } else if (saveResult == -1) {
                fromWebView.callJS(StringUtils.format("photosaved(%d, '%s')", new Object[]{Integer.valueOf(0), escapeJS(papayaParams)}));
            }
        } else if ("uploadtopicasa".equals(papayaAction)) {
            int uploadResult = this.picasaUploader.uploadToPicasa(closeURL, fromWebView.getPapayaURL(), papayaParams);
            if (uploadResult == 1) {
                // noWarnCallJS is given the function name as well, unlike callJS in the
                // save-to-album branch.
                fromWebView.noWarnCallJS("picasaupload", StringUtils.format("picasaupload(%d, '%s')", new Object[]{Integer.valueOf(1), escapeJS(papayaParams)}));
            } else if (uploadResult == -1) {
                fromWebView.noWarnCallJS("picasaupload", StringUtils.format("picasaupload(%d, '%s')", new Object[]{Integer.valueOf(0), escapeJS(papayaParams)}));
            }
        } else if ("createselector".equals(papayaAction)) {
            Logger.w("createselector is deprecated");
            if (fromWebView != null)
                fromWebView.callJS(StringUtils.format("window.Papaya.selectorShow_(%s)", new Object[]{papayaParams}));
        } else if ("createdatepicker".equals(papayaAction)) {
            Logger.w("createdatepicker is deprecated");
            if (fromWebView != null)
                fromWebView.callJS(StringUtils.format("window.Papaya.datePickerShow_(%s)", new Object[]{papayaParams}));
        } else if ("showpictures".equals(papayaAction)) {
            if (fromWebView != null)
                fromWebView.callJS(StringUtils.format("window.Papaya.picturesShow_(%s)", new Object[]{papayaParams}));
        } else if ("showalert".equals(papayaAction)) {
            if (fromWebView != null)
                fromWebView.callJS(StringUtils.format("window.Papaya.alertShow_(%s)", new Object[]{papayaParams}));
        } else if ("synccontactsimport".equals(papayaAction)) {
            ContactManagerProvider.getContactManager().importContacts();
        } else if ("synccontactsexport".equals(papayaAction)) {
            ContactManagerProvider.getContactManager().exportContacts();
        } else if ("synccontactsmerge".equals(papayaAction)) {
            ContactManagerProvider.getContactManager().mergeContacts();
        } else if ("startchat".equals(papayaAction)) {
            // For startchat, the chat type is read as an integer from the text after '?'.
            int stype = StringUtils.intValue(closeURL);
            AppContextHolder.getSession().startChat(stype);
        } else if ("showmultiplelineinput".equals(papayaAction)) {
            if (fromWebView != null)
                fromWebView.callJS(StringUtils.format("window.Papaya.multipleLineInputShow_(%s)", new Object[]{papayaParams}));
        } else if ("showaddressbook".equals(papayaAction)) {
            Logger.e("social sdk doesn't support addressbook");
        } else if ("switchtab".equals(papayaAction)) {
            AppNavigator.openPRIALink(getOwnerActivity(), closeURL, papayaParams);
        } else if ("showcountry".equals(papayaAction)) {
            Activity localActivity = getOwnerActivity();
            if (localActivity != null) {
                localActivity.startActivityForResult(new Intent(localActivity, CountryCodeActivity.class).putExtra("action", papayaParams), WebActivity.REQUEST_COUNTRY);
            }
        } else if ("clearcache".equals(papayaAction)) {
            SocialSdk.clearCaches();
        } else if ("papayalogout".equals(papayaAction)) {
            AppContextHolder.getSession().logout();
            // The logout request is made first; LogoutTask then runs later on the handler thread.
            AppUtils.runInHandlerThreadDelay(new LogoutTask());
        } else if ("showchatgroupinvite".equals(papayaAction)) {
            Logger.e("showchatgroupinvite is deprecated");
        } else if ("openMarket".equals(papayaAction)) {
            AppUtils.openExternalUri(getOwnerActivity(), closeURL);
        } else if ("go".equals(papayaAction)) {
            AppNavigator.openPRIALink(getOwnerActivity(), closeURL, papayaParams);
        } else if (!AppContextHolder.getWebGameBridge().handlePapayaUrl(this, fromWebView, papayaAction, papayaParams, closeURL, location))
            Logger.w("unknown papaya uri %s %s, %s, %s", new Object[]{papayaAction, papayaParams, closeURL, location});
    }

    /**
     * The loading mask is a view, so it is changed directly on the main thread and otherwise
     * through a posted HideLoadingTask.
     */
    public void hideLoading() {
        if (AppUtils.isMainThread())
            hideLoadingInUIThread();
        else
            AppUtils.runInHandlerThread(new HideLoadingTask(this));
    }

    protected void hideLoadingInUIThread() {
        // Errors are logged and not thrown, so a failed hide cannot break the page-load callbacks
        // that call it.
        try {
            this.loadingView.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.e(e, "Failed to hide loadingView");
        }
    }

    public void hideMap() {
    }

    /**
     * Compares by reference and returns the first index that holds this WebView, or -1 for null or
     * a WebView not in the stack.
     */
    public int historyIndex(PapayaWebView tmpWebView) {
        int ret = -1;
        if (tmpWebView != null)
            for (int i = 0; i < this.histories.size(); i++)
                if (tmpWebView == this.histories.get(i).getWebView()) {
                    ret = i;
                    break;
                }
        return ret;
    }

    /**
     * contentLayout must exist before setupViews, which adds the web frame and loading mask to it.
     * The registrations at the end are undone by close.
     */
    public void initialize(Context tmpContext, String tmpInitUrl) {
        this.context = tmpContext;
        if ((this.context instanceof Activity)) {
            setOwnerActivity(((Activity) this.context));
        }
        this.contentLayout = new RelativeLayout(this.context);
        this.contentLayout.setBackgroundColor(Color.WHITE);
        this.initUrl = tmpInitUrl;
        // Kept as a URL object so openURL can test whether a first page differs from the start
        // page.
        this.initUrlObject = JsonUtils.createURL(this.initUrl);
        setupViews();
        this.uiHelper = new UIHelper();
        ControllerRegistry.getInstance().onControllerCreated(this);
        AppContextHolder.connection.addConnectionDelegate(this);
        UserState.dataStateNotifier.registerMonitor(this);
    }

    public boolean isRequireSid() {
        return this.requireSid;
    }

    public boolean isSupportReload() {
        return this.supportReload;
    }

    public boolean onBackClicked() {
        boolean backToHistory;
        PapayaWebView webViewOfAction = getTopWebView();
        if ((backToHistory = webViewOfAction != null)) {
            String string = JsonUtils.getJsonString(JsonUtils.getJsonObject(this.histories.getLast().getTitleCtx(), "leftbtn"), "action");
            if (StringUtils.isEmpty(string)) {
                if (this.histories.size() > 1) {
                    shouldOverrideUrlLoading(webViewOfAction, "papaya://slideback");
                    backToHistory = true;
                } else {
                    backToHistory = false;
                }
            } else {
                webViewOfAction.callJS(string);
                backToHistory = true;
            }
        }
        return backToHistory;
    }

    @Override
    public void onBestLocation(Location tmpLocation) {
        PapayaWebView localWebView;
        if ((localWebView = getTopWebView()) != null)
            localWebView.noWarnCallJS("client_updatePosition", StringUtils.format("client_updatePosition('%s','%s')", new Object[]{Double.valueOf(tmpLocation.getLatitude()), Double.valueOf(tmpLocation.getLongitude())}));
    }

    @Override
    public void onConnectionEstablished() {
        // A new connection may meet the session condition in openInitUrlIfPossible, so the start
        // page is tried again here.
        openInitUrlIfPossible();
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public boolean onDataStateChanged(DataState tmpDataState) {
        // Any data-state change retries the start page; the false result is returned to the
        // notifier.
        openInitUrlIfPossible();
        return false;
    }

    public void onOrientationChanged(int newOrientation) {
        PapayaWebView localWebView;
        if ((localWebView = getTopWebView()) != null)
            localWebView.changeOrientation(newOrientation);
    }

    @Override
    public void onPageFinished(PapayaWebView tmpWebView, String tmpUrl) {
        // Events for a page already closed are ignored. A page that finishes loading while not on
        // top still gets its title and scripts updated, but it is not made visible.
        if (!tmpWebView.isClosed()) {
            if (tmpWebView == getTopWebView()) {
                tmpWebView.setVisibility(View.VISIBLE);
            } else {
                Logger.e("not the top webview!!!, %s", new Object[]{tmpUrl});
            }
            tmpWebView.updateTitleFromHTML();
            tmpWebView.noWarnCallJS("webloading", "webloading()");
            // isAppeared = true makes webViewPostProcess send both webloaded() and
            // webappeared(true).
            webViewPostProcess(tmpWebView, true);
            tmpWebView.setLoadFromString(false);
            updateActivityTitle(tmpWebView);
        }
    }

    @Override
    public void onPageStarted(PapayaWebView tmpWebView, String tmpUrl, Bitmap b) {
        showLoading();
        // Session state from the previous page is cleared before the new page's scripts run.
        tmpWebView.getPapayaScript().clearSessionState();
    }

    /**
     * Lets the top page know it is hidden; failures are logged so the activity lifecycle goes on.
     */
    public void onPause() {
        try {
            if (!this.histories.isEmpty()) {
                History topHistory = this.histories.getLast();
                PapayaWebView pauseWebView = topHistory.getWebView();
                if (pauseWebView != null) {
                    pauseWebView.noWarnCallJS("webdisappeared", "webdisappeared();");
                }
            }
            stopLocation(false);
        } catch (Exception e) {
            Logger.e(e, "Failed in onPause");
        }
    }

    @Override
    public void onPhotoPicasa(URL sourceUrl, URL papayaUrl, String photoName, boolean success) {
        PapayaWebView topWebView = getTopWebView();
        // A reference comparison, so the result reaches the page only if the top WebView still
        // returns the same URL object that started the upload.
        if ((topWebView != null) && (papayaUrl == topWebView.getPapayaURL())) {
            topWebView.callJS(StringUtils.format("picasaupload(%d, '%s')", new Object[]{Integer.valueOf(success ? 1 : 0), escapeJS(photoName)}));
        }
    }

    @Override
    public void onPhotoSaved(URL sourceUrl, URL papayaUrl, String photoName, boolean success) {
        PapayaWebView topWebView = getTopWebView();
        if ((topWebView != null) && (papayaUrl == topWebView.getPapayaURL())) {
            topWebView.callJS(StringUtils.format("photosaved(%d, '%s')", new Object[]{Integer.valueOf(success ? 1 : 0), escapeJS(photoName)}));
        }
    }

    /**
     * Escapes backslash, both quote marks, CR, LF and the two Unicode line separators so the value
     * can sit inside a quoted JavaScript string; for example it's becomes it\'s. A null value
     * stays null.
     */
    private static String escapeJS(String value) {
        if (value == null)
            return null;
        // Sixteen extra chars leave room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceivedError(PapayaWebView view, int errorCode, String description, String failingUrl) {
        // The loading mask is hidden first so it does not cover the error dialog.
        hideLoading();
        this.failedUrl = failingUrl;
        showLoadError();
    }

    public void onResume() {
        try {
            if (!this.histories.isEmpty()) {
                History currentHistory = this.histories.getLast();
                PapayaWebView currentWebView = currentHistory.getWebView();
                // A WebView that is still alive is told it appeared again. One freed while in the
                // background, for example by forceFreeWebViews, is rebuilt from the History's
                // stored URL.
                if (currentWebView != null)
                    currentWebView.noWarnCallJS("webappeared", "webappeared(false);");
                else
                    currentHistory.openWebView(this, currentHistory.getURL(), true);
            } else {
                // With an empty stack, resuming is another chance to open the start page.
                openInitUrlIfPossible();
            }
            ResumeManager.getInstance().resume(this);
        } catch (Exception e) {
            Logger.e(e, "Failed in onResume");
        }
    }

    @Override
    public void onWebLoaded(PapayaWebView tmpWebView) {
        updateActivityTitle(tmpWebView);
    }

    /**
     * One store per id is created on first use and shared by later calls with that id.
     */
    public SettingStore openDatabase(String tmpDbId) {
        SettingStore settingStore = this.databases.get(tmpDbId);

        if (settingStore == null) {
            settingStore = SettingStore.openMemoryDatabase();
            settingStore.setDbId(tmpDbId);
            // Scope 2 is set on each new store.
            settingStore.setScope(2);
            this.databases.put(tmpDbId, settingStore);
        }
        return settingStore;
    }

    /**
     * Opens the start page only when nothing is on screen, the local page store is ready, and a
     * session is not needed, is connected, or is not needed by that page. If any check fails while
     * the stack is empty, the loading mask stays up until a later retry succeeds.
     */
    public void openInitUrlIfPossible() {
        if (((!this.requireSid) || (SocialManager2.getInstance().isConnected()) || (LocalPageStore.isSessionLess(this.initUrl))) && (getTopWebView() == null) && (LocalPageStore.getInstance().isReady())) {
            openUrl(this.initUrl);
        } else if (getTopWebView() == null)
            showLoading();
    }

    protected void openURL(URL tmpUrl, boolean fromRight) {
        if (tmpUrl != null) {
            // Modes 5 and 6 hide the current top page so going back can show it again; any other
            // mode frees it and removes it, so the new page replaces it.
            if (!this.histories.isEmpty()) {
                if ((this.slideMode == 5) || (this.slideMode == 6))
                    this.histories.getLast().hideWebView();
                else {
                    this.histories.getLast().freeWebView();
                    this.histories.removeLast();
                }
            } else if ((this.initUrlObject != null) && (!JsonUtils.urlEquals(this.initUrlObject, tmpUrl))) {
                History initHistory = new History(this.initUrlObject, null);
                this.histories.addLast(initHistory);
            }

            History currentHistory = new History(tmpUrl, null);
            // fromRight chooses the direction of the slide-in. isNew reports whether a new WebView
            // was built, and only then does post-processing run here.
            boolean isNew = currentHistory.openWebView(this, tmpUrl, fromRight);

            this.histories.addLast(currentHistory);
            AppUtils.addView(this.webContentView, currentHistory.getWebView(), true);
            updateActivityTitle(currentHistory.getWebView());
            if (isNew)
                webViewPostProcess(getTopWebView(), false);
        }
    }

    /**
     * Sends the URL through the same routing as a link clicked in a page, with no source WebView,
     * so the default URL is used as the base.
     */
    public void openUrl(String tmpUrl) {
        if (StringUtils.isEmpty(tmpUrl)) {
            Logger.i("skip null url in openUrl");
        } else {
            shouldOverrideUrlLoading(null, tmpUrl);
        }
    }

    @Override
    public void resumeMyLocation() {
    }

    public void setRequireSid(boolean tmpRequireSid) {
        this.requireSid = tmpRequireSid;
    }

    public void setSupportReload(boolean supportReload) {
        this.supportReload = supportReload;
    }

    /**
     * The web frame is added before the loading mask, so the mask is drawn on top of every page.
     * The mask starts hidden.
     */
    protected void setupViews() {
        this.photoSaver = new PhotoSaver(this.context);
        this.photoSaver.setDelegate(this);
        this.picasaUploader = new PicasaUploader(this.context);
        this.picasaUploader.setDelegate(this);
        this.webContentView = new FrameLayout(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.webContentView, params);
        this.loadingView = new MaskLoadingView(this.context, 1, 0);
        this.loadingView.setVisibility(View.GONE);
        this.contentLayout.addView(this.loadingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean shouldOverrideUrlLoading(PapayaWebView view, String url) {
        boolean ret;

        URL papayaURL = null;
        if (view != null)
            papayaURL = view.getPapayaURL();
        if (papayaURL == null)
            papayaURL = Config.defaultUrl;
        try {
            String scheme = null;
            String part = url;
            int idx = part.indexOf("://");
            if ((idx != -1) && (idx + 3 < part.length())) {
                scheme = part.substring(0, idx);
                part = part.substring(idx + 3);
            }
            if ("papaya".equals(scheme)) {
                int sep = part.indexOf('?');
                String papayaUrl = null;
                if ((sep != -1) && (sep != part.length() - 1))
                    papayaUrl = part.substring(sep + 1);
                if (sep != -1)
                    part = part.substring(0, sep);
                sep = part.indexOf('~');
                String action = null;
                if ((sep != -1) && (sep != part.length() - 1))
                    action = part.substring(sep + 1);
                String params = null;
                if (sep != -1)
                    params = part.substring(0, sep);
                else {
                    params = part;
                }
                try {
                    // The argument names here are in a different order from handlePapayaUrl's
                    // parameters: the text before '~' becomes the action and the text after it the
                    // params.
                    handlePapayaUrl(view, params, action, papayaUrl, papayaURL);
                } catch (Exception e) {
                    Logger.e(e, "failed to handle papaya url %s", new Object[]{papayaUrl});
                }
                // Papaya URLs are always reported as handled, even if the handler threw, so the
                // WebView never tries to load them.
                ret = true;
            } else {
                if ((view != null) && (view.isLoadFromString())) {
                    // In this branch the view is non-null and loads from a string, so this gives
                    // false and the WebView loads the URL itself.
                    ret = view == null || !view.isLoadFromString();
                } else {
                    // Any other link opens as a new stack page through the "slideno" slide path.
                    handlePapayaUrl(view, "slideno", null, url, papayaURL);
                    ret = true;
                }
            }
        } catch (Exception e) {
            Logger.e(e, "Failed in shouldOverrideUrlLoading", new Object[0]);
            // If parsing fails, the URL is treated as handled so the WebView does not load it.
            ret = true;
        }
        return ret;
    }

    protected void showLoadError() {
        // Always posted to the handler thread, even when already on the main thread.
        AppUtils.runInHandlerThread(new ShowLoadErrorTask(this));
    }

    protected void showLoadErrorInUIThread() {
        Activity localActivity = getOwnerActivity();
        if (localActivity != null) {
            // With reload support, the dialog cannot be cancelled and offers close or retry;
            // otherwise it only shows the message with a close button.
            if (this.supportReload)
                new CustomDialog.Builder(localActivity).setTitle(ResourceUtils.stringID("error")).setMessage(ResourceUtils.stringID("fail_load_page")).setCancelable(false).setNegativeButton(ResourceUtils.stringID("close"), new ReloadDialogCloseListener()).setPositiveButton(ResourceUtils.stringID("retry"), new RetryListener(this)).show();
            else
                new CustomDialog.Builder(localActivity).setMessage(ResourceUtils.stringID("fail_load_page")).setNegativeButton(ResourceUtils.stringID("close"), new ErrorDialogCloseListener()).show();
        }
    }

    protected void showLoading() {
        showLoading(null);
    }

    /**
     * A null text keeps the label the mask already has.
     */
    public void showLoading(String text) {
        if (AppUtils.isMainThread())
            showLoadingInUIThread(text);
        else
            AppUtils.runInHandlerThread(new ShowLoadingTask(this, text));
    }

    protected void showLoadingInUIThread(String text) {
        try {
            if (text != null) {
                this.loadingView.getLoadingView().getTextView().setText(text);
            }
            this.loadingView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.w("show loading e:%s", new Object[]{e.toString()});
        }
    }

    public void showMap(int info, int type, int latspan, int lgspan) {
    }

    public void stopLocation(boolean isOnline) {
    }

    public void updateActivityTitle(PapayaWebView fromWebView) {
        Activity localActivity = getOwnerActivity();
        // The title comes from the top History entry and not from fromWebView; an empty title
        // falls back to Config.defaultTitle.
        if ((localActivity != null) && (!this.histories.isEmpty())) {
            CharSequence title = this.histories.getLast().getTitle();
            localActivity.setTitle(StringUtils.isEmpty(title) ? Config.defaultTitle : title);
        }
    }

    /**
     * Runs once a page is ready, whether freshly loaded (isAppeared true) or rebuilt from history
     * (false). It clears the loading state, detaches the ad view held by the page's controller,
     * sends the page its lifecycle scripts, and records the page view.
     */
    protected void webViewPostProcess(PapayaWebView webView, boolean isAppeared) {
        stopLocation(true);
        hideLoading();
        if (webView != null) {
            WebViewController controller = webView.getController();
            if (controller != null) {
                AppUtils.removeFromSuperView(controller.adWrapperView);
            }
            if (isAppeared) {
                webView.noWarnCallJS("webloaded", "webloaded()");
                webView.noWarnCallJS("webappeared", "webappeared(true)");
            } else {
                webView.noWarnCallJS("webappeared", "webappeared(false)");
            }
            // Only pages that report a page name are sent to Analytics, but SessionTracker counts
            // every call.
            if (webView.getPageName() != null) {
                Analytics.trackPageView(webView.getPageName());
            }
        }
        SessionTracker.pageView();
    }
}
