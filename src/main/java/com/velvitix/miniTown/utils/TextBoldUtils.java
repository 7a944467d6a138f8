/*
 * Turns on fake bold in each given TextView's paint, so text is drawn thicker without changing
 * typeface; passing no views does nothing.
 */
package com.velvitix.miniTown.utils;

import android.text.TextPaint;
import android.widget.TextView;

/**
 * 设置 字体加粗
 */
public final class TextBoldUtils {

    /**
     * 设置 字体加粗
     */
    public static void setBold(TextView... types) {

        for(TextView tv:types){
            TextPaint tp = tv.getPaint();
            tp.setFakeBoldText(true);
        }
    }
}
