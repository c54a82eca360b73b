package revel.app.internetspeenmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import revel.app.internetspeenmeter.graph.GraphFragment;
import revel.app.internetspeenmeter.service.DataService;

/***
 * The launcher: starts the sampling service and shows the graph.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, DataService.class));
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new GraphFragment()).commit();
        }
    }
}
