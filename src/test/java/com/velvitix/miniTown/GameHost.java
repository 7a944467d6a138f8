package com.velvitix.miniTown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.android.app.AlixPayService;
import com.alipay.android.app.IAlixPay;
import com.jalvedex.stub.SocialServer;
import com.velvitix.miniTown.engine.scene.StartScene;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.stub.server.GameServer;
import com.velvitix.miniTown.stub.twitter.TwitterServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Does the host's part: starts the stand-in servers, starts the game as Android does, and runs its clock. */
public final class GameHost {
    public static GameServer gameServer;
    public static TwitterServer twitterServer;
    public static SocialServer socialServer;

    private GameHost() {
    }

    public static synchronized void startServers() {
        if (gameServer != null) {
            return;
        }
        try {
            gameServer = new GameServer();
            gameServer.start(0);
            socialServer = new SocialServer();
            socialServer.start(0);
            twitterServer = new TwitterServer();
            twitterServer.start(0);
            // twitter4j reads these over its twitter4j.properties
            String twitter = "http://127.0.0.1:" + twitterServer.getPort();
            System.setProperty("twitter4j.restBaseURL", twitter + "/1.1/");
            System.setProperty("twitter4j.oauth.requestTokenURL", twitter + "/oauth/request_token");
            System.setProperty("twitter4j.oauth.authorizationURL", twitter + "/oauth/authorize");
            System.setProperty("twitter4j.oauth.accessTokenURL", twitter + "/oauth/access_token");
            System.setProperty("twitter4j.http.proxyPort", String.valueOf(twitterServer.getPort()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the manifest's server settings at the stand-ins, before APP reads them. */
    public static void pointSettings(Application app) {
        startServers();
        // the earlier test's program ends as its process would: its social connection closes, its tasks end,
        // and what they post is dropped
        if (com.jalvedex.browser.AppContextHolder.connection != null) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(com.jalvedex.browser.AppContextHolder.connection, "disconnect");
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("social-connection".equals(thread.getName())) {
                try {
                    thread.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        long done = -1;
        while (System.currentTimeMillis() < end) {
            // every task handed to the pool has ended, and none followed in the last 100 ms
            long completed = pool.getCompletedTaskCount();
            if (completed == pool.getTaskCount() && completed == done) {
                break;
            }
            done = completed == pool.getTaskCount() ? completed : -1;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper().getQueue()).reset();
        // the SDK's static SocialManager outlives a test's Application: earlier tests' activities leave its delegates
        ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(com.jalvedex.browser.SocialManager.getInstance(), "delegates")).clear();
        // so does the game's database manager, with the earlier test's database and town scene as its observer
        org.robolectric.util.ReflectionHelpers.setStaticField(com.velvitix.miniTown.data.PersistanceManager.class, "manager", null);
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putInt("API_PORT", gameServer.getPort());
        meta.putInt("SOCIAL_PORT", socialServer.getPort());
        for (String key : meta.keySet()) {
            Object value = meta.get(key);
            if (value instanceof String) {
                meta.putString(key, ((String) value).replace("127.0.0.1:10001", "127.0.0.1:" + gameServer.getPort())
                        .replace("127.0.0.1:10002", "127.0.0.1:" + socialServer.getPort()));
            }
        }
        // Android binds the payment provider's action to its installed service: here the stand-in's
        Intent pay = new Intent(IAlixPay.class.getName()).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(pay, new ComponentName(app, AlixPayService.class),
                Robolectric.setupService(AlixPayService.class).onBind(pay));
    }

    /** Starts GameActivity, resumed, runs the game while it loads, and presses play until the town is shown. */
    public static GameActivity start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        long end = System.currentTimeMillis() + 90000;
        while (!(activity.m().c() instanceof TownScene2) && System.currentTimeMillis() < end) {
            runUntil(() -> activity.m().c() instanceof TownScene2, 500);
            if (activity.m().c() instanceof StartScene) {
                tap(activity, activity.m().c().o().get(0), false);
            }
        }
        return activity;
    }

    /** The entities of a type in an entity's tree, depth first. */
    public static <T> java.util.List<T> find(org.andengine.entity.c root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (root instanceof org.andengine.entity.a) {
            org.andengine.entity.a entity = (org.andengine.entity.a) root;
            for (int i = 0; i < entity.L(); i++) {
                org.andengine.entity.c child = entity.getChild(i);
                if (type.isInstance(child)) {
                    found.add(type.cast(child));
                }
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /**
     * Taps a touch area through the render surface, as a finger would: at a surface point that hits it,
     * seen through the game's camera, or as it is where the area's scene reads surface points (the start
     * screen and the HUD); on a building, at a point of its ground footprint, where its tap counts.
     */
    public static boolean tap(GameActivity activity, org.andengine.entity.scene.e area, boolean throughCamera) {
        for (int y = 0; y < activity.sceneCamera.h(); y += 2) {
            for (int x = 0; x < activity.sceneCamera.g(); x += 2) {
                float[] point = throughCamera ? activity.sceneCamera.convertSurfaceToScene(x, y) : new float[] { x, y };
                if (area.a(point[0], point[1]) && takes(area, x, y) && !covered(area, point, x, y)) {
                    touch(activity.getRenderSurfaceView(), MotionEvent.ACTION_DOWN, x, y);
                    touch(activity.getRenderSurfaceView(), MotionEvent.ACTION_UP, x, y);
                    run(50);
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags a building by the given surface distance, from a point of its footprint, in small steps as a finger moves. */
    public static boolean drag(GameActivity activity, TownSprite sprite, int dx, int dy) {
        for (int y = 0; y < activity.sceneCamera.h(); y += 2) {
            for (int x = 0; x < activity.sceneCamera.g(); x += 2) {
                float[] point = activity.sceneCamera.convertSurfaceToScene(x, y);
                if (sprite.a(point[0], point[1]) && takes(sprite, x, y)) {
                    touch(activity.getRenderSurfaceView(), MotionEvent.ACTION_DOWN, x, y);
                    for (int step = 1; step <= 10; step++) {
                        touch(activity.getRenderSurfaceView(), MotionEvent.ACTION_MOVE, x + dx * step / 10f, y + dy * step / 10f);
                        run(20);
                    }
                    touch(activity.getRenderSurfaceView(), MotionEvent.ACTION_UP, x + dx, y + dy);
                    run(200);
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a tap at this surface point counts for the area: on a building, only on its ground footprint. */
    private static boolean takes(org.andengine.entity.scene.e area, float x, float y) {
        return !(area instanceof TownSprite) || ((TownSprite) area).gameWorld.type == SpriteType.AIRSHIP
                || ((TownSprite) area).gameWorld.containsPoint(x, y);
    }

    /** Whether the entity and every parent of it are visible. */
    private static boolean shown(org.andengine.entity.a entity) {
        return entity == null || entity.A() && shown((org.andengine.entity.a) entity.C());
    }

    /** Whether a shown touch area registered before this one in its scene takes the point, and so the touch. */
    private static boolean covered(org.andengine.entity.scene.e area, float[] point, float x, float y) {
        org.andengine.entity.c scene = ((org.andengine.entity.a) area).C();
        while (scene != null && !(scene instanceof org.andengine.entity.scene.b)) {
            scene = ((org.andengine.entity.a) scene).C();
        }
        if (scene == null) {
            return false;
        }
        java.util.List<org.andengine.entity.scene.e> areas = ((org.andengine.entity.scene.b) scene).o();
        for (int i = 0; i < areas.indexOf(area); i++) {
            org.andengine.entity.scene.e other = areas.get(i);
            if (shown((org.andengine.entity.a) other) && other.a(point[0], point[1]) && takes(other, x, y)) {
                return true;
            }
        }
        // a HUD attached to the scene, a scene of its own, sees the touch first, at the surface point
        for (org.andengine.entity.scene.a hud : find(scene, org.andengine.entity.scene.a.class)) {
            for (org.andengine.entity.scene.e other : hud.o()) {
                if (other != area && shown((org.andengine.entity.a) other) && other.a(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands the surface one touch event at a surface point. */
    public static void touch(View surface, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The text of a view in a dialog. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Whether the dialog has been made and shows. */
    public static boolean showing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /** Runs the main looper and lets background tasks work, until the condition holds or the time is up. */
    public static boolean runUntil(BooleanSupplier done, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(50);
        }
        return true;
    }

    /** Advances the game's clock by the given time, giving background threads room to work. */
    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints what the screen shows: the engine's scene with its entities, then the visible views and dialogs. */
    public static void print(GameActivity activity, PrintStream out) {
        out.println("scene: " + activity.m().c());
        printEntity(activity.m().c(), "  ", out);
        out.println("window:");
        printView(activity.getWindow().getDecorView(), "  ", out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.println("dialog: " + dialog.getClass().getName());
                printView(dialog.getWindow().getDecorView(), "  ", out);
            }
        }
    }

    private static void printEntity(org.andengine.entity.c entity, String indent, PrintStream out) {
        if (!(entity instanceof org.andengine.entity.a)) {
            return;
        }
        org.andengine.entity.a e = (org.andengine.entity.a) entity;
        for (int i = 0; i < e.L(); i++) {
            org.andengine.entity.c child = e.getChild(i);
            out.println(indent + child.getClass().getSimpleName() + describe(child));
            printEntity(child, indent + "  ", out);
        }
    }

    private static String describe(org.andengine.entity.c child) {
        if (!(child instanceof org.andengine.entity.a)) {
            return "";
        }
        org.andengine.entity.a e = (org.andengine.entity.a) child;
        String text = e instanceof org.andengine.entity.text.a ? " \"" + ((org.andengine.entity.text.a) e).getText() + "\"" : "";
        return text + " at (" + e.E() + ", " + e.F() + ")" + (e.A() ? "" : " hidden");
    }

    private static void printView(View view, String indent, PrintStream out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printView(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** Saves a picture of the activity's window. */
    public static void savePicture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
