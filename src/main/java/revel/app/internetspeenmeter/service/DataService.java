/*
 * Measures traffic by differencing the device-wide received and sent byte totals once a second on
 * the main looper. Each difference becomes the current speed in TrafficData and is shifted into
 * its 300-sample history. onCreate takes the first baseline and schedules the loop, onStartCommand
 * turns on the recording, and onDestroy turns it off and cancels the loop.
 */
package revel.app.internetspeenmeter.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;

import revel.app.internetspeenmeter.util.TrafficData;

/***
 * Samples the device's byte counters once a second, on the main thread, and writes TrafficData
 * while active is set.
 */
public class DataService extends Service {
    /**
     * Static, so other classes read and reset it directly. While false, ticks still move the
     * baseline but leave TrafficData untouched.
     */
    public static boolean active;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastReceived;
    private long lastSent;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long received = TrafficStats.getTotalRxBytes();
            long sent = TrafficStats.getTotalTxBytes();
            if (active) {
                TrafficData.downloadSpeed = received - lastReceived;
                TrafficData.uploadSpeed = sent - lastSent;
                append(TrafficData.downloadHistory, TrafficData.downloadSpeed);
                append(TrafficData.uploadHistory, TrafficData.uploadSpeed);
            }
            // The baseline moves even when inactive, so the first active tick counts only the last
            // second, not the whole idle span.
            lastReceived = received;
            lastSent = sent;
            handler.postDelayed(this, 1000);
        }
    };

    private static void append(List<Long> history, long sample) {
        // Dropping the head before appending keeps each history at its starting length, oldest
        // first.
        history.remove(0);
        history.add(sample);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lastReceived = TrafficStats.getTotalRxBytes();
        lastSent = TrafficStats.getTotalTxBytes();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        active = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        active = false;
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
