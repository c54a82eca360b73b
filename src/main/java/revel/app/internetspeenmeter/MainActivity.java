/*
 * Starts DataService, then on a first creation adds a GraphFragment over the whole content area. A
 * recreated activity skips the add because its fragment manager restores the earlier fragment.
 */
package revel.app.internetspeenmeter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import revel.app.internetspeenmeter.graph.GraphFragment;
import revel.app.internetspeenmeter.service.DataService;

/***
 * The launcher: starts the sampling service and shows the graph.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, DataService.class));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GraphFragment()).commit();
        }
    }
}
