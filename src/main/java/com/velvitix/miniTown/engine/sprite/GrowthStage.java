/*
 * Crop stages; WorkSprite treats ordinals 0–2 and 3–4 differently.
 */
package com.velvitix.miniTown.engine.sprite;

public enum GrowthStage
{
	BLANK, SEED, WITHER, MATURE, GROWING;
}
