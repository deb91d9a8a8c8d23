/*
 * Creates the notification channels the services post to, named from a string resource; both
 * channel ids are fixed strings, so each service finds its channel again on every call.
 */
package apps.arcapps.cleaner.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the notification channels of the services (API 26+; a no-op below).
 */
final class NotificationChannels {
    static final String REMINDERS = "reminders";
    static final String WIDGET = "widget";

    private NotificationChannels() {
    }

    /**
     * Creating a channel that exists only updates its name, so this is safe to call before every
     * post.
     */
    static void create(Context context, String id, int nameRes, int importance) {
        // Channels only exist from API 26; on earlier systems the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(id, context.getString(nameRes), importance));
        }
    }
}
