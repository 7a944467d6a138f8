/*
 * Constructing an instance stores the given Activity in a static field shared across the app.
 */
package com.velvitix.miniTown.app;

import android.app.Activity;

public final class ActivityHolder {

    public static Activity activity;

    public ActivityHolder(Activity activity) {
        super();
        ActivityHolder.activity = activity;
    }

}
