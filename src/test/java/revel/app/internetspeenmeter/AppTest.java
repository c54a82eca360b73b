/*
 * Robolectric tests of the activity's startup, of DataService's sampling loop driven by faked byte
 * counters, and of NetworkMonitor against faked network states. Each test first resets the static
 * TrafficData and the service's active flag, because those statics outlive a single test. finish
 * is shared with GraphFragmentTest and RunApp to shut an activity down after its threads named
 * started and stopped end.
 */
package revel.app.internetspeenmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import revel.app.internetspeenmeter.service.DataService;
import revel.app.internetspeenmeter.util.NetworkMonitor;
import revel.app.internetspeenmeter.util.TrafficData;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void reset() {
        resetTrafficData();
    }

    /**
     * Public and static so the other test classes restore the same start: 300 zeros per history,
     * zero speeds and an inactive service.
     */
    public static void resetTrafficData() {
        TrafficData.downloadHistory = new ArrayList<>(Collections.nCopies(300, 0L));
        TrafficData.uploadHistory = new ArrayList<>(Collections.nCopies(300, 0L));
        TrafficData.downloadSpeed = 0;
        TrafficData.uploadSpeed = 0;
        DataService.active = false;
    }

    /** Pauses the activity, waits for the poll threads to end, then destroys it. */
    public static void finish(ActivityController<MainActivity> controller) throws InterruptedException {
        controller.pause();
        // Matches every live thread with either name. join waits at most 3 seconds for each, so a
        // thread that never ends slows the test but does not hang it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("stopped") || thread.getName().equals("started")) {
                thread.join(3000);
            }
        }
        // Runs what those threads posted to the main looper, so it executes before the activity is
        // torn down.
        shadowOf(Looper.getMainLooper()).idle();
        controller.stop().destroy();
    }

    @Test
    public void startShowsGraphAndStartsService() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        LineChart chart = activity.findViewById(R.id.lineChart);
        // k() counts the chart's line sets, so 2 means both the download and the upload line were
        // built.
        assertEquals(2, chart.getData().k());
        assertNotNull(activity.findViewById(R.id.text_download));
        assertNotNull(activity.findViewById(R.id.text_upload));
        // Robolectric records startService calls rather than running them, and the recorded intent
        // shows which class MainActivity asked for.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DataService.class.getName(), service.getComponent().getClassName());
        finish(controller);
    }

    @Test
    public void serviceSamplesCountersEachSecondUntilDestroyed() {
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(500);
        // create() takes 1000 and 500 as the baseline, and startCommand turns recording on.
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create().startCommand(0, 1);
        assertTrue(DataService.active);
        ShadowTrafficStats.setTotalRxBytes(4000);
        ShadowTrafficStats.setTotalTxBytes(700);
        // One second of looper time runs one tick: 4000 - 1000 = 3000 received and 700 - 500 = 200
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(3000, TrafficData.downloadSpeed);
        assertEquals(200, TrafficData.uploadSpeed);
        ShadowTrafficStats.setTotalRxBytes(4100);
        // Second tick: 4100 - 4000 = 100 down. The sent total stays at 700, so upload is 0.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(100, TrafficData.downloadSpeed);
        assertEquals(0, TrafficData.uploadSpeed);
        assertEquals(300, TrafficData.downloadHistory.size());
        assertEquals(300, TrafficData.uploadHistory.size());
        // Each tick shifts the history left by one, so the first sample lands at index 298 and the
        // latest at 299, and the list stays 300 long.
        assertEquals(Long.valueOf(3000), TrafficData.downloadHistory.get(298));
        assertEquals(Long.valueOf(100), TrafficData.downloadHistory.get(299));
        assertEquals(Long.valueOf(200), TrafficData.uploadHistory.get(298));

        service.destroy();
        assertFalse(DataService.active);
        ShadowTrafficStats.setTotalRxBytes(9000);
        // Destroy removed the callback, so the 9000 total is never read and the speed and history
        // keep their last values.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(100, TrafficData.downloadSpeed);
        assertEquals(Long.valueOf(100), TrafficData.downloadHistory.get(299));
    }

    @Test
    public void networkMonitorTellsConnectedFromNotConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkMonitor monitor = new NetworkMonitor(context);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(monitor.isConnected());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(monitor.isConnected());
        // A null active network must also count as not connected.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(monitor.isConnected());
    }
}
