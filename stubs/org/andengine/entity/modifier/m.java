package org.andengine.entity.modifier;

// Stand-in for the engine's PathModifier: moves along the waypoints, an equal share of the
// duration for each leg, and tells its listener of the start, each leg and the end.
public class m extends BaseEntityModifier {
    private final q path;
    private final p listener;
    private int leg = -1;

    public m(float duration, q path, p listener) {
        super(duration, null, null);
        this.path = path;
        this.listener = listener;
    }

    public q a() {
        return path;
    }

    @Override
    void apply(org.andengine.entity.a item, float percent) {
        int legs = path.c() - 1;
        if (leg == -1 && listener != null) {
            listener.a();
        }
        if (legs < 1) {
            leg = 0;
            return;
        }
        int now = Math.min((int) (percent * legs), legs - 1);
        while (leg < now) {
            if (leg >= 0 && listener != null) {
                listener.b();
            }
            leg++;
            if (listener != null) {
                listener.a(this, leg);
            }
        }
        float legPercent = percent * legs - leg;
        float[] xs = path.a(), ys = path.b();
        item.b(xs[leg] + (xs[leg + 1] - xs[leg]) * legPercent, ys[leg] + (ys[leg + 1] - ys[leg]) * legPercent);
    }

    @Override
    protected void a(Object item) {
        if (listener != null) {
            if (path.c() > 1) {
                listener.b();
            }
            listener.a(this);
        }
        super.a(item);
    }

    @Override
    public void reset() {
        super.reset();
        leg = -1;
    }
}
