package org.andengine.opengl.view;

// Stand-in for the engine's RenderSurfaceView: a plain View (nothing is drawn) that hands its
// touches to the engine and tells the renderer listener, once the view is set up, that the
// surface is ready.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RenderSurfaceView extends View {
    private org.andengine.engine.Engine engine;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(org.andengine.engine.Engine engine, final IRendererListener listener) {
        this.engine = engine;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSurfaceCreated();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return engine != null && engine.onTouch(event);
    }
}
