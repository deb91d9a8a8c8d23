/*
 * Callback that ResumeTask passes to loadPreInstalled. It builds AppItem rows with the fragment's
 * packageManager on the thread the callback arrives on, and showLater then posts them to the main
 * thread.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import apps.arcapps.cleaner.data.repo.AppInfo;
import apps.arcapps.cleaner.data.repo.RepoCallback;
import apps.arcapps.cleaner.feature.appmanager.AppItem;

import java.util.List;

/**
 * Turns a loaded list into rows and shows them in the pre-installed list.
 */
class RepoCallbackImpl implements RepoCallback {
    final PreInstalledFragment fragment;

    RepoCallbackImpl(PreInstalledFragment preInstalledFragment) {
        fragment = preInstalledFragment;
    }

    @Override
    public void onLoaded(List<AppInfo> apps) {
        fragment.showLater(fragment.adapter, AppItem.of(apps, fragment.packageManager));
    }
}
