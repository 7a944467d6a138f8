/*
 * Modes of the spin button; SpinButtonSprite branches on them at each release.
 */
package com.velvitix.miniTown.engine.scene;

public enum LotteryState {
	DEFALUT, FREELOTTERY, GEMLOTTERY, STOPLOTTERY
}
