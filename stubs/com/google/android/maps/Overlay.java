package com.google.android.maps;

/** Stand-in for the maps add-on's overlay (an outside library that no registry serves): a layer held by a MapView. */
public abstract class Overlay {
}
