/*
 * Single no-argument callback interface for triggering an action.
 */
package com.velvitix.miniTown.dialog;

public interface ActionCallback {
	void onAction();
}
