/*
 * Menu button kinds; NodeMenu builds buttons for all but BACK.
 */
package com.velvitix.miniTown.engine.sprite;

public enum ButtonType {
	CANCEL,
	OK,
	ROTATE,
	SELL,
	BACK
}
