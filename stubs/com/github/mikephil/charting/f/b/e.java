// Stand-in for the chart library's line data set interface.
package com.github.mikephil.charting.f.b;

public interface e {
}
