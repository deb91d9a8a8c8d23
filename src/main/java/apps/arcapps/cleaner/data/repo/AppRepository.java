/*
 * Contract for app sources: getItems returns the user's apps synchronously, loadPreInstalled
 * refreshes the system apps and reports them through a RepoCallback, and Listener receives package
 * change notices. ItemRepository implements it over the PackageManager.
 */
package apps.arcapps.cleaner.data.repo;

import java.util.List;

/**
 * Source of the installed and pre-installed apps.
 */
public interface AppRepository {
    /** User-installed apps, by label. */
    List<AppInfo> getItems();

    /** Stores the system apps and hands back the enabled or the disabled ones. Blocks. */
    void loadPreInstalled(boolean enabled, RepoCallback callback);

    /**
     * Told on the main thread when a package is added, removed, enabled or disabled.
     */
    interface Listener {
        /**
         * Carries no detail of which package changed or how.
         */
        void onChanged();
    }
}
