package org.andengine.entity.util;

// Stand-in for the engine's ScreenCapture: saves a picture of the surface as a PNG file. The
// engine draws nothing, so the picture is blank.

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class a extends org.andengine.entity.a {
    public void a(int width, int height, String filePath, b callback) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            callback.a(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
