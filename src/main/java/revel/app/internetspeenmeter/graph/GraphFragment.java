/*
 * Shows live download and upload rates as two filled chart lines plus two text readouts, redrawn
 * about once a second. onCreateView inflates the layout, requests an ad, looks up the views and
 * calls refreshGraph, which builds the first chart from TrafficData's history lists through
 * setupChart and then starts a background poll thread. That thread posts an UpdateTask to the
 * fragment's Handler every 1000 ms. Each task runs addDataSet2, which refreshes the text through
 * updateSpeedText, rebuilds both line sets from history samples at or after startIndex, rescales
 * the axes and redraws. The poll loop checks only the thread's name: onPause sets it to "stopped",
 * and onResume sets it back to "started" or starts a new thread.
 */
package revel.app.internetspeenmeter.graph;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.d.d;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.i;
import com.github.mikephil.charting.f.b.e;
import com.github.mikephil.charting.j.h;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import revel.app.internetspeenmeter.R;
import revel.app.internetspeenmeter.util.NetworkMonitor;
import revel.app.internetspeenmeter.util.TrafficData;
import revel.app.internetspeenmeter.service.DataService;

/***
 * Fragment which builds and updates the line graph.
 */
public class GraphFragment extends Fragment {
    private TextView downloadText;
    private TextView uploadText;
    private TextView xAxisText;
    LineChart chart;
    private ArrayList<Entry> downloadEntries;
    private ArrayList<Entry> uploadEntries;
    protected ArrayList<Float> downloadValues;
    protected ArrayList<Float> uploadValues;
    /**
     * Both are pointed at TrafficData's history lists again on every build and are read in
     * parallel by position, so sample i of one pairs with sample i of the other.
     */
    protected List<Long> downloadList;
    protected List<Long> uploadList;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
    private final DecimalFormat speedFormat = new DecimalFormat("#.##");
    /**
     * Index of the first history sample that is plotted; sample i is drawn at x = i - 240, so
     * sample 240 sits at x 0 and sample 299 at x 59, the right end set by xAxisMax. Any non-zero
     * value makes TimeAxisFormatter use offsetLabels.
     */
    private int startIndex =240;
    private Thread pollThread;
    Boolean connected = false;
    NetworkMonitor monitor;

    /**
     * Used by TimeAxisFormatter only when startIndex is 0, indexed by the x value divided by 180
     * and rounded up.
     */
    protected String[] zeroOffsetLabels = { "30", "27", "24", "21", "18","15", "12", "9", "6", "3", "0","0"};
    /**
     * Used when startIndex is non-zero, indexed by ceil(x / 6): x 0 gives "60", x 30 gives "30",
     * and x 59 gives index 10, "0". The twelfth entry is reached only for x above 60.
     */
    protected String[] offsetLabels = {"60","54","48","42","36","30","24","18","12","6", "0","0"};

    /**
     * Created along with the fragment, so it is bound to the looper of the thread that built the
     * fragment; posting UpdateTask here keeps view changes off the poll thread.
     */
    private Handler handler = new Handler();

    private float xAxisMax = 59f;

    AdView adView;

