/*
 * Repository listener of PreInstalledFragment. Each change report queues a ResumeTask, so the
 * reload uses whichever set, enabled or disabled, the fragment shows when the task runs.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.data.repo.AppRepository;

/**
 * Reloads the pre-installed list when the repository reports a package change.
 */
class PreInstalledRepoListener implements AppRepository.Listener {
    final PreInstalledFragment fragment;

    PreInstalledRepoListener(PreInstalledFragment preInstalledFragment) {
        fragment = preInstalledFragment;
    }

    @Override
    public void onChanged() {
        AppExecutors.runInBackground(new ResumeTask(fragment));
    }
}
