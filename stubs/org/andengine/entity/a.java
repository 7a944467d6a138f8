package org.andengine.entity;

// Stand-in for the engine's Entity: a node of the entity tree with its position, size, scale,
// rotation, colour, alpha, visibility, z-order and children. Each engine tick updates its timer
// handlers, its modifiers and then its children. Nothing is drawn.

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class a implements org.andengine.entity.scene.e {
    private static final Comparator<a> Z_ORDER = new Comparator<a>() {
        @Override
        public int compare(a first, a second) {
            return first.zIndex < second.zIndex ? -1 : (first.zIndex == second.zIndex ? 0 : 1);
        }
    };

    /** Rotation in degrees and its centre, in the entity's own coordinates. */
    protected float af, ag, ah;
    private float x, y, width, height;
    private float scaleX = 1, scaleY = 1, scaleCenterX, scaleCenterY;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true;
    private int zIndex;
    private a parent;
    private final ArrayList<a> children = new ArrayList<a>();
    private final ArrayList<org.andengine.entity.modifier.g> modifiers = new ArrayList<org.andengine.entity.modifier.g>();
    private final ArrayList<org.andengine.engine.handler.timer.b> updateHandlers = new ArrayList<org.andengine.engine.handler.timer.b>();

    public a() {
    }

    public a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** A shape of the given size, rotating and scaling about its middle. */
    protected a(float x, float y, float width, float height) {
        this(x, y);
        this.width = width;
        this.height = height;
        this.ag = this.scaleCenterX = width / 2;
        this.ah = this.scaleCenterY = height / 2;
    }

    /** Called by the engine once a tick: runs this entity's update. */
    public void onUpdate(float secondsElapsed) {
        a(secondsElapsed);
    }

    /** Runs the timer handlers, then the modifiers, then the children's updates. */
    protected void a(float secondsElapsed) {
        for (org.andengine.engine.handler.timer.b handler : updateHandlers.toArray(new org.andengine.engine.handler.timer.b[0])) {
            handler.onUpdate(secondsElapsed);
        }
        for (org.andengine.entity.modifier.g modifier : modifiers.toArray(new org.andengine.entity.modifier.g[0])) {
            modifier.onUpdate(secondsElapsed, this);
            if (modifier.b()) {
                modifiers.remove(modifier);
            }
        }
        for (a child : children.toArray(new a[0])) {
            child.onUpdate(secondsElapsed);
        }
    }

    /** Rotation applied when drawing; nothing is drawn here. */
    protected void a(org.andengine.opengl.util.e glState) {
    }

    /** Draws with the given camera; nothing is drawn here. */
    protected void a_(org.andengine.opengl.util.e glState, org.andengine.engine.camera.b camera) {
    }

    @Override
    public boolean a(float sceneX, float sceneY) {
        float[] local = convertSceneToLocal(sceneX, sceneY);
        return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
    }

    @Override
    public boolean a(org.andengine.input.touch.a event, float localX, float localY) {
        return false;
    }

    /** A scene point in this entity's own coordinates, through every parent's transform. */
    public float[] convertSceneToLocal(float sceneX, float sceneY) {
        float[] point = parent == null ? new float[] { sceneX, sceneY } : parent.convertSceneToLocal(sceneX, sceneY);
        float px = point[0] - x - ag;
        float py = point[1] - y - ah;
        double radians = Math.toRadians(-af);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        point[0] = (px * cos - py * sin + ag - scaleCenterX) / scaleX + scaleCenterX;
        point[1] = (px * sin + py * cos + ah - scaleCenterY) / scaleY + scaleCenterY;
        return point;
    }

    /** The children, in attach order. */
    protected final java.util.List<a> childList() {
        return children;
    }

    public void a(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void a(org.andengine.entity.modifier.g modifier) {
        modifiers.add(modifier);
    }

    public boolean b(org.andengine.entity.modifier.g modifier) {
        return modifiers.remove(modifier);
    }

    public void a(org.andengine.engine.handler.timer.b handler) {
        updateHandlers.add(handler);
    }

    public void b(org.andengine.engine.handler.timer.b handler) {
        updateHandlers.remove(handler);
    }

    /** Attaches a child; one that has a parent is moved here. */
    public void b(org.andengine.entity.c child) {
        a entity = (a) child;
        if (entity.parent != null) {
            entity.N();
        }
        entity.parent = this;
        children.add(entity);
    }

    public void b(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean A() {
        return visible;
    }

    public boolean B() {
        return parent != null;
    }

    public org.andengine.entity.c C() {
        return parent;
    }

    public int D() {
        return zIndex;
    }

    @Override
    public float E() {
        return x;
    }

    @Override
    public float F() {
        return y;
    }

    public float G() {
        return af;
    }

    public float H() {
        return scaleX;
    }

    public float I() {
        return scaleY;
    }

    public float J() {
        return alpha;
    }

    public int L() {
        return children.size();
    }

    public org.andengine.entity.c getChild(int index) {
        return children.get(index);
    }

    /** The first child, or null. */
    public org.andengine.entity.c M() {
        return children.isEmpty() ? null : children.get(0);
    }

    /** Detaches this entity from its parent; false when it had none. */
    @Override
    public boolean N() {
        if (parent == null) {
            return false;
        }
        parent.children.remove(this);
        parent = null;
        return true;
    }

    public void O() {
        for (a child : children) {
            child.parent = null;
        }
        children.clear();
    }

    /** Sorts the children by z-index, keeping the attach order among equal ones. */
    @Override
    public void P() {
        Collections.sort(children, Z_ORDER);
    }

    public void R() {
        modifiers.clear();
    }

    public float W() {
        return width;
    }

    public float X() {
        return height;
    }

    public float Y() {
        return width * scaleX;
    }

    public float Z() {
        return height * scaleY;
    }

    public void c(boolean visible) {
        this.visible = visible;
    }

    public void c(int zIndex) {
        this.zIndex = zIndex;
    }

    public void c(float width) {
        this.width = width;
    }

    public void c(float rotationCenterX, float rotationCenterY) {
        this.ag = rotationCenterX;
        this.ah = rotationCenterY;
    }

    public void d(float rotation) {
        this.af = rotation;
    }

    public void d(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Sets the x of the rotation centre. */
    public void e(float rotationCenterX) {
        this.ag = rotationCenterX;
    }

    public void e(float scaleCenterX, float scaleCenterY) {
        this.scaleCenterX = scaleCenterX;
        this.scaleCenterY = scaleCenterY;
    }

    /** Sets the y of the rotation centre. */
    public void f(float rotationCenterY) {
        this.ah = rotationCenterY;
    }

    public void g(float scale) {
        d(scale, scale);
    }

    public void h(float alpha) {
        this.alpha = alpha;
    }

    public void h(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void i(float height) {
        this.height = height;
    }
}
