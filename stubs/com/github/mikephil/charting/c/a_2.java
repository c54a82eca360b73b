// Stand-in for the chart library's axis base.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.d.d;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends b {
    public float[] dashedGridLine;
    public int labelCount = 6;
    public boolean forceLabels;
    public float minimum;
    public float maximum = 1f;
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public boolean drawLimitLinesBehindData;
    public float spaceBottom;
    public final List<g> limitLines = new ArrayList<>();
    public d valueFormatter;

    public void a(float length, float space, float phase) {
        dashedGridLine = new float[] {length, space, phase};
    }

    /**
     * Unlike the library's axis, which keeps the label count between 2 and 25, this stub stores
     * any count.
     */
    public void a(int labelCount, boolean forceLabels) {
        this.labelCount = labelCount;
        this.forceLabels = forceLabels;
    }

    public void a(float minimum) {
        this.minimum = minimum;
    }

    public void b(float maximum) {
        this.maximum = maximum;
    }

    public void a(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void b(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void c(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void d(boolean drawLimitLinesBehindData) {
        this.drawLimitLinesBehindData = drawLimitLinesBehindData;
    }

    public void f(float spaceBottom) {
        this.spaceBottom = spaceBottom;
    }

    public void m() {
        limitLines.clear();
    }

    public void a(g limitLine) {
        limitLines.add(limitLine);
    }

    public void a(d valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
