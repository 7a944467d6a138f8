/*
 * Acts as the process-wide singleton behind the social SDK's public calls. initialize snapshots
 * the caller's configuration, sets up the application context holder, the score, achievement and
 * setting stores and the API key, then starts a login attempt. handleResponse dispatches server
 * payload arrays on their first element, updating the shared SocialManager2 session, local files
 * and overlays, then tells registered delegates through the fire methods. Most navigation, payment
 * and billing methods first call isForceShowWelcome and open the registration screen instead when
 * the server has disallowed use without a session. initialize must run before anything that reads
 * socialConfig, settingStore or scoreDatabase.
 */
package com.jalvedex.browser;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jalvedex.achievement.PPYAchievementDelegate;
import com.jalvedex.purchase.PPYPayment;
import com.jalvedex.social.PPYSNSRegion;
import com.jalvedex.social.PPYSession;
import com.jalvedex.social.PPYSocial;
import com.jalvedex.social.PPYSocialAward;
import com.jalvedex.social.PPYSocialChallengeRecord;
import com.jalvedex.social.PPYSocialQuery;
import com.jalvedex.social.SocialRegistrationActivity;
import com.jalvedex.view.LazyImageView;
import com.jalvedex.view.OverlayMessage;
import com.jalvedex.view.OverlayTitleMessageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Final with a private constructor, so the only instance is the one built at the end of the static
 * initializer.
 */
public final class SocialManager {
	/**
	 * Maps the page ids used by show and showLeaderboard to page name, category and flags; keys
	 * run 0 to 15, and show handles id 10 itself before looking it up.
	 */
	private static final HashMap<Integer, PageSpec> pageSpecs = new HashMap<Integer, PageSpec>(10);
	/**
	 * Assigned after pageSpecs is filled, so getInstance never sees a half-built table.
	 */
	private static SocialManager instance;
	/**
	 * Chosen by region in initialize; it stays null until then, which is what isInitialized tests.
	 */
	private String apiKey;
	private AchievementDatabase achievementDatabase;
	/**
	 * Delegates held strongly; addDelegate puts a delegate here when its flag is false.
	 */
	private ArrayList<PPYSocial.Delegate> delegates;
	private SettingStore settingStore;
	private ScoreDatabase scoreDatabase;
	/**
	 * Per-name score stores created lazily by getScoreDatabase(String); the unnamed default lives
	 * in scoreDatabase.
	 */
	private HashMap<String, ScoreDatabase> scoreDatabases;
	private PPYSocial.Config socialConfig;
	/**
	 * Delegates held through WeakDelegateList, whose entries can come back null and are skipped
	 * when firing.
	 */
	private WeakDelegateList<PPYSocial.Delegate> weakDelegates;
	/**
	 * Starts true and is cleared only by payload command -2; nothing in this class sets it back.
	 * It feeds isForceShowWelcome.
	 */
	private boolean welcomeAllowed;

	static {
		pageSpecs.put(Integer.valueOf(0), new PageSpec("static_home", "home", (byte) 0));
		pageSpecs.put(Integer.valueOf(1), new PageSpec("static_friends", "home", (byte) 0));
		pageSpecs.put(Integer.valueOf(2), new PageSpec("static_photos", null, (byte) 0));
		pageSpecs.put(Integer.valueOf(3), new PageSpec("static_mail", null, (byte) 0));
		pageSpecs.put(Integer.valueOf(4), new PageSpec("static_newavatarnavi", null, (byte) 0));
		pageSpecs.put(Integer.valueOf(5), new PageSpec("static_leaderboard", "apps", (byte) 0));
		pageSpecs.put(Integer.valueOf(6), new PageSpec("static_localleaderboard", (byte) 0));
		pageSpecs.put(Integer.valueOf(7), new PageSpec("static_invite", null, (byte) 0));
		pageSpecs.put(Integer.valueOf(8), new PageSpec("static_achievement", "apps", (byte) 0));
		pageSpecs.put(Integer.valueOf(9), new PageSpec("static_mycircles", "circle", (byte) 0));
		pageSpecs.put(Integer.valueOf(10), new PageSpec("static_mylocation", "location", (byte) 0));
		pageSpecs.put(Integer.valueOf(11), new PageSpec("static_challenge_list", null, (byte) 0));
		pageSpecs.put(Integer.valueOf(12), new PageSpec("static_moreapps", null, (byte) 0));
		pageSpecs.put(Integer.valueOf(13), new PageSpec("static_signup_complete", null, (byte) 0));
		pageSpecs.put(Integer.valueOf(14), new PageSpec("static_moreapps", "apps", (byte) 0));
		pageSpecs.put(Integer.valueOf(15), new PageSpec("static_getpapayas", null, (byte) 0));
		// Created last so that every pageSpecs entry is present before any caller can reach the
		// instance.
		instance = new SocialManager();
	}

