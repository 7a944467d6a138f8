/*
 * Tracks the app's activities and routes navigation and overlay dialogs from any thread.
 * Activities report their lifecycle through onCreated, onResumed, onPaused, onFinished and
 * onDestroyed, which keep activityStack, the weakly held current activity and the singleton
 * registry up to date; when the stack empties, the connection starts its disconnect task. UI entry
 * points run at once on the main thread, or else post a task that calls the matching IMT method
 * through the handler thread. Overlay dialogs are cached per slot: a dialog style maps to a slot,
 * the slot's dialog is built on first use, and every cached dialog is made invisible on pause and
 * visible on resume.
 */
package com.jalvedex.browser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.jalvedex.base.EntryActivity;
import com.jalvedex.chat.ChatActivity;
import com.jalvedex.chat.FriendsActivity;
import com.jalvedex.social.SocialRegistrationActivity;
import com.jalvedex.view.OverlayCustomDialog;
import com.jalvedex.view.OverlayProgressDialog;
import com.jalvedex.web.WebActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class AppNavigator {
  /**
   * Holds every activity between onCreated and onFinished or onDestroyed; lookups scan it by index
   * from 0 and return the first match.
   */
  private static final ActivityList<Activity> activityStack = new ActivityList(8);
  /**
   * Overlay dialogs keyed by the slot number from getDialogID, built lazily by getOverlayDialog
   * and all dropped at once by hideAllOverlayDialogs.
   */
  private static final SparseArray<OverlayCustomDialog> overlayDialogs = new SparseArray(8);
  /**
   * Weak references to the live instance of each class in singletonActivityClasses, so a
   * registered activity can still be garbage collected.
   */
  private static final HashMap<Class<?>, WeakReference<Activity>> singletonActivities = new HashMap(2);
  /**
   * Activity classes meant to have one live instance; onCreated registers them and logs a
   * duplicate.
   */
  private static final List<Class<?>> singletonActivityClasses = Arrays.asList(new Class[] { SocialRegistrationActivity.class });
  /**
   * Weak reference to the most recently resumed activity, cleared when that same activity pauses.
   */
  private static WeakReference<Activity> currentActivity;
  private static final UIHelper uiHelper = new UIHelper();

  private AppNavigator() {
  }

  /**
   * Drops the dialog cache and activity tracking without hiding or finishing anything;
   * singletonActivities is left as it is.
   */
  public static void clear() {
    overlayDialogs.clear();
    activityStack.clear();
    currentActivity = null;
  }

  /**
   * Returns the first tracked activity whose class equals paramClass exactly, so subclasses do not
   * match; any exception during the scan is logged and yields null.
   */
  public static synchronized <T extends Activity> T findActivity(Class<T> paramClass) {
    try {
      int i = activityStack.size();
      for (int j = 0; j < i; j++) {
        Activity localActivity = activityStack.get(j);
        if ((localActivity != null) && (paramClass.equals(localActivity.getClass())))
          return (T)localActivity;
      }
    } catch (Exception localException) {
      Logger.e(localException, "Failed to find activity: " + paramClass);
    }
    return null;
  }

  /**
   * Matches by isInstance, so subclasses count, and by hashCode, so a caller can name one specific
   * instance by its hashCode value; returns null when none matches.
   */
  public static synchronized <T extends Activity> T findActivity(Class<T> paramClass, int paramInt) {
    int i = activityStack.size();
    for (int j = 0; j < i; j++) {
      Activity localActivity = activityStack.get(j);
      if ((localActivity != null) && (paramClass.isInstance(localActivity)) && (localActivity.hashCode() == paramInt))
        return (T)localActivity;
    }
    return null;
  }

  /**
   * Returns null when the class was never registered or its instance has been collected.
   */
  public static synchronized <T extends Activity> T findSingletonActivity(Class<T> paramClass) {
    WeakReference localWeakReference = (WeakReference)singletonActivities.get(paramClass);
    return (T)(localWeakReference == null ? null : localWeakReference.get());
  }

  /**
   * Iterates over a copy so that onFinished or onDestroyed removing entries from activityStack
   * during the loop cannot shift the indices; a failing finish is logged and the rest still run.
   */
  public static void finishAllActivities() {
    ActivityList localActivityList = new ActivityList();
    localActivityList.addAll(activityStack);
    int i = localActivityList.size();
    for (int j = 0; j < i; j++) {
      Activity localActivity = (Activity)localActivityList.get(j);
      if (localActivity != null)
        try {
          localActivity.finish();
        } catch (Exception localException) {
          Logger.e(localException, "Failed to finish activity: " + localActivity);
        }
    }
  }

  /**
   * Always goes through runInHandlerThread, even when called on the main thread.
   */
  public static void finishLoginActivity() {
    AppUtils.runInHandlerThread(new FinishSocialRegistrationTask());
  }

  /**
   * Returns null when no activity is resumed or the resumed one has been collected.
   */
  public static synchronized Activity getActiveActivity() {
    return currentActivity == null ? null : currentActivity.get();
  }

  // Maps a dialog style to the slot of the cached overlay dialog that shows it.
  private static int getDialogID(int paramInt) {
    // Styles 1 to 3 keep the default slot 5. For example, style 5 gives slot 0, which it shares
    // with style 4, while style 8 or an unknown style gives -1, for which getOverlayDialog builds
    // no dialog.
    int i = 5;
    switch (paramInt) {
    case 1:
    case 2:
    case 3:
      break;
    case 4:
      i = 0;
      break;
    case 5:
      i = 0;
      break;
    case 6:
      i = 1;
      break;
    case 7:
      i = 4;
      break;
    case 8:
      i = -1;
      break;
    case 9:
      i = 2;
      break;
    case 10:
      i = 3;
      break;
    default:
      Logger.e("Unknown dialog style: " + paramInt);
      i = -1;
    }
    return i;
  }

  private static OverlayCustomDialog getOverlayDialog(int paramInt) {
    // Slots 0, 3, 4 and 5 get non-cancelable progress dialogs. Slot 1 gets a non-cancelable yes/no
    // dialog whose texts the caller sets. Slot 2 gets the exit confirmation.
    OverlayCustomDialog localOverlayCustomDialog = overlayDialogs.get(paramInt);
    if (localOverlayCustomDialog == null) {
      switch (paramInt) {
      case 4:
        localOverlayCustomDialog = new OverlayProgressDialog(AppContextHolder.getApplicationContext());
        localOverlayCustomDialog.setCancelable(false);
        break;
      case 0:
        localOverlayCustomDialog = new OverlayProgressDialog(AppContextHolder.getApplicationContext());
        localOverlayCustomDialog.setCancelable(false);
        break;
      case 1:
        localOverlayCustomDialog = new OverlayCustomDialog.Builder(AppContextHolder.getApplicationContext()).setCancelable(false).setNegativeButton(ResourceUtils.stringID("base_no"), new DismissDialogListener()).setPositiveButton(ResourceUtils.stringID("base_yes"), new PositiveButtonListener()).create();
        break;
      case 2:
        localOverlayCustomDialog = new OverlayCustomDialog.Builder(AppContextHolder.getApplicationContext()).setTitle(ResourceUtils.stringID("warning")).setMessage(ResourceUtils.stringID("base_exit_confirm")).setNegativeButton(ResourceUtils.stringID("base_no"), new DismissDialogListener()).setPositiveButton(ResourceUtils.stringID("base_yes"), new ExitConfirmListener()).create();
        break;
      case 3:
        localOverlayCustomDialog = new OverlayProgressDialog(AppContextHolder.getApplicationContext());
        localOverlayCustomDialog.setCancelable(false);
        break;
      case 5:
        localOverlayCustomDialog = new OverlayProgressDialog(AppContextHolder.getApplicationContext());
        localOverlayCustomDialog.setCancelable(false);
        break;
      default:
        Logger.e("unknown dialog id: " + paramInt);
        break;
      }
      // A null result is cached too, but a null entry fails the check above, so an unknown slot
      // logs again on every request.
      overlayDialogs.put(paramInt, localOverlayCustomDialog);
    }
    return localOverlayCustomDialog;
  }

  public static UIHelper getUIHelper() {
    return uiHelper;
  }

  public static void hideAllOverlayDialogs() {
    // After hiding, the cache is emptied, so the next showOverlayDialog builds a fresh dialog for
    // its slot.
    for (int i = 0; i < overlayDialogs.size(); i++) {
      OverlayCustomDialog localOverlayCustomDialog;
      try {
        localOverlayCustomDialog = overlayDialogs.valueAt(i);
        if (localOverlayCustomDialog != null)
          localOverlayCustomDialog.hide();
      } catch (Exception localException) {
        Logger.e(localException, "Failed to hide dialog");
      }
    }
    overlayDialogs.clear();
  }

  public static synchronized int historyActivityCount() {
    // Counts only activities with no parent, leaving out activities embedded in another activity,
    // such as tab content.
    int i = 0;
    int j = activityStack.size();
    for (int k = 0; k < j; k++) {
      Activity localActivity = activityStack.get(k);
      if ((localActivity != null) && (localActivity.getParent() == null))
        i++;
    }
    return i;
  }

  private static boolean isSingletonIntent(Intent paramIntent) {
    // Returns true only for explicit intents whose component class name equals one in
    // singletonActivityClasses; an intent without a component returns false.
    ComponentName localComponentName = paramIntent.getComponent();
    if (localComponentName != null)
      for (int i = 0; i < singletonActivityClasses.size(); i++)
        if (((Class)singletonActivityClasses.get(i)).getName().equals(localComponentName.getClassName()))
          return true;
    return false;
  }

  /**
   * Counts every tracked activity, embedded ones included, unlike historyActivityCount.
   */
  public static synchronized int liveActivityCount() {
    return activityStack.size();
  }

  public static synchronized void onCreated(Activity paramActivity) {
    SessionTracker.startSession(paramActivity);
    if (singletonActivityClasses.contains(paramActivity.getClass())) {
      // A duplicate singleton is logged but still replaces the earlier weak entry, so
      // findSingletonActivity returns the newest instance.
      if (findSingletonActivity(paramActivity.getClass()) != null)
        Logger.e("Duplicated singleton activity INSTANCEs: " + paramActivity.getClass());
      singletonActivities.put(paramActivity.getClass(), new WeakReference(paramActivity));
    }
    activityStack.add(paramActivity);
  }

  public static synchronized void onDestroyed(Activity paramActivity) {
    activityStack.remove(paramActivity);
    // The singleton entry is removed only if it still points to this instance, so ending an older
    // duplicate leaves the newer one registered.
    if (findSingletonActivity(paramActivity.getClass()) == paramActivity)
      singletonActivities.remove(paramActivity.getClass());
    SessionTracker.endSession(paramActivity);
    // Once the last tracked activity is gone, the connection begins disconnecting.
    if (activityStack.isEmpty())
      AppContextHolder.connection.startDisconnectTask();
  }

  /**
   * Makes the same removals as onDestroyed but does not end the session.
   */
  public static synchronized void onFinished(Activity paramActivity) {
    activityStack.remove(paramActivity);
    if (findSingletonActivity(paramActivity.getClass()) == paramActivity)
      singletonActivities.remove(paramActivity.getClass());
    if (activityStack.isEmpty())
      AppContextHolder.connection.startDisconnectTask();
  }

  public static synchronized void onPaused(Activity paramActivity) {
    // currentActivity is cleared only when it is the pausing activity, so a pause that arrives
    // after another activity resumed keeps the newer one current.
    if (getActiveActivity() == paramActivity)
      currentActivity = null;
    // Passes 4, the Android View.INVISIBLE value, to every cached overlay dialog; onResumed passes
    // 0, View.VISIBLE, to bring them back.
    setOverdialogVisibilities(4);
  }

  public static synchronized void onResumed(Activity paramActivity) {
    currentActivity = new WeakReference(paramActivity);
    setOverdialogVisibilities(0);
    // With no network, the network toast is shown instead of the tip toast.
    if (!NetworkUtils.isNetworkAvailable())
      AppUtils.showToast(AppContextHolder.getString("toast_network"), 1);
    else
      AppUtils.showMoreTipToast();
  }

  public static void openHome(Activity paramActivity, int paramInt) {
    // The user's own id or a friend's id opens the friend home page, and anyone else's opens the
    // profile page. For example, uid 42 that is not a friend gives "static_userinfo?uid=42".
    if ((paramInt == UserState.currentUser.getUserID()) || (AppContextHolder.getSession().getFriends().isFriend(paramInt)))
      openPRIALink(paramActivity, "static_friend_home?uid=" + paramInt, null, true, null);
    else
      openPRIALink(paramActivity, "static_userinfo?uid=" + paramInt, null, true, null);
  }

  /**
   * Shorthand for a call with no tab name, sid required and no activity modes.
   */
  public static void openPRIALink(Context paramContext, String paramString) {
    openPRIALink(paramContext, paramString, null, true, null);
  }

  public static void openPRIALink(Context paramContext, String paramString1, String paramString2) {
    openPRIALink(paramContext, paramString1, paramString2, true, null);
  }

  /**
   * Off the main thread, the call is posted as an OpenPRIALinkTask, because openPRIALinkIMT starts
   * activities and switches tabs.
   */
  public static void openPRIALink(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, String paramString3) {
    if (AppUtils.isMainThread())
      openPRIALinkIMT(paramContext, paramString1, paramString2, paramBoolean, paramString3);
    else
      AppUtils.runInHandlerThread(new OpenPRIALinkTask(paramContext, paramString1, paramString2, paramBoolean, paramString3));
  }

  static void openPRIALinkIMT(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, String paramString3) {
    // Without a tab name, the link opens a new activity: the two fixed schemes choose
    // FriendsActivity or ChatActivity, and any other non-empty url opens a WebActivity that loads
    // it, with paramBoolean passed as extra_require_sid.
    if (StringUtils.isEmpty(paramString2)) {
      if (StringUtils.isEmpty(paramString1)) return;
      if ("friends://".equals(paramString1)) {
        startActivity(paramContext, setActivityModes(new Intent(AppContextHolder.getApplicationContext(), FriendsActivity.class), paramString3));
      } else if ("chat://".equals(paramString1)) {
        startActivity(paramContext, setActivityModes(new Intent(AppContextHolder.getApplicationContext(), ChatActivity.class), paramString3));
      } else {
        startActivity(paramContext, setActivityModes(new Intent(AppContextHolder.getApplicationContext(), WebActivity.class).putExtra("init_url", paramString1).putExtra("extra_require_sid", paramBoolean), paramString3));
      }
    } else {
      // With a tab name, the host EntryActivity is either the context itself or the parent of an
      // embedded activity; otherwise it stays null.
      EntryActivity localEntryActivity = null;
      if (paramContext == null) {
        localEntryActivity = null;
      } else if ((paramContext instanceof EntryActivity)) {
        localEntryActivity = (EntryActivity)paramContext;
      } else if (((paramContext instanceof Activity)) && ((((Activity)paramContext).getParent() instanceof EntryActivity))) {
        localEntryActivity = (EntryActivity)((Activity)paramContext).getParent();
      }
      int i = EntryActivity.getTabIndex(paramString2);
      // A known tab either switches the existing host to that tab and loads the url there when the
      // tab shows a WebActivity, or starts a new EntryActivity that is told which tab and url to
      // open. An unknown tab is only logged.
      if (i >= 0) {
        if (localEntryActivity != null) {
          localEntryActivity.setCurrentTab(i);
          if ((!StringUtils.isEmpty(paramString1)) && ((localEntryActivity.getCurrentActivity() instanceof WebActivity)))
            ((WebActivity)localEntryActivity.getCurrentActivity()).openUrl(paramString1);
        } else {
          startActivity(paramContext, setActivityModes(new Intent(AppContextHolder.getApplicationContext(), EntryActivity.class).putExtra("active_tab", paramString2).putExtra("active_tab_url", paramString1), paramString3));
        }
      } else
        Logger.w("unknown tab name: " + paramString2);
    }
  }

  /**
   * Off the main thread, the hide is posted as a RemoveOverlayDialogTask.
   */
  public static void removeOverlayDialog(int paramInt) {
    if (AppUtils.isMainThread())
      removeOverlayDialogIMT(paramInt);
    else
      AppUtils.runInHandlerThread(new RemoveOverlayDialogTask(paramInt));
  }

  static void removeOverlayDialogIMT(int paramInt) {
    // Hides the style's dialog but keeps it in the cache, so showing it again reuses the same
    // instance.
    OverlayCustomDialog localOverlayCustomDialog = overlayDialogs.get(getDialogID(paramInt));
    if (localOverlayCustomDialog != null)
      localOverlayCustomDialog.hide();
  }

  /**
   * paramString is a comma-separated list of mode names matched exactly, with no trimming, and
   * unknown names are ignored. For example, "newtask,cleartop" adds FLAG_ACTIVITY_NEW_TASK and
   * FLAG_ACTIVITY_CLEAR_TOP, while "newtask, cleartop" adds only the first because of the space.
   * Null leaves the intent unchanged.
   */
  private static Intent setActivityModes(Intent paramIntent, String paramString) {
    if (paramString != null) {
      String[] arrayOfString = paramString.split(",");
      for (int i = 0; i < arrayOfString.length; i++) {
        String str = arrayOfString[i];
        if ("newtask".equals(str))
          paramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else if ("cleartop".equals(str))
          paramIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        else if ("nohistory".equals(str))
          paramIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        else if ("singletop".equals(str))
          paramIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        else if ("reorder".equals(str))
          paramIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        else if ("multitask".equals(str))
          paramIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
      }
    }
    return paramIntent;
  }

  private static void setOverdialogVisibilities(int paramInt) {
    int i = overlayDialogs.size();
    for (int j = 0; j < i; j++) {
      OverlayCustomDialog localOverlayCustomDialog = overlayDialogs.valueAt(j);
      if (localOverlayCustomDialog != null)
        localOverlayCustomDialog.setVisibility(paramInt);
    }
  }

  public static void showInfo(String paramString) {
    AppUtils.showToast(paramString, 1);
  }

  /**
   * Off the main thread, the show is posted as a ShowOverlayDialogTask.
   */
  public static void showOverlayDialog(int paramInt) {
    if (AppUtils.isMainThread())
      showOverlayDialogIMT(paramInt);
    else
      AppUtils.runInHandlerThread(new ShowOverlayDialogTask(paramInt));
  }

  static void showOverlayDialogIMT(int paramInt) {
    OverlayCustomDialog localOverlayCustomDialog = getOverlayDialog(getDialogID(paramInt));
    if (localOverlayCustomDialog != null) {
      // The dialog starts invisible when no activity is resumed, and onResumed makes it visible
      // later.
      localOverlayCustomDialog.setVisibility(getActiveActivity() != null ? 0 : 4);
      // Several styles share one dialog instance, so each case sets the texts it needs before
      // show; styles 4 and 5 both use slot 0, and styles 1 to 3 use slot 5.
      switch (paramInt) {
      case 1:
        localOverlayCustomDialog.setMessage(ResourceUtils.stringID("alert_sync_importing"));
        break;
      case 2:
        localOverlayCustomDialog.setMessage(ResourceUtils.stringID("alert_sync_exporting"));
        break;
      case 3:
        localOverlayCustomDialog.setMessage(ResourceUtils.stringID("alert_sync_merging"));
        break;
      case 4:
        localOverlayCustomDialog.setTitle(AppContextHolder.getSession().isLoggedIn() ? ResourceUtils.stringID("base_reconnect") : ResourceUtils.stringID("base_connect"));
        localOverlayCustomDialog.setMessage(AppContextHolder.connection.getFunFact());
        break;
      case 5:
        localOverlayCustomDialog.getTitleView().setTexts(15000, new int[] { ResourceUtils.stringID("base_login"), ResourceUtils.stringID("base_stilllogin") });

        localOverlayCustomDialog.setMessage(AppContextHolder.connection.getFunFact());
        break;
      case 6:
        localOverlayCustomDialog.setMessage(ResourceUtils.stringID("base_tryconnect"));
        localOverlayCustomDialog.setTitle(ResourceUtils.stringID("warning"));
        break;
      case 7:
        localOverlayCustomDialog.setMessage(ResourceUtils.stringID("base_entry_wait"));
        localOverlayCustomDialog.setTitle(ResourceUtils.stringID("base_entry_clear"));
        break;
      case 8:
        break;
      case 9:
        break;
      case 10:
        localOverlayCustomDialog.setMessage(ResourceUtils.stringID("alert_updating"));
        break;
      default:
        Logger.e("Unknown dialog style: " + paramInt);
      }
      localOverlayCustomDialog.show();
    } else {
      // Reached for style 8 and for unknown styles, whose slot -1 has no dialog.
      Logger.e("Overlay dialog %d is not implemented yet", new Object[] { Integer.valueOf(paramInt) });
    }
  }

  /**
   * Off the main thread, a StartActivityTask repeats the call through the handler thread.
   */
  public static void startActivity(Context paramContext, Intent paramIntent) {
    if (AppUtils.isMainThread())
      startActivityIMT(paramContext, paramIntent);
    else
      AppUtils.runInHandlerThread(new StartActivityTask(paramContext, paramIntent));
  }

  public static synchronized void startActivity(Intent paramIntent) {
    // Starts from whichever activity is resumed; when none is, startActivityIMT's fallbacks apply.
    startActivity(getActiveActivity(), paramIntent);
  }

  public static void startActivityForResult(Activity paramActivity, Intent paramIntent, int paramInt) {
    // A null activity is only logged and nothing starts, with no fallback to the current activity.
    if (paramActivity == null)
      Logger.e("null activity or intent to startActivityForResult: %s, %d", new Object[] { paramIntent, Integer.valueOf(paramInt) });
    else if (AppUtils.isMainThread())
      paramActivity.startActivityForResult(paramIntent, paramInt);
    else
      AppUtils.runInHandlerThread(new StartActivityForResultTask(paramActivity, paramIntent, paramInt));
  }

  static void startActivityIMT(Context paramContext, Intent paramIntent) {
    // A null context, or an activity that is no longer tracked, is replaced by the resumed
    // activity, and the application context is the last resort.
    if (paramContext == null)
      paramContext = getActiveActivity();
    if (((paramContext instanceof Activity)) && (!activityStack.contains(paramContext)))
      paramContext = getActiveActivity();
    if (paramContext == null)
      paramContext = AppContextHolder.getApplicationContext();
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
    // not an Activity.
    if (!(paramContext instanceof Activity))
      paramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      paramContext.startActivity(paramIntent);
    } catch (Exception localException) {
      Logger.e("Failed to start activity %s, error: %s", new Object[] { paramIntent, localException });
    }
  }
}
