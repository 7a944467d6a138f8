package org.andengine.entity.modifier;

// Stand-in for the engine's MoveModifier.
public class j extends BaseEntityModifier {
    private final float fromX, toX, fromY, toY;

    public j(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null, null);
    }

    public j(float duration, float fromX, float toX, float fromY, float toY, h listener) {
        this(duration, fromX, toX, fromY, toY, listener, null);
    }

    public j(float duration, float fromX, float toX, float fromY, float toY, org.andengine.util.modifier.ease.e ease) {
        this(duration, fromX, toX, fromY, toY, null, ease);
    }

    public j(float duration, float fromX, float toX, float fromY, float toY, h listener, org.andengine.util.modifier.ease.e ease) {
        super(duration, listener, ease);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    void apply(org.andengine.entity.a item, float percent) {
        item.b(fromX + (toX - fromX) * percent, fromY + (toY - fromY) * percent);
    }
}
