/*
 * Robolectric tests of GraphFragment inside a real MainActivity. They cover its speed texts, the
 * two chart lines and axes it builds from TrafficData's histories, its x-axis labels, and how its
 * poll threads and ad view follow the activity's lifecycle. The fragment is inspected through its
 * chart and adView fields, and the chart through the public fields of the chart classes. The
 * fragment updates from background threads that post to the main looper, so each check first
 * sleeps real time and then idles the looper.
 */
package revel.app.internetspeenmeter.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.github.mikephil.charting.c.a_2;
import com.github.mikephil.charting.d.d;
import com.github.mikephil.charting.data.i;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import revel.app.internetspeenmeter.AppTest;
import revel.app.internetspeenmeter.MainActivity;
import revel.app.internetspeenmeter.R;
import revel.app.internetspeenmeter.service.DataService;
import revel.app.internetspeenmeter.util.TrafficData;

@RunWith(RobolectricTestRunner.class)
public class GraphFragmentTest {
    private ActivityController<MainActivity> controller;
    private GraphFragment fragment;

    @Before
    public void show() {
        AppTest.resetTrafficData();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (GraphFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void close() throws InterruptedException {
        // A test that already finished the activity is skipped here, so a destroyed controller is
        // not driven again.
        if (!controller.get().isDestroyed()) {
            AppTest.finish(controller);
        }
    }

    /** Waits for the poll thread to post, then runs what it posted. */
    private static void poll() throws InterruptedException {
        // The sleep is wall time because the poll runs on its own thread, outside the looper's
        // fake clock.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns a live thread with that name, or null when none is running.
     */
    private static Thread pollThread(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name)) {
                return thread;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void speedTextShowsBytesKilobytesOrMegabytes() throws InterruptedException {
        TrafficData.downloadSpeed = 1000;
        TrafficData.uploadSpeed = 3000;
        poll();
        // 1000 bytes stays in B/s. 3000 / 1024 ≈ 2.93 shows as 2 KB/s, so the KB figure is cut
        // off, not rounded.
        assertEquals("1000 B/s", text(R.id.text_download));
        assertEquals("2 KB/s", text(R.id.text_upload));
        TrafficData.downloadSpeed = 1572864;
        TrafficData.uploadSpeed = 2097152;
        poll();
        // 1572864 is 1.5 × 1024 × 1024 and keeps its decimal, while 2097152 is exactly 2 MB and
        // drops it.
        assertEquals("1.5 MB/s", text(R.id.text_download));
        assertEquals("2 MB/s", text(R.id.text_upload));
    }

    @Test
    public void graphRebuildsSetsAxesAndPeakFromHistory() throws InterruptedException {
        // Sample 240 of 300 is the first of the last 60 that are plotted, so it becomes download
        // entry 0, and sample 250 becomes upload entry 10.
        TrafficData.downloadHistory.set(240, 300L * 1024);
        TrafficData.uploadHistory.set(250, 100L * 1024);
        poll();
        com.github.mikephil.charting.data.h data = fragment.chart.getData();
        assertEquals(2, data.k());
        i upload = (i) data.sets.get(0);
        i download = (i) data.sets.get(1);
        assertEquals(Color.RED, upload.color);
        assertEquals(60, download.entries.size());
        // Entries are in KB/s: 300 × 1024 bytes gives 300.
        assertEquals(300f, download.entries.get(0).y, 0f);
        assertEquals(10f, upload.entries.get(10).x, 0f);
        assertEquals(100f, upload.entries.get(10).y, 0f);
        // A 300 KB/s peak gives a left maximum of 1024 KB/s and a right maximum of 1 MB/s. The
        // 2048 KB/s peak below gives 4096 and 4.
        assertEquals(1024f, fragment.chart.getAxisLeft().maximum, 0f);
        assertEquals(1f, fragment.chart.getAxisRight().maximum, 0f);
        assertEquals(1, fragment.chart.getAxisLeft().limitLines.size());
        assertEquals(300f, fragment.chart.getAxisLeft().limitLines.get(0).limit, 0f);
        assertEquals("300 KB/s", fragment.chart.getAxisLeft().limitLines.get(0).label);

        TrafficData.downloadHistory.set(299, 2048L * 1024);
        poll();
        // The same data object is checked again, so the refresh reuses it and still holds exactly
        // two sets.
        assertEquals(2, data.k());
        assertEquals(2048f, ((i) data.sets.get(1)).entries.get(59).y, 0f);
        assertEquals(4096f, fragment.chart.getAxisLeft().maximum, 0f);
        assertEquals(4f, fragment.chart.getAxisRight().maximum, 0f);
        assertEquals("2 MB/s", fragment.chart.getAxisLeft().limitLines.get(0).label);
    }

    @Test
    public void xAxisLabelsCountSecondsFromSixtyToZero() throws InterruptedException {
        poll();
        com.github.mikephil.charting.c.h xAxis = fragment.chart.getXAxis();
        d seconds = xAxis.valueFormatter;
        List<String> labels = new ArrayList<>();
        // Wraps the fragment's formatter so every label it produces while drawing is recorded.
        xAxis.a((float value, a_2 axis) -> {
            labels.add(seconds.a(value, axis));
            return labels.get(labels.size() - 1);
        });
        fragment.chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        // The x-axis draws 11 labels, running from 60 at its minimum to 0 at its maximum.
        assertEquals(11, labels.size());
        assertEquals("60", labels.get(0));
        assertEquals("0", labels.get(10));
    }

    @Test
    public void pauseStopsPollingAndResumeRestartsIt() throws InterruptedException {
        controller.pause();
        Thread stopped = pollThread("stopped");
        stopped.join(3000);
        assertFalse(stopped.isAlive());
        assertEquals("paused", fragment.adView.state);

        // Cleared first so the next assertion shows that resume itself starts the service again.
        DataService.active = false;
        controller.resume();
        assertTrue(DataService.active);
        assertTrue(pollThread("started").isAlive());
        assertEquals("resumed", fragment.adView.state);

        // The view rebuilt while paused: its first frame's right axis is the left's 1024 KB/s in
        // MB/s, and the old poll thread still ends.
        controller.pause();
        stopped = pollThread("stopped");
        TrafficData.downloadHistory.set(299, 300L * 1024);
        android.support.v4.app.FragmentManager fragments = controller.get().getSupportFragmentManager();
        // Detaching and reattaching rebuilds the fragment's view while the activity stays paused.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        assertEquals(1f, fragment.chart.getAxisRight().maximum, 0f);
        stopped.join(3000);
        assertFalse(stopped.isAlive());
        controller.resume();

        AppTest.finish(controller);
        assertEquals("destroyed", fragment.adView.state);
    }
}
