/*
 * Prints the two speed texts each second and saves a drawing of the whole window to
 * target/screen.png at the end. The service is built from the intent the activity recorded, so it
 * is whatever class MainActivity names. Each loop sets the counters to the host's traffic since
 * the start, lets one service tick run, and then waits a real second for the fragment's threads.
 */
package revel.app.internetspeenmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTrafficStats;

/***
 * Starts the app as Android would, with Robolectric as the host, and plays the device: its byte
 * counters follow this machine's own. Run by `mvn test -Dtest=RunApp` (-Dseconds=N); no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        // Zero totals make the service's baseline zero at create, matching the host differences,
        // which also start at zero.
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = shadowOf(app.get()).getNextStartedService();
        Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        long[] start = counters();
        for (int second = 1; second <= Integer.getInteger("seconds", 10); second++) {
            long[] now = counters();
            ShadowTrafficStats.setTotalRxBytes((int) (now[0] - start[0]));
            ShadowTrafficStats.setTotalTxBytes((int) (now[1] - start[1]));
            // Fake time advances one second so exactly one tick runs. The real sleep gives the
            // fragment's threads wall time to post, and idle() then runs what they posted.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(second + " s: download " + text(app, R.id.text_download) + ", upload " + text(app, R.id.text_upload));
        }
        View window = app.get().getWindow().getDecorView();
        // NATIVE graphics mode makes this drawing produce real pixels.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppTest.finish(app);
    }

    private static String text(ActivityController<MainActivity> app, int id) {
        return ((TextView) app.get().findViewById(id)).getText().toString();
    }

    /** This machine's total received and sent bytes, from /proc/net/dev. */
    private static long[] counters() throws Exception {
        long[] total = new long[2];
        for (String line : Files.readAllLines(Paths.get("/proc/net/dev"))) {
            // Only interface lines contain a colon after the name; the two header lines have none
            // and are skipped.
            String[] parts = line.split(":");
            if (parts.length == 2) {
                String[] fields = parts[1].trim().split("\\s+");
                total[0] += Long.parseLong(fields[0]);
                // After the name, field 0 is received bytes and field 8 is sent bytes, since the
                // receive columns take the first eight. Every interface is summed, loopback
                // included.
                total[1] += Long.parseLong(fields[8]);
            }
        }
        return total;
    }
}
