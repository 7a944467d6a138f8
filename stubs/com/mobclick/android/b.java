package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's session calls (an outside service that can't be reached here).
 * GameActivity reports resume and stop; nothing is collected or sent.
 */
public final class b {

    /** Called from onResume. */
    public static void b(Context context) {
    }

    /** Called from onStop. */
    public static void a(Context context) {
    }
}
