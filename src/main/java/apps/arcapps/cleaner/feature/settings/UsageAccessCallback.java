/*
 * Receives the outcome of a usage access request made from the settings fragment. When access is
 * granted, it schedules the junk reminder from the stored frequency and turns the reminder switch
 * on. When access is denied, it shows a dialog whose settings button opens the system usage access
 * screen, and passes this callback to each of the three button listeners.
 */
package apps.arcapps.cleaner.feature.settings;

import android.content.Intent;
import android.preference.SwitchPreference;
import android.provider.Settings;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.junk.JunkPermissionCallback;
import apps.arcapps.cleaner.feature.popup.PopupDialogs;

class UsageAccessCallback implements JunkPermissionCallback {
     final SettingsFragment fragment;

     UsageAccessCallback(SettingsFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onPermissionResult(boolean granted) {
         if (granted) {
             // Scheduling uses the application context rather than the fragment's activity.
             fragment.scheduleJunkReminderFromPrefs(App.getInstance().getApplicationContext());
             final SwitchPreference junkReminder = (SwitchPreference) fragment.findPreference("pref_key_junk_reminder");
             junkReminder.setChecked(true);
         } else {
             Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
             // The cast requires the fragment to be hosted by SettingsActivity; any other host
             // throws ClassCastException.
             PopupDialogs.show((SettingsActivity) fragment.getActivity(),
                     intent,
                     String.format(fragment.getResources().getString(R.string.usage_access_desc), fragment.getResources().getString(R.string.app_name)),
                     fragment.getResources().getString(R.string.open_settings),
                     fragment.getResources().getString(R.string.desc_cancel),
                     fragment.getResources().getString(R.string.enable_name_teach, fragment.getResources().getString(R.string.app_name_meizu)),
                     fragment.getResources().getString(R.string.allow_),
                     new UsageAccessPositiveListener(this),
                     new UsageAccessNegativeListener(this),
                     new UsageAccessNeutralListener(this));
         }
     }
 }
