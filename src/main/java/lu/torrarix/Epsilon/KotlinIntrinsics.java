/*
 * Null is ignored. Without a cause, close errors are thrown as usual. With a cause, any Throwable
 * from close, even an Error, is caught and recorded on it through addSuppressed, and nothing is
 * thrown here.
 */
package lu.torrarix.Epsilon;

import java.io.Closeable;
import java.io.IOException;

public final class KotlinIntrinsics {

    /**
     * Closes the stream. When a cause is given, a failure to close is added to it, so the first
     * error is the one that stays.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
