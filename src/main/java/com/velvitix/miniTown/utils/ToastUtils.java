/*
 * Thin wrappers over Toast.makeText(...).show() that choose short or long duration, with the text
 * given as a string resource id or as a literal string.
 */
package com.velvitix.miniTown.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类（短暂又长时间）
 */
public final class ToastUtils {

    /**
     * 短暂显示toast
     */
    public static void showShortToast(final Context context, final int resId) {
        // Toast.makeText needs a thread with a Looper, normally the UI thread. The call returns at
        // once and the toast is queued for display.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短暂显示toast
     */
    public static void showShortText(final Context context, final String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }



    /**
     * 显示toast，显示稍长时间
     */
    public static void showLongToast(final Context context, final int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示toast，显示稍长时间
     */
    public static void showLongText(final Context context, final String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


}
