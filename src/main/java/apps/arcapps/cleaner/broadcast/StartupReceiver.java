/*
 * Turns the app's background features back on when the broadcast it is registered for arrives,
 * according to three preferences that are each on by default. It schedules the junk reminder at
 * the chosen day interval, starts the low-memory reminder, and starts the notification widget
 * service.
 */
package apps.arcapps.cleaner.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.service.JunkCleanerNotificationService;
import apps.arcapps.cleaner.service.NotificationWidgetService;
import apps.arcapps.cleaner.service.LowMemoryReminderService;

import java.util.concurrent.TimeUnit;

public class StartupReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    if (GlobalPreferences.INSTANCE.getBoolean("pref_key_junk_reminder",
        true)) {
      // The interval is stored as text in days; the default "3" gives 3 × 86,400,000 = 259,200,000
      // ms. Text that is not a number makes parseInt throw.
      long delayInMillis = TimeUnit.DAYS.toMillis(Integer.parseInt(GlobalPreferences.INSTANCE
          .getString("pref_key_junk_reminder_day_frequency", "3")));
      JunkCleanerNotificationService.schedule(context, delayInMillis);
    }

    if (GlobalPreferences.INSTANCE.getBoolean("pref_key_low_memory_reminder", true)) {
      LowMemoryReminderService.start();
    }

    if (GlobalPreferences.INSTANCE.getBoolean("pref_key_toggle_widget", true)) {
      // From Android O a background app must use startForegroundService, and the service then has
      // to call startForeground soon after it starts.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(
            NotificationWidgetService.createIntent(context.getApplicationContext()));
      } else {
        context.startService(
            NotificationWidgetService.createIntent(context.getApplicationContext()));
      }
    }
  }
}
