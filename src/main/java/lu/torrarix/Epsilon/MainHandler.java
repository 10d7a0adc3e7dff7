/*
 * The static block starts one HandlerThread the first time the class is used; tasks posted to
 * handler run there one at a time, in the order they were posted.
 */
package lu.torrarix.Epsilon;

import android.os.Handler;
import android.os.HandlerThread;

import java.text.Normalizer;

public final class MainHandler {
    /** Runs the package scans and exports off the main thread. */
    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("app-selector");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** The label without accents: "Café" gives "Cafe". */
    public static String normalizeLabel(String label) {
        // NFD splits accented letters into a base letter and combining marks, and the regex
        // deletes the marks.
        return Normalizer.normalize(label, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }
}
