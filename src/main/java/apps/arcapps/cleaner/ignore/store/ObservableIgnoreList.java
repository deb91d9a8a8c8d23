/*
 * Keeps a set of package names in the private "ignore_lists" preferences file under a key chosen
 * by each subclass, so several lists share one file. add and remove read a fresh copy, change it
 * and save only when it really changed; save writes the set and then hands it to every observer.
 * Observers live only in memory on this instance.
 */
package apps.arcapps.cleaner.ignore.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of package names kept in SharedPreferences under one key. Every change is told to the
 * registered observers with the new set.
 */
public abstract class ObservableIgnoreList {

    /**
     * Hears each change of the list, with the whole list as it now is.
     */
    public interface IgnoreListObserverContract {
        void onIgnoreListChanged(Collection<String> ignoreList);
    }

    /**
     * Application context, so the store holds no activity; subclasses compare it to decide whether
     * their single instance still fits.
     */
    final Context appContext;
    private final String key;
    private final List<IgnoreListObserverContract> observers = new ArrayList<>();

    ObservableIgnoreList(Context context, String key) {
        this.appContext = context.getApplicationContext();
        this.key = key;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("ignore_lists", Context.MODE_PRIVATE);
    }

    /**
     * A copy: changing it does not change the list.
     */
    public Set<String> getIgnored() {
        // The set returned by SharedPreferences must not be modified, so a new HashSet is built;
        // with no key stored it starts empty.
        return new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
    }

    public void add(String packageName) {
        Set<String> ignored = getIgnored();
        // Adding a name already present returns false, so nothing is written and no observer is
        // called; remove works the same way for an absent name.
        if (ignored.add(packageName)) {
            save(ignored);
        }
    }

    public void remove(String packageName) {
        Set<String> ignored = getIgnored();
        if (ignored.remove(packageName)) {
            save(ignored);
        }
    }

    private void save(Set<String> ignored) {
        prefs().edit().putStringSet(key, ignored).apply();
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // getIgnored sees the change right away. Observers are called over a copy so one may
        // remove itself during the call.
        for (IgnoreListObserverContract observer : new ArrayList<>(observers)) {
            observer.onIgnoreListChanged(ignored);
        }
    }

    public void addObserver(IgnoreListObserverContract observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IgnoreListObserverContract observer) {
        observers.remove(observer);
    }
}
