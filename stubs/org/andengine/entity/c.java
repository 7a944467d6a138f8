package org.andengine.entity;

// Stand-in for the engine's IEntity: what is called through the interface type.
public interface c {
    float E();

    float F();

    boolean N();

    void P();

    void a(org.andengine.entity.modifier.g modifier);
}
