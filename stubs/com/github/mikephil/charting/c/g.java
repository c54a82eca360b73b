// Stand-in for the chart library's limit line.
package com.github.mikephil.charting.c;

import android.graphics.Color;

public class g extends b {
    public enum a_2 { LEFT_TOP }

    public final float limit;
    public final String label;
    public float lineWidth = 1f;
    public int lineColor = Color.RED;
    public float[] dashedLine;
    public a_2 labelPosition;

    public g(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /**
     * This stub stores the width as given, while the library's limit line keeps it between 0.2 and
     * 12 and converts it from dp to pixels.
     */
    public void a(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void a(int lineColor) {
        this.lineColor = lineColor;
    }

    public void a(float length, float space, float phase) {
        dashedLine = new float[] {length, space, phase};
    }

    public void a(a_2 labelPosition) {
        this.labelPosition = labelPosition;
    }
}
