package org.andengine.opengl.font;

// Stand-in for the engine's Font: a typeface at a size and colour, which measures text.

import android.graphics.Paint;
import android.graphics.Typeface;

public class a {
    private final Paint paint = new Paint();

    public a(org.andengine.opengl.texture.a texture, Typeface typeface, float size, int color) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setColor(color);
    }

    public float measureText(String text) {
        return paint.measureText(text);
    }

    public float getLineHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
