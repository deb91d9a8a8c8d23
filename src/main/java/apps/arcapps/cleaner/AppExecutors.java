/*
 * Offers one shared background thread, so submitted tasks run one at a time in the order they were
 * submitted, and a handler bound to the main looper for posting work to the UI thread. ApkFragment
 * scans storage on the first, and ChargeAd updates its views through the second.
 */
package apps.arcapps.cleaner;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread and the main thread's handler.
 */
public final class AppExecutors {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private AppExecutors() {
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * Tasks queue behind each other, so a long task such as a storage scan delays every task
     * submitted after it.
     */
    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
