/*
 * Settings click listener. Passing false makes IgnoreListActivity use IgnoreStore, and returning
 * true marks the click as handled.
 */
package apps.arcapps.cleaner.feature.settings;

import android.preference.Preference;

/**
 * The ignore-list entry: opens the ignore-list screen on IgnoreStore.
 */
class IgnoreListClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    IgnoreListClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(IgnoreListActivity.createIntent(fragment.getActivity(), false));
        return true;
    }
}
