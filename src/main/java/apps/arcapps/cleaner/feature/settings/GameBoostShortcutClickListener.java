/*
 * Click listener that defers entirely to SettingsFragment.createGameBoostShortcut. Returning true
 * marks the click as handled.
 */
package apps.arcapps.cleaner.feature.settings;

import android.preference.Preference;

/**
 * The game boost shortcut entry: a click asks the launcher for the shortcut.
 */
class GameBoostShortcutClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    GameBoostShortcutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.createGameBoostShortcut();
        return true;
    }
}
