package org.andengine.util.modifier;

// Stand-in for the engine's IModifier: the type a modifier listener is told about.
public interface e {
}
