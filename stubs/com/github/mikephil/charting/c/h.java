// Stand-in for the chart library's x-axis.
package com.github.mikephil.charting.c;

public class h extends a_2 {
    public enum a_2 { BOTTOM }

    public a_2 position = a_2.BOTTOM;

    public void a(a_2 position) {
        this.position = position;
    }
}