    /**
     * Builds the first chart state before polling starts. Unlike addDataSet2, it passes a new data
     * object to setData, chooses only between 512 and 1024 for the left-axis top, and installs no
     * TimeAxisFormatter, so the time labels appear only after the first update.
     */
    private void setupChart() {

        Log.e("----TAG----", "on setGraph()");
        downloadList = TrafficData.downloadHistory;
        uploadList = TrafficData.uploadHistory;
        float yaxismax;
        downloadEntries = new ArrayList<>();
        uploadEntries = new ArrayList<>();
        float maxvalue = 0f;

        if (downloadList.size() > 0) {
            Log.e("----TAG----", "setGraph() dList.size() > 0");


                // Copies samples from startIndex onward; if the lists hold 240 or fewer samples
                // the loop adds nothing. uploadList is read at the same index, so it must be at
                // least as long as downloadList.
                for (int i = startIndex; i < downloadList.size(); i++) {
                    // Bytes divided by 1024 give KB, e.g. 51200 becomes 50.0; maxvalue keeps the
                    // larger of both directions over the window.
                    float downRate = (float) downloadList.get(i) / 1024;
                    float upRate = (float)uploadList.get(i) / 1024;


                    downloadEntries.add(new Entry(i-startIndex, downRate));
                    uploadEntries.add(new Entry(i-startIndex, upRate));
                    if (maxvalue < downRate) {
                        maxvalue = downRate;
                    }
                    if (maxvalue < upRate) {
                        maxvalue = upRate;
                    }
                }

        }else{
            // With no history at all, each set still gets a single point at (0, 0), so neither set
            // is empty.
            downloadEntries.add(new Entry(0, 0));
            uploadEntries.add(new Entry(0, 0));
        }

        // Only two tops here: a peak of 100 KB/s gives 512 and a peak of 300 KB/s gives 1024.
        if(maxvalue < 256f){
            yaxismax = 512f; // KB/s  with an extra space at top
        }else{
            yaxismax = 1024f; // KB/s  with an extra space at top
        }

        //-- Chart Sets
        i downloadSet, uploadSet;
        downloadSet = new i(downloadEntries, "");
        uploadSet = new i(uploadEntries, "");

        downloadSet.a(10f,5f,0f);
        downloadSet.b(10f, 5f, 0f);
        downloadSet.c(getResources().getColor(R.color.primary_dark_green));
        downloadSet.f(1f);//width
        downloadSet.e(3f);
        downloadSet.a(false);//shows square on individual points
        downloadSet.b(false); //show value for each data dot: enable for Label
        downloadSet.a(9f);
        downloadSet.c(true); //filled
        downloadSet.c(1f);//alpha
        downloadSet.b(15f);


        if (h.d() >= 18) {
            downloadSet.a(ContextCompat.getDrawable(getActivity(), R.drawable.fade_download));
        } else {
            // or use a normal color
            downloadSet.g(getResources().getColor(R.color.primary_dark_green));
        }

        downloadSet.a(com.github.mikephil.charting.c.i.a_2.LEFT);


        uploadSet.a(10f,5f,0f);
        uploadSet.b(10f, 5f, 0f);
        uploadSet.c(Color.RED);
        uploadSet.f(1f);//width
        uploadSet.e(3f);
        uploadSet.a(false);//shows square on individual points
        uploadSet.b(false); //show value for each data dot
        uploadSet.a(9f);
        uploadSet.c(true); //filled
        uploadSet.c(1f);//alpha
        uploadSet.b(15f);

        if (h.d() >= 18) {
            uploadSet.a(ContextCompat.getDrawable(getActivity(), R.drawable.fade_upload));
        } else {
            // or use a normal color
            uploadSet.g(Color.RED);
        }

        uploadSet.a(com.github.mikephil.charting.c.i.a_2.LEFT);


        // Upload goes in before download, and addDataSet2 passes the rebuilt sets in the same
        // order, so each direction keeps its position between builds.
        List<e> dataSets = new ArrayList<e>();
        dataSets.add(uploadSet);
        dataSets.add(downloadSet);


        // Built from the window's peak with a label of that peak formatted to at most two
        // decimals, e.g. 123.456 becomes "123.46 KB/s"; with no samples the value is 0 and the
        // label is "0 KB/s".
        com.github.mikephil.charting.c.g limitLine = new com.github.mikephil.charting.c.g(maxvalue, speedFormat.format(maxvalue) + " KB/s");
        limitLine.a(1f);
        limitLine.a(10f, 10f, 0.0f);
        limitLine.a(com.github.mikephil.charting.c.g.a_2.LEFT_TOP);
        limitLine.e(12f);
        limitLine.c(Color.WHITE);
        limitLine.a(Typeface.DEFAULT);

        //region X-Axis
        com.github.mikephil.charting.c.h xAxis = chart.getXAxis();
        xAxis.a(10f, 10f, 0f);
        xAxis.a(com.github.mikephil.charting.c.h.a_2.BOTTOM);
        xAxis.a(true);
        xAxis.b(true);
        xAxis.c(getResources().getColor(R.color.white));
        xAxis.a(11, true);
        xAxis.a(0f);
        xAxis.b(xAxisMax);
        xAxis.c(true);
        xAxis.a(Typeface.DEFAULT);
        xAxis.a(5f,5f,1f);
        //endregion

        //region Y-Axis

        com.github.mikephil.charting.c.i yAxis = chart.getAxisLeft();
        yAxis.a(9, true); /** Number of labels */
        yAxis.b(yaxismax);
        yAxis.a(0f);
        yAxis.e(12f);
        yAxis.c(getResources().getColor(R.color.white));
        yAxis.a(10f, 10f, 0f);
        yAxis.m();
        yAxis.a(limitLine);
        yAxis.d(true);

        chart.getAxisRight().e(true);

        com.github.mikephil.charting.c.i yAxis2 = chart.getAxisRight();
        yAxis2.a(10f, 10f, 0f);
        yAxis2.a(9, true);
        yAxis2.e(12f);
        yAxis2.c(getResources().getColor(R.color.white));
        yAxis2.a(false); //Hides max line
        // The right axis gets the left figure divided by 1024, so a left top of 512 KB/s pairs
        // with 0.5 on the MB/s side.
        yAxis2.b(yaxismax / 1024);
        yAxis2.a(0f);

        //endregion

        //set data
        chart.setData(new com.github.mikephil.charting.data.h(dataSets));

        //disable grid background
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.rgb(230, 230, 230));
        chart.setTouchEnabled(true);
        chart.setDescription(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached here; the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_graph, container, false);

