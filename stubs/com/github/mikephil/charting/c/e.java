// Stand-in for the chart library's legend: keeps what is set; it is not drawn.
package com.github.mikephil.charting.c;

public class e extends b {
    public enum b { NONE }

    public enum c { CENTER }

    public enum f { TOP }

    public b form;
    public c horizontalAlignment;
    public f verticalAlignment;

    public void a(b form) {
        this.form = form;
    }

    public void a(c horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void a(f verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }
}
