/*
 * Child slots of OverlayScene; getLayer reads slot ordinal() of the scene that the OverlayScene
 * constructor stores in each constant, and enum constants are single instances, so the last
 * constructed scene wins.
 */
package com.velvitix.miniTown.engine.scene;

public enum OverlayLayer {
	BACKGROUND(1),
	ROUND(2),
	SCREEN(3),
	CLOTH(4),
	FRONT(5);

	public int layerIndex;
	org.andengine.entity.scene.b scene;

	OverlayLayer(int layerIndex) {
		this.layerIndex = layerIndex;
	}

	public final org.andengine.entity.a getLayer() {

		return (org.andengine.entity.a) scene.d(ordinal());
	}
}
