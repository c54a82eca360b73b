// Stand-in for the chart library's line data set: keeps the entries and what is set.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.f.b.e;

import java.util.List;

public class i implements e {
    public final List<Entry> entries;
    public final String label;
    public float[] dashedLine;
    public float[] dashedHighlightLine;
    public int color;
    public float lineWidth;
    public float circleRadius;
    public boolean drawCircles;
    public boolean drawValues;
    public float valueTextSize;
    public boolean filled;
    public float fillAlpha;
    public float highlightLineWidth;
    public Drawable fillDrawable;
    public int fillColor;
    public com.github.mikephil.charting.c.i.a_2 axisDependency;

    public i(List<Entry> entries, String label) {
        // A null list stays null in this stub, while the library's data set replaces it with an
        // empty list.
        this.entries = entries;
        this.label = label;
    }

    public void a(float length, float space, float phase) {
        dashedLine = new float[] {length, space, phase};
    }

    public void b(float length, float space, float phase) {
        dashedHighlightLine = new float[] {length, space, phase};
    }

    public void c(int color) {
        this.color = color;
    }

    public void f(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void e(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void a(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void b(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void a(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void c(boolean filled) {
        this.filled = filled;
    }

    public void c(float fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void b(float highlightLineWidth) {
        this.highlightLineWidth = highlightLineWidth;
    }

    public void a(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void g(int fillColor) {
        this.fillColor = fillColor;
    }

    public void a(com.github.mikephil.charting.c.i.a_2 axisDependency) {
        this.axisDependency = axisDependency;
    }
}