	/**
	 * Only the collections and the welcome flag are set here; config, stores and apiKey stay null
	 * until initialize.
	 */
	private SocialManager() {
		this.delegates = new ArrayList(4);
		this.weakDelegates = new WeakDelegateList(4);
		this.scoreDatabases = new HashMap(4);
		this.welcomeAllowed = true;
	}

	/**
	 * Hashes the fixed prefix, the name (empty when null) and the score joined by underscores; for
	 * a null name and score 120 the hashed text ends in "__120".
	 */
	private String computeScoreSignature(String gameName, int score) {
		return FileUtil.md5(StringUtils.format("%s_%s_%d",
				"papaya social 1.7", StringUtils.nullAsEmpty(gameName), Integer.valueOf(score)));
	}

	/**
	 * Builds a SocialConfigImpl from the caller's values at initialize time. The registration
	 * threshold is capped at 3: 5 becomes 3, while 2 stays 2.
	 */
	private PPYSocial.Config copyConfig(Context context, PPYSocial.Config config) {
		String apiKey = config.getApiKey();
		String chinaApiKey = config.getChinaApiKey();
		int billingChannels = config.getBillingChannels();
		PPYSNSRegion sNSRegion = config.getSNSRegion();
		String preferredLanguage = config.getPreferredLanguage();
		String androidMapsAPIKey = config.getAndroidMapsAPIKey();
		int timeToShowRegistration = config.timeToShowRegistration();
		return new SocialConfigImpl(
				apiKey,
				chinaApiKey,
				sNSRegion,
				preferredLanguage,
				androidMapsAPIKey,
				timeToShowRegistration > 3 ? 3 : timeToShowRegistration,
				billingChannels,
				config.isLeaderboardVisible(),
				config.isSkipEnabledInRegistration(),
				config.getRClass());
	}

	/**
	 * Iterates over copies of both lists so a delegate that adds or removes delegates during its
	 * callback does not disturb the loop. Each call has its own try, so one failing delegate does
	 * not stop the rest. Strong delegates are told first, then weak ones.
	 */
	private void fireAccountChanged(int oldUid, int newUid) {
		int size;
		ArrayList arrayList = new ArrayList(this.delegates);
		for (int i = 0; i < arrayList.size(); i++) {
			try {
				((PPYSocial.Delegate) arrayList.get(i)).onAccountChanged(oldUid, newUid);
			} catch (Exception e) {
				Logger.w(e, "Failed to invoke onAccountChanged");
			}
		}
		arrayList.clear();
		// Snapshot of the weak list, taken for the same reason as the strong copy above.
		WeakDelegateList weakDelegateList = new WeakDelegateList(this.weakDelegates.size());
		weakDelegateList.addAll(this.weakDelegates);
		size = weakDelegateList.size();
		for (int i = 0; i < size; i++) {
			try {
				PPYSocial.Delegate delegate = (PPYSocial.Delegate) weakDelegateList.get(i);
				if (delegate != null) {
					delegate.onAccountChanged(oldUid, newUid);
				}
			} catch (Exception e) {
				Logger.w(e, "Failed to invoke onAccountChanged on weak ref");
			}
		}
	}

	/**
	 * Same strong-then-weak, copy-and-catch pattern as fireAccountChanged; handleResponse calls it
	 * after payload command 4.
	 */
	private void fireScoreUpdated() {
		int size;
		ArrayList arrayList = new ArrayList(this.delegates);
		for (int i = 0; i < arrayList.size(); i++) {
			try {
				((PPYSocial.Delegate) arrayList.get(i)).onScoreUpdated();
			} catch (Exception e) {
				Logger.w(e, "Failed to invoke onScoreUpdated");
			}
		}
		arrayList.clear();
		WeakDelegateList weakDelegateList = new WeakDelegateList(this.weakDelegates.size());
		weakDelegateList.addAll(this.weakDelegates);
		size = weakDelegateList.size();
		for (int i = 0; i < size; i++) {
			try {
				PPYSocial.Delegate delegate = (PPYSocial.Delegate) weakDelegateList.get(i);
				if (delegate != null) {
					delegate.onScoreUpdated();
				}
			} catch (Exception e) {
				Logger.w(e, "Failed to invoke onScoreUpdated on weak ref");
			}
		}
	}

