/*
 * Preference change listener for the APK-clean prompt switch. Returning false keeps the stored
 * value unchanged while the permission request runs.
 */
package apps.arcapps.cleaner.feature.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.Preference;

import androidx.core.content.ContextCompat;

/**
 * APK-clean prompt switch. Turning it on needs the storage permission: when it is missing the
 * change is held back and request 90 asks for it; the fragment sets the switch from the answer.
 */
class ApkCleanPromptListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    ApkCleanPromptListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Turning the switch off, or turning it on when the permission is already granted, is
        // accepted at once.
        if (!(boolean) newValue || ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 90);
        return false;
    }
}
