package org.andengine.entity.modifier;

// Stand-in for the engine's IPathModifierListener.
public interface p {
    /** The path started. */
    void a();

    /** A waypoint was reached. */
    void b();

    /** The path finished. */
    void a(m modifier);

    /** The move from the given waypoint to the next one started. */
    void a(m modifier, int waypointIndex);
}
