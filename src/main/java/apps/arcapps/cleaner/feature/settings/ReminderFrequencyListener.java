/*
 * Reschedules the junk reminder when its frequency changes, but only while the reminder switch is
 * on.
 */
package apps.arcapps.cleaner.feature.settings;

import android.preference.Preference;
import android.preference.SwitchPreference;

/**
 * Junk reminder frequency: while the reminder is on, a new number of days reschedules it.
 */
class ReminderFrequencyListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    ReminderFrequencyListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SwitchPreference junkReminder = (SwitchPreference) fragment.findPreference("pref_key_junk_reminder");
        if (junkReminder.isChecked()) {
            // The new value is passed in because the preference stores it only after this returns
            // true; a stored "3" parses to 3 days.
            fragment.scheduleJunkReminder(fragment.getActivity().getApplicationContext(),
                    Integer.parseInt(newValue.toString()));
        }
        return true;
    }
}
