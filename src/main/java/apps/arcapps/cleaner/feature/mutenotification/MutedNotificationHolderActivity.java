/*
 * PlainActivity with the muted-notifications title, plus createIntent, which records in an extra
 * whether the screen was opened from the notification.
 */
package apps.arcapps.cleaner.feature.mutenotification;

import android.content.Context;
import android.content.Intent;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.PlainActivity;

/**
 * Muted notifications screen that the muted-notifications notification opens: a plain titled
 * screen.
 */
public class MutedNotificationHolderActivity extends PlainActivity {
    static final String EXTRA_FROM_NOTIFICATION = "extra_from_notification";

    /**
     * No flags are added here, so a caller that is not an Activity must add FLAG_ACTIVITY_NEW_TASK
     * itself, as AboutActivity.start does.
     */
    public static Intent createIntent(Context context, boolean fromNotification) {
        return new Intent(context, MutedNotificationHolderActivity.class)
                .putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
    }

    public MutedNotificationHolderActivity() {
        super(R.mipmap.ic_launcher, R.string.title_muted_notifications);
    }
}