	/**
	 * Same pattern again; it runs after session payloads 0 and 3 and logs the strong delegate list
	 * first.
	 */
	private void fireSessionUpdated() {
		int size;
		ArrayList arrayList = new ArrayList(this.delegates);
		Logger.d("fireSessionUpdated: " + arrayList);
		for (int i = 0; i < arrayList.size(); i++) {
			try {
				((PPYSocial.Delegate) arrayList.get(i)).onSessionUpdated();
			} catch (Exception e) {
				Logger.w(e, "Failed to invoke onSessionUpdated");
			}
		}
		arrayList.clear();
		WeakDelegateList weakDelegateList = new WeakDelegateList(this.weakDelegates.size());
		weakDelegateList.addAll(this.weakDelegates);
		size = weakDelegateList.size();
		for (int i = 0; i < size; i++) {
			try {
				PPYSocial.Delegate delegate = (PPYSocial.Delegate) weakDelegateList.get(i);
				if (delegate != null) {
					delegate.onSessionUpdated();
				}
			} catch (Exception e) {
				Logger.w(e, "Failed to invoke onSessionUpdated on weak ref");
			}
		}
	}

	public static SocialManager getInstance() {
		return instance;
	}

	/**
	 * Reads the launch counter before incrementing it. With a threshold of 3, the launches counted
	 * 0, 1 and 2 try to log in; at count 3 the welcome screen shows once and welcome_page is set,
	 * so later launches go back to logging in.
	 */
	private void initLogin(Context baseContext) {
		int i = this.settingStore.kvInt("init_times", 0);
		this.settingStore.kvSaveInt("init_times", i + 1, -1);
		if (i < this.socialConfig.timeToShowRegistration()
				|| this.settingStore.kvInt("welcome_page", 0) != 0) {
			SocialSdk.getWebCache().tryLogin();
		} else {
			this.settingStore.kvSaveInt("welcome_page", 1, -1);
			showWelcome(baseContext);
		}
	}

	/**
	 * Uses the same counter and threshold but does not increment the counter. It opens the signup
	 * page once, only for casual users, and marks welcome_page so that it does not repeat.
	 */
	private void showRegister(Context baseContext) {
		int i = this.settingStore.kvInt("init_times", 0);
		if (i >= this.socialConfig.timeToShowRegistration() && PPYSocial.isCasualUser()
				&& this.settingStore.kvInt("welcome_page", 0) == 0) {
			this.settingStore.kvSaveInt("welcome_page", 1, -1);
			AppNavigator.openPRIALink(baseContext, "static_signup_complete");
		}
	}

	/**
	 * Reports missing permissions through the log and a long toast only; initialization goes on
	 * regardless.
	 */
	private void validateIntegration(Context context) {
		StringBuilder stringBuilder;
		String[] requirePermissions = new String[] { "android.permission.INTERNET",
				"android.permission.GET_ACCOUNTS", "android.permission.READ_PHONE_STATE",
				"android.permission.SYSTEM_ALERT_WINDOW", "android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.RECORD_AUDIO" };
		// An empty result means every listed permission is granted, and nothing is reported.
		String[] validatePermissions = validatePermissions(context, requirePermissions);
		if (validatePermissions.length > 0) {
			stringBuilder = new StringBuilder(
					"Invalid Social SDK integration: required permissions are missing in AndroidManifest.xml");
			for (String append : validatePermissions) {
				stringBuilder.append("\n\t").append(append);
			}
			String stringBuilder2 = stringBuilder.toString();
			Logger.e(stringBuilder2);
			Toast.makeText(context, stringBuilder2, Toast.LENGTH_LONG).show();
		}
	}

	// Returns the permissions from the list that are not granted
	private String[] validatePermissions(Context context, String... strArr) {
		ArrayList arrayList = new ArrayList();
		int length = strArr.length;
		for (int i = 0; i < length; i++) {
			if (context.checkCallingOrSelfPermission(strArr[i]) != PackageManager.PERMISSION_GRANTED) {
				arrayList.add(strArr[i]);
			}
		}
		return (String[]) arrayList.toArray(new String[arrayList.size()]);
	}

	/**
	 * The flag picks the weak list. Calls that would add a delegate already in the chosen list are
	 * ignored, and the method is synchronized with removeDelegate.
	 */
	public final synchronized void addDelegate(PPYSocial.Delegate delegate, boolean z) {
		if (z) {
			if (!this.weakDelegates.contains(delegate)) {
				this.weakDelegates.add(delegate);
			}
		} else if (!this.delegates.contains(delegate)) {
			this.delegates.add(delegate);
		}
	}

