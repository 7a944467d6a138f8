package org.andengine.audio.sound;

// Stand-in for the engine's SoundFactory: makes sounds from files in assets.

import android.content.Context;

import java.io.IOException;

public class b {
    private static String assetBasePath = "";

    public static void a(String assetBasePath) {
        b.assetBasePath = assetBasePath;
    }

    /** Sound from the asset file; IOException when the file can't be opened. */
    public static a a(c soundManager, Context context, String file) throws IOException {
        context.getAssets().open(assetBasePath + file).close();
        return new a();
    }
}
