/*
 * Chooses which checkpoint stalls LoadingScene applies, USER or FRIEND.
 */
package com.velvitix.miniTown.engine.scene;

public enum LoadingType {
	USER, FRIEND
}