	/**
	 * Defaults to the overlay presentation.
	 */
	public final void addPayment(Context context, PPYPayment pPYPayment) {
		addPayment(context, pPYPayment, true);
	}

	/**
	 * When the welcome screen is forced, the payment UI is skipped. Otherwise the flag chooses
	 * between an overlay and a dialog.
	 */
	public final void addPayment(Context context, PPYPayment pPYPayment, boolean z) {
		if (isForceShowWelcome()) {
			showWelcome(context);
		} else if (z) {
			new PaymentOverlay(context, pPYPayment).show();
		} else {
			new PaymentDialog(context, pPYPayment).show();
		}
	}

	/**
	 * Returns null when AppContextHolder has no application context yet. str is loaded as the
	 * image URL and str2 becomes the text; the click listener goes on the resulting message.
	 */
	public final OverlayMessage createOverlayMessage(String str, String str2, View.OnClickListener onClickListener) {
		OverlayMessage overlayMessage = null;
		Application applicationContext = AppContextHolder.getApplicationContext();
		if (applicationContext != null) {
			OverlayTitleMessageView overlayTitleMessageView = new OverlayTitleMessageView(applicationContext,
					new LazyImageView(applicationContext));
			((LazyImageView) overlayTitleMessageView.getImageView()).setImageUrl(str);
			overlayTitleMessageView.getTextView().setText(str2);
			overlayMessage = new OverlayMessage(applicationContext, overlayTitleMessageView);
			overlayMessage.setOnClickListener(onClickListener);
		}
		return overlayMessage;
	}

	public final void dispose() {
		AppContextHolder.quit();
	}

	public final AchievementDatabase getAchievementDatabase() {
		return this.achievementDatabase;
	}

	public final void getAchievementList(PPYAchievementDelegate pPYAchievementDelegate) {
		new AchievementLoader(pPYAchievementDelegate).getAchievementList();
	}

	public final String getApiKey() {
		return this.apiKey;
	}

	/**
	 * Builds the avatar address from the base URL; for uid 42 the result is Config.baseUrl
	 * followed by "getavatarhead?uid=42".
	 */
	public final String getAvatarUrlString(int uid) {
		return Config.baseUrl + "getavatarhead?uid=" + uid;
	}

	public final ScoreDatabase getScoreDatabase() {
		return this.scoreDatabase;
	}

	/**
	 * A null or empty name returns the default store. Any other name gets a store whose name is
	 * the fixed prefix plus FileUtil.md5 of the name, cached so that repeated calls return the
	 * same object.
	 */
	public final ScoreDatabase getScoreDatabase(String name) {
		ScoreDatabase scoreDatabase;
		if (StringUtils.isEmpty(name)) {
			scoreDatabase = this.scoreDatabase;
		} else {
			scoreDatabase = this.scoreDatabases.get(name);
			if (scoreDatabase == null) {
				scoreDatabase = new ScoreDatabase("com.jalvedex.social.score" + FileUtil.md5(name));
				this.scoreDatabases.put(name, scoreDatabase);
			}
		}
		return scoreDatabase;
	}

	public final PPYSocial.Config getSocialConfig() {
		return this.socialConfig;
	}

