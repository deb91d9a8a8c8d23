/*
 * Applies the result of a usage-access check to the junk reminder switch, then either schedules
 * the reminder from the stored settings or shows a window tip that teaches how to grant access.
 */
package apps.arcapps.cleaner.feature.settings;

import android.preference.SwitchPreference;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.junk.JunkPermissionCallback;
import apps.arcapps.cleaner.feature.popup.PopupDialogs;

/**
 * Usage access checked again on resume, after the user was sent to its settings screen: granted
 * turns the junk reminder on and schedules it, refused leaves it off and shows the tip.
 */
class PermissionResultListener implements JunkPermissionCallback {
    final SettingsFragment fragment;

    PermissionResultListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        SwitchPreference junkReminder = (SwitchPreference) fragment.findPreference("pref_key_junk_reminder");
        // The switch follows the result either way, so a refusal leaves it unchecked even if it
        // was turned on before the check.
        junkReminder.setChecked(granted);
        if (granted) {
            fragment.scheduleJunkReminderFromPrefs(fragment.getActivity().getApplicationContext());
        } else {
            PopupDialogs.showWindowTip(fragment.getActivity(), fragment.getActivity().getWindowManager(), null,
                    fragment.getString(R.string.enable_usage_access_teach));
        }
    }
}
