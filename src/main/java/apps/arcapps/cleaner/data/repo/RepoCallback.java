/*
 * Single callback carrying the list from AppRepository.loadPreInstalled, which is empty when the
 * load failed before any row was read.
 */
package apps.arcapps.cleaner.data.repo;

import java.util.List;

/**
 * Receives the result of a repository load, on the loading thread.
 */
public interface RepoCallback {
    void onLoaded(List<AppInfo> apps);
}