	/**
	 * Element 0 selects the command. A null array is ignored, unknown commands are logged, and any
	 * exception inside a case is caught and logged below. z starts true, and each case that uses
	 * it clears it as needed.
	 */
	public final void handleResponse(JSONArray jSONArray) {
		boolean z = true;
		if (jSONArray != null) {
			SocialManager2 instance = SocialManager2.getInstance();
			try {
				int optInt = jSONArray.optInt(0);
				File file;
				Context applicationContext;
				String optString;
				switch (optInt) {
					// Writes element 1 to the social file, or deletes the file when element 1 is
					// empty. The casual flag is set only when element 2 equals 1, and then the
					// signup page may open.
					case -3:
						file = new File(AppContextHolder.getApplicationContext().getFilesDir(),
								Config.socialFileName);
						applicationContext = AppContextHolder.getApplicationContext();
						optString = jSONArray.optString(1, null);
						if (jSONArray.optInt(2, 0) != 1) {
							z = false;
						}
						SocialManager2.getInstance().setCasual(z);
						if (StringUtils.isEmpty(optString)) {
							FileUtil.deleteFile(file);
						} else {
							FileUtil.writeBytesToFile(file, StringUtils.getBytes(optString));
						}
						showRegister(applicationContext);
						return;
					// Disallows welcome-free use, so the gated methods send the user to
					// registration while no session is connected and no login is running.
					case -2:
						this.welcomeAllowed = false;
						instance.setAccepted(false);
						return;
					case -1:
						PageManager.getInstance().updatePages(jSONArray);
						return;
					// Captures the old uid and connection state before logout so they can be
					// compared afterwards. Layout: 1 uid, 2 session key, 3 lifetime in seconds, 4
					// nickname, 6 app id, 7 dev flag (positive means on), 8 token, 9 secret, 10
					// receipt. Element 5 is not read.
					case 0:
						optInt = instance.getUID();
						boolean connected = instance.isConnected();
						AppContextHolder.getSession().logout();
						AppContextHolder.database.close();
						instance.setUID(jSONArray.optInt(1));
						instance.setSessionKey(jSONArray.optString(2));
						// The expiry is the current time in seconds plus the lifetime; a time of
						// 1000000 with a lifetime of 3600 gives 1003600.
						instance.setExpirationDate((System.currentTimeMillis() / 1000)
								+ ((long) jSONArray.optInt(3)));
						instance.setNickname(jSONArray.optString(4));
						instance.setAppID(jSONArray.optInt(6));
						if (jSONArray.optInt(7, 0) <= 0) {
							z = false;
						}
						instance.setDev(z);
						instance.sessionToken = jSONArray.optString(8, null);
						instance.setSessionSecret(jSONArray.optString(9, null));
						instance.setSessionReceipt(jSONArray.optString(10, null));
						instance.setAccepted(true);
						instance.save();
						// Fires only when a real previous account existed, so a first login from
						// uid 0 sends no onAccountChanged.
						if (optInt > 0 && instance.getUID() != optInt) {
							fireAccountChanged(optInt, instance.getUID());
						}
						AppContextHolder.getSession().fireDataStateChanged();
						fireSessionUpdated();
						// A refresh of the same already-connected account leaves the login
						// activity open; a new connection or a different uid finishes it.
						if (!connected || instance.getUID() != optInt) {
							AppNavigator.finishLoginActivity();
						}
						return;
					case 1:
						AppContextHolder.getSession().reupdateFriendList(jSONArray);
						return;
					case 2:
						return;
					// Keeps the current nickname when element 1 is absent.
					case 3:
						instance.setNickname(jSONArray.optString(1,
								instance.getNickname()));
						fireSessionUpdated();
						AppNavigator.finishLoginActivity();
						return;
					// Element 1 alternates names and scores, so ["a",10,"b",20] sets a to 10 and b
					// to 20. The payload is ignored while disconnected. A missing array makes the
					// loop throw, and the catch below logs it.
					case 4:
						if (instance.isConnected()) {
							JSONArray optJSONArray = jSONArray.optJSONArray(1);
							for (int i = 0; i < optJSONArray.length(); i += 2) {
								instance.setScore(optJSONArray.optString(i, null),
										optJSONArray.optInt(i + 1, 0));
							}
							fireScoreUpdated();
							return;
						}
						return;
					// Elements 1 to 4 are strings. The duration defaults to 5000, the gravity text
					// to "bottom" with 80 as the fallback, and the last value to 100.
					case 5:
						OverlayMessage.showTitleMessage(jSONArray.optString(1),
								jSONArray.optString(2), jSONArray.optString(3), jSONArray.optString(4),
								jSONArray.optInt(5, 5000), AppUtils.toGravity(jSONArray.optString(6, "bottom"), 80),
								jSONArray.optInt(7, 100));
						return;
					// Like command 5 with one string fewer, so every later index shifts down by
					// one.
					case 6:
						OverlayMessage.showMessage(jSONArray.optString(1),
								jSONArray.optString(2), jSONArray.optString(3), jSONArray.optInt(4, 5000),
								AppUtils.toGravity(jSONArray.optString(5, "bottom"), 80), jSONArray.optInt(6, 100));
						return;
					// Element 2 has the form "x-y", and only the second part is used as the image
					// id: "7-15" gives 15. A status of 1 in element 1 passes element 3 on as the
					// upload result; any other status reports failure.
					case 71:
						optInt = jSONArray.optInt(1, 0);
						String[] split = jSONArray.optString(2).split("-");
						StringUtils.intValue(split[0]);
						int imageId = StringUtils.intValue(split[1]);
						if (optInt == 1) {
							ImageUploader.onImageUploaded(imageId, jSONArray.optInt(3));
							return;
						} else {
							ImageUploader.onImageUploadFailed(imageId);
							return;
						}
					default:
						Logger.i("unknown payload cmd, %s", Integer.valueOf(optInt));
						return;
				}
			} catch (Exception e) {
				Logger.e(e, "Failed to process payload cmd %s", Integer.valueOf(jSONArray.optInt(0)));
			}
		}
	}

