package org.andengine.engine;

// Stand-in for the engine's Engine: holds the current scene, the camera and the managers, ticks
// on the main Looper at a fixed frame rate (runnables queued for the update thread, then the
// scene's update, then the camera's) and hands touches from the surface to the scene. It draws
// nothing.

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;

public class Engine {
    /** Length of one engine tick. */
    private static final long FRAME_MILLIS = 1000 / 30;

    private final org.andengine.engine.camera.b camera;
    private final org.andengine.opengl.texture.e textureManager = new org.andengine.opengl.texture.e();
    private final org.andengine.opengl.font.FontManager fontManager = new org.andengine.opengl.font.FontManager();
    private final org.andengine.audio.sound.c soundManager = new org.andengine.audio.sound.c();
    private final org.andengine.audio.music.MusicManager musicManager = new org.andengine.audio.music.MusicManager();
    private final ArrayList<Runnable> updateRunnables = new ArrayList<Runnable>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, FRAME_MILLIS);
            onTick(FRAME_MILLIS / 1000f);
        }
    };
    private org.andengine.entity.scene.b scene;
    private boolean running;

    public Engine(org.andengine.engine.options.b options) {
        camera = options.getCamera();
    }

    public void a(org.andengine.entity.scene.b scene) {
        this.scene = scene;
    }

    /** Sets the touch controller; every touch goes to the scene as it is. */
    public void a(org.andengine.input.touch.controller.g touchController) {
    }

    public org.andengine.entity.scene.b c() {
        return scene;
    }

    public org.andengine.opengl.texture.e e() {
        return textureManager;
    }

    public org.andengine.opengl.font.FontManager f() {
        return fontManager;
    }

    public org.andengine.audio.sound.c g() {
        return soundManager;
    }

    public org.andengine.audio.music.MusicManager h() {
        return musicManager;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Queues the runnable for the start of the next tick. */
    public void runOnUpdateThread(Runnable runnable) {
        updateRunnables.add(runnable);
    }

    void onTick(float secondsElapsed) {
        Runnable[] runnables = updateRunnables.toArray(new Runnable[0]);
        updateRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
        camera.b(secondsElapsed);
    }

    /** A touch on the surface, handed to the scene at the scene point the camera shows there. */
    public boolean onTouch(MotionEvent event) {
        if (scene == null) {
            return false;
        }
        float[] point = camera.convertSurfaceToScene(event.getX(), event.getY());
        return scene.a(new org.andengine.input.touch.a(event.getActionMasked(), point[0], point[1], event));
    }
}
