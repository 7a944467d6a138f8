package org.andengine.entity.modifier;

// Stand-in for the engine's IEntityModifierListener.
public interface h {
    /** The modifier started on the item. */
    void a_(Object item);

    /** The modifier finished on the item. */
    void a(org.andengine.util.modifier.e modifier, Object item);
}
