// Stand-in for the chart library's line data: the list of line sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.f.b.e;

import java.util.ArrayList;
import java.util.List;

public class h {
    public final List<e> sets;

    public h(List<e> sets) {
        this.sets = new ArrayList<>(sets);
    }

    public int k() {
        return sets.size();
    }

    public void b(int index) {
        if (index < sets.size()) {
            sets.remove(index);
        }
    }

    public void j() {
        sets.clear();
    }

    public void a(e set) {
        sets.add(set);
    }

    public void b() {
        // Nothing is cached: the chart reads the sets when it draws.
    }
}
