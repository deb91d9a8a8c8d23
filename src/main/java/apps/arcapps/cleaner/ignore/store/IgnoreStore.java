/*
 * Holds the one app-wide ignore list of the memory cleaner, kept under its own key in the shared
 * ignore-list preferences file.
 */
package apps.arcapps.cleaner.ignore.store;

import android.content.Context;

/**
 * The apps the cleaner leaves alone when it frees memory.
 */
public class IgnoreStore extends ObservableIgnoreList {

    private static IgnoreStore instance;

    private IgnoreStore(Context context) {
        super(context, "ignored_apps");
    }

    /**
     * One store per application.
     */
    public static synchronized IgnoreStore getInstance(Context context) {
        // A call with a different application context builds a new store; observers registered on
        // the old one are not carried over.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new IgnoreStore(context);
        }
        return instance;
    }
}
