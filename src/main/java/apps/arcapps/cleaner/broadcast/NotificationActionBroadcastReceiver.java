/*
 * Builds broadcast PendingIntents for notification actions and handles them when they fire. On
 * receipt it cancels the notification, closes open system dialogs such as the notification shade,
 * and starts the memory-boost, junk-clean or muted-notification screen, chosen by which launch
 * extra is present. The request code serves as the PendingIntent request code and, for the junk
 * and memory intents, as the id of the notification to cancel. Because FLAG_UPDATE_CURRENT is
 * used, a second intent built with the same code replaces the extras of the first.
 */
package apps.arcapps.cleaner.broadcast;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import apps.arcapps.cleaner.feature.junk.JunkActivity;
import apps.arcapps.cleaner.feature.memory.MemoryActivity;
import apps.arcapps.cleaner.feature.mutenotification.MutedNotificationHolderActivity;

public class NotificationActionBroadcastReceiver extends BroadcastReceiver {

    public static PendingIntent buildJunkCleanPendingIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, NotificationActionBroadcastReceiver.class);
        intent.putExtra("extra.launch.junk.clean", requestCode);
        // Stores an explicit null tag, so onReceive cancels by id alone.
        intent.putExtra("notify_dismiss.tag", (String) null);
        intent.putExtra("notify_dismiss.id", requestCode);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildMemoryBoostPendingIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, NotificationActionBroadcastReceiver.class);
        intent.putExtra("extra.launch.memory.boost", requestCode);
        intent.putExtra("notify_dismiss.tag", (String) null);
        intent.putExtra("notify_dismiss.id", requestCode);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Carries no dismiss id, so onReceive cancels with the default id -1.
     */
    public static PendingIntent buildMutedNotificationPendingIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, NotificationActionBroadcastReceiver.class);
        intent.putExtra("extra.launch.muted.notif.holder", requestCode);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override public void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra("notify_dismiss.tag");
        // A notification posted with a tag can only be cancelled with the same tag and id.
        if (tag == null) {
            NotificationManagerCompat.from(context)
                    .cancel(intent.getIntExtra("notify_dismiss.id", -1));
        } else {
            NotificationManagerCompat.from(context).cancel(tag,
                    intent.getIntExtra("notify_dismiss.id", -1));
        }

        // Closes the notification shade so the screen started below is visible.
        Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(closeDialogs);

        Intent launchIntent;
        // The order of the checks sets the priority when several extras are present: memory, then
        // junk, then muted notifications.
        if (intent.hasExtra("extra.launch.memory.boost")) {
            launchIntent = new Intent(context, MemoryActivity.class);
        } else if (intent.hasExtra("extra.launch.junk.clean")) {
            launchIntent = new Intent(context, JunkActivity.class);
        } else if (intent.hasExtra("extra.launch.muted.notif.holder")) {
            launchIntent = MutedNotificationHolderActivity.createIntent(context, true);
        } else {
            // An intent without a launch extra starts nothing, but the notification has already
            // been cancelled.
            return;
        }
        // Needed because the context here is not an Activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }
}
