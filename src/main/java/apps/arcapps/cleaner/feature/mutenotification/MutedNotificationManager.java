/*
 * Process-wide singleton over one string set named "muted" in the app's preferences. Every call
 * fetches the preferences again through App.getInstance(), so this object caches nothing.
 */
package apps.arcapps.cleaner.feature.mutenotification;

import android.content.Context;
import android.content.SharedPreferences;

import apps.arcapps.cleaner.App;

import java.util.HashSet;
import java.util.Set;

/**
 * The packages whose notifications are muted, kept in the "muted_notification" preferences.
 */
public final class MutedNotificationManager {
    private static final MutedNotificationManager INSTANCE = new MutedNotificationManager();

    public static MutedNotificationManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("muted_notification", Context.MODE_PRIVATE);
    }

    public boolean isMuted(String packageName) {
        return prefs().getStringSet("muted", new HashSet<>()).contains(packageName);
    }

    public void setMuted(String packageName, boolean muted) {
        // Copied into a new HashSet because the set that getStringSet returns must not be modified
        // in place; changes made to it may not be saved.
        Set<String> set = new HashSet<>(prefs().getStringSet("muted", new HashSet<>()));
        // add and remove report whether the set changed, so muting an already muted package, or
        // unmuting one that is not muted, writes nothing.
        if (muted ? set.add(packageName) : set.remove(packageName)) {
            // apply writes to disk asynchronously, but a following isMuted already sees the new
            // set in memory.
            prefs().edit().putStringSet("muted", set).apply();
        }
    }

    /** A new install starts unmuted, whatever an earlier install of the package was. */
    public void onPackageAdded(String packageName) {
        setMuted(packageName, false);
    }

    public void onPackageRemoved(String packageName) {
        setMuted(packageName, false);
    }
}
