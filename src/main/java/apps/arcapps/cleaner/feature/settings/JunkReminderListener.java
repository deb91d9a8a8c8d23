/*
 * Listener of the junk reminder switch in SettingsFragment. Turning it on always returns false, so
 * the stored value stays off until the fragment sets it after the permission steps.
 */
package apps.arcapps.cleaner.feature.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.Preference;

import androidx.core.content.ContextCompat;

import apps.arcapps.cleaner.service.JunkCleanerNotificationService;

/**
 * Junk reminder switch. On is held back until the storage permission (request 88) and then usage
 * access are granted; the fragment turns the switch on and schedules the alarm. Off cancels the
 * alarm.
 */
class JunkReminderListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    JunkReminderListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Off is accepted at once, and the notification service's schedule is cancelled.
        if (!(boolean) newValue) {
            JunkCleanerNotificationService.cancel(fragment.getActivity().getApplicationContext());
            return true;
        }
        if (ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // With storage access already granted, request 88 is skipped and the flow goes
            // straight to usage access.
            fragment.requestUsageAccessForJunkReminder();
        } else {
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 88);
        }
        return false;
    }
}