        // The ad is requested once, when the view is built; onResume, onPause and onDestroy pass
        // the lifecycle on to adView.
        adView = view.findViewById(R.id.ad_view);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

            adView.loadAd(adRequest);

        monitor = new NetworkMonitor(getActivity());
        connected = monitor.isConnected();
        downloadText = view.findViewById(R.id.text_download);
        uploadText = view.findViewById(R.id.text_upload);
        downloadText.setText(" ");
        uploadText.setText(" ");

        chart = view.findViewById(R.id.lineChart);
        downloadValues = new ArrayList<>();
        uploadValues = new ArrayList<>();
        xAxisText = view.findViewById(R.id.id_xaxisValue);
        xAxisText.setText("\u2190 Seconds \u2192");


        // The chart must be looked up before this call, because setupChart configures it; the call
        // also starts the first poll thread.
        refreshGraph();

        return view;
    }

    /**
     * Each call creates a new thread. The name "started" is what keeps SpeedPoller's loop running,
     * so it is set before start().
     */
    public void startPolling() {
        pollThread = new Thread(new SpeedPoller());
        pollThread.setName("started");
        pollThread.start();
    }

    /**
     * Speeds are shown in bytes per second, using the largest unit whose threshold is reached: 900
     * gives "900 B/s", 2048 gives "2 KB/s", and 1572864 gives "1.5 MB/s". The KB/s branch divides
     * two long values, so only whole KB are formatted there.
     */
    public void updateSpeedText() {
        Long downloadRate = TrafficData.downloadSpeed, uploadRate = TrafficData.uploadSpeed;
        String downRate = " ";
        String upRate = " ";
        if (downloadRate < 1024) {

            downRate = downloadRate + " B/s";
        } else if (downloadRate < 1048576) {
            downRate = speedFormat.format(downloadRate / 1024) + " KB/s";

        } else if (downloadRate >= 1048576) {
            downRate = speedFormat.format(downloadRate / 1048576.0) + " MB/s";

        }

        if (uploadRate < 1024) {

            upRate = uploadRate + " B/s";
        } else if (uploadRate < 1048576) {
            upRate = speedFormat.format(uploadRate / 1024) + " KB/s";

        } else if (uploadRate >= 1048576) {
            upRate = speedFormat.format(uploadRate / 1048576.0) + " MB/s";

        }

        downloadText.setText(downRate);
        uploadText.setText(upRate);


        downloadText.setTextSize(14f);
        uploadText.setTextSize(14f);

    }

    /**
     * The order matters: the chart gets its data before the poll thread starts, so the first
     * UpdateTask finds data already set.
     */
    public void refreshGraph(){
        setupChart();
        startPolling();
    }

    /**
     * Runs on the thread that startPolling creates. It never touches views itself; it only posts
     * UpdateTask to handler, which runs it on the handler's thread.
     */
    class SpeedPoller implements Runnable {

        @Override

        public void run() {
            // The loop ends only after the thread is renamed "stopped", as onPause does. The name
            // is checked once per pass, so about a second can go by before the loop exits. An
            // interrupt only cuts the current sleep short.
            while (!(Thread.currentThread().getName().equals("stopped")) ) {
                handler.post(new UpdateTask());

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        class UpdateTask implements Runnable {

            @Override
            public void run() {
                addDataSet2();

            }
        }
    }

    /**
     * Runs once per poll tick on the handler's thread. It rebuilds both line sets from the whole
     * current window rather than appending one point, so each tick shows the history as
     * TrafficData holds it at that moment.
     */
    private void addDataSet2() {
        Log.e("----TAG----", "on addDataSet()");
        float yaxismax;
        com.github.mikephil.charting.data.h data = chart.getData();

        // Returns before anything else, including the text update, when the chart has no data
        // object or data.k() is not above zero.
        if (data == null || data.k() <= 0) {
            return;
        }

        downloadList = TrafficData.downloadHistory;
        uploadList = TrafficData.uploadHistory;

        downloadEntries = new ArrayList<>();
        uploadEntries = new ArrayList<>();
        String spd = " KB/s";
        float sc = 1;
        updateSpeedText();
        // With an empty history, only the text update runs, so the chart keeps its previous sets
        // and scale.
        if (downloadList.size() > 0) {
            Log.e("----TAG----", "dList.size() > 0\n dList : " + downloadList.size());

            float maxvalue = 0f;
            for (int i = startIndex; i < downloadList.size(); i++) {
                float dl = (float) downloadList.get(i) / 1024;
                float ul = (float) uploadList.get(i) / 1024;

                downloadEntries.add(new Entry(i-startIndex, dl));
                uploadEntries.add(new Entry(i-startIndex, ul));

                if (maxvalue < dl) {
                    maxvalue = dl;
                }
                if (maxvalue < ul) {
                    maxvalue = ul;
                }
            }



            // Chooses the left-axis top in KB/s with headroom above the peak, and from 1024 KB/s
            // up sets sc to 1024 so the limit label reads in MB/s. For example, a peak of 200
            // gives 256, and 300 gives 1024. A peak of 1500 gives 2048, with the label 1500/1024
            // formatted as "1.46 MB/s". A peak of 20000 falls through to 32768. The plotted values
            // stay in KB/s in every branch.
            if (maxvalue <= 224f) {
                yaxismax = 256f; // KB/s  with an extra space at top

            } else if (maxvalue <= 256f) {
                yaxismax = 512f; // KB/s  with an extra space at top
            } else if (maxvalue <= 896f) {
                yaxismax = 1024f;
            } else if (maxvalue < 1024f) {
                yaxismax = 2048f;
                spd = " KB/s";

            } else if (maxvalue < 1792f) {
                yaxismax = 2048f;
                sc = 1024;
                spd = " MB/s";
            } else if (maxvalue < 3584f) {
                yaxismax = 4096f;
                sc = 1024;
                spd = " MB/s";
            } else if (maxvalue < 7168f) {
                yaxismax = 8192f;
                sc = 1024;
                spd = " MB/s";
            } else if (maxvalue < 14336f) {
                yaxismax = 16384f;
                sc = 1024;
                spd = " MB/s";
            } else {
                yaxismax = 32768f;
                sc = 1024;
                spd = " MB/s";
            }

            i downloadSet, uploadSet;
            downloadSet = new i(downloadEntries, "");
            uploadSet = new i(uploadEntries, "");

            //region Download Line

            downloadSet.a(10f,5f,0f);
            downloadSet.b(10f, 5f, 0f);
            downloadSet.c(getResources().getColor(R.color.primary_dark_green));
            downloadSet.f(1f);//width
            downloadSet.e(3f);
            downloadSet.a(false);//shows square on individual points
            downloadSet.b(false); //show value for each data dot: enable for Label
            downloadSet.a(9f);
            downloadSet.c(true); //filled
            downloadSet.c(1f);//alpha
            downloadSet.b(15f);

            if (h.d() >= 18) {
                downloadSet.a(ContextCompat.getDrawable(getActivity(), R.drawable.fade_download));
            } else {
                // or use a normal color
                downloadSet.g(getResources().getColor(R.color.primary_dark_green));
            }

            downloadSet.a(15f);
            downloadSet.a(com.github.mikephil.charting.c.i.a_2.LEFT);

            //endregion


            //region Upload Line

            uploadSet.a(10f,5f,0f);
            uploadSet.b(10f, 5f, 0f);
            uploadSet.c(Color.RED);
            uploadSet.f(1f);//width
            uploadSet.e(3f);
            uploadSet.a(false);//shows square on individual points
            uploadSet.b(false); //show value for each data dot
            uploadSet.a(9f);
            uploadSet.c(true); //filled
            uploadSet.c(1f);//alpha
            uploadSet.b(15f);

            if (h.d() >= 18) {
                uploadSet.a(ContextCompat.getDrawable(getActivity(), R.drawable.fade_upload));
            } else {
                // or use a normal color
                uploadSet.g(Color.RED);
            }

            uploadSet.a(com.github.mikephil.charting.c.i.a_2.LEFT);

            //endregion

            //region Limit Line

            com.github.mikephil.charting.c.g limitLine = new com.github.mikephil.charting.c.g(maxvalue, speedFormat.format(maxvalue / sc) + spd);
            limitLine.a(1f);
            limitLine.a(10f, 10f, 0.0f);
            limitLine.a(com.github.mikephil.charting.c.g.a_2.LEFT_TOP);
            limitLine.c(Color.WHITE);
            limitLine.e(12f);
            limitLine.a(Color.rgb(51, 153, 51));
            limitLine.a(Typeface.DEFAULT);

            //endregion

            //region X-Axis

            com.github.mikephil.charting.c.h xAxis = chart.getXAxis();
            xAxis.a(10f, 10f, 0f);
            xAxis.a(com.github.mikephil.charting.c.h.a_2.BOTTOM);
            xAxis.a(true);
            xAxis.b(true);
            xAxis.a(11, true);
            xAxis.a(0f);
            xAxis.b(xAxisMax);
            xAxis.c(true);

            xAxis.c(getResources().getColor(R.color.white));
            xAxis.a(Typeface.DEFAULT);

            xAxis.a(5f,5f,1f);
            // Attached again on every tick; this is the only place the time labels are given to
            // the x-axis.
            xAxis.a(new TimeAxisFormatter());

            //endregion

            //region Left Y-Axis
            com.github.mikephil.charting.c.i yAxis = chart.getAxisLeft();
            yAxis.a(9, true); /** Number of labels */
            yAxis.b(yaxismax);

            yAxis.c(getResources().getColor(R.color.white));
            yAxis.f(0f);

            yAxis.a(10f, 10f, 0f);
            yAxis.m();
            yAxis.a(limitLine);
            yAxis.d(true);

            //endregion

            //region Right Y-Axis

            chart.getAxisRight().e(true);

            com.github.mikephil.charting.c.i yAxis2 = chart.getAxisRight();

            yAxis2.a(9, true);
            // Right-axis top in MB/s, e.g. a left top of 4096 KB/s becomes 4.
            yAxis2.b(yaxismax / 1024);
            yAxis2.a(0f);
            yAxis2.c(getResources().getColor(R.color.white));
            yAxis2.a(10f, 10f, 0f);
            yAxis2.a(false); //Hides max line
            //endregion

            data.b(0);
            data.b(1);
            data.j();
            // The rebuilt sets go into the existing data object in the same upload-then-download
            // order that setupChart used.
            data.a(uploadSet);
            data.a(downloadSet);

            com.github.mikephil.charting.c.e l = chart.getLegend();
            l.e(10f);
            l.a(Typeface.DEFAULT);
            l.a(com.github.mikephil.charting.c.e.b.NONE);
            l.a(com.github.mikephil.charting.c.e.c.CENTER);
            l.a(com.github.mikephil.charting.c.e.f.TOP);

            // The same data object taken from the chart at the start of the method is passed back
            // in, not a new one.
            chart.setData(data); // set the data and list of labels into chart

            //region Refreshes Data
            // let the chart know it's data has changed
            data.b();
            chart.h();
            chart.invalidate();
            //endregion
        }
    }



    @Override
    public void onStart() {
       super.onStart();
    }

    @Override
    public void onStop() {
            super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only once onCreateView has started a thread. Renaming it to "started" keeps alive a
        // loop that has not yet seen the "stopped" name set by onPause. A new thread is started
        // only if the old one has already ended, so a quick pause and resume does not leave two
        // loops posting updates.
        if (pollThread != null) {
            DataService.active = true;
            pollThread.setName("started");

                if (!pollThread.isAlive()) {
                    startPolling();
                }
        }

        if(adView != null){
            adView.resume();

        }
    }

    @Override
    public void onPause() {
            super.onPause();
        // Renaming the thread is what ends SpeedPoller's loop at its next check; the thread is
        // neither interrupted nor joined.
        pollThread.setName("stopped");

        if(adView != null){
            adView.pause();
        }


    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Turns an x position into a label of seconds that counts down to "0" at the right end of the
     * axis.
     */
    class TimeAxisFormatter implements d {
        @Override
        public String a(float value, com.github.mikephil.charting.c.a_2 axis){
            if (startIndex!=0){
               // With startIndex 240, an x of 12 gives ceil(2.0) = 2, which is "48", and an x of
               // 13 gives ceil(2.17) = 3, which is "42".
               return offsetLabels[(int)Math.ceil(value / 6)];
            }else {
                return zeroOffsetLabels[(int)Math.ceil(value / 180)];
            }
        }
    }
}
