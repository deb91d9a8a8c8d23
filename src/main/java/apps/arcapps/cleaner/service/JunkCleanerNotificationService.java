/*
 * Posts the periodic junk reminder. schedule and cancel drive a repeating elapsed-time alarm whose
 * PendingIntent starts this service; each start builds the notification, posts it and stops the
 * service at once. Both must build an equal PendingIntent for cancel to match the alarm that
 * schedule set.
 */
package apps.arcapps.cleaner.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.broadcast.NotificationActionBroadcastReceiver;

/**
 * Junk reminder: a repeating alarm starts this service, which posts the junk notification (tapping
 * it opens the junk screen) and stops.
 */
public class JunkCleanerNotificationService extends Service {
    /**
     * Notification id and request code of the content intent; posting again under it replaces the
     * earlier reminder rather than stacking a second one.
     */
    static final int NOTIFICATION_ID = 1002;

    /**
     * Fires first after delayMillis and then every delayMillis; scheduling again replaces the
     * alarm, since the PendingIntent is the same.
     */
    public static void schedule(Context context, long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device; with delayMillis of
        // 3 days the first reminder comes about 3 days from now and then about every 3 days,
        // inexactly so the system can batch it.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delayMillis, delayMillis, alarmIntent(context));
    }

    public static void cancel(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
    }

    /**
     * From API 26 an app in the background may only start a foreground service, so the alarm
     * starts it that way and onStartCommand posts through startForeground.
     */
    private static PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent(context, JunkCleanerNotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Request code 0, the same class and FLAG_UPDATE_CURRENT give an equal PendingIntent
            // on every call, which is what lets cancel find the alarm set by schedule.
            return PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationChannels.create(this, NotificationChannels.REMINDERS, R.string.channel_reminders,
                NotificationManager.IMPORTANCE_DEFAULT);
        Notification notification = new NotificationCompat.Builder(this, NotificationChannels.REMINDERS)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.junk_notification_title))
                .setContentText(getString(R.string.junk_notification_text))
                .setContentIntent(NotificationActionBroadcastReceiver.buildJunkCleanPendingIntent(this, NOTIFICATION_ID))
                .setAutoCancel(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Detaching leaves the notification posted after the service stops.
            startForeground(NOTIFICATION_ID, notification);
            stopForeground(STOP_FOREGROUND_DETACH);
        } else {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification);
        }
        // stopSelf with this startId does not stop the service if a newer start has arrived
        // meanwhile; START_NOT_STICKY keeps the system from restarting it, as the next alarm
        // starts it again.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
