/*
 * Kinds of sprite node; SpriteNode maps numeric property type codes onto most of them.
 */
package com.velvitix.miniTown.engine;

public enum SpriteType {
	DOCK,
	DECORATION,
	FARM,
	STORAGE,
	RENT,
	RESTAURANT,
	SHOP,
	AIRSHIP,
	UNIQUE,
	MINI,
	UPGRADE
}