	/**
	 * Runs only when the holder's context differs from the caller's application context, so a
	 * repeat call for the same app does nothing. Any exception ends with a short toast and a log
	 * entry. Because apiKey is assigned partway through, a failure before that point leaves
	 * isInitialized false.
	 */
	public final void initialize(Context context, PPYSocial.Config config) {
		try {
			if (AppContextHolder.getApplicationContext() != context.getApplicationContext()) {
				Context applicationContext = context.getApplicationContext();
				this.socialConfig = copyConfig(applicationContext, config);
				AppContextHolder.initialize(applicationContext);
				Analytics.trackPageView("/sdk_init");
				Analytics.trackEvent("sdk", "init", applicationContext.getPackageName(), 0);
				applicationContext.getResources().getDisplayMetrics();
				validateIntegration(context);
				int i = 0;
				try {
					ProviderInfo[] providerInfoArr = applicationContext.getPackageManager()
							.getPackageInfo(applicationContext.getPackageName(), 8).providers;
					if (providerInfoArr != null) {
						int length = providerInfoArr.length;
						int index = 0;
						while (index < length) {
							ProviderInfo providerInfo = providerInfoArr[index];
							if (providerInfo == null
									|| !"com.jalvedex.social.PPYSocialContentProvider".equals(providerInfo.name)) {
								index++;
							} else {
								ProviderRegistry.contentUriPrefix = "content://" + providerInfo.authority
										+ "/cache/";
								i = 1;
								break;
							}
						}
					}
				} catch (Exception e) {
					Logger.e("Failed to read the configuration of PPYSocialContentProvider: %s", e);
					i = 0;
				}
				// A missing provider is only logged; initialization continues.
				if (i == 0) {
					Logger.e("Failed to find the configuration of PPYSocialContentProvider");
				}
				// The region decides which key from the copied config becomes apiKey.
				if (this.socialConfig.getSNSRegion() == PPYSNSRegion.CHINA) {
					this.apiKey = this.socialConfig.getChinaApiKey();
				} else {
					this.apiKey = this.socialConfig.getApiKey();
				}
				ConfigManager.getInstance().init(this.socialConfig);
				SocialManager2.getInstance().setApiKey(this.apiKey);
				this.scoreDatabase = new ScoreDatabase("com.jalvedex.social.score");
				this.settingStore = DatabaseManager.getInstance().settingDB();
				this.achievementDatabase = new AchievementDatabase("com.jalvedex.social.achievement");
				// Dev mode is reset, then turned on for keys that begin with "dev-", such as
				// "dev-abc".
				SocialManager2.getInstance().setDev(false);
				if (this.apiKey.startsWith("dev-")) {
					SocialManager2.getInstance().setDev(true);
					AppUtils.showToast("Enabled dev mode of Papaya Social SDK", Toast.LENGTH_LONG);
				}
				// Shares the launch counter that initLogin and showRegister read.
				int initTimes = this.settingStore.kvInt("init_times", 0);
				this.settingStore.kvSaveInt("init_times", initTimes + 1, -1);
				SocialSdk.getWebCache().tryLogin();
				Logger.i("Papaya Social SDK (%s/%s) is initialized. LBS support (%b)", Config.version, "178",
						Boolean.valueOf(false));
			}
		} catch (Exception e2) {
			Toast.makeText(context, "Failed to initialize Papaya Social", Toast.LENGTH_SHORT).show();
			Logger.e(e2, "Error occurred while initializing Papaya Social SDK");
		}
	}

	/**
	 * True only when all three hold: welcome-free use is disallowed, no session is connected, and
	 * no login is in progress.
	 */
	public final boolean isForceShowWelcome() {
		return !this.welcomeAllowed && !PPYSession.getInstance().isConnected()
				&& !SocialSdk.getWebCache().isLoggingin();
	}

	public final boolean isInitialized() {
		return this.apiKey != null;
	}

	public final void loadAchievement(int i, PPYAchievementDelegate pPYAchievementDelegate) {
		new AchievementLoader(pPYAchievementDelegate).loadAchievement(i);
	}

