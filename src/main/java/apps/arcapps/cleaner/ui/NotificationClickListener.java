/*
 * Handles the drawer's notification item: logs the click, opens the app notification screen and
 * closes the drawer after a delay. It then asks the ad manager to show an ad and ignores whether
 * one was shown.
 */
package apps.arcapps.cleaner.ui;

import android.content.Intent;
import android.view.View;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.ad.AdManager;
import apps.arcapps.cleaner.analytics.Analytics;
import apps.arcapps.cleaner.feature.mutenotification.AppNotificationActivity;

class NotificationClickListener implements View.OnClickListener {
    final TopActivity activity;

    NotificationClickListener(TopActivity topActivity) {
        this.activity = topActivity;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent(App.getInstance(), "n_home", "notification");
        activity.startActivity(new Intent(activity, AppNotificationActivity.class));
        activity.closeDrawerDelayed();
        AdManager.getInstance(App.getInstance()).showAd(false);
    }
}
