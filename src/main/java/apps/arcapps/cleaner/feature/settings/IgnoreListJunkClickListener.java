/*
 * Differs from IgnoreListClickListener only in the true flag, which makes IgnoreListActivity use
 * JunkIgnoreStore and the junk title; returning true marks the click as handled.
 */
package apps.arcapps.cleaner.feature.settings;

import android.preference.Preference;

/**
 * The junk ignore-list entry: opens the ignore-list screen on JunkIgnoreStore.
 */
class IgnoreListJunkClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    IgnoreListJunkClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(IgnoreListActivity.createIntent(fragment.getActivity(), true));
        return true;
    }
}
