/*
 * Fixed text-drawing presets, each pairing a width and height, a typeface, a text size and an
 * Android color resource ID; all fields are public and mutable.
 */
package com.velvitix.miniTown.engine.texture;

import android.graphics.Typeface;

import com.velvitix.miniTown.main.papaya.R;

public enum TextStyle {
	
	LOTTERY_GEM_TEXT(128, 128, Typeface.DEFAULT, 9, R.color.white),

	USERPANEL_NICKNAME(32, 128, Typeface.DEFAULT, 11, R.color.deep_grey),
	USERPANEL_CASH_GEM(64, 128, Typeface.DEFAULT, 10, R.color.topbar_value_blue),
	USERPANEL_VALUE(128, 32, Typeface.DEFAULT, 10, R.color.topbar_value_blue),
	USERPANEL_PROGRESS_VALUE(256, 64, Typeface.DEFAULT, 8, R.color.text_deep_blue),
	
	LOTTERY_BUTTON_TEXT(128, 128, Typeface.DEFAULT, 16, R.color.white),	
	BUBBLE_VALUE(128, 128, Typeface.DEFAULT, 16, R.color.bubble_value_blue)
	;
	
	public int width;
	public int height;
	public int lines;
	public int textSize;
	public Typeface typeface;
	public String colorHex;
	
	TextStyle(int width, int height, Typeface tf, int textSize, int color){
		this.width = width;
		this.height = height;
		// Every preset is drawn on a single line, since no constructor argument sets this.
		this.lines = 1;
		this.textSize = textSize;
		this.typeface = tf;
		// Built from the int passed in, as lowercase hex without zero padding, so 255 would give
		// "0xff".
		this.colorHex = "0x"+Integer.toHexString(color);
	}
}
