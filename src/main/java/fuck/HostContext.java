/*
 * One shared holder: attach must come before getContext, which otherwise throws. Only the
 * application context is kept, so a passed activity is not held, and volatile makes the value
 * visible across threads.
 */
package fuck;

import android.content.Context;

/**
 * Holds the application context that the app attaches when it starts.
 */
public final class HostContext {
    private static final HostContext INSTANCE = new HostContext();
    private volatile Context context;

    public static HostContext get() {
        return INSTANCE;
    }

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        Context attached = context;
        if (attached == null) {
            throw new IllegalStateException("no context attached");
        }
        return attached;
    }
}
