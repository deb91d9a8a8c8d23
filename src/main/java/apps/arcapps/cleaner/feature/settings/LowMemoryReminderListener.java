/*
 * Starts or stops the low-memory reminder service as its settings switch changes, with the
 * switch's new Boolean choosing which.
 */
package apps.arcapps.cleaner.feature.settings;

import android.preference.Preference;

import apps.arcapps.cleaner.service.LowMemoryReminderService;

/**
 * Low-memory reminder switch: on starts the reminder service, off stops it.
 */
class LowMemoryReminderListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    LowMemoryReminderListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A switch preference passes its new state as a Boolean, so the cast unboxes it.
        if ((boolean) newValue) {
            LowMemoryReminderService.start();
        } else {
            LowMemoryReminderService.stop();
        }
        // True lets the switch store the new state once the service call has been made.
        return true;
    }
}
