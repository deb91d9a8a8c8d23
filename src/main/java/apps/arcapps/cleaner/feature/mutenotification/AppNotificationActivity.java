/*
 * Passes the launcher icon and the drawer's notification title to PlainActivity, which supplies
 * the whole screen.
 */
package apps.arcapps.cleaner.feature.mutenotification;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.PlainActivity;

/**
 * Notification screen that the drawer opens: a plain titled screen.
 */
public class AppNotificationActivity extends PlainActivity {
    public AppNotificationActivity() {
        super(R.mipmap.ic_launcher, R.string.drawer_notification);
    }
}
