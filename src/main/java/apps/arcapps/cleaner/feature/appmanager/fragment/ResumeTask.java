/*
 * Runnable queued by CheckedChangeListener and PreInstalledRepoListener. It reads appsToShow when
 * it runs, not when it is queued, and the result arrives through the fragment's repoCallback.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

/**
 * Background load of the pre-installed apps the fragment shows now (enabled or disabled).
 */
class ResumeTask implements Runnable {
    final PreInstalledFragment fragment;

    ResumeTask(PreInstalledFragment preInstalledFragment) {
        fragment = preInstalledFragment;
    }

    @Override
    public void run() {
        fragment.appRepository.loadPreInstalled(
                fragment.appsToShow == PreInstalledFragment.AppsToShow.ENABLED, fragment.repoCallback);
    }
}
