package org.andengine.entity.modifier;

// Stand-in for the engine's MoveYModifier.
public class k extends BaseEntityModifier {
    private final float fromY, toY;

    public k(float duration, float fromY, float toY) {
        super(duration, null, null);
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    void apply(org.andengine.entity.a item, float percent) {
        item.b(item.E(), fromY + (toY - fromY) * percent);
    }
}
