package org.andengine.entity.scene;

// Stand-in for the engine's Scene: the root of an entity tree, with its background, its touch
// areas and its touch listener. A touch goes first to the scenes attached to it (the last attached
// first), then to the touch areas that contain its point (the first registered first), then to the
// listener, until one takes it.

import java.util.ArrayList;
import java.util.List;

public class b extends org.andengine.entity.a {
    private final ArrayList<e> touchAreas = new ArrayList<e>();
    private d touchListener;

    public b() {
    }

    /** Sets the background; nothing is drawn here. */
    public void a(org.andengine.entity.scene.background.a background) {
    }

    public void a(e touchArea) {
        touchAreas.add(touchArea);
    }

    public void unregisterTouchAreas(e... touchAreas) {
        for (e touchArea : touchAreas) {
            this.touchAreas.remove(touchArea);
        }
    }

    public void a(d touchListener) {
        this.touchListener = touchListener;
    }

    /** Attaches the child at the given place among the children. */
    public void a(org.andengine.entity.c child, int index) {
        b(child);
        childList().remove(child);
        childList().add(index, (org.andengine.entity.a) child);
    }

    public boolean a(org.andengine.input.touch.a event) {
        List<org.andengine.entity.a> children = childList();
        org.andengine.entity.a[] reversed = children.toArray(new org.andengine.entity.a[children.size()]);
        for (int n = reversed.length - 1; n >= 0; n--) {
            if (reversed[n] instanceof b && ((b) reversed[n]).onChildSceneTouch(event)) {
                return true;
            }
        }
        e[] areas = touchAreas.toArray(new e[touchAreas.size()]);
        for (int n = 0; n < areas.length; n++) {
            if (areas[n].a(event.getX(), event.getY())) {
                float[] local = ((org.andengine.entity.a) areas[n]).convertSceneToLocal(event.getX(), event.getY());
                if (areas[n].a(event, local[0], local[1])) {
                    return true;
                }
            }
        }
        return touchListener != null && touchListener.a(this, event);
    }

    /** A touch handed on by the scene this one is attached to. */
    public boolean onChildSceneTouch(org.andengine.input.touch.a event) {
        return a(event);
    }

    /** Detaches the child. */
    public void c(org.andengine.entity.c child) {
        if (((org.andengine.entity.a) child).C() == this) {
            child.N();
        }
    }

    public org.andengine.entity.c d(int index) {
        return getChild(index);
    }

    /** Draws no background. */
    public void j() {
    }

    public boolean k() {
        return touchListener != null;
    }

    public void m() {
        touchAreas.clear();
    }

    public List<e> o() {
        return touchAreas;
    }
}
