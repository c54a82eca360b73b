package revel.app.internetspeenmeter.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * The traffic samples, in bytes per second. DataService writes them and GraphFragment reads them,
 * both on the main thread.
 */
public class TrafficData {
    /** The last 300 one-second samples, oldest first. */
    public static List<Long> downloadHistory = new ArrayList<>(Collections.nCopies(300, 0L));
    /**
     * Same length and order as downloadHistory: DataService drops index 0 and appends, so index
     * 299 is the newest second.
     */
    public static List<Long> uploadHistory = new ArrayList<>(Collections.nCopies(300, 0L));
    /** Bytes in the last second. */
    public static long downloadSpeed = 0;
    public static long uploadSpeed = 0;
}
