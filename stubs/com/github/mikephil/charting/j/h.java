// Stand-in for the chart library's utilities: the SDK version.
package com.github.mikephil.charting.j;

import android.os.Build;

public class h {
    public static int d() {
        return Build.VERSION.SDK_INT;
    }
}
