// Stand-in for the chart library's axis value formatter.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.c.a_2;

public interface d {
    String a(float value, a_2 axis);
}
