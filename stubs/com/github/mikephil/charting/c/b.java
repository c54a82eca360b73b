// Stand-in for the chart library's base of axes, limit lines and the legend.
package com.github.mikephil.charting.c;

import android.graphics.Color;
import android.graphics.Typeface;

public class b {
    public float textSize = 10f;
    public int textColor = Color.BLACK;
    public Typeface typeface;
    public boolean enabled = true;

    /**
     * Kept as given; the library converts from dp.
     */
    public void e(float textSize) {
        this.textSize = textSize;
    }

    public void c(int textColor) {
        this.textColor = textColor;
    }

    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    public void e(boolean enabled) {
        this.enabled = enabled;
    }
}
