/*
 * Radio group listener of PreInstalledFragment. It writes the chosen AppsToShow into the fragment
 * and its adapter, then queues a ResumeTask that loads that set on a background thread.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.widget.RadioGroup;

import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.R;

/**
 * Switches the pre-installed list between enabled and disabled apps, relabels the action button
 * and reloads once the fragment is resumed.
 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final PreInstalledFragment fragment;

    CheckedChangeListener(PreInstalledFragment preInstalledFragment) {
        fragment = preInstalledFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than disable_button, including -1 when the check is cleared, selects
        // ENABLED.
        fragment.appsToShow = checkedId == R.id.disable_button
                ? PreInstalledFragment.AppsToShow.DISABLED : PreInstalledFragment.AppsToShow.ENABLED;
        fragment.adapter.setAppsToShow(fragment.appsToShow);
        // While actionButton is null the label update is skipped.
        if (fragment.actionButton != null) {
            fragment.updateButtonText();
        }
        // The first check, made while the view is built, is loaded by onResume.
        if (fragment.isResumed()) {
            AppExecutors.runInBackground(new ResumeTask(fragment));
        }
    }
}
