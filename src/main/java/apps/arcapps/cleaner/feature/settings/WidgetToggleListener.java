/*
 * Handles changes to the notification widget switch. Turning it on starts the widget service,
 * unless notifications are blocked for the app; in that case it shows a dialog leading to the
 * matching system settings screen and rejects the change. Turning it off stops the service. The
 * return value decides whether the switch keeps the new value.
 */
package apps.arcapps.cleaner.feature.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.popup.PopupDialogs;
import apps.arcapps.cleaner.service.NotificationWidgetService;

class WidgetToggleListener implements Preference.OnPreferenceChangeListener {
     final SettingsFragment fragment;

     WidgetToggleListener(SettingsFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public boolean onPreferenceChange(Preference preference, Object newValue) {
         Activity activity = fragment.getActivity();
         // With no host activity the change is rejected and the switch keeps its old state.
         if (activity == null) {
             return false;
         }
         // The switch preference delivers its new value as a Boolean.
         boolean enabled = (boolean) newValue;
         Intent intent = NotificationWidgetService.createIntent(activity);
         if (enabled) {
             NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
             // In this branch the service intent is replaced by a settings intent, which the
             // dialog is given to open.
             if (!notificationManagerCompat.areNotificationsEnabled()) {
                 ApplicationInfo applicationInfo = activity.getApplicationInfo();
                 String pkg = activity.getApplicationContext().getPackageName();
                 int uid = applicationInfo.uid;
                 try {
                     // Lollipop and later open the app's notification settings, with the package
                     // and uid put under both the platform extra keys and the plain keys
                     // app_package and app_uid. KitKat opens the app details page, and any other
                     // release the general settings screen.
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                         intent = new Intent();
                         intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                         intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                         intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                         intent.putExtra("app_package", pkg);
                         intent.putExtra("app_uid", uid);
                     } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                         intent = new Intent();
                         intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                         intent.addCategory(Intent.CATEGORY_DEFAULT);
                         intent.setData(Uri.parse("package:" + activity.getPackageName()));
                     }else {
                         intent = new Intent(Settings.ACTION_SETTINGS);
                     }
                 }catch (Exception e){
                     intent = new Intent(Settings.ACTION_SETTINGS);
                 }
                 PopupDialogs.show(activity, intent,
                         fragment.getResources().getString(R.string.turn_on_notification_desc, fragment.getResources().getString(R.string.app_name_meizu)),
                         fragment.getResources().getString(R.string.open_settings),
                         fragment.getResources().getString(R.string.desc_cancel),
                         fragment.getResources().getString(R.string.enable_name_teach, fragment.getResources().getString(R.string.app_name_meizu)),
                         fragment.getResources().getString(R.string.allow_),
                         new OpenNotificationSettingsAction(this),
                         new PopupNegativeListener(this),
                         new PopupNeutralListener(this));
                 // Returning false keeps the switch off; the widget is not started on this path.
                 return false;
             }
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 activity.startForegroundService(intent);
             } else {
                 activity.startService(intent);
             }
         } else {
             // stopService receives the service intent made above, since only the enable path
             // replaces it.
             activity.stopService(intent);
         }
         return true;
     }
 }