	public final void postNewsfeed(String str, String str2) {
		postNewsfeed(str, str2, 0);
	}

	/**
	 * An empty message does nothing. The message "hi there" with type 0 gives
	 * "json_postnewsfeed?message=hi%20there&type=0", and an encoded uri is appended only when str2
	 * is not null.
	 */
	public final void postNewsfeed(String str, String str2, int i) {
		if (!StringUtils.isEmpty(str)) {
			StringBuilder stringBuilder = new StringBuilder(
					"json_postnewsfeed?message=" + Uri.encode(str) + "&type="
							+ i);
			if (str2 != null) {
				stringBuilder.append("&uri=").append(Uri.encode(str2));
			}
			HttpRequest2 httpRequest2 = new HttpRequest2(JsonUtils.createURL(stringBuilder.toString()), false);
			httpRequest2.setDispatchable(true);
			httpRequest2.start(true);
		}
	}

	public final void recommendMyApp(String str) {
		new RecommendDialog(AppContextHolder.getApplicationContext(), str).show();
	}

	/**
	 * Removes the delegate from both lists, since the caller does not say which list holds it.
	 */
	public final synchronized void removeDelegate(PPYSocial.Delegate delegate) {
		this.delegates.remove(delegate);
		this.weakDelegates.remove(delegate);
	}

	/**
	 * Starts the task with true and returns it, so the caller can keep a handle to it.
	 */
	public final AwardTask sendAward(PPYSocialAward pPYSocialAward) {
		AwardTask awardTask = new AwardTask(pPYSocialAward);
		awardTask.start(true);
		return awardTask;
	}

	/**
	 * Payload type 0 sends the text payload; any other type sends the binary payload. Both are
	 * submitted through submitQuery.
	 */
	public final PPYSocialQuery sendChallenge(PPYSocialChallengeRecord pPYSocialChallengeRecord,
			PPYSocialQuery.QueryDelegate queryDelegate) {
		PPYSocialQuery pPYSocialQuery = new PPYSocialQuery("w_send_challenge", queryDelegate);
		pPYSocialQuery.put("cid", pPYSocialChallengeRecord.getChallengeDefinitionID())
				.put("rid", pPYSocialChallengeRecord.getReceiverUserID())
				.put("msg", pPYSocialChallengeRecord.getMessage());
		if (pPYSocialChallengeRecord.getPayloadType() == 0) {
			pPYSocialQuery.put("payload", pPYSocialChallengeRecord.getPayload()).put("type",
							pPYSocialChallengeRecord.getPayloadType());
		} else {
			pPYSocialQuery.put("payload", pPYSocialChallengeRecord.getPayloadBinary()).put(
					"type", pPYSocialChallengeRecord.getPayloadType());
		}
		submitQuery(pPYSocialQuery);
		return pPYSocialQuery;
	}

	/**
	 * Sends update=1 with the value; 500 for "lvl 1" gives
	 * "json_updatescore?update=1&value=500&name=lvl%201&sig=…". The signature treats a null name
	 * as empty. The score is then added to the local store for that name and set as the session
	 * score.
	 */
	public final void setScore(int i, String str) {
		StringBuilder stringBuilder = new StringBuilder("json_updatescore?update=1&value=");
		stringBuilder.append(i);
		if (str != null) {
			stringBuilder.append("&name=").append(Uri.encode(str));
		}
		stringBuilder.append("&sig=").append(Uri.encode(computeScoreSignature(str, i)));
		HttpRequest2 httpRequest2 = new HttpRequest2(JsonUtils.createURL(stringBuilder.toString()), false);
		httpRequest2.setDispatchable(true);
		httpRequest2.start(true);
		getScoreDatabase(str).addScore(i);
		SocialManager2.getInstance().setScore(str, i);
	}

	/**
	 * Id 10 goes to showLBS; any other id is looked up in pageSpecs and opened with that spec's
	 * name, category and flags.
	 */
	public final void show(Context context, int i) {
		if (i == 10) {
			showLBS(context);
			return;
		}
		PageSpec pageSpec = pageSpecs.get(Integer.valueOf(i));
		showWebActivity(context, pageSpec.pageName, pageSpec.category, pageSpec.flags);
	}

