package apps.arcapps.cleaner.feature.mutenotification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.BaseActivity;

/**
 * Muted notifications screen that the muted-notifications notification opens: a plain titled
 * screen.
 */
public class MutedNotificationHolderActivity extends BaseActivity {
    static final String EXTRA_FROM_NOTIFICATION = "extra_from_notification";

    public static Intent createIntent(Context context, boolean fromNotification) {
        return new Intent(context, MutedNotificationHolderActivity.class)
                .putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        setToolbarTitle(R.mipmap.ic_launcher, getString(R.string.title_muted_notifications));
    }
}
