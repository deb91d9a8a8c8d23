/*
 * Holds the one app-wide ignore list of the junk cleaner, kept under its own key next to the
 * memory cleaner's list.
 */
package apps.arcapps.cleaner.ignore.store;

import android.content.Context;

/**
 * The apps whose files the junk cleaner leaves alone.
 */
public class JunkIgnoreStore extends ObservableIgnoreList {

    private static JunkIgnoreStore instance;

    private JunkIgnoreStore(Context context) {
        super(context, "junk_ignored_apps");
    }

    /**
     * One store per application.
     */
    public static synchronized JunkIgnoreStore getInstance(Context context) {
        // Comparing application contexts, not the context passed, lets any activity or service of
        // the same app get the same store.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new JunkIgnoreStore(context);
        }
        return instance;
    }
}
