/*
 * Exercises the window.Papaya bridge of a page opened in a WebActivity, calling its methods
 * directly as a page script would. Before each test, openPage initializes the SDK, lets showSocial
 * start the activity, waits for the web view to report a page name and takes its WebScriptBridge;
 * closePage tears the activity down. Native views created through the bridge are found in the page
 * or the window, and their positions are checked with frame. The bridge answers the page by
 * loading javascript: URLs, so lastScript shows its latest callback. GameHost.run and runUntil
 * advance the host so posted work and server replies complete.
 */
package com.jalvedex.browser;

import static com.jalvedex.web.WebViewControllerTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alipay.android.app.AlixPayService;
import com.google.android.maps.MapView;
import com.jalvedex.social.PPYSession;
import com.jalvedex.social.PPYSocialChallengeRecord;
import com.jalvedex.social.PPYSocialQuery;
import com.jalvedex.social.PPYSocial;
import com.jalvedex.view.AvatarBar;
import com.jalvedex.view.HorizontalBar;
import com.jalvedex.view.MaskLoadingView;
import com.jalvedex.view.WebDialog;
import com.jalvedex.view.WebMenuView;
import com.jalvedex.web.WebActivity;
import com.jalvedex.web.WebViewControllerTest;
import com.velvitix.miniTown.GameHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/**
 * A page's calls into window.Papaya. The SDK is initialized as the game does it and
 * opens a page in a WebActivity; the test calls the bridge of that page as the page's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScriptBridgeTest {
    /**
     * Holds the activity built from the intent showSocial started, so closePage can take it
     * through pause, stop and destroy.
     */
    private Application app;
    private ActivityController<WebActivity> controller;
    /**
     * The decor view of the activity window; the mask and the replacement page are looked up here,
     * while bars and menus are looked up inside the page.
     */
    private View window;
    private PapayaWebView page;
    private WebScriptBridge bridge;

    @Before
    public void openPage() throws Exception {
        app = WebViewControllerTest.initSdk();
        PPYSocial.showSocial(app, 3);
        // showSocial only records a started intent, so the activity is built from that intent and
        // set up by hand.
        controller = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        window = controller.get().getWindow().getDecorView();
        // A page name is expected only after the first page has loaded, so waiting for it avoids
        // calling the bridge too early; the limit is 10000 because this covers SDK login and the
        // first page load.
        assertTrue(GameHost.runUntil(() -> !views(window, PapayaWebView.class).isEmpty()
                && views(window, PapayaWebView.class).get(0).getPageName() != null, 10000));
        page = views(window, PapayaWebView.class).get(0);
        bridge = page.getPapayaScript();
    }

    @After
    public void closePage() {
        controller.pause().stop().destroy();
    }

    private String lastScript() {
        // Bridge callbacks reach the page as loaded javascript: URLs, so the last loaded URL is
        // the most recent callback script.
        return shadowOf(page).getLastLoadedUrl();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The button click posts work, and running the host for 50 lets the resulting script load
        // before the assertion.
        GameHost.run(50);
    }

    private static void pickItem(Dialog dialog, int position) {
        // Clicks the row at the given position of the first ListView inside the dialog, which is
        // how the selectors pick an item.
        shadowOf(views(dialog.getWindow().getDecorView(), ListView.class).get(0)).performItemClick(position);
    }

    /**
     * Formats AbsoluteLayout params as "[x, y, w, h]", so the expectations can repeat the numbers
     * passed to the create calls.
     */
    private static String frame(View view) {
        AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        return "[" + p.x + ", " + p.y + ", " + p.width + ", " + p.height + "]";
    }

    /** A horizontal bar, an avatar bar, a menu and a progress indicator laid over the page. */
    @Test
    public void nativeBarsAndMenus() {
        bridge.horibarCreate_json_x_y_w_h_("tabs", "{\"buttons\":[{\"text\":\"Friends\"},{\"text\":\"Mail\"}],\"active\":0}", 0, 40, 320, 30);
        bridge.horibarShow_("tabs");
        bridge.avatarBarCreate_json_x_y_w_h_("faces", "{\"items\":[{\"image\":\"getavatarhead?uid=1\"},{\"image\":\"getavatarhead?uid=2\"}]}", 0, 70, 320, 48);
        bridge.avatarBarShow_("faces");
        bridge.menuCreate_json_x_y_w_h_("more", "{\"items\":[{\"text\":\"Reload\",\"action\":\"reload()\"}]}", 200, 0, 120, 0);
        bridge.menuShow_("more");
        bridge.indicatorCreate_x_y_w_h_("busy", 150, 200, 20, 20);
        bridge.indicatorShow_("busy");
        GameHost.run(50);

        HorizontalBar bar = views(page, HorizontalBar.class).get(0);
        assertEquals("[0, 40, 320, 30]", frame(bar));
        assertEquals("Mail", ((Button) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(1).performClick();
        // A button without an action reports the tap as onHoribarTapped with the bar name and the
        // zero-based button index.
        assertEquals("javascript:onHoribarTapped('tabs', 1)", lastScript());
        assertTrue(bar.getChildAt(1).isSelected());

        bridge.horibarCreate_x_y_w_h_("filter", 0, 0, 320, 30);
        // The generic viewConfig and viewShow calls with type 6 configure the bar created with
        // horibarCreate; horibarSet_active_ selects index 1 on it.
        bridge.viewConfig_type_json_("filter", 6, "{\"buttons\":[{\"text\":\"All\"},{\"text\":\"Friends\",\"action\":\"friendsOnly()\"}]}");
        bridge.viewShow_type_parent_animated_("filter", 6, 0, 0);
        bridge.horibarSet_active_("filter", 1);
        HorizontalBar filter = views(page, HorizontalBar.class).get(1);
        assertTrue(filter.getChildAt(1).isSelected());
        filter.getChildAt(1).performClick();
        // A button that has an action runs that action instead of onHoribarTapped.
        assertEquals("javascript:friendsOnly()", lastScript());

        AvatarBar faces = views(page, AvatarBar.class).get(0);
        assertEquals("[0, 70, 320, 48]", frame(faces));
        assertEquals(1, bridge.avatarBarVisible_("faces"));
        // After this call the bar is expected to report 1 as its selected index.
        bridge.avatarBarSet_index_selected_("faces", 1, 0);
        assertEquals(1, bridge.avatarBarSelectedIndex_("faces"));

        WebMenuView menu = views(page, WebMenuView.class).get(0);
        // Packing is expected to keep the single item and set the height left as 0 to 44 scaled by
        // density; at density 1.5 the expected height is 66.
        bridge.menuPack_("more");
        assertEquals(1, menu.getAdapter().getCount());
        // menuFrame_ uses no spaces after its commas, unlike the frame helper.
        assertEquals("[200,0,120," + (int) (44 * app.getResources().getDisplayMetrics().density) + "]", bridge.menuFrame_("more"));

        ProgressBar busy = views(page, ProgressBar.class).get(0);
        assertEquals("[150, 200, 20, 20]", frame(busy));
        assertEquals(1, bridge.indicatorVisible_("busy"));
        bridge.indicatorHide_("busy");
        // The hide and the dispose take effect only after the host runs; dispose removes the bar
        // from the page entirely.
        bridge.horibarDispose_("tabs");
        GameHost.run(50);
        assertEquals(0, bridge.indicatorVisible_("busy"));
        assertFalse(views(page, HorizontalBar.class).contains(bar));
    }

    /** The page's alert, selector, date picker, pictures, text input, progress, mask, web dialog and toast. */
    @Test
    public void dialogsAndFeedback() {
        bridge.alertShow_("{\"title\":\"Gift\",\"text\":\"Send a gift?\",\"buttons\":[{\"text\":\"Yes\",\"action\":\"send()\"},{\"text\":\"No\"}]}");
        GameHost.run(50);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Send a gift?", shadowOf(alert).getMessage().toString());
        // The first button of the alert is the positive one, and its action runs as the script.
        press(alert, DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:send()", lastScript());

        bridge.selectorShow_("{\"title\":\"Colour\",\"action\":\"picked\",\"items\":[{\"text\":\"Red\"},{\"text\":\"Blue\"}]}");
        GameHost.run(50);
        Dialog selector = ShadowDialog.getLatestDialog();
        pickItem(selector, 1);
        // The chosen row's zero-based index is passed to the named action, and the selector
        // closes.
        assertEquals("javascript:picked(1)", lastScript());
        assertFalse(selector.isShowing());

        // Type 7 is the generic form of the selector; viewVisible_type_ reports 1 while it is
        // shown and 0 once a row is picked.
        bridge.viewCreate_type_("sort", 7);
        bridge.viewConfig_type_json_("sort", 7, "{\"title\":\"Sort\",\"action\":\"sorted\",\"items\":[{\"text\":\"Name\"},{\"text\":\"Level\"}]}");
        bridge.viewShow_type_parent_animated_("sort", 7, 0, 0);
        assertEquals(1, bridge.viewVisible_type_("sort", 7));
        pickItem(ShadowDialog.getLatestDialog(), 0);
        assertEquals("javascript:sorted(0)", lastScript());
        assertEquals(0, bridge.viewVisible_type_("sort", 7));

        bridge.datePickerShow_("{\"year\":2024,\"month\":1,\"day\":5,\"action\":\"born\"}");
        GameHost.run(50);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month index 1 from the picker arrives in the
        // callback as 2.
        picker.updateDate(2024, 1, 29);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:born(2024, 2, 29)", lastScript());

        bridge.picturesShow_("{\"pictures\":[\"getavatarhead?uid=1\",\"getavatarhead?uid=2\"],\"action\":\"chosen\"}");
        GameHost.run(50);
        Dialog pictures = ShadowDialog.getLatestDialog();
        GridView grid = views(pictures.getWindow().getDecorView(), GridView.class).get(0);
        assertEquals(2, grid.getAdapter().getCount());
        // The cell is requested again until position 1 renders as an ImageButton, whose click
        // passes index 1 to the action.
        assertTrue(GameHost.runUntil(() -> grid.getAdapter().getView(1, null, grid) instanceof ImageButton, 5000));
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("javascript:chosen(1)", lastScript());

        bridge.multipleLineInputShow_("{\"title\":\"Note\",\"text\":\"hi\",\"lcid\":\"note\",\"action\":\"save\"}");
        GameHost.run(50);
        Dialog input = ShadowDialog.getLatestDialog();
        views(input.getWindow().getDecorView(), EditText.class).get(0).setText("hello there");
        // Cancelling the input dialog is expected to write the edited text into the element with
        // the lcid id, not to call the save action.
        input.cancel();
        assertEquals("javascript:document.getElementById('note').value = 'hello there'", lastScript());

        bridge.progressDlgShow_msg_("Mail", "Sending");
        GameHost.run(50);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        bridge.progressDlgHide();
        GameHost.run(50);
        assertFalse(progress.isShowing());

        bridge.maskShow_("Loading mail");
        // The mask lives in the activity window, not in the page, so it is looked up from window.
        MaskLoadingView mask = views(window, MaskLoadingView.class).get(0);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals("Loading mail", mask.getLoadingView().getTextView().getText().toString());
        bridge.maskHide();
        assertEquals(View.GONE, mask.getVisibility());

        bridge.webDlgShow_("static_photos");
        Dialog webDialog = ShadowDialog.getLatestDialog();
        assertTrue(webDialog instanceof WebDialog);
        View dialogWindow = webDialog.getWindow().getDecorView();
        assertTrue(GameHost.runUntil(() -> !views(dialogWindow, PapayaWebView.class).isEmpty()
                && views(dialogWindow, PapayaWebView.class).get(0).getPageName() != null, 5000));
        // The dialog holds its own web view with its own bridge; webDlgParentCall_ runs the script
        // in the outer page, which is why lastScript of page shows it.
        WebScriptBridge inner = views(dialogWindow, PapayaWebView.class).get(0).getPapayaScript();
        inner.webDlgParentCall_("reload()");
        assertEquals("javascript:reload()", lastScript());
        inner.webDlgHide();
        assertFalse(webDialog.isShowing());

        bridge.showToast("Sent");
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
    }

    /** The page's loads and posts, the paths of cached files, and its key-value databases by scope. */
    @Test
    public void pageData() throws Exception {
        // Loads the page and stores the answer in database news, scope 1, key latest with life -1;
        // the callback gets the URL and 1 on success.
        bridge.ajaxStart_url_callback_db_scope_key_life_("misc/page?name=static_news", "loaded", 0, "news", 1, "latest", -1);
        assertTrue(GameHost.runUntil(() -> "javascript:loaded('misc/page?name=static_news', 1)".equals(lastScript()), 5000));
        String html = bridge.ajaxGet_convert_("misc/page?name=static_news", 0);
        assertTrue(html, html.contains("<h1>static_news</h1>"));
        assertEquals(html, bridge.db_scope_key_("news", 1, "latest"));
        // An unknown API still calls the callback, with 0 for failure.
        bridge.ajaxStart_url_callback_("no_such_api", "loaded", 0);
        assertTrue(GameHost.runUntil(() -> "javascript:loaded('no_such_api', 0)".equals(lastScript()), 5000));

        bridge.startPost("{\"url\":\"json_register\",\"data\":{\"nickname\":\"Mail Reader\"},\"callback\":\"registered\"}");
        // The post is expected to report 1 to its callback and, through the server's answer,
        // change the session nickname.
        assertTrue(GameHost.runUntil(() -> "javascript:registered('json_register', 1)".equals(lastScript()), 5000));
        assertTrue(GameHost.runUntil(() -> "Mail Reader".equals(bridge.userNickname()), 5000));

        // A file not yet downloaded keeps its given path; after downloadRecord it becomes a
        // content URI into the cache.
        assertEquals("getavatarhead?uid=3", bridge.cachePath_("getavatarhead?uid=3"));
        bridge.downloadRecord("getavatarhead?uid=3");
        assertTrue(GameHost.runUntil(() -> bridge.cachePath_("getavatarhead?uid=3").startsWith("content://"), 5000));
        String cached = bridge.cachePath_("getavatarhead?uid=3");
        assertEquals("content://com.velvitix.miniTown.main.papaya.social/cache/", cached.substring(0, cached.lastIndexOf('/') + 1));
        // The last path segment of the content URI names a file in the web cache that decodes as
        // an image.
        assertNotNull(BitmapFactory.decodeFile(SocialSdk.getWebCache().getCacheFile(Uri.parse(cached).getLastPathSegment()).getPath()));

        bridge.db_scope_key_value_life_("prefs", 1, "sort", "page", -1);
        bridge.db_scope_key_value_life_("prefs", 2, "sort", "screen", -1);
        bridge.db_scope_key_value_life_("prefs", 3, "sort", "device", -1);
        // Writing without a life replaces the existing value of the key in scope 3.
        bridge.db_scope_key_value_("prefs", 3, "sort", "device2");
        // Query results come back as a JSON array of rows, each row an array of column values.
        assertEquals("[[\"sort\",\"device2\"]]", bridge.db_scope_query_arguments_("prefs", 3, "select key, value from kv where key = ?", "[\"sort\"]"));
        // An update that touches no rows is expected to report 0.
        assertEquals(0, bridge.db_scope_update_arguments_("prefs", 3, "update nothing set value = ?", "[1]"));
        controller.get().openUrl("static_friends");
        // The new page gets a new web view, so the loop waits until the first web view is no
        // longer the old one.
        assertTrue(GameHost.runUntil(() -> views(window, PapayaWebView.class).get(0) != page, 5000));
        WebScriptBridge next = views(window, PapayaWebView.class).get(0).getPapayaScript();
        // Values in scope 1 are not kept across page loads, while scopes 2 and 3 are.
        assertNull(next.db_scope_key_("prefs", 1, "sort"));
        assertEquals("screen", next.db_scope_key_("prefs", 2, "sort"));
        assertEquals("device2", next.db_scope_key_("prefs", 3, "sort"));
    }

    /** The page's commands over the server connection, and the server's messages back to it. */
    @Test
    public void serverSocket() {
        bridge.potpRegister(500);
        bridge.potpSend(500, "[\"hello\", 2, null]");
        // The data sent under command 500 comes back with 500 prepended to the array, escaped
        // inside the quoted argument of onPotpData.
        assertTrue(GameHost.runUntil(() -> "javascript:if (typeof onPotpData != 'undefined') onPotpData('[500,\\\"hello\\\",2,null]');"
                .equals(lastScript()), 5000));
        bridge.potpUnregister(500);
        bridge.potpSend(500);
        // After unregistering, no callback for 500 may arrive within 1000, so runUntil must time
        // out and return false.
        assertFalse(GameHost.runUntil(() -> lastScript().contains("onPotpData('[500]')"), 1000));
    }

    /** What the page learns of the device, the application, the session and the SDK's support. */
    @Test
    public void deviceAppAndSession() throws Exception {
        assertSame(bridge, shadowOf(page).getJavascriptInterface("Papaya"));
        // On Android the JavascriptInterface annotation is what exposes a method to page script,
        // so its presence on userId is checked.
        assertNotNull(WebScriptBridge.class.getMethod("userId").getAnnotation(JavascriptInterface.class));
        assertTrue(bridge.userId() > 0);
        assertEquals(PPYSession.getInstance().getUID(), bridge.userId());
        assertEquals(PPYSession.getInstance().getNickname(), bridge.userNickname());
        // The session id must be accepted by the test social server, so the request is expected to
        // answer 200.
        URL banner = new URL("http://127.0.0.1:" + GameHost.socialServer.getPort() + "/bannernews?sid=" + bridge.sessionId());
        assertEquals(200, ((HttpURLConnection) banner.openConnection()).getResponseCode());
        bridge.setUserNickname_("Mayor");
        assertEquals("Mayor", PPYSession.getInstance().getNickname());

        assertEquals("com.velvitix.miniTown.main.papaya", bridge.identifier());
        assertEquals(124, bridge.manifestVersionCode());
        assertEquals("__m=social_170&__v=178&__id=com.velvitix.miniTown.main.papaya&__lang=" + Locale.getDefault(), bridge.urlSuffix());
        assertEquals(1, bridge.pageDBVersion());
        assertEquals(800, new JSONObject(bridge.getSystemInfo()).getInt("width"));
        // __page__ names the page opened by showSocial in openPage.
        assertEquals("/static_mail", new JSONObject(bridge.requestQuery()).getString("__page__"));
        assertEquals(1, bridge.isVisible());

        assertEquals(0, bridge.isLeaderboardVisible());
        assertEquals(0, bridge.isSkipEnabled());
        assertEquals(Integer.MAX_VALUE, bridge.billingChannels());
        assertEquals(1, bridge.supportAlipay());
        assertEquals(0, bridge.supportPicasa());
        // Installing a package with this name is expected to flip supportPicasa from 0 to 1.
        PackageInfo picasa = new PackageInfo();
        picasa.packageName = "com.google.android.apps.uploader";
        shadowOf(app.getPackageManager()).installPackage(picasa);
        assertEquals(1, bridge.supportPicasa());
    }

    /** A page's alipay call goes through the payment client to the provider's service, which records the order and answers unpaid. */
    @Test
    public void alipayReachesThePaymentService() {
        bridge.alipay("10gems", "page-key", "page-sign");
        // The order string joins the three arguments with &; the paying flag clears once the
        // service has answered.
        assertTrue(GameHost.runUntil(() -> AlixPayService.orders.contains("10gems&page-key&page-sign"), 5000));
        assertTrue(GameHost.runUntil(() -> !PaymentServices.getAlipay().paying, 5000));
    }

    /** Photos from the camera or the pictures go up to the server; voice is recorded into the cache and played. */
    @Test
    public void media() throws Exception {
        bridge.uploadCamera();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries the bitmap in the data extra; the upload callback is expected
        // with a positive last argument.
        shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertTrue(GameHost.runUntil(() -> lastScript().matches(".*imageuploaded\\(\\d+, 1, [1-9]\\d*\\).*"), 5000));

        // Source 1 opens the content picker instead of the camera.
        bridge.takePhoto("{\"source\":1}");
        ShadowActivity.IntentForResult gallery = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the PNG bytes for the URI lets the content resolver open the picked picture.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The script before the result is saved so the wait below only passes on a new upload
        // callback.
        String camerasUpload = lastScript();
        shadowOf(controller.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(GameHost.runUntil(() -> !lastScript().equals(camerasUpload) && lastScript().contains("imageuploaded("), 5000));

        String recording = Environment.getExternalStorageDirectory() + "/ppy_record/ppy_temp.amr";
        // Registering the recording path with a duration of 1200 lets the shadow media player
        // report that length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(1200, 0));
        assertEquals(1, bridge.startRecord());
        bridge.stopRecord("recorded");
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:recorded('") && script.endsWith("')"));
        // "javascript:recorded('" is 21 characters, so the substring strips it and the trailing
        // "')" before unescaping the JSON.
        JSONArray sound = new JSONArray(script.substring(21, script.length() - 2).replace("\\\"", "\"").replace("\\\\", "\\"));
        assertTrue(sound.getString(0).startsWith("content://com.velvitix.miniTown.main.papaya.social/cache/papaya_record"));
        // The duration reported to the page is the 1200 registered for the recording path.
        assertEquals(1200, sound.getInt(1));
        assertTrue(SocialSdk.getWebCache().getCacheFile(Uri.parse(sound.getString(0)).getLastPathSegment()).exists());
        assertEquals(1, bridge.playMusic());
        bridge.stopMusic();
    }

    /** The device's position for the page, and a map laid over the page with its markers. */
    @Test
    public void locationAndMap() {
        // Location is only offered with both permissions granted and the network provider enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals(1, bridge.canStartGPS());
        bridge.startLocationManager();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.125);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        GameHost.run(50);
        assertEquals("javascript:if (typeof client_updatePosition != 'undefined') client_updatePosition('51.5','-0.125');", lastScript());
        // The position is given as strings, with an empty third element.
        assertEquals("[\"51.5\",\"-0.125\",\"\"]", bridge.getCurrentPos());

        bridge.showMap(0, 50, 320, 240);
        MapView map = views(page, MapView.class).get(0);
        assertEquals("[0, 50, 320, 240]", frame(map));
        // The map centres on the last fix in microdegrees: 51.5 becomes 51500000.
        assertEquals(51500000, map.getMapCenter().getLatitudeE6());
        assertEquals(17, map.getZoomLevel());
        bridge.addOverlay(51.501, -0.14, "Town hall", 0);
        // After one marker is added, the map is expected to hold 2 overlays.
        assertEquals(2, map.getOverlays().size());
        bridge.animateTo(51.501, -0.14);
        // animateTo moves the centre at once: -0.14 becomes -140000 microdegrees.
        assertEquals(-140000, map.getMapCenter().getLongitudeE6());
        bridge.stopLocationManager();
        fix.setLatitude(48.8);
        fix.setTime(fix.getTime() + 1000);
        shadowOf(locations).simulateLocation(fix);
        GameHost.run(50);
        // After stopLocationManager, a new fix with a later time must no longer reach the page.
        assertFalse(lastScript().contains("48.8"));
    }

    /** The local leaderboard of the scores set, a challenge accepted on the server, and the achievements kept on the device. */
    @Test
    public void scoresChallengesAchievements() throws Exception {
        // Scores set without a board go to the local default board, which lists the higher score
        // first with rank 1.
        SocialManager.getInstance().setScore(120, null);
        SocialManager.getInstance().setScore(340, null);
        JSONArray board = new JSONArray(bridge.listLocalScores_(0));
        assertEquals(2, board.length());
        assertEquals(340, board.getJSONObject(0).getInt("score"));
        assertEquals(2, board.getJSONObject(1).getInt("rank"));
        assertEquals(bridge.userNickname(), board.getJSONObject(0).getString("name"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), board.getJSONObject(0).getString("time"));
        // A board that has had no scores set lists as an empty array.
        assertEquals("[]", bridge.listLocalScores_name_(0, "islands"));

        JSONObject[] sent = new JSONObject[1];
        SocialManager.getInstance().sendChallenge(new PPYSocialChallengeRecord(7, bridge.userId(), "Beat my town", "{}", null, 0),
                new PPYSocialQuery.QueryDelegate() {
                    public void onQueryFailed(PPYSocialQuery query, String error) {
                    }

                    public void onQueryResponse(PPYSocialQuery query, JSONObject response) {
                        sent[0] = response;
                    }
                });
        assertTrue(GameHost.runUntil(() -> sent[0] != null, 5000));
        // getNextStartedActivity consumes one intent per call, so the empty loop drains earlier
        // intents and leaves only the one from acceptChallenge_.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages opened before, such as the signup page of a casual user
        }
        bridge.acceptChallenge_(sent[0].getJSONObject("data").getInt("id"));
        assertTrue(GameHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        assertEquals("static_challenge_list", shadowOf(app).getNextStartedActivity().getStringExtra("init_url"));
        // An unknown id makes the server reply with an error, shown as a toast.
        bridge.acceptChallenge_(-1);
        assertTrue(GameHost.runUntil(() -> "no such challenge".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // A key saved in the achievement database is listed by getLocalUnlockedAchievement as a
        // number; clearing empties the list.
        SocialManager.getInstance().getAchievementDatabase().kvSave("12", "1", -1);
        assertEquals("[12]", bridge.getLocalUnlockedAchievement());
        bridge.clearLocalUnlockAchievement();
        assertEquals("[]", bridge.getLocalUnlockedAchievement());
    }

    /** The rules of the page databases: none for the undefined scope, one per scope, no expired values, typed rows. */
    @Test
    public void databaseScopeRules() {
        // Scope 0 has no database, so opening it returns 0 and reading it returns null.
        assertEquals(0, bridge.db_scope_("prefs", 0));
        assertNull(bridge.db_scope_key_("prefs", 0, "sort"));
        bridge.db_scope_key_value_life_("prefs", 3, "sort", "device", -1);
        bridge.db_scope_key_value_life_("prefs", 4, "sort", "account", 60);
        assertEquals("device", bridge.db_scope_key_("prefs", 3, "sort"));
        assertEquals("account", bridge.db_scope_key_("prefs", 4, "sort"));
        // Setting life to 1 through raw SQL is expected to make the value count as expired, so the
        // read below returns null.
        assertEquals(1, bridge.db_scope_update_arguments_("prefs", 4, "update kv set life = ? where key = ?", "[1, \"sort\"]"));
        assertNull(bridge.db_scope_key_("prefs", 4, "sort"));
        // Without a life a value is written only for an existing key; a new key stays missing.
        bridge.db_scope_key_value_("prefs", 3, "missing", "x");
        assertNull(bridge.db_scope_key_("prefs", 3, "missing"));
        // Row values keep their types: an integer, a double, a JSON null and the bound string.
        assertEquals("[[1,2.5,null,\"x\"]]", bridge.db_scope_query_arguments_("prefs", 1, "select 1, 2.5, null, ?", "[\"x\"]"));
    }

    /** The paths pages get for files: local ones stay, unknown ones stay as given, bundled ones point into the assets. */
    @Test
    public void cachePathRules() {
        // Local asset URLs are returned unchanged.
        assertEquals("file:///android_asset/texture/isle.png", bridge.cachePath_("file:///android_asset/texture/isle.png"));
        // An absolute URL that is not cached is returned as given.
        assertEquals("http://127.0.0.1:9/none.png", bridge.cachePath_("http://127.0.0.1:9/none.png"));
        // A relative path with no bundled asset is also returned as given.
        assertEquals("texture/none.png", bridge.cachePath_("texture/none.png"));
        // convertHtml_ rewrites a src to the asset URL only where the asset exists, leaving the
        // missing one relative.
        assertEquals("<img src=\"file:///android_asset/texture/isle.png\"><img src=\"texture/none.png\">",
                bridge.convertHtml_("<img src=\"texture/isle.png\"><img src=\"texture/none.png\">"));
    }
}
