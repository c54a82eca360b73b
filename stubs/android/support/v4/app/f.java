// Stand-in for the support library's Fragment: hands the framework Fragment's calls on to the
// names GraphFragment overrides.
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class f extends android.app.Fragment {
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        e();
    }

    public void e() {
        super.onStart();
    }

    @Override
    public void onStop() {
        f();
    }

    public void f() {
        super.onStop();
    }

    @Override
    public void onResume() {
        u();
    }

    public void u() {
        super.onResume();
    }

    @Override
    public void onPause() {
        v();
    }

    public void v() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        w();
    }

    public void w() {
        super.onDestroy();
    }

    public Context l() {
        return getActivity();
    }

    public Resources m() {
        return getResources();
    }
}
