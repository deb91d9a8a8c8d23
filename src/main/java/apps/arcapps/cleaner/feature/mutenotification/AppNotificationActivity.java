package apps.arcapps.cleaner.feature.mutenotification;

import android.os.Bundle;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.BaseActivity;

/**
 * Notification screen that the drawer opens: a plain titled screen.
 */
public class AppNotificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        setToolbarTitle(R.mipmap.ic_launcher, getString(R.string.drawer_notification));
    }
}
