package org.andengine.ui.activity;

// Stand-in for the engine's BaseGameActivity: runs the engine's life cycle from the Activity's.
// onCreate makes the engine from the options and sets the content view; once the surface is ready
// the resources, the scene (which becomes the engine's scene) and its population are made in turn;
// the engine ticks while the game is made and the Activity is resumed.

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseGameActivity extends Activity implements org.andengine.opengl.view.IRendererListener {
    protected org.andengine.engine.Engine C;
    protected org.andengine.opengl.view.RenderSurfaceView D;
    private boolean gameCreated, resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        C = new org.andengine.engine.Engine(g());
        a();
    }

    /** Sets the content view holding the render surface. */
    protected abstract void a();

    public abstract org.andengine.engine.options.b g();

    public abstract void a(org.andengine.ui.b callback);

    public abstract void a(org.andengine.ui.c callback);

    public abstract void a(org.andengine.ui.d callback);

    @Override
    public void onSurfaceCreated() {
        a(new org.andengine.ui.b() {
            @Override
            public void a() {
                BaseGameActivity.this.a(new org.andengine.ui.c() {
                    @Override
                    public void a(org.andengine.entity.scene.b scene) {
                        C.a(scene);
                        BaseGameActivity.this.a(new org.andengine.ui.d() {
                            @Override
                            public void a() {
                                gameCreated = true;
                                if (resumed) {
                                    d();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (gameCreated) {
            d();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (gameCreated) {
            c();
        }
    }

    /** The game pauses: the engine stops ticking. */
    public void c() {
        C.stop();
    }

    /** The game resumes: the engine ticks. */
    public void d() {
        C.start();
    }

    public org.andengine.engine.Engine m() {
        return C;
    }

    /** Runs the runnable at the start of the engine's next tick. */
    public void a(Runnable runnable) {
        C.runOnUpdateThread(runnable);
    }

    public org.andengine.opengl.view.RenderSurfaceView f() {
        return D;
    }
}
