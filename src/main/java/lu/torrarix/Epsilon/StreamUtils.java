/*
 * Reads in 8 KB chunks until read returns -1, writing exactly the bytes read each time; neither
 * stream is closed or flushed here.
 */
package lu.torrarix.Epsilon;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    /** Copies the whole input to the output and returns the number of bytes copied. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }
}
