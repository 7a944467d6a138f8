/*
 * Asks the package manager for multitouch.
 */
package org.andengine.input.touch.controller;

// Stand-in for the engine's MultiTouch check.

import android.content.pm.PackageManager;

public class f {
    public static boolean a(android.content.Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }
}