	/**
	 * The checkout page opens only when z is set, the region is GLOBAL and bit 0 of billing
	 * channels is set; channels 3 qualify and 2 does not. In every other case the get-papayas page
	 * opens with the amount.
	 */
	public final void showBillingChannel(Context context, int i, boolean z) {
		if (isForceShowWelcome()) {
			showWelcome(context);
		} else if (z && this.socialConfig.getSNSRegion() == PPYSNSRegion.GLOBAL
				&& (this.socialConfig.getBillingChannels() & 1) == 1) {
			AppNavigator.openPRIALink(null, StringUtils.format("static_googlecheckout?papayas=%d", Integer.valueOf(i)));
		} else {
			AppNavigator.openPRIALink(null,
					StringUtils.format("static_getpapayas?papayas=%d", Integer.valueOf(i)));
		}
	}

	public final void showChat(Context context) {
		if (isForceShowWelcome()) {
			showWelcome(context);
		} else {
			AppNavigator.openPRIALink(context, "friends://", "chat");
		}
	}

	public final void showHome(Context context, int i) {
		AppNavigator.openHome(AppUtils.contextAsActivity(context), i);
	}

	public final void showLBS(Context context) {
		if (isForceShowWelcome()) {
			showWelcome(context);
		} else {
			AppUtils.showToast("LBS is not enabled", Toast.LENGTH_LONG);
		}
	}

	/**
	 * True picks spec 5 and false picks spec 6. A name is appended encoded, for example
	 * "static_leaderboard?name=top%2010".
	 */
	public final void showLeaderboard(Context context, String str, boolean z) {
		PageSpec pageSpec = pageSpecs.get(Integer.valueOf(z ? 5 : 6));
		String str2 = pageSpec.pageName;
		if (str != null) {
			str2 = str2 + "?name=" + Uri.encode(str);
		}
		showWebActivity(context, str2, pageSpec.category, pageSpec.flags);
	}

	public final void showURL(Context context, String str) {
		try {
			if (StringUtils.isNotEmpty(str)) {
				if (str.startsWith("chat://")) {
					showChat(context);
				} else if (str.startsWith("lbs://")) {
					showLBS(context);
				} else if (str.startsWith("login://")) {
					showWelcome(context);
				} else {
					showWebActivity(context, str, null, true);
				}
			}
		} catch (Exception e) {
			Logger.w(e, "failed to showURL: " + str);
		}
	}

	/**
	 * Checks the welcome gate, then opens the page. Failures are logged rather than thrown.
	 */
	public final void showWebActivity(Context context, String str, String str2, boolean z) {
		try {
			if (isForceShowWelcome()) {
				showWelcome(context);
			} else {
				AppNavigator.openPRIALink(context, str, str2, z, null);
			}
		} catch (Exception e) {
			Logger.e(e, "Failed to show web activity");
		}
	}

	/**
	 * The intent is built on the application context, not on the caller's context.
	 */
	public final void showWelcome(Context context) {
		AppNavigator.startActivity(context, new Intent(AppContextHolder.getApplicationContext(), SocialRegistrationActivity.class));
	}

	/**
	 * The query task starts with false, unlike sendAward, which starts its task with true.
	 */
	public final QueryTask submitQuery(PPYSocialQuery pPYSocialQuery) {
		QueryTask queryTask = new QueryTask(pPYSocialQuery);
		queryTask.start(false);
		return queryTask;
	}

	/**
	 * Puts the receiver id and the status into the query and submits it through submitQuery.
	 */
	public final PPYSocialQuery updateChallengeStatus(int i, int i2, PPYSocialQuery.QueryDelegate queryDelegate) {
		PPYSocialQuery pPYSocialQuery = new PPYSocialQuery("w_update_challenge_status",
				queryDelegate);
		pPYSocialQuery.put("rid", i).put("status", i2);
		submitQuery(pPYSocialQuery);
		return pPYSocialQuery;
	}

	/**
	 * Sends update=0 and adds i to the current session score instead of replacing it, so 300 plus
	 * 50 gives 350. Unlike setScore, it does not write to the local score store.
	 */
	public final void updateScore(int i, String str) {
		StringBuilder stringBuilder = new StringBuilder("json_updatescore?update=0&value=");
		stringBuilder.append(i);
		if (str != null) {
			stringBuilder.append("&name=").append(Uri.encode(str));
		}
		stringBuilder.append("&sig=").append(Uri.encode(computeScoreSignature(str, i)));
		HttpRequest2 httpRequest2 = new HttpRequest2(JsonUtils.createURL(stringBuilder.toString()), false);
		httpRequest2.setDispatchable(true);
		httpRequest2.start(true);
		SocialManager2 instance = SocialManager2.getInstance();
		instance.setScore(str, instance.getScore(str) + i);
	}
}
