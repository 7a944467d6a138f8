package org.andengine.input.touch.controller;

import android.content.pm.PackageManager;

// Stand-in for the engine's MultiTouch check.
public class f {
    public static boolean a(android.content.Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }
}
