/*
 * Runs the persistent notification widget as a foreground service. Every start posts the ongoing
 * notification again; a start carrying ACTION_CLOSE instead turns the widget setting off, posts a
 * WidgetToggleEvent on the default EventBus, removes the notification and stops. The close button
 * is itself a service PendingIntent with that action, so the notification stops its own service.
 */
package apps.arcapps.cleaner.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.broadcast.NotificationActionBroadcastReceiver;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.feature.settings.SettingsFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Notification widget: a foreground service whose ongoing notification has boost, clean and close
 * actions. Close turns the widget setting off and stops the service.
 */
public class NotificationWidgetService extends Service {
    static final int NOTIFICATION_ID = 1004;
    /**
     * Action of the start intent that the close button sends back to this service.
     */
    static final String ACTION_CLOSE = "apps.arcapps.cleaner.action.CLOSE_WIDGET";
    // Request codes of the action intents; they differ from NOTIFICATION_ID, so an action does not
    // cancel the widget.
    private static final int REQUEST_BOOST = 2001;
    private static final int REQUEST_CLEAN = 2002;

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationWidgetService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Every start (re)posts the notification, so a restart after a language change shows the new
     * texts.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart may bring a null intent, which falls through to posting the widget
        // again.
        if (intent != null && ACTION_CLOSE.equals(intent.getAction())) {
            // The setting is written before the event is posted, so whoever handles the event and
            // reads the preference finds false.
            GlobalPreferences.INSTANCE.putBoolean("pref_key_toggle_widget", false);
            EventBus.getDefault().post(new SettingsFragment.WidgetToggleEvent(true));
            // true removes the ongoing notification along with the foreground state.
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_STICKY;
    }

    private Notification buildNotification() {
        NotificationChannels.create(this, NotificationChannels.WIDGET, R.string.channel_widget,
                NotificationManager.IMPORTANCE_LOW);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same close PendingIntent on every
        // repost.
        PendingIntent close = PendingIntent.getService(this, 0,
                createIntent(this).setAction(ACTION_CLOSE), PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing keeps the user from swiping the widget away; the close action is the way to
        // remove it.
        return new NotificationCompat.Builder(this, NotificationChannels.WIDGET)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.widget_notification_text))
                .setOngoing(true)
                .addAction(0, getString(R.string.widget_boost),
                        NotificationActionBroadcastReceiver.buildMemoryBoostPendingIntent(this, REQUEST_BOOST))
                .addAction(0, getString(R.string.widget_clean),
                        NotificationActionBroadcastReceiver.buildJunkCleanPendingIntent(this, REQUEST_CLEAN))
                .addAction(0, getString(R.string.widget_close), close)
                .build();
    }
}
