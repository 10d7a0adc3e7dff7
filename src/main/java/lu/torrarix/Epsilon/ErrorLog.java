package lu.torrarix.Epsilon;

/**
 * Code read where a failure is swallowed.
 */
public final class ErrorLog {
    public static int code;
}
