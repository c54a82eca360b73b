// Stand-in for the ad SDK's banner view: keeps the request and its state, loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public c_2 request;
    public String state = "new";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(c_2 request) {
        this.request = request;
    }

    public void a() {
        state = "resumed";
    }

    public void b() {
        state = "paused";
    }

    public void c() {
        state = "destroyed";
    }
}
